/*
 * Fetches a hotel's media and tab resources from the server, compares them with the copy stored on
 * the device, downloads what changed and rewrites the stored data to point at the local files.
 * getWelcome or pullResources logs in with the bundled account, stores the login response and
 * token, then asks for the hotel's MaterialInfo. compared turns that into an ordered Resources
 * list and hands it to pullFiles, which downloads one file after another on an IO thread. Once all
 * are done, updateData rewrites the stored records. The list order matters, because updateData
 * reads entries back by position. Progress and results go to the attached AdView and to
 * UpdateResourceManager.state.
 */
package com.norlenor.inntv.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

import com.google.gson.reflect.TypeToken
import com.norlenor.inntv.App
import com.norlenor.inntv.R
import com.norlenor.inntv.database.DataIO
import com.norlenor.inntv.database.IOdata
import com.norlenor.inntv.database.StorageKey
import com.norlenor.inntv.model.Config
import com.norlenor.inntv.model.HomepageTab
import com.norlenor.inntv.model.HotelInfo
import com.norlenor.inntv.model.MaterialInfo
import com.norlenor.inntv.model.Resources
import com.norlenor.inntv.model.Screensaver
import com.norlenor.inntv.model.TabItemData
import com.norlenor.inntv.network.RxAction
import com.norlenor.inntv.network.Strategy
import com.norlenor.inntv.service.ServiceGrayscaleUpdate
import com.norlenor.inntv.utils.UPDATE_STATE
import com.norlenor.inntv.utils.UpdateResourceManager
import com.dornero.frameworktv.util.AppInvestigate
import com.dornero.frameworktv.util.FileUtils
import com.dornero.frameworktv.util.Printf

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Collections
import java.util.Comparator
import java.util.concurrent.TimeUnit

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

/**
 * Owns the update flow behind the start-up ad screen, and talks to its screen only through the
 * inherited viewport, which may be null.
 */
class FragmentAdVm : Imodel<FragmentAdVm.AdView>() {
    /**
     * Gets true only after updateData has rewritten the tab data, so observers can reload the home
     * page tabs.
     */
    val liveUpdateFinish = MutableLiveData<Boolean>()

    /**
     * Copies every entry held in the store tagged with ServiceGrayscaleUpdate.TAG into the main
     * DataIO store, each value written as its string form. An existing key is overwritten.
     */
    private fun updateSharedPreferences(fragment: Fragment) {
        fragment.context?.let {
            // Nothing happens when there is no context or the staged store is empty.
            val staged = IOdata(it, ServiceGrayscaleUpdate.TAG).getAll(it)
            if (staged.isNotEmpty()) {
                // Looking the value up by key again means a null value is written as the text
                // "null".
                staged.keys.forEach { k ->
                    DataIO.writeString(it, k, staged[k].toString())
                }
            }
        }
    }

    /**
     * Points the network layer at the stored service address, merges the staged preferences and,
     * when a hotel is registered, starts a resource pull. Returns true only when Config has no
     * service address, so the caller can go to configuration first.
     */
    fun getWelcome(fragment: Fragment): Boolean {
        // The same address goes to both release and debug hosts and to App.service, and remoteApi
        // is rebuilt so later calls use it.
        val service = DataIO.readTemplate(fragment.context, Config::class.java)?.service?.apply {
            Strategy.HOST_RELEASE = this
            Strategy.HOST_DEBUG = this
            App.service = this
            remoteApi = Strategy.getInstance()?.api
        }

        // Merged before the pull, so values staged by the grayscale update are in place while
        // resources are fetched.
        updateSharedPreferences(fragment)

        // pullResources reads HotelInfo again itself. This read only decides whether to call it.
        DataIO.readTemplate(fragment.context, HotelInfo::class.java)?.apply {
            if (fragment.context != null) {
                pullResources(fragment)
            }
        }

        // 未配置服务地址时返回 true
        return service == null
    }

