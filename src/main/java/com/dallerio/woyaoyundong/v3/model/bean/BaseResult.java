/*
 * Generic response envelope holding a status code, several message fields, a timestamp and other
 * metadata, plus a typed data payload; setData is its only method.
 */
package com.dallerio.woyaoyundong.v3.model.bean;

public class BaseResult<T> {

    public int code;


    public String message = "";

    public T data;

    public long timestamp;

    public String moreinfo;
    public String method;
    public int status;
    public String success;
    public String sub_message = "";

    public void setData(T data) {
        this.data = data;
    }
}
