/*
 * Loads the content of one home-screen tab and shows it, first from a local cache and otherwise
 * from the network. Fetched items are sorted into four fixed groups: apk entries, left banner,
 * right banner and full-screen carousel. Every remote resource is then downloaded, its URL is
 * rewritten to a local path, and the list is cached. getHomeTabItem reads the cache or calls
 * pullHomeTabItem. That call fetches the data, logs in again with an assets account when the
 * server answers unauthorized, and hands the content to downloads, which saves the cache and
 * updates the view. enterClick reads the same cache to launch or install apps, or to open the
 * full-screen carousel.
 */
package com.norlenor.inntv.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.text.TextUtils

import androidx.fragment.app.Fragment

import com.github.why168.modle.BannerInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norlenor.inntv.App
import com.norlenor.inntv.database.DataIO
import com.norlenor.inntv.database.StorageKey
import com.norlenor.inntv.model.Answer
import com.norlenor.inntv.model.Banner
import com.norlenor.inntv.model.Config
import com.norlenor.inntv.model.HomepageTab
import com.norlenor.inntv.model.HotelInfo
import com.norlenor.inntv.model.Resources
import com.norlenor.inntv.model.TabItemData
import com.norlenor.inntv.model.TabItemDataStatus
import com.norlenor.inntv.model.TabItemDataType
import com.norlenor.inntv.network.RxAction
import com.dornero.frameworktv.network.retrofit.ResponseStatus
import com.dornero.frameworktv.util.AppInvestigate
import com.dornero.frameworktv.util.FileUtils
import com.dornero.frameworktv.util.Printf

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Response

/**
 * Every call through the inherited viewport and remoteApi is null-safe, so with no view or API
 * attached, results and loading updates are dropped silently.
 */
class FragmentTabItemVm : Imodel<FragmentTabItemVm.TabItemView>() {

    /**
     * The cache key must be built exactly as downloads and enterClick build it: FragmentTabItem's
     * class name, then StorageKey.tabItem, then the tab id (for example "7"). Without a stored
     * HotelInfo nothing is fetched, and only the loading indicator is closed.
     */
    fun getHomeTabItem(fragment: Fragment, tab: HomepageTab) {
        val hotelInfo = DataIO.readTemplate(fragment.context, HotelInfo::class.java)
        if (hotelInfo != null) {
            if (fragment.context != null) {
                val token = object : TypeToken<MutableList<MutableList<TabItemData>>>() {}
                val key = String.format("%s%s%s", FragmentTabItem::class.java.name, StorageKey.tabItem, tab.id)
                val result: MutableList<MutableList<TabItemData>>? = DataIO.readTemplates(fragment.context, token, key)
                // On a cache miss the loading indicator stays open; it is closed later by the
                // downloads callback or by onError.
                if (result == null || result.isEmpty()) {
                    pullHomeTabItem(fragment, hotelInfo, tab)
                } else {
                    viewport?.closeLoading()
                    if (result.isNotEmpty()) {
                        // The cached list follows peelOff's four-slot layout, so index 1 holds
                        // left banners and index 2 right banners. Only the first left-banner
                        // resource goes to multimedia, and it is already a local path because
                        // downloads rewrote it before caching.
                        if (result[1].isNotEmpty()) {
                            result[1][0].resourceUrl?.let {
                                viewport?.multimedia(it)
                            }
                        }
                        if (result[2].isNotEmpty()) {
                            viewport?.carousel(getBannerInfo(result[2]))
                        }
                    }
                }
            }
        } else {
            viewport?.closeLoading()
        }
    }