    /**
     * Returns true when the device is not registered, meaning there is no HotelInfo or its id is
     * empty. Otherwise returns false at once and runs the pull in the background. The result
     * arrives through compared or onError, not through the return value.
     */
    fun pullResources(fragment: Fragment): Boolean {
        DataIO.readTemplate(fragment.context, Config::class.java)?.service?.apply {
            Strategy.HOST_RELEASE = this
            Strategy.HOST_DEBUG = this
            App.service = this
            remoteApi = Strategy.getInstance()?.api
        }
        // 判断是否已注册，如果注册则 return false ，否则 return true
        val hotelInfo = DataIO.readTemplate(fragment.context, HotelInfo::class.java)
        // An unregistered device never reaches the network or changes the update state.
        if (hotelInfo == null || TextUtils.isEmpty(hotelInfo.id)) return true
        // A fragment that has lost its context yields false without starting the update.
        val context = fragment.context ?: return false

        // START is set before the request. onError sets FAILED, and compared or updateData set
        // FINISH.
        UpdateResourceManager.state = UPDATE_STATE.START

        remoteApi?.apply {
            // The body is the "data" string read from the bundled account.json, sent as JSON.
            val requestBody: RequestBody = RequestBody.create(MediaType.parse("application/json"), assetsAccount(fragment))
            this.pushLogin(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter {
                    // The whole login response is stored, and a token in it replaces App.token
                    // before the next request needs it. The filter only does this side work and
                    // lets every item through.
                    DataIO.writeTemplate(context, it.body())
                    it.body()?.token?.let { token ->
                        App.token = token
                    }
                    true
                }
                .observeOn(Schedulers.io())
                .flatMap {
                    // A missing hotelNo is sent as an empty string.
                    remoteApi!!.pullResources(hotelNo = hotelInfo.hotelNo ?: "")
                }
                // compared shows the ad on the view when nothing changed, so it runs on the main thread.
                .observeOn(AndroidSchedulers.mainThread())
                .filter {
                    // A response without a body skips compared, so the loading view stays up.
                    it.body()?.apply {
                        compared(fragment, this)
                    }
                    true
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxAction<MaterialInfo>(context) {
                    override fun onNext(response: Response<MaterialInfo>) {
                        super.onNext(response)
                    }

                    override fun onSuccess(result: MaterialInfo?) {}
                    // A login or fetch failure marks the update FAILED and falls back to the ad
                    // file path stored earlier under this fragment's class name. If nothing is
                    // stored, the ad is not shown.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        UpdateResourceManager.state = UPDATE_STATE.FAILED
                        viewport?.closeLoading()
                        // The stored value is a list whose first element is the local path of the
                        // ad file.
                        DataIO.readTemplates(fragment.context, List::class.java, fragment.javaClass.name)?.takeIf { it.isNotEmpty() }?.apply {
                            viewport?.welcome(this[0] as String)
                        }
                    }
                })
        }
        return false
    }

