package com.dallerio.woyaoyundong.bean.integral;

/*积分兑换实体类*/
public class ExchangeRecord {
}
