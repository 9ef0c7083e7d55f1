/*
 * Loads a hotel's homepage tabs and background for a fragment and pushes them to a TagView.
 * getTabs first tries tabs cached on disk for the fragment's class. When none are cached, pullTabs
 * fetches them from remoteApi; if the server answers Unauthorized, it logs in with the bundled
 * account and fetches again. Remote icon and background addresses are rewritten to paths under
 * Config.saveLocation before the files are handed to pullFile. The rewritten HotelInfo and tab
 * list are then written back with DataIO, so the next getTabs finds them cached.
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
import com.norlenor.inntv.network.Response as NetworkResponse

/**
 * Every viewport call goes through ?., so results arriving while no view is attached reach
 * nothing.
 */
class FragmentTagVm : Imodel<FragmentTagVm.TagView>() {
    /**
     * Callbacks the view implements: background receives a local path or an empty string, and tabs
     * receives the tab list.
     */
    interface TagView : Imodel.Viewport {
        fun background(image: String)
        fun tabs(tabs: MutableList<*>)
    }

    /**
     * Stays null until getTabs reads the cache or a pullTabs response carries content; downloads
     * only pushes tabs to the view when this is non-empty.
     */
    private var tabs: MutableList<HomepageTab>? = null

    fun getTabs(): MutableList<HomepageTab>? {
        return tabs
    }

    fun setTabs(tabs: MutableList<HomepageTab>?) {
        this.tabs = tabs
    }

    /**
     * Returns the hotel logo, or null when no HotelInfo is stored. Cached tabs are keyed by the
     * fragment's class name and StorageKey.tabs, apart from the file paths stored under the class
     * name alone. Without a context, only the logo is returned and tabs are left untouched.
     */
    fun getTabs(fragment: Fragment): String? {
        DataIO.readTemplate(fragment.context, HotelInfo::class.java)
            ?.let {
                fragment.context ?: return it.hotelLogo
                tabs = DataIO.readTemplates(fragment.context,
                    object : TypeToken<MutableList<HomepageTab>>() {}, fragment.javaClass.name + StorageKey.tabs)
                // A null cache and an empty cache are treated alike, and both go to the network.
                if (tabs.isNullOrEmpty()) {
                    pullTabs(fragment, it)
                } else {
                    viewport?.closeLoading()
                    // The !! holds because this branch is only reached with a non-empty list.
                    viewport?.tabs(getTabs()!!)
                    viewport?.background(it.hotelHomePageBg ?: "")
                }
                return it.hotelLogo
            }
        return null
    }

