/*
 * Holds one line of an order as public fields covering field or ticket details, stadium
 * information, entrance times and payment status. OrderInfo carries a list of these, and toString
 * exists only to dump every value for inspection.
 */
package com.dallerio.woyaoyundong.model.bean;

public class OrderField {

    /**
     * amount and price are longs, and ticketNum is a separate int; nothing here derives one from
     * the others.
     */
    public long amount;
    public String fieldName;
    public String sportType;
    /**
     * Unlike Location, the coordinates here stay as strings and are never parsed.
     */
    public String latitude;
    public String paymentStatusMsg;
    public String stadiumName;
    public String telephone;
    public String orderFieldId;
    public String bookPhone;
    public String resourceDate;
    public String mainPictureUrl;
    public String tenantId;
    public String stadiumItemName;
    public String beginTime;
    public String endTime;
    /**
     * paymentStatus is the numeric code, and paymentStatusMsg is separate text that nothing here
     * keeps in step with it.
     */
    public int paymentStatus;
    public String introduction;
    public String longitude;
    public String entranceTime;
    public String entranceBeginTime;
    public String stadiumTicketId;
    public String ticketPeriodText;
    public String orderDetailId;
    public String stadiumItemId;
    /**
     * ticketPeriod is an int code with a parallel ticketPeriodText string, and nothing here links
     * the two.
     */
    public int ticketPeriod;
    /**
     * entranceStatus is a boolean, while entranceCode is an int and entranceTime and its begin and
     * end bounds are strings.
     */
    public boolean entranceStatus;
    public long price;
    public int ticketNum;
    public int entranceCode;
    public String entranceEndTime;
    public String stadiumId;
    public String orderDate;
    public String ticketName;


    @Override
    public String toString() {
        // Lists every field in declaration order; string values are wrapped in single quotes, so a
        // null string prints as 'null' and an empty one as ''.
        return "OrderField{" +
                "amount=" + amount +
                ", fieldName='" + fieldName + '\'' +
                ", sportType='" + sportType + '\'' +
                ", latitude='" + latitude + '\'' +
                ", paymentStatusMsg='" + paymentStatusMsg + '\'' +
                ", stadiumName='" + stadiumName + '\'' +
                ", telephone='" + telephone + '\'' +
                ", orderFieldId='" + orderFieldId + '\'' +
                ", bookPhone='" + bookPhone + '\'' +
                ", resourceDate='" + resourceDate + '\'' +
                ", mainPictureUrl='" + mainPictureUrl + '\'' +
                ", tenantId='" + tenantId + '\'' +
                ", stadiumItemName='" + stadiumItemName + '\'' +
                ", beginTime='" + beginTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", paymentStatus=" + paymentStatus +
                ", introduction='" + introduction + '\'' +
                ", longitude='" + longitude + '\'' +
                ", entranceTime='" + entranceTime + '\'' +
                ", entranceBeginTime='" + entranceBeginTime + '\'' +
                ", stadiumTicketId='" + stadiumTicketId + '\'' +
                ", ticketPeriodText='" + ticketPeriodText + '\'' +
                ", orderDetailId='" + orderDetailId + '\'' +
                ", stadiumItemId='" + stadiumItemId + '\'' +
                ", ticketPeriod=" + ticketPeriod +
                ", entranceStatus=" + entranceStatus +
                ", price=" + price +
                ", ticketNum=" + ticketNum +
                ", entranceCode=" + entranceCode +
                ", entranceEndTime='" + entranceEndTime + '\'' +
                ", stadiumId='" + stadiumId + '\'' +
                ", orderDate='" + orderDate + '\'' +
                ", ticketName='" + ticketName + '\'' +
                '}';
    }
}
