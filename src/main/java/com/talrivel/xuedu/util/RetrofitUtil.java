/*
 * Lazily builds one shared Retrofit client for the DemoApi interface and returns that same
 * instance to every caller. The first call creates an OkHttp client with a 15 s connect and 30 s
 * read timeout, adds Gson for JSON bodies and RxJava2 for return types, and caches the result in
 * the static field.
 */
package com.talrivel.xuedu.util;

import com.talrivel.xuedu.api.DemoApi;
import com.talrivel.xuedu.constant.Address;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 单例：接口见 DemoApi，服务器地址见 Address.HOST
 */
public class RetrofitUtil {

    private static DemoApi demoApi;

    /**
     * Synchronized so two threads calling at once cannot both see null and build two clients.
     */
    public static synchronized DemoApi getDemoApi() {
        if (demoApi == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            demoApi = new Retrofit.Builder()
                    .baseUrl(Address.HOST)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(DemoApi.class);
        }
        return demoApi;
    }
}
