/*
 * Gathers one body-test result: personal details, a total score and grade texts, a
 * BloodPressureEntity and a list of TizhiBean items. Because it is Serializable, every
 * non-transient field it holds must be serializable too. BloodPressureEntity is, and every
 * TizhiBean in datalist must be as well.
 */
package com.dallerio.woyaoyundong.bean;

import java.io.Serializable;
import java.util.List;

public class TizhiAllBean implements Serializable{

    /**
     * Explicitly set to 0, the same value an int field gets by default.
     */
    private int result=0;

    private String sex ;
    private String time;
    private int totalScore;
    /**
     * sCode and sTel are exposed as getSCode/setSCode and getSTel/setSTel, with a capital S after
     * get and set.
     */
    private String sCode;
    private String gradeText;
    private String totalGrade;
    private BloodPressureEntity bloodPressure;
    private String sTel;
    private String  name;
    /**
     * prescriptionUrl is public and has no accessor, and it is the only field that toString leaves
     * out.
     */
    public  String prescriptionUrl;
    /**
     * BMI is kept as a String rather than a number, and its accessors are getBMI and setBMI.
     */
    private String BMI;
    private List<TizhiBean> datalist;


    public String getBMI() {
        return BMI;
    }
    public BloodPressureEntity getBloodPressure() {
        return bloodPressure;
    }
    public List<TizhiBean> getDatalist() {
        return datalist;
    }
    public String getGradeText() {
        return gradeText;
    }
    public String getName() {
        return name;
    }
    public int getResult() {
        return result;
    }
    public String getSCode() {
        return sCode;
    }

    public String getSTel() {
        return sTel;
    }
    public String getSex() {
        return sex;
    }
    public String getTime() {
        return time;
    }
    public String getTotalGrade() {
        return totalGrade;
    }
    public int getTotalScore() {
        return totalScore;
    }
    public void setBMI(String BMI) {
        this.BMI = BMI;
    }
    public void setBloodPressure(BloodPressureEntity bloodPressure) {
        this.bloodPressure = bloodPressure;
    }
    public void setDatalist(List<TizhiBean> datalist) {
        this.datalist = datalist;
    }
    public void setGradeText(String gradeText) {
        this.gradeText = gradeText;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setResult(int result) {
        this.result = result;
    }
    public void setSCode(String SCode) {
        this.sCode = SCode;
    }
    public void setSTel(String STel) {
        this.sTel = STel;
    }
    public void setSex(String sex) {
        this.sex = sex;
    }
    public void setTime(String time) {
        this.time = time;
    }
    public void setTotalGrade(String totalGrade) {
        this.totalGrade = totalGrade;
    }
    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    @Override
    public String toString() {
        // bloodPressure and datalist are printed through their own toString methods, and a null
        // value prints as null.
        return "TizhiAllBean{" +
                "result=" + result +
                ", sex='" + sex + '\'' +
                ", time='" + time + '\'' +
                ", totalScore=" + totalScore +
                ", sCode='" + sCode + '\'' +
                ", gradeText='" + gradeText + '\'' +
                ", totalGrade='" + totalGrade + '\'' +
                ", bloodPressure=" + bloodPressure +
                ", sTel='" + sTel + '\'' +
                ", name='" + name + '\'' +
                ", BMI='" + BMI + '\'' +
                ", datalist=" + datalist +
                '}';
    }
}
