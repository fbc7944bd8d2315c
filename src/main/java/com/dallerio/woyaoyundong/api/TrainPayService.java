package com.dallerio.woyaoyundong.api;

import com.dallerio.woyaoyundong.v3.model.bean.BaseResult;
import com.dallerio.woyaoyundong.v3.network.ServerHost;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.d_2;

@ServerHost(host = "TRAIN")
public interface TrainPayService {
    //创建培训订单支付
    @POST("/v3/trains/order/pay/alipay")
    d_2<BaseResult<String>> alipayPay(@Body Map<String ,String> map);

    @POST("/v3/trains/order/pay/tenpay")
    d_2<BaseResult<String>> tenpayPay(@Body Map<String ,String> map);
}