    fun pullTabs(fragment: Fragment, hotelInfo: HotelInfo) {
        val context = fragment.context ?: return
        // The first step points hotelInfo at the local file, so the retry keeps the remote address.
        val homePageBg = hotelInfo.hotelHomePageBg
        // If remoteApi is null, the whole chain is null, so nothing is subscribed and no viewport
        // callback runs.
        remoteApi?.pullTabs(hotelInfo.id ?: "")
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.filter { response ->
                val index = hotelInfo.hotelHomePageBg?.lastIndexOf(".") ?: -1

                // With a HomeFragment and a background at a/b/bg.png, the last dot gives .png and
                // the name is HomeFragmentbackground.png. Without a dot, the whole address is
                // appended.
                val fileName = String.format("%s%s%s",
                    fragment.javaClass.simpleName,
                    "background",
                    if (-1 < index) hotelInfo.hotelHomePageBg?.substring(index) else hotelInfo.hotelHomePageBg)

                // Usually the field becomes the local path. It becomes the bare name instead when
                // saveFile finds no context or finds the address already stored. This rewritten
                // HotelInfo is what gets persisted next.
                hotelInfo.hotelHomePageBg = saveFile(fragment, null, fileName, hotelInfo.hotelHomePageBg ?: "")

                DataIO.writeTemplate(context, hotelInfo)

                // downloads rewrites the icon addresses in place, so tabs ends up holding local
                // paths.
                response.body()?.content?.toMutableList()?.let {
                    tabs = it
                    downloads(fragment, it)
                }

                // Only continue to the login step when the server rejected the token
                return@filter NetworkResponse.ResponseStatus.Unauthorized.status == response.code()
            }
            ?.observeOn(Schedulers.io())
            ?.flatMap { _ ->
                remoteApi!!
                    .pushLogin(RequestBody.create(MediaType.parse("application/json"),
                        assetsAccount(fragment)
                    ))
            }
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.filter { response ->
                DataIO.writeTemplate(context, response.body())
                // A missing body or token leaves the current token unchanged. The filter always
                // passes, so the tab request is retried exactly once.
                response.body()?.token?.let { App.setToken(it) }
                true
            }
            ?.observeOn(Schedulers.io())
            ?.flatMap { _ ->
                remoteApi!!
                    .pullTabs(hotelInfo.id ?: "")

            }
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.filter { response ->
                val index = homePageBg?.lastIndexOf(".") ?: -1

                // By now hotelHomePageBg holds the path set by the first filter, so the name and
                // the download come from the remote address kept before it.
                val fileName = String.format("%s%s%s",
                    fragment.javaClass.simpleName,
                    "background",
                    if (-1 < index) homePageBg?.substring(index) else homePageBg)

                hotelInfo.hotelHomePageBg = saveFile(fragment, null, fileName, homePageBg ?: "")
                DataIO.writeTemplate(context, hotelInfo)
                response.body()?.content?.toMutableList()?.let {
                    tabs = it
                    downloads(fragment, it)
                }
                true
            }
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : RxAction<Answer<List<HomepageTab>>>(context) {
                // On error only the loading indicator is closed, and no background is pushed.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    viewport?.closeLoading()
                }

                override fun onNext(response: Response<Answer<List<HomepageTab>>>) {
                    super.onNext(response)
                }

                // Left empty because the view is updated from the filters and from onComplete.
                override fun onSuccess(data: Answer<List<HomepageTab>>?) {
                }

                override fun onComplete() {
                    super.onComplete()
                    // This runs whether the first filter stopped the chain on a code other than
                    // Unauthorized or the retry went through, so the saved background reaches the
                    // view in both cases.
                    viewport?.background(hotelInfo.hotelHomePageBg ?: "")
                }
            })
    }

    /**
     * Rewrites each tab's icons through saveFile, one fetch per address. It then stores the list
     * under StorageKey.tabs alone, not under the class-prefixed key that getTabs reads.
     */
    private fun download(fragment: Fragment, list: MutableList<HomepageTab>) {
        for (item in list) {
            item.tabIcon?.let {
                val index = it.lastIndexOf(".")
                val suffix = if (-1 < index) it.substring(index, it.length) else it

                val fileName = String.format("%s%s%s"
                    , fragment.javaClass.simpleName
                    , item.tabName
                    , suffix)

                item.tabIcon = saveFile(fragment, null, fileName, it)
            }
            item.tabIconSelected?.let {
                val index = it.lastIndexOf(".")
                val suffix = if (-1 < index) it.substring(index, it.length) else it

                // The select marker keeps a tab's selected icon apart from its normal icon.
                val fileName = String.format("%s%s%s%s"
                    , fragment.javaClass.simpleName
                    , item.tabName
                    , "select", suffix)

                item.tabIconSelected = saveFile(fragment, null, fileName, it)
            }
        }
        DataIO.writeTemplate(fragment.context, list, StorageKey.tabs)
    }

    /**
     * Collects every address together with the local path it will have, keeping both lists in the
     * same order, and hands them to pullFile in one batch. The tab items are rewritten to those
     * paths before any file is fetched.
     */
    fun downloads(fragment: Fragment, list: MutableList<HomepageTab>) {
        val filenames = mutableListOf<String>()
        val urls = mutableListOf<String>()
        for (item in list) {
            // Config is read again for each item; its saveLocation is the prefix of every path.
            val config = DataIO.readTemplate(fragment.context, Config::class.java)

            item.tabIcon?.let {
                urls.add(it)
                var index = it.lastIndexOf(".")
                var suffix = if (-1 < index) it.substring(index) else it
                val fileName = String.format("%s%s%s"
                    , fragment.javaClass.simpleName
                    , item.tabName
                    , suffix)

                // For a HomeFragment tab named Live with icon x/live.png, the path is saveLocation
                // followed by HomeFragmentLive.png.
                item.tabIcon = String.format("%s%s", config.saveLocation, localName(fileName))
                filenames.add(item.tabIcon!!)
            }
            item.tabIconSelected?.let {
                urls.add(it)
                var index = it.lastIndexOf(".")
                var suffix = if (-1 < index) it.substring(index) else it
                val fileName = String.format("%s%s%s%s"
                    , fragment.javaClass.simpleName
                    , item.tabName
                    , "select", suffix)

                item.tabIconSelected = String.format("%s%s", config.saveLocation, localName(fileName))
                filenames.add(item.tabIconSelected!!)
            }
        }
        // The block writes the rewritten list under the class name plus StorageKey.tabs, the key
        // getTabs reads, and shows the list only if the tabs field holds something.
        pullFile(fragment, filenames, urls) {
            DataIO.writeTemplate(fragment.context, list, fragment.javaClass.name + StorageKey.tabs)
            if (!tabs.isNullOrEmpty()) {
                viewport?.tabs(list)
            }
        }
    }

    /**
     * Returns the path where the file is kept and starts its fetch. If there is no fragment or
     * context, or the address is already in the list stored under StorageKey.tabs, the bare
     * filename comes back and nothing is fetched.
     */
    fun saveFile(fragment: Fragment?, key: String?, filename: String, url: String?): String {
        fragment ?: return filename
        val context = fragment.context
        context ?: return filename

        val urls = DataIO.readTemplates(context, MutableList::class.java, StorageKey.tabs)
        if (!urls.isNullOrEmpty()) {
            if (urls.contains(url)) {
                return filename
            }
        }
        val config = DataIO.readTemplate(context, Config::class.java)

        val path = String.format("%s%s", config.saveLocation, localName(filename))

        // A null url still yields the path, but no fetch is started.
        url?.let { pullFile(fragment, key, path, it) }

        return path
    }

    /**
     * Turns slashes of either kind into underscores, so a tab name such as News/Live becomes
     * News_Live and stays a single file name inside saveLocation.
     */
    private fun localName(name: String): String {
        return name.replace('/', '_').replace('\\', '_')
    }

    /**
     * Reads the configuration password from the bundled assets.
     */
    fun configPassword(fragment: Fragment): String {
        val result = FileUtils.pullAssetsJson(fragment.context, "configPassword.json")
        // Expects a data object holding a password string; org.json throws JSONException when
        // either is missing.
        val jsonData = JSONObject(result).getJSONObject("data")
        return jsonData.getString("password")
    }

    /**
     * Parses the bundled homeTab.json with Gson into the NetworkResponse wrapper and returns its
     * data list.
     */
    private fun createExample(fragment: Fragment): List<HomeTab> {
        val json = FileUtils.pullAssetsJson(fragment.context, "homeTab.json")
        val type = object : TypeToken<NetworkResponse<List<HomeTab>>>() {}.type
        return Gson().fromJson<NetworkResponse<List<HomeTab>>>(json, type).data
    }

    /**
     * The data string of account.json is sent as the JSON body of pushLogin during the retry in
     * pullTabs.
     */
    private fun assetsAccount(fragment: Fragment): String {
        val json = FileUtils.pullAssetsJson(fragment.context, "account.json")
        return JSONObject(json).getString("data")
    }
}
