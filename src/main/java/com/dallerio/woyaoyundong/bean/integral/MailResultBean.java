/*
 * Read-only status code and message of a reply; no member of the class sets either field.
 */
package com.dallerio.woyaoyundong.bean.integral;

public class MailResultBean {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
