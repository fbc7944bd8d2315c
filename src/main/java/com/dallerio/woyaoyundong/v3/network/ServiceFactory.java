/*
 * Builds Retrofit service proxies with RxJava call adapters and JSON converters, pointing each at
 * the base URL named by the interface's ServerHost annotation. init() loads the primary host table
 * and then builds one cached Retrofit per host key. setToken rebuilds that cache so the new
 * Authorization header is used. Each client gets a fixed header set captured when it is built, so
 * headers changed later only reach clients built afterwards.
 */
package com.dallerio.woyaoyundong.v3.network;

import android.text.TextUtils;

import com.selbemex.library.util.AppVersionUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import com.dallerio.woyaoyundong.v3.json.converter.JsonConverterFactory;

public class ServiceFactory {
    private static Map<String, String> sExtraHeaders;
    private static Map<String, String> sHostUrls;
    private static Map<String, Retrofit> sServiceCache;
    private static String sToken;


    /**
     * Needs init() to have run and the interface to carry ServerHost; each call still creates a
     * fresh proxy from the cached Retrofit.
     */
    public static <T> T getCachedService(Class<T> service) {
        ServerConfig.ServerHost hostAnnotation = service.getAnnotation(ServerConfig.ServerHost.class);
        return sServiceCache.get(hostAnnotation.host()).create(service);
    }

    public static <T> T createServiceWithTimeout(Class<T> serviceClass, long timeout, TimeUnit unit) {
        OkHttpClient.Builder clientBuilder = OkHttpUtil.newClientBuilder();
        // Replaces both 30-second defaults from newClientBuilder with the caller's timeout.
        clientBuilder.readTimeout(timeout, unit).connectTimeout(timeout, unit);
        applyCommonHeaders(clientBuilder, false);

        Retrofit retrofit = createRetrofitBuilder(clientBuilder.build())
                .baseUrl(getHostUrl(serviceClass.getAnnotation(ServerConfig.ServerHost.class).host()))
                .build();

        return retrofit.create(serviceClass);
    }

    public static String getHostUrl(String serverHost) {
        return sHostUrls.get(serverHost);
    }

    private static OkHttpClient.Builder applyCommonHeaders(OkHttpClient.Builder clientBuilder, boolean excludeToken) {
        Map<String, String> headersMap = new HashMap();
        headersMap.put("1yd_source", "android_user");
        headersMap.put("1yd_version", AppVersionUtil.getVersionName());
        // Extra headers are merged after the two fixed ones, so an extra entry with the same name
        // replaces them; the token is added last and wins over any extra Authorization entry.
        if((sExtraHeaders != null) && !sExtraHeaders.isEmpty()) {
            headersMap.putAll(sExtraHeaders);
        }
        if(!excludeToken) {
            if(!TextUtils.isEmpty(sToken)) {
                headersMap.put("Authorization", sToken);
            }
            OkHttpUtil.addHeaders(clientBuilder, headersMap);
        }
        return clientBuilder;
    }

    private static Retrofit.Builder createRetrofitBuilder(OkHttpClient client) {
        // Retrofit tries converters in the order they were added, so JsonConverterFactory gets the
        // first chance and Gson handles the types it declines.
        return newRetrofitBuilder(client).addConverterFactory(JsonConverterFactory.create()).addConverterFactory(GsonConverterFactory.create());
    }

    public static void init() {
        initHostUrls();
        initServiceCache();
    }

    public static void setExtraHeaders(Map<String, String> extraHeaders) {
        sExtraHeaders = extraHeaders;
    }

    public static <T> T createService(Class<T> serviceClass) {
        OkHttpClient.Builder clientBuilder = OkHttpUtil.newClientBuilder();
        applyCommonHeaders(clientBuilder, false);

        Retrofit retrofit = createRetrofitBuilder(clientBuilder.build())
                .baseUrl(getHostUrl(serviceClass.getAnnotation(ServerConfig.ServerHost.class).host()))
                .build();

        return retrofit.create(serviceClass);
    }

    private static Retrofit.Builder newRetrofitBuilder(OkHttpClient client) {
        return new Retrofit.Builder().client(client).addCallAdapterFactory(RxJavaCallAdapterFactory.create());
    }

    private static void initHostUrls() {
        sHostUrls = new HashMap();
        Map<String, String> hostUrls = null;
        // 0 selects the primary hosts, 1 the secondary ones, 2 the local ones
        switch (0) {
            case 0:
                hostUrls = ServerConfig.getPrimaryHosts();
                break;
            case 1:
                hostUrls = ServerConfig.getSecondaryHosts();
                break;
            case 2:
                hostUrls = ServerConfig.getLocalHosts();
        }
        // Because the switch is on the literal 0, the primary table is the one loaded; a null
        // table would leave the empty map created above.
        if (hostUrls != null) sHostUrls = hostUrls;
    }

    /**
     * init() must have run first, because rebuilding the cache iterates the host map.
     */
    public static void setToken(String token) {
        sToken = token;
        initServiceCache();
    }

    private static void initServiceCache() {
        sServiceCache = new HashMap();
        OkHttpClient.Builder clientBuilder = OkHttpUtil.newClientBuilder();
        applyCommonHeaders(clientBuilder, false);
        // Each host gets its own client built from the same builder, so all of them share the
        // header interceptor and its header snapshot.
        for (String host : sHostUrls.keySet())
            sServiceCache.put(host, createRetrofitBuilder(clientBuilder.build()).baseUrl(getHostUrl(host)).build());
    }

}
