package com.dallerio.woyaoyundong.api;

import com.selbemex.library.rx.pagination.Pagination;
import com.dallerio.woyaoyundong.model.bean.RecommendAd;
import com.dallerio.woyaoyundong.model.entity.SportType;
import com.dallerio.woyaoyundong.model.entity.UploadImageEntity;
import com.dallerio.woyaoyundong.v3.model.bean.BaseResult;
import com.dallerio.woyaoyundong.v3.model.bean.VersionInfo;
import com.dallerio.woyaoyundong.v3.network.ServerConfig.ServerHost;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Groups Retrofit calls under the DD host key for sport types, carousel ads, version checks and
 * image upload, each returning an Observable that wraps a BaseResult.
 */
@ServerHost(host = "DD")
public interface MiscService {

    //获取运动项目
    @GET("/v3/sportTypes")
    Observable<BaseResult<Pagination<SportType>>> getSportTypes(@Query("bookingShow") int bookingShow);

    @GET("/v3/carousel/get_pic")
    Observable<BaseResult<List<RecommendAd>>> getRecommendAds(@Query("source") String source);

    //获取版本信息
    @GET("/v3/version_manage/getVersion")
    Observable<BaseResult<VersionInfo>> getAppVersion(@Query("appId") String appId,
                                               @Query("appVersionCode") int appVersionCode);

    /**
     * Multipart upload: the file part keeps the name and headers the caller built into its
     * MultipartBody.Part. bucketName is sent as a separate part named bucketName, carrying the
     * given RequestBody.
     */
    @Multipart
    @POST("/v3/dfs/qiniu/upload")
    Observable<BaseResult<UploadImageEntity>> uploadImage(@Part MultipartBody.Part file, @Part("bucketName")RequestBody bucketName);
}