    /**
     * Builds one Resources entry per remote file, each with its URL, its local path without an
     * extension, and whether it changed. The baseline is the MaterialInfo stored after the last
     * successful download. The first five entries are always logo, start-up movie, welcome
     * background, home background and start-up ad, in that order, because let also runs on a null
     * value. Screensavers come next, then, for each tab, its two icons and its items.
     */
    private fun compared(fragment: Fragment, materialInfo: MaterialInfo) {
        val resources = mutableListOf<Resources>()
        // When nothing is stored yet, material is null and every entry counts as changed.
        val material = DataIO.readTemplate(fragment.context, MaterialInfo::class.java)
        val config = DataIO.readTemplate(fragment.context, Config::class.java)

        // # logo
        materialInfo.hotelWelcomeInfo?.hotelLogo.let { logo ->
            val position = String.format(
                "%s%s%s",
                config!!.saveLocation,
                "com.norlenor.inntv.ui.FragmentConfig",
                StorageKey.logo
            )
            // The logo path is saveLocation followed by the config fragment name and
            // StorageKey.logo.
            val flag = material == null || material.hotelWelcomeInfo?.hotelLogo != logo
            Resources(logo, position, flag).apply {
                resources.add(this)
            }
        }

        // # 开机宣传片
        materialInfo.hotelWelcomeInfo?.hotelMovie.let { url ->
            val position = String.format(
                "%s%s",
                config?.saveLocation,
                "com.norlenor.inntv.ui.FragmentPublicize"
            )
            val flag = material == null || material.hotelWelcomeInfo?.hotelMovie != url
            Resources(url, position, flag).apply {
                resources.add(this)
            }
        }

        // # 欢迎词背景
        materialInfo.hotelWelcomeInfo?.hotelWelcomeWordsBg.let { url ->
            val position = String.format(
                "%s%s",
                config?.saveLocation,
                "com.norlenor.inntv.ui.FragmentWelcome"
            )
            val flag = material == null || material.hotelWelcomeInfo?.hotelWelcomeWordsBg != url
            Resources(url, position, flag).apply {
                resources.add(this)
            }
        }

        // # 主页背景
        materialInfo.hotelWelcomeInfo?.hotelHomePageBg.let { url ->
            val position = String.format(
                "%s%s%s",
                config?.saveLocation,
                "com.norlenor.inntv.ui.FragmentTag",
                "background"
            )
            val flag = material == null || material.hotelWelcomeInfo?.hotelHomePageBg != url
            Resources(url, position, flag).apply {
                resources.add(this)
            }
        }


        // # 启动广告
        materialInfo.openAdInfo?.movieUrl.let { url ->
            val position = String.format(
                "%s%s",
                config?.saveLocation,
                "com.norlenor.inntv.ui.FragmentAd"
            )
            val flag = material == null || material.openAdInfo?.movieUrl != url
            Resources(url, position, flag).apply {
                resources.add(this)
            }
        }

        // # 屏幕保护
        materialInfo.screenInfo?.let { list ->
            for ((i, v) in list.withIndex()) {
                // Each screensaver path ends in its index, so the third one ends in
                // "FragmentScreensaver2".
                val position = String.format(
                    "%s%s%d",
                    config?.saveLocation,
                    "com.norlenor.inntv.ui.FragmentScreensaver",
                    i
                )
                // A screensaver counts as changed when there is no baseline, when the baseline
                // list is too short to hold index i, or when its URL differs at the same index.
                val flag = material == null ||
                        (material.screenInfo?.size ?: 0) <= i ||
                        material.screenInfo?.get(i)?.screenUrl != v?.screenUrl
                // A null screensaver element throws here.
                Resources(v!!.screenUrl, position, flag).apply {
                    resources.add(this)
                }
            }
        }

        // # tab
        materialInfo.tabs?.let { tabs ->
            for ((i, v) in tabs.withIndex()) {
                // Null tabs add no entries, and updateData skips them the same way, which keeps
                // both walks in step.
                if (v == null) continue
                v.info?.apply {
                    run {
                        // tab 图标
                        val flag = material == null ||
                                (material.tabs?.size ?: 0) <= i ||
                                material.tabs?.get(i)?.info?.tabIcon != tabIcon
                        // The icon path ends in the tab name. The selected icon below adds
                        // "select" after it.
                        val position = String.format(
                            "%s%s%s",
                            config!!.saveLocation,
                            "com.norlenor.inntv.ui.FragmentTag",
                            tabName!!
                        )
                        Resources(tabIcon, position, flag).apply {
                            resources.add(this)
                        }
                    }
                    run {
                        // tab 图标选中
                        val flag = material == null ||
                                (material.tabs?.size ?: 0) <= i ||
                                material.tabs?.get(i)?.info?.tabIconSelected != tabIconSelected
                        val position = String.format(
                            "%s%s%s%s",
                            config!!.saveLocation,
                            "com.norlenor.inntv.ui.FragmentTag",
                            tabName,
                            "select"
                        )
                        Resources(tabIconSelected, position, flag).apply {
                            resources.add(this)
                        }

                    }
                }

                // tab 项
                val tab = material?.tabs?.getOrNull(i)?.resources?.let { FragmentTabItemVm.peelOff(it) }
                // peelOff splits the tab's resources into rows of items. The baseline rows in tab
                // are matched by row index k and item index l.
                v.resources?.let { FragmentTabItemVm.peelOff(it) }?.let { item ->
                    for (k in item.indices) {
                        val list = item[k] ?: continue
                        for (l in list.indices) {
                            var remote = list[l]?.resourceUrl
                            // The baseline item exists only when both its row and its position are
                            // within the stored rows. Otherwise local stays empty and the item
                            // counts as changed.
                            val hasLocal = (tab?.size ?: 0) > k && (tab?.get(k)?.size ?: 0) > l
                            var local: String = if (hasLocal) tab?.get(k)?.get(l)?.resourceUrl ?: "" else ""

                            // 启动应用替换链接
                            if (k == 0) {
                                // Items in row 0 hold JSON, and only its downloadUrl, with all
                                // spaces removed, is compared and downloaded. For example, a
                                // downloadUrl of "a b.apk" becomes "ab.apk".
                                remote = JSONObject(list[l]?.resourceUrl).getString("downloadUrl").replace(" ", "")
                                if (hasLocal) {
                                    local = JSONObject(tab?.get(k)?.get(l)?.resourceUrl).getString("downloadUrl").replace(" ", "")
                                }
                            }

                            // A plain string comparison, so a null remote against an empty local
                            // also counts as changed.
                            val flag = local != remote
                            // Row then item index: rows are 0 to 3, so each item gets a name of its own.
                            var tabPos = String.format(
                                "%s%s%s%d%d",
                                config!!.saveLocation,
                                "com.norlenor.inntv.ui.FragmentTabItem",
                                list[l].tabsName!!,
                                k, l
                            )
                            // Items shown with the "click" display position are stored under the
                            // full-screen carousel name. Row and item indices are still appended,
                            // so row 2 item 5 ends in "25".
                            if ("click" == list[l].resourceDisplayPosition) {
                                tabPos = String.format(
                                    "%s%s%s%d%d",
                                    config.saveLocation,
                                    "com.norlenor.inntv.ui.FragmentFullScreenCarousel",
                                    list[l].tabsName!!,
                                    k, l
                                )
                            }
                            Resources(remote, tabPos, flag).apply {
                                resources.add(this)
                            }
                        }
                    }
                }

            }
        }

        // One changed entry is enough to send the whole list through pullFiles, because pullFiles
        // also adds the file extension to every unchanged path before updateData stores them.
        if (resources.any { it.isUpdate }) {
            Printf.outDebug(javaClass.name, String.format("%s", "文件下载开始"))
            pullFiles(fragment, resources) {
                // The new MaterialInfo becomes the baseline for the next comparison.
                DataIO.writeTemplate(fragment.context, materialInfo)
                if (it == null) {
                    // pullFiles only calls back with null, from onComplete, so the stored records
                    // are rewritten on every completed download run.
                    updateData(fragment, materialInfo, resources)
                }
                viewport?.closeLoading()
                // Index 4 is the start-up ad, whose path by now carries its file extension.
                resources[4].place?.apply {
                    viewport?.welcome(this)
                }
                Printf.outDebug(FragmentTabItemVm::class.java.name, String.format("%s", "文件下载完成"))
            }
        } else {
            // When nothing changed, the ad path stored by an earlier run is shown as it is.
            UpdateResourceManager.state = UPDATE_STATE.FINISH
            viewport?.closeLoading()
            // Reads the first element of the list stored under the fragment's class name.
            val list = DataIO.readTemplates(fragment.context, List::class.java, fragment.javaClass.name)
            viewport?.welcome(list?.get(0) as String)
        }
    }

