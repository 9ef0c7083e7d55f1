/*
 * Supplies a full-screen carousel fragment with its slides, either from a list cached under the
 * fragment's full class name or from the remote screensaver endpoint, and reports results to the
 * attached view through viewport. getFullScreenCarousel tries the cache first and starts
 * pullFullScreenCarousel only when the cache is empty and hotel info is stored. The remote chain
 * downloads each slide through saveFile, rewrites its screenUrl to the returned path and caches
 * the list. On an Unauthorized reply it logs in with the bundled account, stores the new token and
 * fetches once more. getFullScreenParameter separately builds slides from a JSON string list
 * passed in the activity intent.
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
import com.norlenor.inntv.network.RxAction
import com.dornero.frameworktv.util.FileUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.Response

class FragmentFullScreenCarouselVm : Imodel<FragmentFullScreenCarouselVm.FullScreenCarouselView>() {
    /**
     * Reads the intent extra keyed by the fragment's full class name as a JSON array of strings
     * and turns each path into a Screensaver whose three fields all hold that path; a missing
     * extra yields an empty list.
     */
    fun getFullScreenParameter(fragment: Fragment): List<Screensaver> {
        val parameter = fragment.activity?.intent?.getStringExtra(fragment.javaClass.name)
        val paths = Gson().fromJson<List<String>?>(parameter, object : TypeToken<List<String>>() {}.type)
        val parameters = ArrayList<Screensaver>()
        paths?.forEach {
            parameters.add(Screensaver(it, it, it))
        }

        return parameters
    }

    /**
     * Returns the hotel logo at once, or an empty string without stored hotel info, while the
     * carousel reaches the view from cache or later from the network; with no context nothing is
     * shown or fetched.
     */
    fun getFullScreenCarousel(fragment: Fragment): String {
        val hotelInfo = DataIO.readTemplate(fragment.context, HotelInfo::class.java)
        fragment.context?.run {
            // 读取本地轮播图
            val carousel = DataIO.readTemplates<List<Screensaver>>(this, object : TypeToken<List<Screensaver>>() {}, fragment.javaClass.name)
            // An empty or missing cache falls through to the network, but only when hotel info
            // exists; otherwise closeLoading is not called here.
            if (carousel?.isNotEmpty() == true) {
                viewport?.fullScreenCarousel(carousel)
                viewport?.closeLoading()
            } else {
                hotelInfo?.let { pullFullScreenCarousel(fragment, it) }
            }
        }

        return hotelInfo?.hotelLogo ?: ""
    }

    /**
     * 拉取轮播图
     */
    fun pullFullScreenCarousel(fragment: Fragment, hotelInfo: HotelInfo) {
        fragment.context?.let { context ->
            remoteApi?.run {
                // A missing hotel id is sent as an empty string.
                this.pullScreensaver(hotelInfo.id ?: "")
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.filter {
                            it.body()?.content?.run {
                                for (index in indices) {
                                    val image = get(index)?.screenUrl
                                    if (null != image) {
                                        val dotIndex = image.lastIndexOf(".")
                                        val suffix = if (-1 < dotIndex) {
                                            image.substring(dotIndex)
                                        } else {
                                            get(index)?.screenUrl
                                        }
                                        val filename = String.format("%s%d%s", fragment.javaClass.simpleName, index, suffix)
                                        get(index)?.screenUrl = saveFile(fragment, null, filename, image)
                                    }
                                }

                                // The list, now holding the paths from saveFile, replaces the
                                // cache read by getFullScreenCarousel and onComplete.
                                DataIO.writeTemplate(context, this, fragment.javaClass.name)
                            }

                            // Only an Unauthorized reply continues to the login step; any other
                            // reply is dropped here, so the chain completes without onNext and
                            // onComplete shows whatever was cached.
                            com.norlenor.inntv.network.Response.ResponseStatus.Unauthorized.status == it.code()
                        }
                        ?.observeOn(Schedulers.io())
                        ?.flatMap {
                            // Logs in with the data string of the account.json asset as the JSON
                            // body.
                            remoteApi!!.pushLogin(RequestBody.create(MediaType.parse("application/json"), assetsAccount(fragment)))
                        }
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.filter {
                            // Stores the login response body and installs its token before the
                            // retry runs.
                            DataIO.writeTemplate(context, it.body())
                            it.body()?.token?.run {
                                App.setToken(this)
                            }

                            true
                        }
                        ?.observeOn(Schedulers.io())
                        ?.flatMap {
                            // The fetch is retried exactly once; a second Unauthorized reply is
                            // not looped back to login.
                            remoteApi!!.pullScreensaver(hotelInfo.id ?: "")
                        }
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.filter {
                            // Same download-and-cache pass as on the first reply, but this filter
                            // lets every reply through to the subscriber.
                            it.body()?.content?.run {
                                for (index in indices) {
                                    val image = get(index)?.screenUrl
                                    if (null != image) {
                                        val dotIndex = image.lastIndexOf(".")
                                        val suffix = if (-1 < dotIndex) {
                                            image.substring(dotIndex)
                                        } else {
                                            get(index)?.screenUrl
                                        }
                                        val filename = String.format("%s%d%s", fragment.javaClass.simpleName, index, suffix)
                                        get(index)?.screenUrl = saveFile(fragment, null, filename, image)
                                    }
                                }

                                DataIO.writeTemplate(context, this, fragment.javaClass.name)
                            }

                            true
                        }
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe(object : RxAction<Answer<List<Screensaver>>>(context) {
                            override fun onNext(t: Response<Answer<List<Screensaver>>>) {
                                // Loading is closed before the base handling runs.
                                viewport?.closeLoading()
                                super.onNext(t)
                            }

                            override fun onSuccess(result: Answer<List<Screensaver>>?) {
                                // Shows the slides parsed from the bundled screensaver.json asset,
                                // not the fetched list.
                                viewport?.fullScreenCarousel(createExample(fragment))
                            }

                            override fun onError(e: Throwable) {
                                super.onError(e)
                                viewport?.closeLoading()
                            }

                            override fun onComplete() {
                                super.onComplete()
                                viewport?.closeLoading()

                                // Runs when either path completes and re-reads the cache written
                                // by the filters; an empty cache leaves the view unchanged.
                                val carousel = DataIO.readTemplates<List<Screensaver>>(fragment.context, object : TypeToken<List<Screensaver>>() {}, fragment.javaClass.name)
                                if (carousel?.isNotEmpty() == true) {
                                    viewport?.fullScreenCarousel(carousel)
                                }
                            }
                        })
            }
        }
    }

    /**
     * 保存远程文件到本地
     */
    fun saveFile(fragment: Fragment?, key: String?, fileName: String, remoteUrl: String): String {
        // Without a context the bare file name comes back and nothing is fetched.
        var filename = fileName
        fragment?.context?.run {
            val locals = DataIO.readTemplates(this, List::class.java, StorageKey.tabs)
            // A remote URL already listed under StorageKey.tabs is skipped, and the bare file name
            // is returned without the save-location prefix.
            if (locals?.isNotEmpty() == true && locals.contains(remoteUrl)) {
                return@run
            }

            // Prepends the Config save location by plain concatenation, e.g. /data/c/ and
            // Home2.jpg give /data/c/Home2.jpg, and that full path is what callers store as
            // screenUrl.
            filename = String.format("%s%s", DataIO.readTemplate(this, Config::class.java).saveLocation, filename)
            pullFile(fragment, key, filename, remoteUrl)
        }

        return filename
    }

    /**
     * 自造假的轮播图
     */
    fun createExample(fragment: Fragment): List<Screensaver> {
        val json = FileUtils.pullAssetsJson(fragment.context, "screensaver.json")
        // Parses the asset as a Response wrapper and returns its data field.
        return Gson().fromJson<com.norlenor.inntv.network.Response<List<Screensaver>>>(json, object : TypeToken<com.norlenor.inntv.network.Response<List<Screensaver>>>() {}.type).data
    }

    /**
     * 默认账号
     *
     * @param fragment Fragment
     * @return String
     */
    private fun assetsAccount(fragment: Fragment): String {
        return FileUtils.pullAssetsJson(fragment.context, "account.json").run {
            // JSONObject.getString throws JSONException when data is absent.
            JSONObject(this).getString("data")
        }
    }

    /**
     * 轮播图view渲染控制器
     */
    interface FullScreenCarouselView : Imodel.Viewport {
        /**
         * Takes List<*>, so callers pass Screensaver lists from the cache, the remote reply or the
         * assets alike.
         */
        fun fullScreenCarousel(carousel: List<*>)
    }

}
