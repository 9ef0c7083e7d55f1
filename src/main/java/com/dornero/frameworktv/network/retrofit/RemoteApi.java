/*
 * Retrofit service declaring two streaming GET downloads addressed by a full or relative URL, one
 * returned as an RxJava Observable and the other as a Call.
 */
package com.dornero.frameworktv.network.retrofit;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RemoteApi {
    @Streaming
    @GET
    Observable<ResponseBody> pullFile(@Url String url);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);
}