    /**
     * This runs one chain: fetch, then log in only if needed, then fetch again. Thread hops via
     * observeOn keep network calls on io and the cache writes and view callbacks on the main
     * thread.
     */
    fun pullHomeTabItem(fragment: Fragment, hotelInfo: HotelInfo, tab: HomepageTab) {
        fragment.context?.let {
            remoteApi?.let { api ->
                api.pullHomeTabItem(hotelInfo.id ?: "", tab.id ?: "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter {
                            // Any response that carries content starts downloads at once, even if
                            // the chain continues.
                            val tabItemData = it.body()?.content
                            if (tabItemData != null) {
                                downloads(fragment, peelOff(it.body()?.content), tab)
                            }
                            // The response passes on only when its status code equals
                            // ResponseStatus.Unauthorized, so a normal response ends the chain
                            // here without a login.
                            ResponseStatus.Unauthorized.status == it.code()
                        }

                        //获取token
                        .observeOn(Schedulers.io())
                        .flatMap {
                            // The login body is the "data" string from assets account.json, sent
                            // as JSON.
                            remoteApi!!.pushLogin(RequestBody.create(MediaType.parse("application/json"), assetsAccount(fragment)))
                        }
                        //获取下载列表
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter { response ->
                            DataIO.writeTemplate(it, response.body())
                            response.body()?.token?.let { data -> App.setToken(data) }
                            true
                        }
                        .observeOn(Schedulers.io())
                        .flatMap {
                            // The second pull uses the same hotel and tab ids as the first.
                            remoteApi!!.pullHomeTabItem(hotelInfo.id ?: "", tab.id ?: "")
                        }
                        .filter {
                            val tabItemData = it.body()?.content
                            if (tabItemData != null) {
                                downloads(fragment, peelOff(it.body()?.content), tab)
                            }
                            // Always true, so the repeated response reaches the subscriber after
                            // its content has gone to downloads.
                            true
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : RxAction<Answer<List<TabItemData>>>(it) {
                            override fun onNext(rsp: Response<Answer<List<TabItemData>>>) {
                                super.onNext(rsp)
                            }

                            // Left empty because view updates come from the downloads completion
                            // callback, not from here.
                            override fun onSuccess(data: Answer<List<TabItemData>>?) {
                            }

                            override fun onComplete() {
                                super.onComplete()
                            }

                            override fun onError(t: Throwable) {
                                super.onError(t)
                                // Any failure in the chain, including the login, closes the
                                // loading indicator.
                                viewport?.closeLoading()
                            }
                        })
            }
        }
    }

    /**
     * 下载文件
     */
    private fun download(fragment: Fragment, items: MutableList<MutableList<TabItemData>>, tab: HomepageTab) {
        if (items[0][0].resourceUrl != null) {
            items[0][0].resourceUrl = downloadApk(fragment, tab.tabName!!, items[0][0].resourceUrl!!)
        }

        if (items[1][0].resourceUrl != null) {
            val source = items[1][0].resourceUrl!!.replace(" ", "")
            val lastIndex = source.lastIndexOf(".")
            val suffix = if ((-1 < lastIndex)) {
                items[1][0].resourceUrl!!.substring(lastIndex, items[1][0].resourceUrl!!.length)
            } else {
                items[1][0].resourceUrl!!
            }
            // The name is the fragment's simple class name, then the tab name, then the suffix;
            // for example "Foo", "Home" and ".mp4" give "FooHome.mp4".
            val fileName = String.format("%s%s%s"
                    , fragment.javaClass.simpleName, tab.tabName, suffix)
            items[1][0].resourceUrl = saveFile(fragment, null, fileName, items[1][0].resourceUrl!!)
        }

        items[2].indices.forEach {
            if (items[2][it].resourceUrl != null) {
                val source = items[2][it].resourceUrl!!.replace(" ", "")
                val lastIndex = source.lastIndexOf(".")
                val suffix = if ((-1 < lastIndex)) {
                    items[2][it].resourceUrl!!.substring(lastIndex, items[2][it].resourceUrl!!.length)
                } else {
                    items[2][it].resourceUrl!!
                }

                // The index keeps the file names of right-banner items apart; the fragment's full
                // class name is used here.
                val fileName = String.format("%s%s%d%s"
                        , fragment.javaClass.name, tab.tabName, it, suffix)
                items[2][it].resourceUrl = saveFile(fragment, null, fileName, items[2][it].resourceUrl!!)
            }
        }

        items[3].indices.forEach {
            if (items[3][it].resourceUrl != null) {
                val source = items[3][it].resourceUrl!!.replace(" ", "")
                val lastIndex = source.lastIndexOf(".")
                val suffix = if ((-1 < lastIndex)) {
                    items[3][it].resourceUrl!!.substring(lastIndex, items[3][it].resourceUrl!!.length)
                } else {
                    items[3][it].resourceUrl!!
                }
                // Full-screen carousel files are named after FragmentFullScreenCarousel, not after
                // the calling fragment.
                val fileName = String.format("%s%s%d%s"
                        , FragmentFullScreenCarousel::class.java.name, tab.tabName, it, suffix)
                items[3][it].resourceUrl = saveFile(fragment, null, fileName, items[3][it].resourceUrl!!)
            }
        }

        DataIO.writeTemplate(fragment.context, items, String.format("%s%s", StorageKey.tabItem, tab.tabName))
    }

