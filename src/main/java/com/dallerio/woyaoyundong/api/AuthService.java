/*
 * Declares Retrofit endpoints for fetching a captcha image, password login, SMS login and sending
 * SMS codes, each returning an RxJava Observable. The interface is tagged with the AUTH ServerHost
 * key.
 */
package com.dallerio.woyaoyundong.api;

import com.dallerio.woyaoyundong.model.bean.TokenResponse;
import com.dallerio.woyaoyundong.model.vo.VerificationCode;
import com.dallerio.woyaoyundong.v3.model.bean.BaseResult;
import com.dallerio.woyaoyundong.v3.network.ServerConfig.ServerHost;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

@ServerHost(host = "AUTH")
public interface AuthService {

    //验证码
    @GET("/v3/pcrimg")
    Observable<ResponseBody> getCaptcha(@Query("mark") String uuid);

    /**
     * Form-encoded login: the five arguments are sent as url-encoded form fields under the names
     * given, and the token arrives inside BaseResult.
     */
    @POST("/v3/oauth/token")
    @FormUrlEncoded
    Observable<BaseResult<TokenResponse>> login(@Field("client_id") String clientId,
                                       @Field("client_secret") String clientSecret,
                                       @Field("grant_type") String grantType,
                                       @Field("username") String username,
                                       @Field("password") String password);

    /**
     * The header fixes a JSON content type; how the JSONObject body is written out depends on the
     * converter the Retrofit instance uses.
     */
    @Headers("Content-Type:application/json")
    @POST("/v3/sms/token")
    Observable<BaseResult<TokenResponse>> smsLogin(@Body JSONObject jsonObject);

    /**
     * The VerificationCode object is sent as the request body through that same converter.
     */
    @POST("/v3/sms/code")
    Observable<BaseResult<Void>> sendSmsCode(@Body VerificationCode verificationCode);
}
