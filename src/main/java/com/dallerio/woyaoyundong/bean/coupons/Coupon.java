package com.dallerio.woyaoyundong.bean.coupons;

/**
 * 优惠券
 */
public class Coupon {
    /**
     * 创建时间
     */
    public String creation_time;
    /**
     * 优惠券ID
     */
    public int id;

    /**
     * 开始时间
     */
    public String start_time;

    /**
     * 结束时间
     */
    public String end_time;
    /**
     * 券编号
     */
    public String coupon_no;
    /**
     * 订单ID
     */
    public int order_id;
    /**
     * 券组ID
     */
    public int coupon_group_id;
    /**
     * 状态
     */
    public String status;
    /**
     * 是否可用
     */
    public boolean available;
    /**
     * 面额
     */
    public int amount;

    /**
     * 备注说明
     */
    public String remarks;

    /**
     * 用户ID
     */
    public int user_id;
}
