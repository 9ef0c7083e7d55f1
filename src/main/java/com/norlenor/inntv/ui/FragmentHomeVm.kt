/*
 * Loads the home screen's tab bar and each tab's rows for a HomeView, from local storage when tabs
 * are already stored and otherwise from the remote API. getTabs chooses between the two paths.
 * pullTabs fetches the tab list, and when the server answers unauthorized it logs in with the
 * bundled account and fetches the list again. Each tab then gets its own pullHomeTabItem request,
 * whose rows are appended to the shared items list on the main thread, stored, and pushed to the
 * view through getBannerInfo. Icons and item images are given local file names by saveFile, which
 * builds full paths only inside the configured save location.
 */
package com.norlenor.inntv.ui

import androidx.fragment.app.Fragment

import com.github.why168.modle.BannerInfo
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
import com.norlenor.inntv.model.TabItemData
import com.norlenor.inntv.model.TabItemDataStatus
import com.norlenor.inntv.network.Response.ResponseStatus
import com.norlenor.inntv.network.RxAction
import com.dornero.frameworktv.util.FileUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

import java.io.File

import retrofit2.Response

/**
 * viewport and remoteApi come from Imodel. Every viewport call is skipped while viewport is null,
 * and no request starts while remoteApi is null.
 */
class FragmentHomeVm : Imodel<FragmentHomeVm.HomeView>() {

    /**
     * Holds one row per pullHomeTabItem response, in the order the responses arrive, which need
     * not match tab order. Rows are only ever appended, always on the main thread, and the whole
     * list is written under the TabItemData class name key, the same key getTabs reads back.
     */
    var items = ArrayList<List<TabItemData>>()

    /**
     * 获取顶部tabs
     *
     * @param fragment
     * @return 酒店logo
     */
    fun getTabs(fragment: Fragment): String {
        // The logo of this hotel info is the return value; when no hotel info is stored, the
        // return value is an empty string.
        var hotelInfo = DataIO.readTemplate(fragment.context, HotelInfo::class.java)
        fragment.context?.let {
            var tabs = DataIO.readTemplates<List<HomepageTab>?>(
                it,
                object : TypeToken<List<HomepageTab?>?>() {}, StorageKey.tabs
            )

            // These are the rows stored by an earlier pull. A null result reaches getBannerInfo,
            // which then gives an empty list.
            var tempItems = DataIO.readTemplates<List<List<TabItemData>>>(
                it,
                object : TypeToken<List<List<TabItemData>>>() {}, TabItemData::class.java.name
            )
            // When tabs are stored and not empty, they are shown at once and no request is made.
            // Otherwise a fetch happens only when hotel info exists, because pullTabs needs its
            // id.
            if (tabs != null && tabs.isNotEmpty()) {
                viewport?.home(tabs, getBannerInfo(tempItems))
            } else {
                hotelInfo?.let { pullTabs(fragment, it) }
            }
        }
        return hotelInfo?.hotelLogo ?: ""
    }

