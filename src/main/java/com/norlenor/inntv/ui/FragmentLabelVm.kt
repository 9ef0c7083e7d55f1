/*
 * Loads the home page tab list for a fragment. It prefers the copy kept in local storage and falls
 * back to a remote pull keyed by the stored hotel id. A successful pull downloads each tab's
 * normal and selected icons, points the icon fields at the local paths and stores the list. An
 * unauthorized answer instead logs in with bundled account data, sets the new token and pulls once
 * more. Each list reaches the screen through the viewport's tabs callback, and the tabs field
 * keeps the latest one.
 */
package com.norlenor.inntv.ui

import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norlenor.inntv.App
import com.norlenor.inntv.database.DataIO
import com.norlenor.inntv.database.StorageKey
import com.norlenor.inntv.model.Answer
import com.norlenor.inntv.model.Config
import com.norlenor.inntv.model.HomeTab
import com.norlenor.inntv.model.HomepageTab
import com.norlenor.inntv.model.HotelInfo
import com.norlenor.inntv.network.RxAction
import com.dornero.frameworktv.util.FileUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.Response

class FragmentLabelVm : Imodel<FragmentLabelVm.LabelView>() {
    /**
     * Last list given to the view, set from storage or from either pull answer; null until getTabs
     * finds stored tabs or a pull answer arrives.
     */
    var tabs: List<HomepageTab>? = null

    /**
     * Returns the stored hotel logo, or an empty string when no HotelInfo is stored; the tab
     * lookup is skipped when the fragment has no context.
     */
    fun getTabs(fragment: Fragment): String {
        val hotelInfo: HotelInfo? = DataIO.readTemplate(fragment.context, HotelInfo::class.java)
        fragment.context?.let {
            tabs = DataIO.readTemplates(fragment.context, object : TypeToken<List<HomepageTab>>() {}, StorageKey.tabs)
            // Stored tabs are shown directly; only an empty store triggers a pull, which needs a
            // stored HotelInfo.
            if (tabs.isNullOrEmpty()) hotelInfo?.let { info -> pullTabs(fragment, info) } else viewport?.tabs(tabs!!)
        }
        return hotelInfo?.hotelLogo ?: ""
    }

    fun pullTabs(fragment: Fragment, hotelInfo: HotelInfo) {
        // Without a context nothing is requested and the view gets no callback.
        val context = fragment.context ?: return
        remoteApi
                ?.pullTabs(hotelInfo.id ?: "")
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.filter { response: Response<Answer<List<HomepageTab>>> ->
                    response.body()?.also { body ->
                        body.content?.also {
                            tabs = it
                            viewport?.tabs(it)
                            it.forEach {
                                // Tabs without an icon URL keep both icon fields untouched.
                                it?.tabIcon?.also { url ->
                                    val suffix = url.lastIndexOf(".").let { value ->
                                        if (-1 < value) url.substring(value, url.length) else url
                                    }
                                    // For example, fragment class Foo, tab name Home and suffix
                                    // ".png" give "FooHome.png"; a URL without a dot, such as
                                    // "a/b/icon", is used whole as the suffix.
                                    val fileName = String.format("%s%s%s", fragment.javaClass.simpleName, it.tabName, suffix)
                                    // The objects already passed to viewport are changed in place,
                                    // so the view's list now holds local icon paths.
                                    it.tabIcon = saveFile(fragment, null, fileName, url)
                                    // The selected icon is fetched from its own URL and stored
                                    // under a name with "select" inserted before the extension.
                                    val selectFileName = String.format("%s%s%s%s", fragment.javaClass.simpleName, it.tabName, "select", suffix)
                                    it.tabIconSelected = saveFile(fragment, null, selectFileName, it.tabIconSelected)
                                }
                            }
                            // The list is written only after its icon fields are rewritten, so a
                            // later getTabs shows it without pulling.
                            DataIO.writeTemplate(context, it, StorageKey.tabs)

                        }
                    }
                    // only an unauthorized answer continues into the re-login and retry below
                    return@filter com.norlenor.inntv.network.Response.ResponseStatus.Unauthorized.status == response.code()
                }
                ?.observeOn(Schedulers.io())
                ?.flatMap {
                    // The login body is the "data" string read from account.json, sent with a JSON
                    // content type.
                    remoteApi!!.pushLogin(RequestBody.create(
                            MediaType.parse("application/json"),
                            assetsAccount(fragment)))
                }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.filter {
                    // The login body is stored and its token, when present, set app-wide before
                    // the tabs are requested again.
                    DataIO.writeTemplate(context, it.body())
                    it.body()?.token?.let { token -> App.setToken(token) }
                    true
                }
                ?.observeOn(Schedulers.io())
                ?.flatMap { remoteApi!!.pullTabs(hotelInfo.id ?: "") }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.filter { true }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : RxAction<Answer<List<HomepageTab>>>(context) {
                    // The retried answer is shown, but its icons are not downloaded and it is not
                    // written to storage.
                    override fun onSuccess(result: Answer<List<HomepageTab>>?) {
                        result?.also { body ->
                            body.content?.also {
                                tabs = it
                                viewport?.tabs(it)
                            }
                        }
                    }

                    // Loading is closed on both error and next, so the view isn't left waiting
                    // either way.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        viewport?.closeLoading()
                    }

                    override fun onNext(response: Response<Answer<List<HomepageTab>>>) {
                        viewport?.closeLoading()
                        super.onNext(response)
                    }
                })
    }

    /**
     * Starts from the sanitized file name. When the stored list is empty or does not contain
     * remoteUrl, the name gets the configured saveLocation as a prefix and pullFile runs for that
     * path; otherwise the bare name is returned and nothing is downloaded.
     */
    private fun saveFile(fragment: Fragment?, key: String?, fileName: String?, remoteUrl: String?): String? {
        var absolutePath = fileName?.let { localFileName(it) }
        fragment?.context?.also {
            val tabs = DataIO.readTemplates(it, MutableList::class.java, StorageKey.tabs)
            if (tabs.isNullOrEmpty() || !tabs.contains(remoteUrl)) {
                val config = DataIO.readTemplate(it, Config::class.java)
                absolutePath = String.format("%s%s", config.saveLocation, absolutePath)
                remoteUrl?.let { pullFile(fragment!!, key, absolutePath!!, it) }
            }
        }
        return absolutePath
    }

    /**
     * For example, "a/b\c.png" becomes "a_b_c.png", keeping the name inside one folder.
     */
    private fun localFileName(name: String): String {
        return name.replace('/', '_').replace('\\', '_')
    }

    /**
     * Parses the bundled homeTab.json as a response wrapper and returns its data list.
     */
    private fun createExample(fragment: Fragment): List<HomeTab> {
       return Gson().fromJson<com.norlenor.inntv.network.Response<List<HomeTab>>>(FileUtils.pullAssetsJson(fragment.context, "homeTab.json"), object : TypeToken<com.norlenor.inntv.network.Response<List<HomeTab>?>?>() {}.type).data
    }

    /**
     * JSONObject.getString throws when "data" is missing, and that error ends the login step.
     */
    private fun assetsAccount(fragment: Fragment): String {
        return JSONObject(FileUtils.pullAssetsJson(fragment.context, "account.json")).getString("data")
    }

    /**
     * The view receives each tab list this model loads through tabs.
     */
    interface LabelView : Imodel.Viewport {
        fun tabs(tabs: List<*>)
    }
}
