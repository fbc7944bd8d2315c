/*
 * Carries four public fields; the boxed Long and Integer may be null.
 */
package com.dallerio.woyaoyundong.model.bean;

/**
 * 三方H5创建一笔资源订单后 点击支付时传递的订单对象
 */
public class H5OrderInfo {
    public String orderNo;
    public Long amount;
    public String tenantId;
    public Integer h5Type;
}