    fun pullTabs(fragment: Fragment, hotelInfo: HotelInfo) {
        fragment.context?.let { context ->
            remoteApi?.let {
                it.pullTabs(hotelInfo.id ?: "")
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.filter {
                        // saveTabs rewrites the icon fields to local names and stores the list
                        // before any tab's rows are requested.
                        var homepageTabs = it.body()?.content
                        homepageTabs?.let {
                            saveTabs(fragment, it)
                        }
                        homepageTabs?.let {
                            for (homepageTab in homepageTabs) {
                                pullHomeTabItem(fragment, hotelInfo, homepageTab)
                            }
                        }
                        // This write stores the rows gathered so far. Rows for the tabs just
                        // requested are added later on the main thread, after this filter has
                        // returned.
                        DataIO.writeTemplate(context, items, TabItemData::class.java.name)
                        // only continue to the login request when the token was rejected
                        ResponseStatus.Unauthorized.status == it.code()
                    }?.observeOn(Schedulers.io())
                    ?.flatMap {
                        // The login body is the data field of the bundled account.json, sent as
                        // JSON.
                        this.remoteApi!!.pushLogin(
                            RequestBody.create(
                                MediaType.parse("application/json"),
                                assetsAccount(fragment)
                            )
                        )
                    }
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.filter {
                        // The account is stored and its token is handed to App before the next
                        // step repeats the tab request.
                        var account = it.body()
                        DataIO.writeTemplate(context, account)
                        account?.token?.let { App.setToken(it) }
                        true
                    }?.observeOn(Schedulers.io())
                    ?.flatMap {
                        // This is the second tab request, made after login. Its result goes
                        // through the same save steps as the first one and is always passed on.
                        this.remoteApi!!.pullTabs(hotelInfo?.id ?: "")
                    }?.observeOn(AndroidSchedulers.mainThread())
                    ?.filter {
                        var homepageTabs = it.body()?.content
                        homepageTabs?.let {
                            saveTabs(fragment, it)
                        }
                        homepageTabs?.let {
                            for (homepageTab in homepageTabs) {
                                pullHomeTabItem(fragment, hotelInfo, homepageTab)
                            }
                        }
                        DataIO.writeTemplate(context, items, TabItemData::class.java.name)
                        true
                    }?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(object : RxAction<Answer<List<HomepageTab>>>(context) {
                        override fun onSuccess(result: Answer<List<HomepageTab>>?) {

                        }

                        override fun onNext(response: Response<Answer<List<HomepageTab>>>) {
                            viewport?.closeLoading()
                            super.onNext(response)
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            viewport?.closeLoading()
                        }

                        // This also runs when the first filter drops a response that is not
                        // unauthorized. The view then gets the tabs as saveTabs stored them, with
                        // local icon names, plus whatever rows have arrived so far. Later rows are
                        // drawn by each pullHomeTabItem onNext.
                        override fun onComplete() {
                            super.onComplete()
                            viewport?.closeLoading()
                            var tabs = DataIO.readTemplates<List<HomepageTab>>(
                                context,
                                object : TypeToken<List<HomepageTab>>() {}, StorageKey.tabs
                            )
                            items?.let { viewport?.home(tabs, getBannerInfo(it)) }
                        }
                    })
            }
        }
    }

