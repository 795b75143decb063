/*
 * Lazily built, process-wide Retrofit holder. getInstance creates one client with Gson conversion
 * and an RxJava2 call adapter, and create turns a service interface into an implementation whose
 * methods can return RxJava types for HttpRequestUtils.
 */
package com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * API 接口的 Retrofit（RxJava2）。基础地址可由系统属性 shunchef.live.url 指定，默认 API.BASE_URL。
 */
public class RetrofitClient {

    /**
     * The field is volatile so the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile RetrofitClient sInstance;
    private final Retrofit mRetrofit;

    private RetrofitClient() {
        // These timeouts are longer than HttpRequests' room client: 15 seconds to connect and 20
        // seconds to read.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        // The base URL is read once, when the singleton is built, so changing the property later
        // has no effect. Retrofit rejects a base URL that does not end in "/".
        mRetrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("shunchef.live.url", API.BASE_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static RetrofitClient getInstance() {
        if (sInstance == null) {
            synchronized (RetrofitClient.class) {
                if (sInstance == null) {
                    sInstance = new RetrofitClient();
                }
            }
        }
        return sInstance;
    }

    /**
     * Each call builds a new service proxy, so callers may keep the result instead of calling
     * again.
     */
    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }
}
