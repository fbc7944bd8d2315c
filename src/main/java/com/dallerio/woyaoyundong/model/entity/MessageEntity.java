/*
 * One message in a list, with ids, title, content, a link URL, a type code, creation time and read
 * flag, all read-only.
 */
package com.dallerio.woyaoyundong.model.entity;

public class MessageEntity {
    private String id;
    /**
     * The order id for msgType 0 and 1.
     */
    private String objectId;
    private String msgTitle;
    private String msgContent;
    private String msgUrl;
    private int msgType;
    private long createdTime;
    private boolean isRead;

    public String getId() {
        return id;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgUrl() {
        return msgUrl;
    }

    public int getMsgType() {
        return msgType;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    /**
     * Named isIsRead because the field is already called isRead and the accessor adds another "is"
     * prefix.
     */
    public boolean isIsRead() {
        return isRead;
    }
}