    /**
     * 多文件下载
     */
    private fun downloads(fragment: Fragment, items: MutableList<MutableList<TabItemData>>, tab: HomepageTab) {
        val filePaths: MutableList<String> = ArrayList()
        val names: MutableList<String> = ArrayList()
        val resources: MutableList<Resources> = ArrayList()

        //下载位置
        val config: Config = DataIO.readTemplate(fragment.context, Config::class.java)

        //apk
        items[0].indices.forEach {
            if (items[0][it].resourceUrl != null) {
                // An apk entry's resourceUrl is JSON with packageName, pageName and downloadUrl.
                // getString throws JSONException if a key is missing, and nothing here catches it.
                val obj = JSONObject(items[0][it].resourceUrl)
                val packageName = obj.getString("packageName").replace(" ", "")
                val pageName = obj.getString("pageName").replace(" ", "")
                val downloadUrl = obj.getString("downloadUrl").replace(" ", "")

                val dot = downloadUrl.lastIndexOf(".")
                // The suffix starts at the last dot, or at 0 when there is no dot; for example
                // ".../app.apk" gives ".apk".
                val suffix = downloadUrl.substring(if ((-1 < dot)) dot else 0
                        , downloadUrl.length)
                // The path is saveLocation, class name, tab name, index and suffix; for example
                // "/d/", tab "Home", index 0 and ".apk" give "/d/" + class name + "Home0.apk".
                val fileName = String.format("%s%s%s%d%s"
                        , config.saveLocation, fragment.javaClass.name, tab.tabName!!, it, suffix)

                // Only downloadUrl is replaced, so enterClick can still read packageName and
                // pageName from the same JSON.
                items[0][it].resourceUrl = obj.put("downloadUrl", fileName).toString()


                // names and filePaths are filled alongside resources.
                names.add(downloadUrl)
                filePaths.add(fileName)
                resources.add(Resources(downloadUrl, fileName))
            }
        }

        //左banner
        items[1].indices.forEach {
            if (items[1][it].resourceUrl != null) {
                val source = items[1][it].resourceUrl!!.replace(" ", "")

                names.add(source)
                val lastIndex = items[1][it].resourceUrl!!.replace(" ", "").lastIndexOf(".")
                // Left-banner paths follow the same pattern: saveLocation, class name, tab name,
                // index, extension.
                items[1][it].resourceUrl = String.format("%s%s%s%d%s"
                        , config.saveLocation, fragment.javaClass.name
                        , tab.tabName, it, if (-1 < lastIndex) items[1][it].resourceUrl!!.substring(lastIndex) else items[1])

                filePaths.add(items[1][it].resourceUrl!!)
                resources.add(Resources(source, items[1][it].resourceUrl!!))
            }
        }

        //右banner
        items[2].indices.forEach {
            if (items[2][it].resourceUrl != null) {
                val url = items[2][it].resourceUrl!!
                val source = items[2][it].resourceUrl!!.replace(" ", "")

                names.add(source)
                val lastIndex = items[2][it].resourceUrl!!.replace(" ", "").lastIndexOf(".")
                // "right" is inserted so right-banner files never collide with left-banner files
                // of the same tab and index.
                items[2][it].resourceUrl = String.format("%s%s%sright%d%s"
                        , config.saveLocation, fragment.javaClass.name
                        , tab.tabName, it, if (-1 < lastIndex) url.substring(lastIndex) else url)

                filePaths.add(items[2][it].resourceUrl!!)
                resources.add(Resources(source, items[2][it].resourceUrl!!))
            }
        }

        //全屏轮播
        items[3].indices.forEach {
            if (items[3][it].resourceUrl != null) {
                val url = items[3][it].resourceUrl!!
                val source = items[3][it].resourceUrl!!.replace(" ", "")

                names.add(source)
                val lastIndex = items[3][it].resourceUrl!!.replace(" ", "").lastIndexOf(".")
                // Carousel files are named under FragmentFullScreenCarousel, as in download.
                items[3][it].resourceUrl = String.format("%s%s%s%d%s"
                        , config.saveLocation, FragmentFullScreenCarousel::class.java.name
                        , tab.tabName, it, if ((-1 < lastIndex)) url.substring(lastIndex) else url)

                filePaths.add(items[3][it].resourceUrl!!)
                resources.add(Resources(source, items[3][it].resourceUrl!!))
            }
        }

        //按顺序下载，完成后刷新界面
        Printf.outDebug(javaClass.name, String.format("%s", "文件下载开始"))
        // The files are fetched in list order. The cache is written only inside this callback, so
        // getHomeTabItem finds the tab's content only after the callback has run.
        pullFileInOrder(fragment, resources) {
            viewport?.closeLoading()
            //存储数据、名字
            DataIO.writeTemplate(fragment.context, items, String.format("%s%s%s", FragmentTabItem::class.java.name,
                    StorageKey.tabItem, tab.id))

            if (items.isNotEmpty()) {
                if (items[1].isNotEmpty()) {
                    items[1][0].resourceUrl?.let {
                        viewport?.multimedia(it)
                    }
                }
                if (items[2].isNotEmpty()) {
                    viewport?.carousel(getBannerInfo(items[2]))
                }
            }

            Printf.outDebug(javaClass.name, String.format("%s", "文件下载完成"))
        }
    }