    /**
     * update in sandbox
     *
     * 数据写入沙盒
     */
    internal fun updateData(fragment: Fragment, materialInfo: MaterialInfo?, resources: List<Resources>) {
        // Replaces remote URLs with the local paths in resources, walking the list in the order
        // compared built it. The index k has to advance exactly as entries were added there.
        fragment.context?.let {
            val local = DataIO.readTemplate(it, HotelInfo::class.java)

            // # 酒店资料
            val hotelWelcomeInfo = materialInfo?.hotelWelcomeInfo
            // Only the logo and home background are set on the welcome info. The movie, welcome
            // background and ad are each stored on their own below, as one-element lists.
            hotelWelcomeInfo?.apply {
                this.hotelLogo = resources[0].place
                this.hotelHomePageBg = resources[3].place
            }
            DataIO.writeTemplate(it, hotelWelcomeInfo)

            // # 开机宣传片
            mutableListOf(resources[1].place).apply {
                DataIO.writeTemplate(it, this, "com.norlenor.inntv.ui.FragmentPublicize")
            }

            // # 欢迎词背景
            mutableListOf(resources[2].place).apply {
                DataIO.writeTemplate(it, this, "com.norlenor.inntv.ui.FragmentWelcome")
            }

            // # 启动广告
            mutableListOf(resources[4].place).apply {
                DataIO.writeTemplate(it, this, "com.norlenor.inntv.ui.FragmentAd")
            }

            // # 屏幕保护
            var k = 4
            // The stored screensaver list is updated in place. When nothing is stored yet, the new
            // server list is used.
            var screensavers: List<Screensaver?>? = DataIO.readTemplates(
                it,
                object : TypeToken<List<Screensaver?>>() {},
                "com.norlenor.inntv.ui.FragmentScreensaver"
            ) ?: materialInfo?.screenInfo
            // k starts at 4, so the first ++k reads index 5, the first entry after the five fixed
            // ones. With two screensavers they read 5 and 6, and the first tab icon reads 7.
            materialInfo?.screenInfo?.apply {
                for ((i, v) in this.withIndex()) {
                    if (v?.screenUrl != null) {
                        // When the server now has more screensavers than were stored, the list
                        // grows by the new element before its URL is replaced.
                        if (screensavers!!.size <= i) (screensavers as ArrayList<Screensaver?>).add(this[i])
                        screensavers!![i]?.apply {
                            this.screenUrl = resources[++k].place
                        }
                    }
                }
                // Cut to the server's length, so screensavers the server dropped are no longer
                // stored.
                screensavers = screensavers!!.subList(0, this.size)
            }
            DataIO.writeTemplate(it, screensavers, "com.norlenor.inntv.ui.FragmentScreensaver")

            // # Tab
            materialInfo?.tabs?.apply {
                // Collects each tab's info with its icon paths replaced. Each tab's items are
                // saved separately as the loop goes.
                val tabs = mutableListOf<HomepageTab?>()
                for ((i, v) in this.withIndex()) {
                    if (v == null) continue
                    v.info?.let { info ->
                        if (tabs.size <= i) tabs.add(info)
                        // The icon and then the selected icon take the next two entries, matching
                        // the order in compared.
                        tabs[i]?.tabIcon = resources[++k].place
                        tabs[i]?.tabIconSelected = resources[++k].place
                    }

                    // tab 项
                    val tabItem = v.resources?.let { FragmentTabItemVm.peelOff(it) }
                    // Read by tab name from the StorageKey.tabItem store. The items written below
                    // are stored under a key built from the tab id.
                    val local = DataIO.readTemplates<List<List<TabItemData>>>(it, object : TypeToken<List<List<TabItemData>>>() {}, "${StorageKey.tabItem}${v.info?.tabName}")

                    tabItem?.apply {
                        for (j in this.indices) {
                            for (l in 0 until this[j].size) {
                                // Row 0 items keep their JSON, with only downloadUrl changed to
                                // the local path. Other rows get the local path as their whole
                                // resourceUrl.
                                if (this.size <= j) (this as ArrayList<List<TabItemData>>).add(ArrayList())
                                if (this[j].size <= l) (this[j] as ArrayList<TabItemData>).add(this[j][l])

                                // 当前资源是否是程序启动项
                                if (j == 0 && this[j].isNotEmpty()) {
                                    val remoteUrl = JSONObject(this[j][l].resourceUrl)
                                    remoteUrl.put("downloadUrl", resources[++k].place)
                                    this[j][l].resourceUrl = remoteUrl.toString()
                                } else {
                                    this[j][l].resourceUrl = resources[++k].place
                                }

                            }
                        }
                    }

                    // The key is the tab item fragment name, StorageKey.tabItem and the tab's id,
                    // which the tab item screen reads back.
                    val tabItemPosition = String.format("%s%s%s", "com.norlenor.inntv.ui.FragmentTabItem", StorageKey.tabItem, v.info?.id)

                    DataIO.writeTemplate(it, tabItem, tabItemPosition)
                }
                // The tab list is stored sorted by tabSeq under the tag fragment's tabs key.
                DataIO.writeTemplate(it, this@FragmentAdVm.sort(tabs), String.format("%s%s", "com.norlenor.inntv.ui.FragmentTag", StorageKey.tabs))
                // postValue is used so observers are told even when this does not run on the main
                // thread. This and FINISH happen only when the server sent a tab list.
                liveUpdateFinish.postValue(true)
                UpdateResourceManager.state = UPDATE_STATE.FINISH
            }
        }
    }

