/*
 * Builds the whole HTTP stack once, in the constructor: an OkHttpClient with the same timeout in
 * seconds for connect, read and write, then the subclass's interceptors, then an optional request
 * logger, then Retrofit with Gson conversion and RxJava2 call adapters. getRetrofit hands out that
 * single instance.
 */
package com.dornero.frameworktv.network.retrofit;

import com.dornero.frameworktv.util.Printf;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds OkHttp and Retrofit (Gson, RxJava2) once, in the constructor; subclasses add their
 * interceptors through {@link #interceptor(OkHttpClient.Builder)}.
 */
public class ApiStrategy {
    private final Retrofit retrofit;

    protected ApiStrategy(String baseUrl, int timeout, boolean isLog) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS);
        // Runs inside the superclass constructor, before a subclass's own fields are set, so an
        // override must not depend on them.
        interceptor(builder);
        // The logger is added last, so it sees each request after the subclass's interceptors have
        // changed it.
        if (isLog)
            builder.addInterceptor(chain -> {
                Request request = chain.request();
                Printf.outDebug(ApiStrategy.class.getName(), request.method() + " " + request.url());
                return chain.proceed(request);
            });
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    protected void interceptor(OkHttpClient.Builder builder) {
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
