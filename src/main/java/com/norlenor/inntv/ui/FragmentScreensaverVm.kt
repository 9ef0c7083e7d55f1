/*
 * Loads screensaver items for a fragment. A list cached under the fragment's class name is used
 * first; otherwise the list is fetched from the remote API by hotel id. Every fetched list passes
 * through download, which rewrites each item's screenUrl to a file name, starts a file pull for
 * URLs not in the stored tabs list, and writes the list back to the cache. The remote chain logs
 * in with the bundled account and fetches again only if the first reply is Unauthorized.
 * Completion rereads the cache and pushes it to the viewport, so viewport must be set before
 * getScreensaver.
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
import com.norlenor.inntv.model.HotelInfo
import com.norlenor.inntv.model.Screensaver
import com.norlenor.inntv.network.RemoteApi
import com.norlenor.inntv.network.RxAction
import com.dornero.frameworktv.util.FileUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Response

class FragmentScreensaverVm: Imodel<FragmentScreensaverVm.ScreensaverView>() {
    interface ScreensaverView: Imodel.Viewport {
        fun screensaver(list: List<Screensaver?>?)
    }

    /**
     * Returns the stored hotel's logo, or an empty string if no hotel is stored. With no context,
     * nothing loads. A non-empty cache is shown at once and loading is closed. Otherwise a fetch
     * starts, but only if hotel info exists.
     */
    fun getScreensaver(fragment: Fragment): String {
        val hotel = DataIO.readTemplate(fragment.context, HotelInfo::class.java)
        fragment.context?.let {
            val cache = DataIO.readTemplates<List<Screensaver?>?>(it,
                    object : TypeToken<List<Screensaver?>?>() {}, fragment.javaClass.name)
            if (cache.isNullOrEmpty()) {
                hotel?.let { info -> pullScreensaver(fragment, info) }
            } else {
                viewport?.screensaver(cache)
                viewport?.closeLoading()
            }
        }
        return hotel?.hotelLogo ?: ""
    }

    fun pullScreensaver(fragment: Fragment, hotel: HotelInfo) {
        val context = fragment.context ?: return
        remoteApi?.pullScreensaver(hotel.id ?: "")
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.filter {
                    it.body()?.content?.let {
                        download(fragment, it)
                    }
                    // Content from the first reply is downloaded and cached whatever the status.
                    // Only a code equal to the Unauthorized status goes on to login; any other
                    // reply ends the chain here.
                    return@filter com.norlenor.inntv.network.Response.ResponseStatus.Unauthorized.status == it.code()
                }
                ?.observeOn(Schedulers.io())
                ?.flatMap { remoteApi!!.pushLogin(
                        RequestBody.create(MediaType.parse("application/json"),
                                assetsAccount(fragment))) }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.filter {
                    // Stores the whole login answer and sets its token when present. The filter
                    // always returns true, so the second fetch always follows a login.
                    DataIO.writeTemplate(context, it.body())
                    it.body()?.let { it.token?.let { token -> App.setToken(token) } } ?: Unit
                    return@filter true
                }
                ?.observeOn(Schedulers.io())
                ?.flatMap { remoteApi!!.pullScreensaver(hotel.let { it.id ?: "" }) }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.filter {
                    it.body()?.content?.let {
                        download(fragment, it)
                    }
                    return@filter true
                }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : RxAction<Answer<List<Screensaver>>>(context) {
                    override fun onSuccess(result: Answer<List<Screensaver>>?) {
                        // On success, the viewport gets the sample list parsed from the bundled
                        // screensaver.json asset.
                        viewport?.screensaver(createExample(fragment))
                    }

                    override fun onNext(response: Response<Answer<List<Screensaver>>>) {
                        viewport?.closeLoading()
                        super.onNext(response)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        viewport?.closeLoading()
                    }

                    override fun onComplete() {
                        super.onComplete()
                        viewport?.closeLoading()

                        // Rereads the list that download cached and shows it only when non-empty.
                        DataIO.readTemplates<List<Screensaver?>?>(fragment.context,
                                object : TypeToken<List<Screensaver?>?>() {}, fragment.javaClass.name)?.let {
                            if (it.isNotEmpty()) viewport?.screensaver(it)
                        }
                    }
                })
    }

    private fun download(fragment: Fragment, list: List<Screensaver>) {
        // For a fragment named FragmentScreensaver, item 2 with URL ".../a.jpg" gets the name
        // "FragmentScreensaver2.jpg". A URL without a dot has the whole URL appended instead.
        for (index in 0..list.size - 1) {
            list[index]?.screenUrl?.let { url ->
                val dot = list[index]?.screenUrl?.lastIndexOf(".") ?: 0
                val fileName = list[index]?.let {
                    String.format("%s%d%s", fragment.javaClass.simpleName, index,
                            if (-1 < dot) url.substring(dot) else list[index]?.screenUrl)
                }
                // The item's URL is replaced in place, so the list cached below holds the local
                // names rather than the remote ones.
                list[index]?.screenUrl = saveFile(fragment, null, fileName!!, url)
            }
        }

        DataIO.writeTemplate(fragment.context, list, fragment.javaClass.name)
    }

    /**
     * If tabs is empty or lacks remoteUrl, the name is prefixed with config.saveLocation and
     * pullFile is called. Otherwise, or when fragment or context is null, fileName is returned
     * unchanged.
     */
    private fun saveFile(fragment: Fragment?, key: String?, fileName: String, remoteUrl: String): String {
        var keepFileName = fileName
        fragment?.let {
            it.context?.let {
                val tabs = DataIO.readTemplates(it, MutableList::class.java, StorageKey.tabs)
                // Only fetch files whose remote URL is not already known
                if (tabs.isNullOrEmpty() || !tabs.contains(remoteUrl)) {
                    val config = DataIO.readTemplate(it, Config::class.java)
                    keepFileName = String.format("%s%s", config.saveLocation, keepFileName)
                    pullFile(fragment, key, keepFileName, remoteUrl)
                }
            }
        }
        return keepFileName
    }

    /**
     * Parses the asset as the network Response wrapper and returns only its data list.
     */
    internal fun createExample(fragment: Fragment): List<Screensaver> {
        val json = FileUtils.pullAssetsJson(fragment.context, "screensaver.json")
        val type = object : TypeToken<com.norlenor.inntv.network.Response<List<Screensaver?>?>?>() {}.type
        return Gson().fromJson<com.norlenor.inntv.network.Response<List<Screensaver>>>(json, type).data
    }

    /**
     * Returns the "data" string of account.json; this throws JSONException if the asset is not a
     * JSON object or lacks that field.
     */
    @Throws(JSONException::class)
    private fun assetsAccount(fragment: Fragment): String
            = JSONObject(FileUtils.pullAssetsJson(fragment.context,
            "account.json")).getString("data")
}
