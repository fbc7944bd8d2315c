package com.dallerio.woyaoyundong.api;

import com.dallerio.woyaoyundong.model.bean.StadiumResource;
import com.dallerio.woyaoyundong.v3.model.bean.BaseResult;
import com.dallerio.woyaoyundong.v3.network.ServerConfig.ServerHost;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Fetches the transferable resources for one stadium item on one date, through a single GET under
 * the TRANSFER host key.
 */
@ServerHost(host = "TRANSFER")
public interface ResourceTransferService {
    /**
     * stadiumItemId fills the path segment and is URL-encoded; date goes into the query string as
     * given and is dropped if null.
     */
    @GET("/v3/resource_transfer/new/{stadiumItemId}")
    Observable<BaseResult<List<StadiumResource>>> getTransferResources(@Path("stadiumItemId") String stadiumItemId,
                                                                @Query("date") String date);
}
