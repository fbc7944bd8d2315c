package com.dallerio.woyaoyundong.api;

import com.selbemex.library.rx.pagination.Pagination;
import com.dallerio.woyaoyundong.model.bean.FPInfo;
import com.dallerio.woyaoyundong.model.bean.FpRecordEntity;
import com.dallerio.woyaoyundong.model.bean.OrderInfo;
import com.dallerio.woyaoyundong.model.bean.SportTrack;
import com.dallerio.woyaoyundong.model.entity.CreateFpOrderEntity;
import com.dallerio.woyaoyundong.model.entity.FpNumEntity;
import com.dallerio.woyaoyundong.model.vo.CreateStadiumResourceOrder;
import com.dallerio.woyaoyundong.model.vo.CreateTicketOrder;
import com.dallerio.woyaoyundong.v3.model.bean.BaseResult;
import com.dallerio.woyaoyundong.v3.network.ServerConfig.ServerHost;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

@ServerHost(host = "ORDER")
public interface OrderService {
    //获取用户的订单
    @GET("/v3/orders/user")
    Observable<BaseResult<Pagination<OrderInfo>>> getUserOrders(@Query("pageNo") int pageNo,
                                                       @Query("pageSize") int pageSize,
                                                       @Query("orderStatus") String orderStatus);

    //创建场馆资源订单
    @Headers("Content-Type:application/json")
    @POST("/v3/orders")
    Observable<BaseResult<OrderInfo>> createStadiumOrder(@Body CreateStadiumResourceOrder createStadiumResourceOrder);
    //创建门票订单
    @Headers("Content-Type:application/json")
    @POST("/v3/orders")
    Observable<BaseResult<OrderInfo>> createTicketOrder(@Body CreateTicketOrder createTicketOrder);

    //获取订单详情
    @GET("/v3/orders/{orderId}")
    Observable<BaseResult<OrderInfo>> getOrderById(@Path("orderId") String orderId);

    //获取订单的实际金额
    @GET("/v3/orders/{orderId}/get/price/{PaymentType}/paytype")
    Observable<BaseResult<OrderInfo>> getOrderPrice(@Path("orderId") String orderId,
                                                @Path("PaymentType") int paymentType,
                                                @Query("memberCategoryId") String memberCategoryId);

    //支付订单
    @PUT("/v3/orders/{orderId}/pay/{PaymentType}/?tradeType=3")
    Observable<BaseResult<OrderInfo>> payOrder(@Path("orderId") String orderId,
                                      @Path("PaymentType") int paymentType,
                                      @Query("source") String source,
                                      @Query("tenantId") String tenantId,
                                      @Query("cardNo") String cardNo,
                                      @Query("memberCategoryId") String memberCategoryId,
                                      @Query("memberCardId") String memberCardId);

    //获取订单的支付结果
    @GET("/v3/orders/{orderNo}/pay/{PaymentType}/callback?tradeType=3")
    Observable<BaseResult<OrderInfo>> getOrderPayCallback(@Path("orderNo") String orderNo,
                                                   @Path("PaymentType") int paymentType);

    //取消订单
    @PUT("/v3/orders/{orderId}/cancel/{userId}/user")
    Observable<BaseResult<OrderInfo>> cancelOrder(@Path("orderId") String orderId,
                                         @Path("userId") String userId,
                                         @Body Map<String, List<String>> orderRelationIds);

    //创建订单
    @Headers("Content-Type:application/json")
    @POST("/v3/orders")
    Observable<BaseResult<OrderInfo>> createOrder(@Body Map<String, Object> stringObjectMap);

    /**
     * Paged clock records mapped to SportTrack. pageNo and pageSize are primitive ints, so both
     * are always sent.
     */
    @GET("/v3/fitnesss/clocks")
    Observable<BaseResult<Pagination<SportTrack>>> getClockRecords(@Query("pageNo") int pageNo,
                                                            @Query("pageSize") int pageSize);

    /**
     * Paged invoice records, using the same pageNo and pageSize scheme. The request carries no
     * user identifier of its own.
     */
    @GET("/v3/invoices/user/record")
    Observable<BaseResult<Pagination<FpRecordEntity>>> getInvoiceRecords(@Query("pageNo") int pageNo,
                                                                  @Query("pageSize") int pageSize);

    /**
     * Fetches FpNumEntity for a single order; a null orderId leaves the query parameter out.
     */
    @GET("/v3/invoices/user/info")
    Observable<BaseResult<FpNumEntity>> getInvoiceUserInfo(@Query("orderId") String orderId);

    /**
     * Submits an invoice order from a free-form map. The header fixes the JSON content type, and
     * the map becomes the body through the configured converter.
     */
    @Headers("Content-Type:application/json")
    @POST("/v3/invoices/order/submit")
    Observable<BaseResult<CreateFpOrderEntity>>
    submitInvoiceOrder(@Body Map<String, Object> objectMap);

    /**
     * A bare GET with no parameters that returns FPInfo.
     */
    @GET("/v3/orders/invoice/info")
    Observable<BaseResult<FPInfo>> getInvoiceInfo();
}