    /**
     * Sorts in place by ascending tabSeq and returns the same list. A null tab or a missing tabSeq
     * counts as 0.
     */
    private fun sort(tabs: MutableList<HomepageTab?>): MutableList<HomepageTab?> {
        Collections.sort(tabs, Comparator { o1, o2 ->
            val seq1 = o1?.tabSeq ?: 0
            val seq2 = o2?.tabSeq ?: 0
            seq1.compareTo(seq2)
        })
        return tabs
    }

    /**
     * 获取启动广告资料
     */
    @Deprecated("")
    fun pullWelcome(fragment: Fragment, hotelId: String) {
        // Logs in, fetches the ad for hotelId, downloads its movie and stores the file path under
        // this fragment's class name, then shows it when the chain completes.
        val context = fragment.context ?: return

        remoteApi?.apply {
            val requestBody: RequestBody = RequestBody.create(MediaType.parse("application/json"), assetsAccount(fragment))
            this.pushLogin(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter {
                    DataIO.writeTemplate(context, it.body())
                    it.body()?.token?.let { token ->
                        App.token = token
                    }
                    true
                }
                .observeOn(Schedulers.io())
                .flatMap {
                    remoteApi!!.pullAd(hotelId = hotelId)
                }
                .observeOn(Schedulers.io())
                .flatMap {
                    // An empty movieUrl is passed on as an empty string.
                    remoteApi!!.pullFile(if (TextUtils.isEmpty(it.body()?.content?.movieUrl)) "" else it.body()?.content?.movieUrl!!)
                }
                .observeOn(Schedulers.io())
                .filter {
                    DataIO.readTemplate(context, Config::class.java)?.saveLocation?.apply {
                        val contentType = it.contentType()
                        // The file name is saveLocation plus the fragment's class name, with the
                        // response's content subtype as its extension, for example ".mp4" for
                        // video/mp4.
                        val fileName = String.format("%s%s.%s", this, fragment.javaClass.name, contentType?.subtype())
                        val file = FileUtils.createFile(fileName)
                        FileUtils.saveFile(file, it.byteStream())

                        // Stored as a one-element list, the same shape getWelcome's fallback and
                        // compared read back.
                        DataIO.writeTemplate(fragment.context, mutableListOf(fileName), fragment.javaClass.name)
                    }
                    true
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onSubscribe(d: Disposable) {
                        Printf.outDebug(tag, "onSubscribe")
                    }

                    override fun onNext(t: ResponseBody) {
                        viewport?.closeLoading()
                    }

                    override fun onError(e: Throwable) {
                        viewport?.closeLoading()
                    }

                    // The stored ad is shown only on completion. Errors just close the loading
                    // view.
                    override fun onComplete() {
                        viewport?.closeLoading()

                        Printf.outDebug(tag, "onComplete")
                        DataIO.readTemplates(fragment.context, List::class.java, fragment.javaClass.name)?.apply {
                            this[0]?.let { url ->
                                viewport?.welcome(url as String)
                            }
                        }
                    }
                })
        }
    }

