/*
 * Carries only a message's read flag, readable through isIsRead.
 */
package com.dallerio.woyaoyundong.model.entity;

public class MessageReadEntity {
    private boolean isRead;

    public boolean isIsRead() {
        return isRead;
    }
}
