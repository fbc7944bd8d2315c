package com.dallerio.woyaoyundong.api;

import com.selbemex.library.rx.pagination.Pagination;
import com.dallerio.woyaoyundong.model.bean.RecommendData;
import com.dallerio.woyaoyundong.model.bean.StadiumItemInfo;
import com.dallerio.woyaoyundong.model.entity.CityEntity;
import com.dallerio.woyaoyundong.model.entity.LotterEntity;
import com.dallerio.woyaoyundong.model.entity.RechargeEntity;
import com.dallerio.woyaoyundong.model.entity.StadiumItemEntity;
import com.dallerio.woyaoyundong.model.entity.StadiumTicketEntity;
import com.dallerio.woyaoyundong.model.entity.TenantCardEntity;
import com.dallerio.woyaoyundong.v3.model.bean.BaseResult;
import com.dallerio.woyaoyundong.v3.network.ServerConfig.ServerHost;

import java.util.List;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Declares stadium-side Retrofit endpoints under the TEN host key: cities, member cards,
 * recommendations, stadium item lists and details, tickets, card recharge and the default lottery.
 * getStadiumItems, searchStadiumItems and getStadiumItemsByLocation all call the same stadiumItems
 * path. The search variant fixes channel=6 in its URL and adds a keyword. Null String and Integer
 * query values are dropped, so callers can pass null for filters they do not need.
 * getStadiumItemInfo and getStadiumItemDetail use different paths, one under /stadium/stadiums and
 * one under /stadium/api/stadiums. getDefaultLottery carries a fixed tenantId query value in its
 * URL.
 */
@ServerHost(host = "TEN")
public interface StadiumService {

    //获取场馆所在的城市数据
    @GET("/v3/stadium/tenants/stadiums/city")
    Observable<BaseResult<List<CityEntity>>> getCities();

    //获取用户的会员卡数据
    @GET("/v3/member/cards/user")
    Observable<BaseResult<Pagination<TenantCardEntity>>>
    getTenantCards(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Recommended stadium data, paged by pageNo and pageSize. source is passed through as a query
     * string and is omitted when null.
     */
    @GET("/v3/stadium/tenants/stadiumCommend")
    Observable<BaseResult<Pagination<RecommendData>>>
    getRecommendData(@Query("pageNo") int pageNo,
                     @Query("pageSize") int pageSize,
                     @Query("source") String source);

    //获取场地列表
    @GET("/v3/stadium/api/stadiums/stadiumItems")
    Observable<BaseResult<Pagination<StadiumItemEntity>>>
    getStadiumItems(@Query("pageNo") int pageNo,
                    @Query("pageSize") int pageSize,
                    @Query("sportTypeCode") String sportTypeCode,
                    @Query("channel") Integer channel,
                    @Query("longitude") String longitude,
                    @Query("latitude") String latitude,
                    @Query("city") String city,
                    @Query("district") String district,
                    @Query("priceSort") String priceSort,
                    @Query("tagLabel") String tagLabel);
    //按关键字搜索场地
    @GET("/v3/stadium/api/stadiums/stadiumItems?channel=6")
    Observable<BaseResult<Pagination<StadiumItemEntity>>>
    searchStadiumItems(@Query("pageNo") int pageNo,
                       @Query("pageSize") int pageSize,
                       @Query("keyword") String keyword,
                       @Query("city") String city,
                       @Query("district") String district);

    //获取场地详情
    @GET("/v3/stadium/stadiums/stadiumItems/{stadiumItemId}")
    Observable<BaseResult<StadiumItemInfo>> getStadiumItemInfo(@Path("stadiumItemId") String stadiumItemId);

    /**
     * Uses the same path as getStadiumItems but sends no pageNo, pageSize, priceSort or tagLabel,
     * so the request carries no paging or sort parameters. channel is an Integer, so a null
     * channel is left out entirely rather than sent as a number.
     */
    @GET("/v3/stadium/api/stadiums/stadiumItems")
    Observable<BaseResult<Pagination<StadiumItemEntity>>>
    getStadiumItemsByLocation(@Query("sportTypeCode") String sportTypeCode,
                    @Query("channel") Integer channel,
                    @Query("longitude") String longitude,
                    @Query("latitude") String latitude,
                    @Query("city") String city,
                    @Query("district") String district);

    //获取场馆门票信息
    @GET("/v3/stadium/tickets/stadiums/{stadiumId}/stadium_items/{stadiumItemId}/list")
    Observable<BaseResult<Pagination<StadiumTicketEntity>>>
    getStadiumTickets(@Path("stadiumId") String stadiumId,
                                                              @Path("stadiumItemId") String stadiumItemId);


    //会员卡充值
    @Headers("Content-Type:application/json")
    @POST("/v3/rechargeCard/recharge")
    Observable<BaseResult<RechargeEntity>> rechargeCard(@Body JSONObject jsonObject);

    //获取默认抽奖
    @GET("/v3/lotterys/api/default?tenantId=1yd")
    Observable<BaseResult<LotterEntity>> getDefaultLottery();

    //获取场馆详情
    @GET("/v3/stadium/api/stadiums/stadiumItems/{stadiumItemId}")
    Observable<BaseResult<StadiumItemInfo>> getStadiumItemDetail(@Path("stadiumItemId") String stadiumItemId);

    //获取用户在指定租户下的会员卡
    @GET("/v3/member/cards/user/{tenant_id}/tenant")
    Observable<BaseResult<List<TenantCardEntity>>> getUserTenantCards
    (@Path("tenant_id") String tenantId);

}
