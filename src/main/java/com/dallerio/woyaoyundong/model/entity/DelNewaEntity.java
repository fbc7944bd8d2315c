/*
 * Holds a standalone message or announcement record that does not extend AbstractEntity and is not
 * Serializable. It carries its own creator and updater fields alongside the message content,
 * image, title, type, link and read flag, plus ids for the related object, stadium, stadium item,
 * tenant and user. Numbers and flags here are primitives rather than boxed types, so unset values
 * read as 0 or false instead of null. The javadoc block lists the same nineteen field names with
 * placeholder sample values, one for each field.
 */
package com.dallerio.woyaoyundong.model.entity;

public class DelNewaEntity { //消息公告实体类
    /**
     * createdBy : string
     * createdTime : 0
     * creatorId : string
     * disabled : true
     * id : string
     * isRead : true
     * msgContent : string
     * msgImage : string
     * msgTitle : string
     * msgType : 0
     * msgUrl : string
     * objectId : string
     * stadiumId : string
     * stadiumItemId : string
     * tenantId : string
     * updatedBy : string
     * updaterId : string
     * userId : string
     * userType : 0
     */

    private String createdBy;
    /**
     * A long, so it is 0 rather than null until set; this class fixes no unit for it.
     */
    private long createdTime;
    private String creatorId;
    /**
     * A primitive boolean, so it is false when never set; isDisabled returns it directly and,
     * unlike AbstractEntity's version, can never be null.
     */
    private boolean disabled;
    private String id;
    private boolean isRead;
    private String msgContent;
    private String msgImage;
    private String msgTitle;
    /**
     * A plain int code with no allowed values checked here; userType is handled the same way.
     */
    private int msgType;
    private String msgUrl;
    /**
     * objectId, stadiumId, stadiumItemId, tenantId and userId are stored exactly as given, with no
     * format or presence checks.
     */
    private String objectId;
    private String stadiumId;
    private String stadiumItemId;
    private String tenantId;
    private String updatedBy;
    private String updaterId;
    private String userId;
    private int userType;

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The doubled prefix means bean-style naming derives a property called isRead from this
     * getter, matching the field name.
     */
    public boolean isIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgImage() {
        return msgImage;
    }

    public void setMsgImage(String msgImage) {
        this.msgImage = msgImage;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgUrl() {
        return msgUrl;
    }

    public void setMsgUrl(String msgUrl) {
        this.msgUrl = msgUrl;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getStadiumId() {
        return stadiumId;
    }

    public void setStadiumId(String stadiumId) {
        this.stadiumId = stadiumId;
    }

    public String getStadiumItemId() {
        return stadiumItemId;
    }

    public void setStadiumItemId(String stadiumItemId) {
        this.stadiumItemId = stadiumItemId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getUpdaterId() {
        return updaterId;
    }

    public void setUpdaterId(String updaterId) {
        this.updaterId = updaterId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
