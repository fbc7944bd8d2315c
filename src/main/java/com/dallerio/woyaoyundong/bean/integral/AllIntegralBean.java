/*
 * Serializable holder of point totals by source (sign, order, time) plus the overall total and the
 * amount used, each a long that starts at 0.
 */
package com.dallerio.woyaoyundong.bean.integral;

import java.io.Serializable;

public class AllIntegralBean implements Serializable {

    private long sign_integral = 0;
    private long order_integral = 0;
    private long time_integral = 0;
    private long  totaltegral= 0;
    private long totalused=0;

    public long  getOrder_integral() {
        return order_integral;
    }

    public long  getSign_integral() {
        return sign_integral;
    }

    public long  getTime_integral() {
        return time_integral;
    }

    public long  getTotaltegral() {
        return totaltegral;
    }

    /**
     * The int and long overloads both store the value widened to long; a call with an int argument
     * picks this one.
     */
    public void setOrder_integral(int order_integral) {
        this.order_integral = order_integral;
    }

    public void setOrder_integral(long order_integral) {
        this.order_integral = order_integral;
    }

    public void setSign_integral(long sign_integral) {
        this.sign_integral = sign_integral;
    }

    public void setTime_integral(int time_integral) {
        this.time_integral = time_integral;
    }

    public void setTotaltegral(int totaltegral) {
        this.totaltegral = totaltegral;
    }

    /**
     * No method of this class writes totalused, so it stays 0 unless the object is filled by
     * deserialization.
     */
    public long getTotalused() {
        return totalused;
    }

}
