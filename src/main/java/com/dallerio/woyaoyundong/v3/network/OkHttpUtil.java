/*
 * Supplies OkHttp pieces shared by the network layer: a logging interceptor, a client builder with
 * preset timeouts and retries, and a helper that stamps fixed headers onto every request a client
 * sends.
 */
package com.dallerio.woyaoyundong.v3.network;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpUtil {
    public static Interceptor loggingInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            Log.w("OkHttpUtil", request.toString());

            // Nanosecond timestamps taken around proceed give the round trip; dividing by 1e6
            // turns, for example, 12,345,678 ns into 12.3ms.
            long t1 = System.nanoTime();
            Response response = chain.proceed(request);
            long t2 = System.nanoTime();
            Log.w("OkHttpUtil", String.format(Locale.getDefault(),
                    "Received response from %s in %.1fms; status code=%s",
                    response.request().url(), (t2 - t1) / 1e6d, response.code()));

            // string() reads the whole body into memory and consumes the stream, so a new body is
            // built from the same text and content type for callers to read.
            String body = response.body().string();
            Log.e("OkHttpUtil", "ResponseBody\n" + body);
            return response.newBuilder()
                    .body(ResponseBody.create(response.body().contentType(), body))
                    .build();
        }
    };

    public static OkHttpClient.Builder newClientBuilder() {
        return new OkHttpClient.Builder()
                .readTimeout(30L, TimeUnit.SECONDS)
                .connectTimeout(30L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
    }

    public static void addHeaders(OkHttpClient.Builder clientBuilder, final Map<String, String> headers) {
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    // Entries with an empty key or value are skipped; addHeader appends, so a name
                    // already on the request ends up with two values.
                    if (!TextUtils.isEmpty(header.getKey()) && !TextUtils.isEmpty(header.getValue())) {
                        builder.addHeader(header.getKey(), header.getValue());
                    }
                }
                return chain.proceed(builder.build());
            }
        });
    }

}