    /**
     * A click launches or installs each apk entry that has at least one non-empty field, and any
     * such entry suppresses the carousel. Without one, the last slot is shown full-screen. Nothing
     * happens until the tab's content has been cached.
     */
    fun enterClick(fragment: Fragment, homepageTab: HomepageTab) {
        val token = object : TypeToken<MutableList<MutableList<TabItemData>>>() {}
        val key = String.format("%s%s%s", FragmentTabItem::class.java.name, StorageKey.tabItem, homepageTab.id)
        // Nothing to enter before the tab's content has been stored.
        val items: MutableList<MutableList<TabItemData>> = DataIO.readTemplates(fragment.context, token, key) ?: return
        var isFullScreenCarousel = true

        //native apk
        if (items[0] != null && items[0].isNotEmpty()) {
            items[0].indices.forEach {
                // Each apk entry's resourceUrl is parsed as JSON here; downloadUrl is kept as is
                // and is a local path after downloads.
                val obj = JSONObject(items[0][it].resourceUrl)
                val packageName = obj.getString("packageName").replace(" ", "")
                val pageName = obj.getString("pageName").replace(" ", "")
                val downloadUrl = obj.getString("downloadUrl")

                when {
                    // An entry whose three fields are all empty is skipped and leaves the carousel
                    // possible.
                    TextUtils.isEmpty(packageName) && TextUtils.isEmpty(pageName) && TextUtils.isEmpty(downloadUrl) -> {
                    }
                    else -> {
                        checkNativePackage(fragment, packageName, pageName, downloadUrl)
                        isFullScreenCarousel = false
                    }
                }
            }
        }

        //浏览全屏图片
        if (isFullScreenCarousel && items[items.size - 1] != null && items[items.size - 1].isNotEmpty()) {
            val resourceUrl: MutableList<String> = mutableListOf()
            items[items.size - 1].map {
                it.resourceUrl?.let { url -> resourceUrl.add(url) }
            }
            fragment.context?.let {
                FragmentFullScreenCarousel.startActivity(it, null, null, Gson().toJson(resourceUrl))
            }
        }
    }

    /**
     * 整理下返回结果
     */
    private fun peelOff(items: List<TabItemData>?):
            MutableList<MutableList<TabItemData>> {
        val tabItemData: MutableList<MutableList<TabItemData>> = mutableListOf(mutableListOf(), mutableListOf(), mutableListOf(), mutableListOf())
        items?.forEach {
            when {
                TabItemDataType.apk.value == it.resourceType -> tabItemData[0].add(it) //apk资源
            //头部状态
                TabItemDataStatus.left.value == it.resourceDisplayPosition -> tabItemData[1].add(it) //左banner
                TabItemDataStatus.right.value == it.resourceDisplayPosition -> tabItemData[2].add(it) //右banner
                TabItemDataStatus.click.value == it.resourceDisplayPosition -> tabItemData[3].add(it) //全屏轮播
            }
        }

        return tabItemData
    }

