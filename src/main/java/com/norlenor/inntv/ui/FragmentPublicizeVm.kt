/*
 * Decides what the splash shows and downloads it when nothing is cached. getPublicize reads the
 * stored HotelInfo, then the path list stored under the fragment's class name. A non-empty list is
 * shown at once. Otherwise pullPublicize downloads hotelMovie, and PublicizeFileFilter writes the
 * body and records its path under that same key before onComplete rereads it. Results reach the
 * fragment only through the viewport.
 */
package com.norlenor.inntv.ui

import androidx.fragment.app.Fragment

import com.norlenor.inntv.database.DataIO
import com.norlenor.inntv.model.Config
import com.norlenor.inntv.model.HotelInfo
import com.dornero.frameworktv.util.FileUtils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.ResponseBody

import org.json.JSONObject

class FragmentPublicizeVm : Imodel<FragmentPublicizeVm.PublicizeView>() {
    interface PublicizeView : Viewport {
        fun welcome(url: String)
    }

    /**
     * 获取开屏图片
     */
    fun getPublicize(fragment: Fragment): Boolean {
        val hotelInfo = DataIO.readTemplate(fragment.context, HotelInfo::class.java)
        // Nothing is shown unless both a context and HotelInfo exist, but the return value depends
        // on HotelInfo alone.
        if (null != fragment.context && null != hotelInfo) {
            val data = DataIO.readTemplates(fragment.context, MutableList::class.java, fragment::class.java.name)
            if (data.isNullOrEmpty()) {
                pullPublicize(fragment)
            } else {
                viewport?.closeLoading()
                // The first entry is the local path written by PublicizeFileFilter.
                viewport?.welcome(data[0] as String)
            }
        }
        return null == hotelInfo // 不存在酒店配置
    }

    /**
     * 拉取开屏图片文件
     */
    fun pullPublicize(fragment: Fragment) {
        // Each of these early returns makes no viewport call, so the loading indicator is not
        // closed here.
        val context = fragment.context?: return
        val hotelInfo = DataIO.readTemplate(fragment.context, HotelInfo::class.java)?: return
        val hotelMovie = hotelInfo.hotelMovie?: return
        // The download and the filter's file write run on the io scheduler; only the observer
        // callbacks switch to the main thread.
        remoteApi?.pullFile(hotelMovie)
            ?.subscribeOn(Schedulers.io())
            ?.filter(PublicizeFileFilter(context, fragment))
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : Observer<ResponseBody> {
                override fun onError(e: Throwable) {viewport?.closeLoading()}
                override fun onComplete() {
                    viewport?.closeLoading()

                    val data = DataIO.readTemplates(fragment.context, MutableList::class.java, fragment::class.java.name)
                    if (null != data && null != data[0]) {
                        viewport?.welcome(data[0] as String)
                    }
                }

                override fun onSubscribe(d: Disposable) {}
                // onNext only hides the loading indicator; the file is shown in onComplete, after
                // the filter has stored its path.
                override fun onNext(response: ResponseBody) {viewport?.closeLoading()}
            })
    }
    private fun saveFile(fragment: Fragment?, remoteUrl:String) {
        fragment?: return
        fragment.context?.apply {
            // Stored strings under this fragment's class name are checked for remoteUrl, so a
            // repeated URL is not fetched again.
            val model = DataIO.readTemplates(this, String::class.java, fragment::class.java.name)
            // 已保存过该远端文件则跳过
            if (!model.isNullOrEmpty() && model.contains(remoteUrl)) return
            val config = DataIO.readTemplate(this, Config::class.java)
            val dot = remoteUrl.lastIndexOf(".")
            // With saveLocation "/d/" and remoteUrl ending "movie.mp4", the local path becomes
            // "/d/FragmentPublicize.mp4"; without a dot, the whole URL is appended.
            val name = fragment::class.java.simpleName + if (dot > -1) remoteUrl.substring(dot, remoteUrl.length) else remoteUrl
            val localUrl = String.format("%s%s", config!!.saveLocation, name)
            pullFile(fragment, localUrl, remoteUrl)
        }
    }
    private fun assetsAccount(fragment: Fragment): String{
        // This throws if account.json cannot be read or lacks a "data" string.
        return JSONObject(FileUtils.pullAssetsJson(fragment.context, "account.json")!!).getString("data")
    }
}
