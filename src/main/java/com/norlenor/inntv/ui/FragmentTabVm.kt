/*
 * Fetches the homepage tabs for the stored hotel and shows them in the view, retrying once after a
 * login when the server answers unauthorized. The Rx chain requests tabs on an io thread, then
 * shows any returned tabs on the main thread and lets only an unauthorized reply go further. That
 * reply starts a login built from the account.json asset. The account is saved and its token
 * handed to App, then the tabs are requested again and go to an RxAction subscriber. Every way the
 * chain can end closes the loading indicator.
 */
package com.norlenor.inntv.ui

import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norlenor.inntv.App
import com.norlenor.inntv.database.DataIO
import com.norlenor.inntv.model.Account
import com.norlenor.inntv.model.Answer
import com.norlenor.inntv.model.HomeTab
import com.norlenor.inntv.model.HomepageTab
import com.norlenor.inntv.model.HotelInfo
import com.norlenor.inntv.network.RxAction
import com.dornero.frameworktv.util.FileUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

import retrofit2.Response

/**
 * The viewport and remoteApi it uses come from the Imodel base, typed to TabView.
 */
class FragmentTabVm : Imodel<FragmentTabVm.TabView>() {

    fun pullTabs(fragment: Fragment){
        // A detached fragment has no context, so no request is made.
        val context = fragment.context ?: return
        // Read once and reused by both tab requests.
        val hotelInfo = DataIO.readTemplate(fragment.context, HotelInfo::class.java)
        // With no remoteApi the safe calls skip the whole chain and loading is never closed here.
        remoteApi
            ?.pullTabs(hotelInfo?.id ?: "")
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.filter(object : Predicate<Response<Answer<List<HomepageTab>>>> {
                override fun test(response: Response<Answer<List<HomepageTab>>>): Boolean {
                    // Tabs are shown from the first reply's content whatever its status code.
                    response.body()?.content?.let { viewport?.tabs(it.toMutableList()) }
                    // Only an unauthorized reply goes on to the login and the second tab request
                    return com.norlenor.inntv.network.Response.ResponseStatus.Unauthorized.status == response.code()
                }
            })
            ?.observeOn(Schedulers.io())
            ?.flatMap(object : Function<Response<Answer<List<HomepageTab>>>, Observable<Response<Account>>> {
                override fun apply(response: Response<Answer<List<HomepageTab>>>): Observable<Response<Account>>? {
                    // The login body is the data string of account.json, sent as JSON and read on
                    // the io thread.
                    return this@FragmentTabVm.remoteApi!!.pushLogin(
                        RequestBody.create(
                            MediaType.parse("application/json"),
                            assetsAccount(fragment)))
                }
            })
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.filter(object : Predicate<Response<Account>> {
                override fun test(response: Response<Account>): Boolean {
                    // The body may be null on a failed login, and it is still written before the
                    // token check.
                    DataIO.writeTemplate(context, response.body())
                    response.body()?.token?.let { App.setToken(it) }
                    // Passing every login reply means the second tab request runs even after a
                    // failed login.
                    return true
                }
            })
            ?.observeOn(Schedulers.io())
            ?.flatMap(object : Function<Response<Account>, Observable<Response<Answer<List<HomepageTab>>>>> {
                override fun apply(response: Response<Account>): Observable<Response<Answer<List<HomepageTab>>>>? {
                    // Uses the same hotel id captured before the first request.
                    return this@FragmentTabVm.remoteApi!!.pullTabs(hotelInfo?.id ?: "")
                }
            })
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.filter(object : Predicate<Response<Answer<List<HomepageTab>>>> {
                override fun test(response: Response<Answer<List<HomepageTab>>>): Boolean {
                    // Lets every reply of the second request through to the subscriber.
                    return true
                }
            })
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : RxAction<Answer<List<HomepageTab>>>(context) {

                override fun onNext(response: Response<Answer<List<HomepageTab>>>) {
                    // Loading closes before the base class handles the response.
                    viewport?.closeLoading()
                    super.onNext(response)
                }

                override fun onSuccess(result: Answer<List<HomepageTab>>?) {
                    // Replaces the tabs with the content from the retried request.
                    result?.content?.let { viewport?.tabs(it.toMutableList()) }
                }

                override fun onError(e: Throwable) {
                    // An error from any request or filter lands here.
                    super.onError(e)
                    viewport?.closeLoading()
                }

                // An ordinary reply ends the chain at the first filter, so it completes here.
                override fun onComplete() {
                    viewport?.closeLoading()
                }
            })

    }

    /**
     * Reads tabs from the homeTab.json asset; it throws if its data field is missing.
     */
    private fun createExample(fragment: Fragment): List<HomeTab> {
        // The TypeToken keeps the generic type that Gson would otherwise lose.
        var json: String? = FileUtils.pullAssetsJson(fragment.context,"homeTab.json")
        return Gson().fromJson<com.norlenor.inntv.network.Response<List<HomeTab>>>(json, object : TypeToken<com.norlenor.inntv.network.Response<List<HomeTab>>>() {

            }.type).data
    }

    /**
     * This throws if the data field of account.json is missing or is not a string.
     */
    private fun assetsAccount(fragment: Fragment): String {
        // Parsed on the io thread each time a login is built.
        var response: String? = FileUtils.pullAssetsJson(fragment.context, "account.json")
        return Gson().fromJson<com.norlenor.inntv.network.Response<String>>(response, object : TypeToken<com.norlenor.inntv.network.Response<String>>() {

        }.type).data
    }

    interface TabView : Imodel.Viewport{
        /**
         * Accepts a list of any element type, so HomepageTab lists fit.
         */
        fun tabs(tabs: MutableList<out Any>)
    }
}
