/*
 * Builds request URLs for business endpoints and hands them, together with the caller's Activity
 * and HttpRunnable, to request helpers inherited from HttpUtil. Endpoints are spread across three
 * static prefixes, baseUrl, serverUrl and healthUrl. Every URL is built by string concatenation at
 * call time, so these prefixes must be assigned before any request method runs. Each method
 * returns the boolean the helper gives back and delivers its result through the runnable. A shared
 * static instance is created when the class loads.
 */
package com.dallerio.woyaoyundong.appinfo;

import android.app.Activity;

import com.dallerio.woyaoyundong.bean.coupons.Coupon;
import com.dallerio.woyaoyundong.model.account.AccountManager;
import com.dallerio.woyaoyundong.model.entity.StadiumItemEntity;

import java.io.IOException;

import lit.android.net.HttpUtil;
import lit.java.net.HttpException;
import lit.java.net.HttpRunnable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务接口调用
 */
public class AppInfoInvoker extends HttpUtil {
    // 日志tag
    public static String TAG = "AppInfoInvoker";
    // 微信授权链接，用户中心跳转
    public static String wechatAuthUrl = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=http%3A%2F%2Fmobile.example%2Fmain.html%23%2Fuser%2Fcenter&response_type=code&scope=snsapi_userinfo&#wechat_redirect";

    // 基础 URL
    public static String baseUrl;
    // 收藏、签到接口 URL
    public static String serverUrl;
    // 健康数据 URL
    public static String healthUrl;

    // 当前的接口调用者
    public static AppInfoInvoker instance = new AppInfoInvoker();


    /**
     * 构建
     */
    public AppInfoInvoker() {
        super();
        // 60 * 1000 gives 60000 for both timeouts. These assignments run after super(), so they
        // override any values the parent constructor set.
        CONNECT_TIME_OUT = 60 * 1000;
        READ_TIME_OUT = 60 * 1000;
    }

    /**
     * 是否已登录
     */
    public boolean isLoggedIn() {
        // Delegates to the AccountManager singleton. This class keeps no login state of its own.
        return AccountManager.getInstance().isLoggedIn();
    }

    /**
     * Every list and health request resets this to false. Nothing ever sets it to true.
     */
    boolean hasMore = false;

    // 获取积分来源
    public boolean getIntegralTime(int page, Activity context, HttpRunnable runnable) {
        hasMore = false;
        // The page size is fixed at 10. For example, page 2 gives baseUrl +
        // "integral/time?page=2&size=10".
        String requestUrl = baseUrl+"integral/time?"+"page="+page+"&size="+10;

        com.selbemex.library.util.logger.Logger.log(requestUrl);
        // Uses the overload without a data type or bean class, unlike most other calls here.
        return getDataFromServer(requestUrl, null, runnable, context);
    }
    //获取优惠券列表
    public boolean getCoupons(int page, String status, Activity context, HttpRunnable runnable){
        hasMore = false;
        // Paging is sent as page_start and page_size rather than page and size. For example, page
        // 1 with status "used" ends in "?page_start=1&page_size=10&status=used", and status is
        // appended as given.
        String requestUrl = baseUrl+"users//coupons?"+"page_start="+page+"&page_size="+10+"&status="+status;

        com.selbemex.library.util.logger.Logger.log(requestUrl);
        // Passes EDataType.ListBean with Coupon.class as the element type for the helper's
        // parsing.
        return getDataFromServer(requestUrl, null, runnable, context, HttpUtil.EDataType.ListBean, Coupon.class);
    }

    /**
     * 判断应用是否可用，当前总是返回 true
     */
    public boolean isAvailable(Activity context) {
        return true;
    }

    //提交反馈
    public boolean submitFeedback(Activity context, String info, HttpRunnable runnable) {
        String requestUrl = baseUrl + "feedback";
        JSONObject postData = new JSONObject();
        // If a JSONException is raised while the body is built, the method returns false and sends
        // no request.
        try {
            postData.put("content", info);
            // The source field is always the fixed value "android_user", whatever the caller
            // passes.
            postData.put("source", "android_user");
        } catch (JSONException e) {
            return false;
        }
        return postDataToServer(requestUrl, postData, runnable, context);
    }

