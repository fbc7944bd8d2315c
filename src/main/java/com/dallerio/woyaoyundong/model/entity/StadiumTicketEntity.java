/*
 * A venue ticket with public fields: id, name, price, and the entrance time window as strings.
 */
package com.dallerio.woyaoyundong.model.entity;

public class StadiumTicketEntity {
    public String id;
    public String ticketName;
    /**
     * In fen (cents).
     */
    public int price;
    public String entranceBeginTime;
    public String entranceEndTime;
}
