package com.dallerio.woyaoyundong.api;

import com.dallerio.woyaoyundong.v3.model.bean.BaseResult;
import com.dallerio.woyaoyundong.v3.network.ServerConfig.ServerHost;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Creates match-registration payment orders through two POST endpoints, one per payment channel.
 * Each sends the string map as the request body and gets a string result inside BaseResult.
 */
@ServerHost(host = "MATCH")
public interface MatchPayService {
    //创建赛事报名支付订单
    @POST("/v3/match/signs/record/pay/alipay")
    Observable<BaseResult<String>> alipayPay(@Body Map<String ,String> map);

    @POST("/v3/match/signs/record/pay/tenpay")
    Observable<BaseResult<String>> tenpayPay(@Body Map<String ,String> map);
}
