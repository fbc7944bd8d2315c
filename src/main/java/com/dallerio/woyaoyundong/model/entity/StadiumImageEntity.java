/*
 * Describes one picture attached to some object: its URL, the id of that object and an int sort
 * position, all set and read through plain accessors.
 */
package com.dallerio.woyaoyundong.model.entity;

public class StadiumImageEntity extends AbstractEntity {
    
    private static final long serialVersionUID = 4515562305265764510L;
    
    /**
     * Id of the owning object; nothing checks that it is set.
     */
    private String objectId;
    
    /**
     * Defaults to 0, and nothing here sorts by it or keeps it unique.
     */
    private int orderNo;
    
    private String imageUrl;
    
    public String getImageUrl() {
        return this.imageUrl;
    }
    
    public String getObjectId() {
        return this.objectId;
    }
    
    public int getOrderNo() {
        return this.orderNo;
    }
    
    public void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }
    
    public void setObjectId(final String objectId) {
        this.objectId = objectId;
    }
    
    public void setOrderNo(final int orderNo) {
        this.orderNo = orderNo;
    }
    
}
