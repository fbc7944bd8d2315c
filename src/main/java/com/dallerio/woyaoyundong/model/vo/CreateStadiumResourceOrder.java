/*
 * Describes an order for stadium field time slots: an order type, a channel, a remark, and a list
 * of OrderDetailFieldBean entries that each name a field, a date, and a begin and end time. The
 * one-argument constructor fills fixed defaults, so callers pass only the slots.
 */
package com.dallerio.woyaoyundong.model.vo;

import com.dallerio.woyaoyundong.model.account.callback.Failure;

import java.util.List;

public class CreateStadiumResourceOrder implements Failure {

	private int orderType;

	private int channel;
	private String remark;
	private List<OrderDetailFieldBean> orderDetailField;

	public int getChannel() {
		return channel;
	}

	public List<OrderDetailFieldBean> getOrderDetailField() {
		return orderDetailField;
	}

	public int getOrderType() {
		return orderType;
	}

	public String getRemark() {
		return remark;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public void setOrderDetailField(List<OrderDetailFieldBean> orderDetailField) {
		this.orderDetailField = orderDetailField;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Stores the list reference as given, so later changes to the caller's list show in this
	 * order.
	 */
	public CreateStadiumResourceOrder(int orderType, int channel, String remark, List<OrderDetailFieldBean> orderDetailField) {
		super();
		this.orderType = orderType;
		this.channel = channel;
		this.remark = remark;
		this.orderDetailField = orderDetailField;
	}

	public CreateStadiumResourceOrder(List<OrderDetailFieldBean> orderDetailField) {
		// For example, new CreateStadiumResourceOrder(slots) gives orderType 1, channel 6 and
		// remark android.
		this(1, 6, "android", orderDetailField);
	}

	/**
	 * Inherits the stadium, item and sport fields of StadiumInfoVO, which this constructor leaves
	 * null. The inherited chained setters return StadiumInfoVO, so chaining loses the subtype.
	 */
	public static class OrderDetailFieldBean extends StadiumInfoVO {
		private String fieldId;
		private String fieldName;
		private String resourceDate;
		private String beginTime;
		private String endTime;

		public String getBeginTime() {
			return beginTime;
		}

		public String getEndTime() {
			return endTime;
		}

		public String getFieldId() {
			return fieldId;
		}

		public String getFieldName() {
			return fieldName;
		}

		public String getResourceDate() {
			return resourceDate;
		}

		public void setBeginTime(String beginTime) {
			this.beginTime = beginTime;
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}

		public void setFieldId(String fieldId) {
			this.fieldId = fieldId;
		}

		public void setFieldName(String fieldName) {
			this.fieldName = fieldName;
		}

		public void setResourceDate(String resourceDate) {
			this.resourceDate = resourceDate;
		}

		/**
		 * Calls the public no-argument StadiumInfoVO constructor implicitly.
		 */
		public OrderDetailFieldBean(String fieldId, String fieldName, String resourceDate, String beginTime, String endTime) {
			this.fieldId = fieldId;
			this.fieldName = fieldName;
			this.resourceDate = resourceDate;
			this.beginTime = beginTime;
			this.endTime = endTime;
		}

	}
}
