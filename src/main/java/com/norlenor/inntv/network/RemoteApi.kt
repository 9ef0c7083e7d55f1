/*
 * Declares the app's HTTP endpoints as a Retrofit service, which Strategy builds and keeps in its
 * api field. Most calls return an RxJava Observable of retrofit2.Response, so replies with an
 * error status still arrive as values that RxAction can split into success and failure.
 * downloadFile instead returns a Call that the caller runs itself. Request bodies are passed in
 * already built, and the upload calls take parts made by Strategy.createFileFormData.
 */
package com.norlenor.inntv.network

import com.norlenor.inntv.model.Account
import com.norlenor.inntv.model.Ad
import com.norlenor.inntv.model.Answer
import com.norlenor.inntv.model.BootupAd
import com.norlenor.inntv.model.Deploy
import com.norlenor.inntv.model.HomepageTab
import com.norlenor.inntv.model.HotelInfo
import com.norlenor.inntv.model.MaterialInfo
import com.norlenor.inntv.model.Screensaver
import com.norlenor.inntv.model.SwitchMachine
import com.norlenor.inntv.model.TabItemData

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface RemoteApi {

    /**
     * 拉取更新数据
     */
    @GET("api/update/data")
    fun pullResources(@Query("hotelNo") hotelNo: String): Observable<retrofit2.Response<MaterialInfo>>

    @GET
    @Streaming
    fun pullFile(@Url url: String): Observable<ResponseBody>


    /**
     * 按 url 下载文件
     */
    @Headers("CONNECT_TIMEOUT:64", "READ_TIMEOUT:64", "WRITE_TIMEOUT:64")
    @Streaming
    @GET
    fun downloadFile(@Url url: String): Call<ResponseBody>


    //首頁tab
    @GET("api/tabsInfo?sort=tabSeq")
    fun pullTabs(@Query("hotelId") hotelId: String): Observable<retrofit2.Response<Answer<List<HomepageTab>>>>


    //广告
    @GET("api/adInfo")
    fun pullWelcome(): Observable<retrofit2.Response<Answer<List<BootupAd>>>>


    //屏保广告
    @GET("api/aduserXScreen/findByHotelId")
    fun pullScreensaver(@Query("hotelId") hotelId: String): Observable<retrofit2.Response<Answer<List<Screensaver>>>>

    /**
     * This is the same request as pullFile, but it is wrapped in retrofit2.Response, so an error
     * status is delivered through onNext instead of ending the stream with an error.
     */
    @GET
    @Streaming
    fun loadFile(@Url url: String): Observable<retrofit2.Response<ResponseBody>>


    /**
     * Unlike the other lookups by hotelId, this one answers with a single Ad rather than a list.
     */
    @GET("api/aduserXMovie/findByHotelId")
    fun pullAd(@Query("hotelId") hotelId: String): Observable<retrofit2.Response<Answer<Ad>>>


    /**
     * Shares its path with pushOpenMachine: closing is sent as PUT and opening as POST.
     */
    @PUT("api/recordDetailInfo")
    fun pushCloseMachine(@Body body: RequestBody): Observable<retrofit2.Response<SwitchMachine>>

    @POST("api/recordDetailInfo")
    fun pushOpenMachine(@Body body: RequestBody): Observable<retrofit2.Response<SwitchMachine>>


    /**
     * Response here is the network package's own type, the same type RxAction decodes error bodies
     * into.
     */
    @Multipart
    @POST("public/uploadImage")
    fun pushFile(@Part part: MultipartBody.Part): Observable<retrofit2.Response<Response<String>>>

    @Multipart
    @POST("public/uploadImages")
    fun pushFiles(@Part parts: List<MultipartBody.Part>): Observable<retrofit2.Response<Response<String>>>

    /**
     * Uses the same path as pushConfig and differs only by sending PUT instead of POST.
     */
    @PUT("api/settingBindInfo")
    fun pushChangeConfig(@Body body: RequestBody): Observable<retrofit2.Response<Deploy>>

    @POST("api/settingBindInfo")
    fun pushConfig(@Body body: RequestBody): Observable<retrofit2.Response<Deploy>>

    @GET("api/hotelInfo")
    fun pullHotelInfo(@Query("hotelNo") hotelNo: String): Observable<retrofit2.Response<Answer<List<HotelInfo>>>>

    @GET("api/tabsResourceInfo")
    fun pullHomeTabItem(@Query("hotelId") hotelId: String,@Query("tabsId")tabsId:String): Observable<retrofit2.Response<Answer<List<TabItemData>>>>


    /**
     * The Account reply is not wrapped in Answer, unlike the lookup calls.
     */
    @POST("auth/login/mobile")
    fun pushLogin(@Body body: RequestBody): Observable<retrofit2.Response<Account>>

}