    /**
     * 下载apk
     */
    private fun downloadApk(fragment: Fragment, name: String, info: String): String {
        val obj = JSONObject(info)
        val packageName = obj.getString("packageName").replace(" ", "")
        val pageName = obj.getString("pageName").replace(" ", "")
        val downloadUrl = obj.getString("downloadUrl").replace(" ", "")

        val dot = downloadUrl.lastIndexOf(".")
        val suffix = downloadUrl.substring(if ((-1 < dot)) dot else 0
                , downloadUrl.length)
        val fileName = String.format("%s%s%s"
                , fragment.javaClass.name, name, suffix)

        //下载apk包，把下载地址换成本地文件路径
        return obj.put("downloadUrl", saveFile(fragment, null, fileName, downloadUrl)).toString()
    }

    /**
     * 已安装则启动应用，未安装则安装
     */
    private fun checkNativePackage(fragment: Fragment, packageName: String, pageName: String, downloadUrl: String) {
        // Only JSONException is caught here; failures to resolve an activity are handled by the
        // inner try.
        try {
            if (AppInvestigate.appIsInstalled(fragment.context, packageName)) {
                val intent = Intent()
                try {
                    // With no pageName, an implicit SEARCH intent is limited to the package;
                    // otherwise an explicit component is started.
                    if (TextUtils.isEmpty(pageName)) {
                        intent.action = "android.intent.action.SEARCH"
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        intent.`package` = packageName
                    } else {
                        intent.setClassName(packageName, pageName)
                    }
                    fragment.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // If the chosen intent resolves to nothing, the package's launcher intent is
                    // tried; if there is none, nothing starts.
                    fragment.context?.packageManager?.getLaunchIntentForPackage(packageName)?.let { fragment.startActivity(it) }
                }
            } else AppInvestigate.installPackage(fragment.context, downloadUrl)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Wraps each item with its id as a BannerInfo; null or empty input gives an empty list.
     */
    private fun getBannerInfo(items: MutableList<TabItemData>?): ArrayList<BannerInfo<*>> {
        val banners: ArrayList<BannerInfo<*>> = ArrayList()
        if (items?.isNotEmpty() == true) {
            items.forEach { banners.add(BannerInfo(it, it.id)) }
        }

        return banners
    }

    /**
     * 有上下文时拼接本地路径并下载
     */
    private fun saveFile(fragment: Fragment?, key: String?, fileName: String, fileUrl: String): String {
        // With a context, the full path is saveLocation plus fileName; pullFile is started and the
        // path is returned right after. Without a fragment or a context, fileName is returned
        // unchanged and nothing is fetched.
        return if (fragment?.context != null) {
            val config: Config = DataIO.readTemplate(fragment.context, Config::class.java)
            val path = String.format("%s%s", config.saveLocation, fileName)
            pullFile(fragment, key, path, fileUrl)
            path
        } else fileName
    }

    private fun createExampleCarousel(fragment: Fragment): MutableList<Banner> {
        // Parses assets carousel.json into the Response wrapper; the !! throws if its data is
        // absent.
        return Gson().fromJson<com.norlenor.inntv.network.Response<MutableList<Banner>>>(
                FileUtils.pullAssetsJson(fragment.context, "carousel.json"),
                object : TypeToken<com.norlenor.inntv.network.Response<MutableList<Banner>>>() {}.type).data!!
    }

    private fun assetsAccount(fragment: Fragment): String {
        // Throws JSONException if account.json has no "data" field.
        return JSONObject(FileUtils.pullAssetsJson(fragment.context, "account.json"))
                .getString("data")
    }

    /**
     * multimedia receives the first left-banner resource path; carousel receives the right-banner
     * items wrapped as BannerInfo.
     */
    interface TabItemView : Imodel.Viewport {
        fun multimedia(path: String)

        fun carousel(data: ArrayList<BannerInfo<*>>)
    }

    companion object {
        /**
         * 整理下返回结果
         */
        fun peelOff(list: List<TabItemData>): MutableList<MutableList<TabItemData>> {
            val tabItemData: MutableList<MutableList<TabItemData>> = mutableListOf(mutableListOf(), mutableListOf(), mutableListOf(), mutableListOf())
            list.forEach {
                when {
                    TabItemDataType.apk.value == it.resourceType -> tabItemData[0].add(it) //apk资源
                    TabItemDataStatus.left.value == it.resourceDisplayPosition -> tabItemData[1].add(it) //左banner
                    TabItemDataStatus.right.value == it.resourceDisplayPosition -> tabItemData[2].add(it) //右banner
                    TabItemDataStatus.click.value == it.resourceDisplayPosition -> tabItemData[3].add(it) //全屏轮播
                }
            }

            return tabItemData
        }
    }
}