    /**
     * 获取积分
     */
    public boolean getCredits(Activity context, HttpRunnable runnable) {
        hasMore = false;
        String requestUrl = baseUrl + "integral/credits";
        com.selbemex.library.util.logger.Logger.log(requestUrl);
        return getDataFromServer(requestUrl, null, runnable, context, HttpUtil.EDataType.String);
    }

    /**
     * 添加收藏
     */
    public boolean addCollect(Activity context, JSONObject params, HttpRunnable runnable) {
        String requestUrl = serverUrl + "collect/add";
        com.selbemex.library.util.logger.Logger.log(requestUrl);
        // Unlike submitFeedback, this goes through the general requestDataFromServer with an
        // explicit "POST" method and the caller's JSONObject as the body.
        return requestDataFromServer(requestUrl, null, "POST", params, runnable, context);
    }

    //获取收藏列表
    public boolean getCollects(int page, Activity context, HttpRunnable runnable) {
        // Uses serverUrl instead of baseUrl, with page and size parameters, and asks for a list of
        // StadiumItemEntity.
        String requestUrl = serverUrl + "collect/mylist?page=" + page + "&size=" + 10;
        com.selbemex.library.util.logger.Logger.log(requestUrl);
        return getDataFromServer(requestUrl, null, runnable, context, HttpUtil.EDataType.ListBean, StadiumItemEntity.class);
    }

    /**
     * 积分兑换记录
     */
    public boolean getExchangeRecords(int page, Activity context, HttpRunnable runnable) {
        String requestUrl = baseUrl + "credits/exchangeRecord?page="+page+"&size=10";
        return getDataFromServer(requestUrl, null, runnable, context);
    }

    /**
     * 积分商城商品
     */
    public boolean getProducts(Activity context, HttpRunnable runnable) {
        return getDataFromServer(baseUrl + "credits/products", null, runnable, context, HttpUtil.EDataType.String);
    }

    /**
     * 获取订单列表
     */
    public boolean getOrders(Activity context, HttpRunnable runnable) {
        hasMore = false;
        String requestUrl = baseUrl + "integral/orders";
        com.selbemex.library.util.logger.Logger.log(requestUrl);
        return getDataFromServer(requestUrl, null, runnable, context, HttpUtil.EDataType.String);
    }

    /**
     * 取消收藏
     */
    public boolean
    cancelCollect(final Activity context, final JSONObject params, HttpRunnable runnable) {
        // Supplies its own IGetData so that the request is sent as PUT. The caller's params reach
        // getData as postData.
        return requestDataFromServer(runnable, new lit.java.net.HttpUtil.IGetData() {
            @Override
            public Object getData(Object postData) throws IOException, HttpException, JSONException {
                String requestUrl = serverUrl + "collect/cancel";
                // The cast to String relies on EDataType.String. The raw response is logged and
                // then returned to the helper.
                String result = (String)AppInfoInvoker.this.getData(requestUrl, null, "PUT", postData, HttpUtil.EDataType.String);
                com.selbemex.library.util.logger.Logger.log(result);
                return result;
            }
        }, params, context);
    }

    /**
     * 积分兑换
     */
    public boolean exchangeCredits(int productId, Activity context, HttpRunnable runnable) {
        // The productId goes into the path, and the POST has no body.
        return postDataToServer(baseUrl + "credits/exchangeRecord/"+productId, null, runnable, context);
    }

    /**
     * 获取健康数据
     */
    public boolean getHealthData(Activity context, HttpRunnable runnable) {
        hasMore = false;
        // Only this request uses the healthUrl prefix.
        return getDataFromServer(healthUrl + "health/data", null, runnable, context, HttpUtil.EDataType.String);
    }
    
    /**
     * 运动签到
     */
    public boolean signIn(final Activity context, HttpRunnable runnable) {
        String requestUrl = serverUrl + "sign/add";
        com.selbemex.library.util.logger.Logger.log(requestUrl);
        // A POST with a null body, so the request identifies the user by no parameter of its own.
        return requestDataFromServer(requestUrl, null, "POST", null, runnable, context);
    }
    /**
     * 运动签到列表
     */
    public boolean getSignList(final Activity context, HttpRunnable runnable) {
        // month=false is always sent as a fixed query parameter.
        String requestUrl = serverUrl + "sign/mylist?month=false";
        com.selbemex.library.util.logger.Logger.log(requestUrl);
        return getDataFromServer(requestUrl, null, runnable, context, HttpUtil.EDataType.String);
    }
}
