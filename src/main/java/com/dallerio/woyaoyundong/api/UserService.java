package com.dallerio.woyaoyundong.api;

import com.dallerio.woyaoyundong.model.bean.User;
import com.dallerio.woyaoyundong.model.entity.DelNewaEntity;
import com.dallerio.woyaoyundong.model.entity.MessageReadEntity;
import com.dallerio.woyaoyundong.model.entity.NewsListEntity;
import com.dallerio.woyaoyundong.v3.model.bean.BaseResult;
import com.dallerio.woyaoyundong.v3.network.ServerConfig.ServerHost;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Declares user endpoints under the UAC host key: reading and modifying the app user, the message
 * center, a mobile number check and user creation. Each returns an Observable wrapping a
 * BaseResult.
 */
@ServerHost(host = "UAC")
public interface UserService {

    @GET("/v3/uac/tenant/appuser")
    Observable<BaseResult<User>> getAppUser();

    /**
     * A PUT whose body is the whole User object, written out by the configured converter, with the
     * updated User returned.
     */
    @PUT("/v3/uac/tenant/modifyuser")
    Observable<BaseResult<User>> modifyUser(@Body User user);

    @GET("/v3/message/center/list")
    Observable<BaseResult<NewsListEntity>> getMessageList();

    //获取消息详情
    @GET("/v3/message/center/info/{id}")
    Observable<BaseResult<MessageReadEntity>> getMessageInfo(@Path("id") String id);

    /**
     * The header fixes a JSON content type for the JSONObject body that lists the messages to
     * delete.
     */
    @Headers("Content-Type:application/json")
    @POST("/v3/message/center/delete")
    Observable<BaseResult<DelNewaEntity>> deleteMessages(@Body JSONObject jsonObject);

    /**
     * Takes no parameters and returns a Boolean inside BaseResult.
     */
    @GET("/v3/message/center/check/message")
    Observable<BaseResult<Boolean>> checkNewMessage();

    /**
     * The mobile number is URL-encoded into the path. The raw BaseResult type declares no data
     * type for the response.
     */
    @GET("/v3/uac/tenant/checkMobile/{mobile}")
    Observable<BaseResult> checkMobile(@Path("mobile") String mobile);

    //创建C用户
    @Headers("Content-Type:application/json")
    @POST("/v3/uac/tenant/createuser")
    Observable<BaseResult<Void>> createUser(@Body JSONObject jsonObject);

}
