/*
 * Describes a ticket purchase as public fields: buyer id, channel, order type, remark, and a list
 * of ticket ids with quantities.
 */
package com.dallerio.woyaoyundong.model.vo;

import java.util.List;

public class CreateTicketOrder {

	public String userId; // 买票人id

	public int channel; // 下单渠道
	public int orderType; // 订单类型
	public String remark; // 备注

	public List<OrderTicketBean> orderTicket;

	public CreateTicketOrder(String userId, int channel, int orderType, String remark, List<OrderTicketBean> orderTicket) {
		this.channel = channel;
		this.orderType = orderType;
		this.remark = remark;
		this.orderTicket = orderTicket;
		this.userId = userId;
	}

	public CreateTicketOrder(String userId, List<OrderTicketBean> orderTicket) {
		// Fixes channel 6, order type 2 and remark android; channel 6 matches the stadium order
		// default.
		this(userId, 6, 2, "android", orderTicket);
	}

	public static class OrderTicketBean {
		public String stadiumTicketId;
		public int ticketNum;

		/**
		 * Lets reflection-based tools create an empty entry.
		 */
		public OrderTicketBean() {
		}

		public OrderTicketBean(String stadiumTicketId, int ticketNum) {
			this.stadiumTicketId = stadiumTicketId;
			this.ticketNum = ticketNum;
		}
	}
}