    private fun saveFile(fragment: Fragment?, remoteUrl: String) {
        fragment ?: return
        val context = fragment.context ?: return

        val config = DataIO.readTemplate(context, Config::class.java)
        val subtype = remoteUrl.lastIndexOf(".").let {
            if (-1 < it) remoteUrl.substring(it) else remoteUrl
        }
        val fileName = String.format("%s%s", fragment.javaClass.simpleName, subtype)

        val filePath = String.format("%s%s", config!!.saveLocation, fileName)
        pullFile(fragment, filePath, remoteUrl)
    }

    /**
     * Downloads resources strictly one after another, because concatMap waits for each inner
     * Observable, and gives every place its file extension. Each entry then goes to onNext on the
     * main thread for a media scan and, for .apk files, an install. callBack(null) runs once all
     * entries are handled.
     */
    fun pullFiles(fragment: Fragment, resources: List<Resources>, callBack: (String?) -> Unit) {
        // Starts at 1 and is raised before each message, so the first progress message shows 2.
        var position = 1
        Observable.fromArray(*resources.toTypedArray()).subscribeOn(Schedulers.io())
            .concatMap {
                // The extension is the text after the source's last dot. A logo source ending in
                // "logo.png" turns its place into the stored path plus ".png". A source without a
                // dot is appended whole, after a dot.
                val index = it.source?.lastIndexOf(".")?.plus(1) ?: 0
                it.place = String.format("%s.%s", it.place, it.source?.substring(index))
                // A resource the server left without an address has nothing to download.
                if (it.isUpdate && !TextUtils.isEmpty(it.source)) {
                    // execute blocks, which is acceptable because this runs on the IO scheduler.
                    val response = remoteApi?.downloadFile(it.source!!)?.execute()
                    // Only a response whose code matches ResponseStatus.OK is written. Other
                    // responses leave the old file in place, and the entry still moves on.
                    if (response != null && com.norlenor.inntv.network.Response.ResponseStatus.OK.status == response.code()) {
                        val file = FileUtils.createFile(it.place)
                        Printf.outInfo(tag, String.format("%s<<%s(size=%dB)", "pullFileInOrder", file.name, response.body()?.contentLength() ?: 0L))
                        FileUtils.saveFile(file, response.body()!!.byteStream())
                    }
                }
                // Re-emits the same entry, now with its place extended, so onNext and updateData
                // see the final path.
                Observable.just(it).delay(0, TimeUnit.MILLISECONDS)
            }.observeOn(Schedulers.io())
            .filter {
                true
            }.observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Resources> {
                override fun onSubscribe(d: Disposable) {
                }

                // Runs for every entry, changed or not, so the progress count covers the whole
                // list.
                override fun onNext(resources: Resources) {
                    fragment.context?.let { context ->
                        viewport?.schedule(context.getString(R.string.updateProgress, ++position))
                    }
                    // 媒体扫描
                    fragment.context?.sendBroadcast(
                        Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(FileUtils.createFile(resources.place))
                        )
                    )

                    // 安装
                    resources.place?.let {
                        // An .apk is installed only when it is a readable package and that package
                        // is not installed yet. A file that is already installed is left alone.
                        fragment.context?.let { context: Context ->
                            it.lastIndexOf(".").let { index ->
                                if (-1 != index) {
                                    when (it.substring(index)) {
                                        ".apk" -> {
                                            try {
                                                val applicationInfo = AppInvestigate.apkFilePackageInfo(context, resources.place)
                                                if (applicationInfo != null) {
                                                    if (!AppInvestigate.appIsInstalled(context, applicationInfo.packageName)) {
                                                        AppInvestigate.installPackage(context, it)
                                                    }
                                                }
                                            } catch (e: IllegalArgumentException) {
                                                // A package that cannot be read marks the update
                                                // FAILED but does not stop the other entries.
                                                e.printStackTrace()
                                                UpdateResourceManager.state = UPDATE_STATE.FAILED
                                                viewport?.schedule(context.getString(R.string.updateProgressError, position))
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // An error ends the stream, so callBack is not called and the stored records are
                // not rewritten.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    fragment.context?.let { context ->
                        viewport?.schedule(context.getString(R.string.updateProgressError, position))
                    }
                    UpdateResourceManager.state = UPDATE_STATE.FAILED
                }

                // The callback always receives null here, which compared treats as success.
                override fun onComplete() {
                    callBack(null)
                }
            })
    }

    /**
     * The "data" field of the bundled account.json is the login request body as it is.
     */
    private fun assetsAccount(fragment: Fragment): String {
        return JSONObject(FileUtils.pullAssetsJson(fragment.context, "account.json")).getString("data")
    }

    /**
     * The screen that shows the result of the update flow.
     */
    interface AdView : Imodel.Viewport {
        /**
         * Receives the local path of the start-up ad file to play.
         */
        fun welcome(url: String)
        /**
         * Receives a progress or error message formatted from the update string resources.
         */
        fun schedule(message: String)
    }
}
