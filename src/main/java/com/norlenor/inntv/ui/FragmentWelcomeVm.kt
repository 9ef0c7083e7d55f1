/*
 * Supplies FragmentWelcome with hotel info and the path of its welcome background through the
 * WelcomeView viewport. getHotelInfo reads the stored HotelInfo and a stored path list keyed by
 * the fragment's class name. When that list has an entry, welcome gets it at once; otherwise
 * pullWelcome downloads hotelWelcomeWordsBg, saves it and records its path under the same key.
 * After the download it closes the loading view and passes the first stored path to welcome, so
 * later calls find the file already cached.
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

class FragmentWelcomeVm : Imodel<FragmentWelcomeVm.WelcomeView>() {
    /**
     * closeLoading, which pullWelcome also calls, comes from Imodel.Viewport; welcome receives a
     * local path or url to display.
     */
    interface WelcomeView : Imodel.Viewport {
        fun welcome(url: String)
    }

    /**
     * The HotelInfo is returned whether or not a background path was found or a download started.
     */
    fun getHotelInfo(fragment: Fragment): HotelInfo? {
        val hotelInfo = DataIO.readTemplate(fragment.context, HotelInfo::class.java)
        fragment.context?.apply {
            hotelInfo?.apply {
                val uris =
                    DataIO.readTemplates(fragment.context, MutableList::class.java, fragment.javaClass.name)

                when {
                    null == uris || uris.isEmpty() -> {
                        // 拉取欢迎页背景文件
                        pullWelcome(fragment)
                    }
                    else -> {
                        // Only the first stored entry is used, and it is cast to String.
                        viewport?.welcome(uris[0] as String)
                    }
                }
            }
        }

        return hotelInfo
    }

    fun pullWelcome(fragment: Fragment) {
        val context = fragment.context
        context?.apply {
            val info = DataIO.readTemplate(context, HotelInfo::class.java)
            // Without stored hotel info no request is made.
            info ?: return

            info.hotelWelcomeWordsBg?.apply {
                remoteApi?.pullFile(this)
                    ?.subscribeOn(Schedulers.io())// 切换外部请求工作线程
                    ?.observeOn(AndroidSchedulers.mainThread())// AndroidSchedulers.mainThread()仅仅是Android客户端才能用的,主线程
                    ?.observeOn(Schedulers.io())// 而又有一些工作是在子线程需要被执行，因为我们需要切换到子线程
                    ?.filter { responseBody ->
                        val config = DataIO.readTemplate(context, Config::class.java)
                        // The filter always passes the body on and is used only to save the file
                        // on the io thread; with no Config or saveLocation nothing is saved.
                        config?.apply {
                            saveLocation?.apply {
                                // saveLocation is joined directly, so it must end with a
                                // separator: "/data/x/" with image/png gives
                                // "/data/x/FragmentWelcome.png".
                                val fileName = String.format("%s%s.%s", saveLocation, fragment.javaClass.simpleName, responseBody.contentType()?.subtype())
                                FileUtils.saveFile(FileUtils.createFile(fileName), responseBody.byteStream())
                                // This replaces the stored list with the single new path, under
                                // the key getHotelInfo reads.
                                DataIO.writeTemplate(fragment.context, mutableListOf(fileName), fragment.javaClass.name)
                            }
                        }
                        true
                    }?.observeOn(AndroidSchedulers.mainThread())// 切回主线程处理结果
                    ?.subscribe(object : Observer<ResponseBody> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(responseBody: ResponseBody) {}
                        // A failed download only closes the loading view, and welcome is not
                        // called.
                        override fun onError(e: Throwable) {
                            viewport?.closeLoading()
                        }

                        override fun onComplete() {
                            viewport?.closeLoading()

                            // The path is read back from storage rather than taken from the save
                            // step.
                            val uris = DataIO.readTemplates(fragment.context, MutableList::class.java, fragment.javaClass.name)
                            uris?.get(0)?.apply { viewport?.welcome(this as String) }
                        }
                    })
            }
        }
    }

    private fun assetsAccount(fragment: Fragment): String {
        // getString throws a JSONException when the asset has no "data" field.
        return JSONObject(FileUtils.pullAssetsJson(fragment.context, "account.json")).getString("data")
    }
}
