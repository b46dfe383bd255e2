/*
 * Holds one static Retrofit instance built with Gson conversion, RxJava call adaptation and the
 * shared OkHttpClient. createRetrofit builds it only once and ignores the url on later calls.
 * newRetrofit always rebuilds and replaces that same static instance, which changes what later
 * createRetrofit calls return.
 */
package com.telvenor.ylyh.net.retrofit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class RetrofitHelper {
    private static Retrofit retrofit;
    private static OkHttpClient okHttpClient;


    protected static Retrofit createRetrofit(String url) {
        // E.g. after createRetrofit(a), a call to createRetrofit(b) still returns the instance
        // based on a.
        if (retrofit == null) {
            if (okHttpClient == null) {
                okHttpClient = HttpClientHelper.getClient();
            }
            retrofit = new Retrofit.Builder().
                    baseUrl(url).
                    addConverterFactory(GsonConverterFactory.create()).
                    addCallAdapterFactory(RxJavaCallAdapterFactory.create()).
                    client(okHttpClient).
                    build();
        }
        return retrofit;

    }

    /**
     * Rebuilds on every call, so this is the only way to switch the base URL.
     */
    public Retrofit newRetrofit(String url) {
        retrofit = new Retrofit.Builder().
                baseUrl(url).
                addConverterFactory(GsonConverterFactory.create()).
                addCallAdapterFactory(RxJavaCallAdapterFactory.create()).
                client(HttpClientHelper.getClient()).
                build();
        return retrofit;
    }
}
