/*
 * Holds a whole order as public fields: type and status codes with their message texts,
 * long-valued amounts, stadium and user details, the list of OrderField lines and the
 * ParamsPayOrder payment parameters. toString dumps all of it, nesting each line's own toString.
 */
package com.dallerio.woyaoyundong.model.bean;

import java.util.List;

public class OrderInfo {
    /**
     * orderType, channel and orderStatus are numeric codes; the matching orderTypeMsg, channelMsg
     * and orderStatusMsg strings are separate fields that nothing here keeps in step.
     */
    public int orderType;
    public String orderId;
    public String userPhone;
    public long refundTotalAmount;
    public String latitude;
    public int channel;
    public int orderStatus;
    /**
     * Amounts are longs with no relation enforced between them; actualAmount is not computed from
     * orderAmount, discountAmount or couponAmount here.
     */
    public long discountAmount;
    public String stadiumName;
    public String orderTypeMsg;
    public String remark;

    public long couponAmount;
    public long orderAmount;
    public String orderTime;
    public String mainPictureUrl;
    public String channelMsg;
    /**
     * failInfo and orderAttr are untyped Objects, so they print through whatever toString their
     * runtime class has.
     */
    public Object failInfo;
    public String paymentTime;
    public long couponReturnAmount;
    public String stadiumId;
    public String introduction;
    public String longitude;

    public String orderStatusMsg;
    public String orderNo;
    public String address;
    public String sportType;
    public long actualAmount;
    public String telephone;
    public String userName;
    public String userId;
    public String stadiumItemId;
    public String stadiumItemName;

    public Object orderAttr;
    public String fieldName;
    public String resourceDate;
    public String tenantId;
    public String stadiumImage;
    public int invoiceStatus;

    /**
     * Each element prints through OrderField.toString, so one order's dump contains every line's
     * full field list.
     */
    public List<OrderField> orderField;


    /**
     * ParamsPayOrder does not override toString, so this part of the dump shows Object's default
     * class-name-and-hash form.
     */
    public ParamsPayOrder paramsPayOrder;


    @Override
    public String toString() {
        // Field order here differs from declaration order for a few fields; a null list or object
        // prints as plain null, without quotes.
        return "OrderInfo{" +
                "orderType=" + orderType +
                ", orderId='" + orderId + '\'' +
                ", userPhone='" + userPhone + '\'' +
                ", refundTotalAmount=" + refundTotalAmount +
                ", latitude='" + latitude + '\'' +
                ", channel=" + channel +
                ", orderStatus=" + orderStatus +
                ", discountAmount=" + discountAmount +
                ", stadiumName='" + stadiumName + '\'' +
                ", orderTypeMsg='" + orderTypeMsg + '\'' +
                ", remark='" + remark + '\'' +
                ", couponAmount=" + couponAmount +
                ", orderAmount=" + orderAmount +
                ", orderTime='" + orderTime + '\'' +
                ", mainPictureUrl='" + mainPictureUrl + '\'' +
                ", channelMsg='" + channelMsg + '\'' +
                ", failInfo=" + failInfo +
                ", paymentTime='" + paymentTime + '\'' +
                ", couponReturnAmount=" + couponReturnAmount +
                ", stadiumId='" + stadiumId + '\'' +
                ", introduction='" + introduction + '\'' +
                ", longitude='" + longitude + '\'' +
                ", orderStatusMsg='" + orderStatusMsg + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", address='" + address + '\'' +
                ", sportType='" + sportType + '\'' +
                ", actualAmount=" + actualAmount +
                ", telephone='" + telephone + '\'' +
                ", userName='" + userName + '\'' +
                ", userId='" + userId + '\'' +
                ", stadiumItemId='" + stadiumItemId + '\'' +
                ", stadiumItemName='" + stadiumItemName + '\'' +
                ", orderAttr=" + orderAttr +
                ", fieldName='" + fieldName + '\'' +
                ", resourceDate='" + resourceDate + '\'' +
                ", tenantId='" + tenantId + '\'' +
                ", invoiceStatus='" + invoiceStatus + '\'' +
                ", orderField=" + orderField +
                ", paramsPayOrder=" + paramsPayOrder +
                '}';
    }
}