    /**
     * Requests one tab's items, points their image URLs at local files and appends them to items
     * as one row. An empty id is sent for a missing hotel or tab id.
     */
    private fun pullHomeTabItem(fragment: Fragment?, hotelInfo: HotelInfo?, homepageTab: HomepageTab) {
        fragment?.context?.let { context ->
            remoteApi?.let {
                it.pullHomeTabItem(
                    if (hotelInfo == null) "" else hotelInfo!!.id ?: "",
                    homepageTab.id ?: ""
                )?.subscribeOn(Schedulers.io())
                    ?.unsubscribeOn(Schedulers.io())
                    // items is shared by all tabs and read on the main thread, so it is filled there.
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.filter {
                        // peelOff keeps the same TabItemData objects as content, so the local
                        // names set below also appear in content, which is the list that gets
                        // appended and stored.
                        it.body()?.content?.let { content ->
                            var tabItems = peelOff(content)
                            // The first item with the left display position, if any, gets a local file.
                            tabItems[0].firstOrNull()?.resourceUrl?.let { resourceUrl ->
                                var lastIndexOf = resourceUrl.lastIndexOf(".")
                                tabItems[0][0].let {
                                    it.resourceUrl = saveFile(
                                        fragment, null, String.format(
                                            "%s%s%s%s",
                                            fragment.javaClass.simpleName, StorageKey.tabItem,
                                            homepageTab.tabName,
                                            (if (-1 < lastIndexOf) resourceUrl.substring(
                                                lastIndexOf,
                                                resourceUrl.length
                                            ) else resourceUrl)

                                        ), resourceUrl
                                    )
                                }
                            }

                            var tabItemRights = tabItems[1]
                            tabItemRights?.let {
                                // An empty right list gives the empty range 0..-1, so the loop
                                // does not run.
                                for (index in 0..it.size - 1) {

                                    it[index]?.let {
                                        it.resourceUrl?.let { resourceUrl ->
                                            var lastIndexOf = resourceUrl.lastIndexOf(".")
                                            // Right items use the package-qualified class name
                                            // plus their index in the right list, so each one gets
                                            // its own name; for example, the second item's name
                                            // ends in the tab name, "1" and its extension.
                                            it.resourceUrl = saveFile(
                                                fragment, null, String.format(
                                                    "%s%s%s%d%s",
                                                    fragment.javaClass.name, StorageKey.tabItem,
                                                    homepageTab.tabName, index,
                                                    (if (-1 < lastIndexOf) resourceUrl.substring(
                                                        lastIndexOf,
                                                        resourceUrl.length
                                                    ) else resourceUrl)
                                                ), resourceUrl
                                            )
                                        }
                                    }
                                }
                            }
                            // The whole content list is appended as it arrived, not the two split
                            // halves.
                            items?.add(content)
                            // Stored again as each tab's rows arrive, so the next visit finds them.
                            DataIO.writeTemplate(context, items, TabItemData::class.java.name)
                        }
                        // The filter always passes, so onNext redraws even when the body had no
                        // content.
                        true
                    }
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(object :
                        RxAction<Answer<List<TabItemData>>>(context) {
                        override fun onSuccess(result: Answer<List<TabItemData>>?) {

                        }

                        override fun onNext(response: Response<Answer<List<TabItemData>>>) {

                            super.onNext(response)
                            // The rows are drawn again as each tab's rows arrive.
                            viewport?.home(DataIO.readTemplates<List<HomepageTab>>(context, object : TypeToken<List<HomepageTab>>() {}, StorageKey.tabs), getBannerInfo(items))
                        }


                        // An error only closes the loading view; nothing is redrawn.
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            viewport?.closeLoading()
                        }
                    })

            }
        }
    }

    /**
     * 按显示位置拆分：[0] 左侧项，[1] 其余项
     */
    private fun peelOff(items: List<TabItemData>): List<List<TabItemData>> {
        // Always returns exactly two lists, either of which may be empty, and each keeps the input
        // order. Any position other than the left value goes to the right list.
        var sides = ArrayList<List<TabItemData>>()
        var leftItems = ArrayList<TabItemData>()
        var rightItems = ArrayList<TabItemData>()
        sides.add(leftItems)
        sides.add(rightItems)
        items.run {
            for (item in this) {
                if (TabItemDataStatus.left.value == item.resourceDisplayPosition) {
                    leftItems.add(item)
                } else {
                    rightItems.add(item)
                }
            }
        }
        return sides
    }


    /**
     * Turns each row into a two-element list: the row's first item unchanged, then the rest of the
     * items wrapped as BannerInfo keyed by their id. For example, [a, b, c] becomes [a,
     * [BannerInfo(b, b.id), BannerInfo(c, c.id)]]. A one-item row gets an empty banner list
     * because 1..0 is empty, and each row needs at least one item because temps[0] is read. Null
     * input gives an empty list.
     */
    private fun getBannerInfo(items: List<List<TabItemData>>?): List<*> {
        var viewItems = ArrayList<Any>()
        items?.let {
            for (temps in it) {
                var leftItems = ArrayList<BannerInfo<TabItemData>>()
                for (index in 1..temps.size - 1) {
                    leftItems.add(BannerInfo(temps.get(index), temps.get(index).id))
                }
                var view = ArrayList<Any>()
                view.add(temps[0])
                view.add(leftItems)
                viewItems.add(view)
            }
        }
        return viewItems
    }

    /**
     * Rewrites each tab's icon fields to local names, then stores the whole list under
     * StorageKey.tabs, which getTabs and the subscribers read back. Null entries are skipped, and
     * a tab without tabIcon keeps its tabIconSelected unchanged.
     */
    private fun saveTabs(fragment: Fragment, tabs: List<HomepageTab>) {
        for (index in 0..tabs.size - 1) {
            var tab = tabs[index]
            if (null == tab) continue
            tab.tabIcon?.let {
                var lastIndexOf = it.lastIndexOf(".")
                // For example, a tab named "Food" with icon ".../f.png" gets the fragment's simple
                // class name followed by "Food.png".
                tab.tabIcon = saveFile(
                    fragment, null, String.format(
                        "%s%s%s",
                        fragment.javaClass.simpleName, tab.tabName,
                        (if (-1 < lastIndexOf) it.substring(lastIndexOf, it.length)
                        else it)
                    ), it
                )

                // Same name as the icon plus "select", with the same extension, from its own URL.
                tab.tabIconSelected = saveFile(
                    fragment, null, String.format(
                        "%s%s%s%s",
                        fragment.javaClass.simpleName, tab.tabName, "select",
                        (if (-1 < lastIndexOf) it.substring(lastIndexOf, it.length)
                        else it)
                    ), tab.tabIconSelected
                )
            }
        }
        DataIO.writeTemplate(fragment.context, tabs, StorageKey.tabs)
    }

    /**
     * 按需下载远程文件
     * @return 本地文件地址
     */
    private fun saveFile(
        fragment: Fragment?,
        key: String?,
        fileName: String,
        remoteUrl: String?
    ): String {
        // With no context, the bare fileName is returned and nothing is fetched. A fetch is
        // started only when the list stored under StorageKey.tabs is missing, is empty or lacks
        // remoteUrl itself, and only when the joined path passes isInSaveLocation; in that case
        // the full path is returned even when remoteUrl is null and nothing is fetched. Every
        // other case returns the bare fileName.
        return fragment?.context?.let { context ->
            //判断是否已经下载了图片
            var tabs = DataIO.readTemplates(
                context,
                MutableList::class.java, StorageKey.tabs
            )
            if (null == tabs || tabs.isEmpty() ||
                !tabs.contains(remoteUrl)
            ) {
                var config = DataIO.readTemplate(context, Config::class.java)
                // Plain joining with no separator added; for example, "/data/inn/" and "Abc.png"
                // give "/data/inn/Abc.png".
                var filePath = String.format("%s%s", config.saveLocation, fileName)
                if (isInSaveLocation(config.saveLocation, filePath)) {
                    remoteUrl?.let { pullFile(fragment!!, key, filePath, it) }
                    filePath
                } else {
                    fileName
                }
            } else {
                fileName
            }
        } ?: fileName
    }

    /**
     * Appending "_" turns the base into a file name joined the same way, so its canonical parent
     * is the folder where joined names land; for example, "/data/inn/" gives "/data/inn". A target
     * passes only when its canonical parent is that same folder, so names whose "/" or "../" move
     * the file elsewhere fail. canonicalFile can throw IOException.
     */
    private fun isInSaveLocation(saveLocation: String?, path: String): Boolean {
        val baseDir = File(String.format("%s%s", saveLocation, "_")).canonicalFile.parentFile
        val targetDir = File(path).canonicalFile.parentFile
        return baseDir == targetDir
    }

    /**
     * Parses the bundled homeTab.json as a Response that wraps a list of HomeTab and returns its
     * data.
     */
    private fun createExample(fragment: Fragment): List<HomeTab> {
        val json = FileUtils.pullAssetsJson(fragment.context, "homeTab.json")
        return Gson().fromJson<com.norlenor.inntv.network.Response<List<HomeTab>>>(
                json,
                object : TypeToken<com.norlenor.inntv.network.Response<List<HomeTab>>>() {}.type
            ).data
    }

    /**
     * JSONObject.getString returns a nested object under "data" as its JSON text and throws when
     * the key is missing.
     */
    private fun assetsAccount(fragment: Fragment): String {
        val json = FileUtils.pullAssetsJson(fragment.context, "account.json")
        return JSONObject(json).getString("data")
    }

    /**
     * home receives the tab list and the rows built by getBannerInfo, both as untyped lists.
     */
    interface HomeView : Imodel.Viewport {
        fun home(tabs: List<*>, items: List<*>)
    }


}
