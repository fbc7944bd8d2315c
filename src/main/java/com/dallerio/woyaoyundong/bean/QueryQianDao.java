/*
 * Carries point, recordType and sign_date for one entry, with plain getters and setters. Both int
 * fields stay 0 until they are set.
 */
package com.dallerio.woyaoyundong.bean;

public class QueryQianDao {
    private int point;
    private int recordType;
    private String sign_date;

    public int getPoint() {
        return point;
    }

    public int getRecordType() {
        return recordType;
    }

    public String getSign_date() {
        return sign_date;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setSign_date(String sign_date) {
        this.sign_date = sign_date;
    }
}
