/*
 * Builds the one Api instance that every model calls: Retrofit over OkHttp, Gson to turn JSON
 * replies into beans, and RxJava call adapters so each endpoint returns an Observable.
 */
package com.dravivia.shunchef.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** The Api client. Its base URL is the system property shunchef.api.url (default the app's server). */
public class HttpManager {
    private static final String BASE_URL = System.getProperty("shunchef.api.url", "https://api.example/api/");

    /**
     * Built once, when the class loads, and shared by every caller; a connection may take 15 s to
     * open and each read may wait 30 s.
     */
    public static Api api = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build()
            .create(Api.class);
}
