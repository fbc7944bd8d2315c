/*
 * Holds one blood-pressure reading as nine String fields with plain getters and setters. It
 * implements Serializable so it can be serialized as part of TizhiAllBean, which holds it in a
 * field and is Serializable too.
 */
package com.dallerio.woyaoyundong.bean;

import java.io.Serializable;

public class BloodPressureEntity  implements Serializable{

    private String shuzhang;
    private String units2;
    private String units1;
    private String id;
    private String text;
    private String shousuo;
    private String status;
    private String mb;
    private String name;


    public String getId() {
        return id;
    }
    public String getMb() {
        return mb;
    }
    public String getName() {
        return name;
    }
    public String getShousuo() {
        return shousuo;
    }
    public String getShuzhang() {
        return shuzhang;
    }
    public String getStatus() {
        return status;
    }
    public String getText() {
        return text;
    }
    public String getUnits1() {
        return units1;
    }
    public String getUnits2() {
        return units2;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setMb(String mb) {
        this.mb = mb;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setShousuo(String shousuo) {
        this.shousuo = shousuo;
    }
    public void setShuzhang(String shuzhang) {
        this.shuzhang = shuzhang;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public void setText(String text) {
        this.text = text;
    }
    public void setUnits1(String units1) {
        this.units1 = units1;
    }
    public void setUnits2(String units2) {
        this.units2 = units2;
    }

    @Override
    public String toString() {
        // toString lists the fields in a different order from their declarations. A null field
        // prints inside quotes, as shuzhang='null'.
        return "BloodPressureEntity{" +
                "shuzhang='" + shuzhang + '\'' +
                ", id='" + id + '\'' +
                ", text='" + text + '\'' +
                ", shousuo='" + shousuo + '\'' +
                ", status='" + status + '\'' +
                ", mb='" + mb + '\'' +
                ", name='" + name + '\'' +
                ", units1='" + units1 + '\'' +
                ", units2='" + units2 + '\'' +
                '}';
    }
}
