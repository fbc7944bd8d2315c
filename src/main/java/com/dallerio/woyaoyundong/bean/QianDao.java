/*
 * Carries one sign-in entry: creation_time and sign_date as strings, and keep_days and point as
 * ints, which stay 0 until they are set. The underscores carry into the accessor names, as in
 * getKeep_days.
 */
package com.dallerio.woyaoyundong.bean;

public class QianDao {
    private String creation_time;
    private int keep_days;
    private int point;
    private String sign_date;

    public String getCreation_time() {
        return creation_time;
    }

    public int getKeep_days() {
        return keep_days;
    }

    public int getPoint() {
        return point;
    }

    public String getSign_date() {
        return sign_date;
    }

    public void setCreation_time(String creation_time) {
        this.creation_time = creation_time;
    }

    public void setKeep_days(int keep_days) {
        this.keep_days = keep_days;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setSign_date(String sign_date) {
        this.sign_date = sign_date;
    }
}
