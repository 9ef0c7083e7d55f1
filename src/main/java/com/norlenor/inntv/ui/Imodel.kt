/*
 * Downloads remote files through RemoteApi, saves them with FileUtils, then asks the media scanner
 * to index each one, records its path with DataIO.writeTemplate and passes any file ending in
 * ".apk" to AppInvestigate.installPackage. The batch methods wrap a blocking or enqueued request
 * per item in an RxJava Observable. Network and disk work happens off the main thread, and most
 * results come back to the main thread for broadcasts and callbacks. viewport should be set before
 * the list-based pullFile or pullFileChain runs, since those close its loading state when they
 * end. Every download depends on remoteApi, which is only set if App.service existed when the
 * model was built.
 */
package com.norlenor.inntv.ui

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.norlenor.inntv.App
import com.norlenor.inntv.R
import com.norlenor.inntv.database.DataIO
import com.norlenor.inntv.model.Resources
import com.norlenor.inntv.network.RemoteApi
import com.norlenor.inntv.network.Response.ResponseStatus
import com.norlenor.inntv.network.Strategy
import com.norlenor.inntv.utils.ToastStyle
import com.dornero.frameworktv.util.AppInvestigate
import com.dornero.frameworktv.util.FileUtils
import com.dornero.widget.utils.Printf
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.concurrent.TimeUnit
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The type parameter named Viewport shadows the nested interface and is bounded by it, so a
 * subclass can narrow viewport to its own screen type.
 */
open class Imodel<Viewport : Imodel.Viewport> : ViewModel() {

    /**
     * Optional callback target; the null-safe calls let downloads run with no screen attached,
     * leaving only the loading indicator untouched.
     */
    var viewport: Viewport? = null

    var remoteApi: RemoteApi? = null

    init {
        // Evaluated once per instance; if App.service is null at that moment, remoteApi stays null
        // and the methods below skip their network calls.
        if (App.service != null) remoteApi = Strategy.getInstance()?.api
    }

    /**
     * Every URL is saved under the same fileName in turn, so each download overwrites the previous
     * one. The emitter is never completed and errors are dropped, so nothing tells the caller when
     * the batch ends.
     */
    protected fun pullFile(fragment: Fragment, fileName: String, vararg remoteUrl: String) {
        Observable.create(object : ObservableOnSubscribe<String> {
            override fun subscribe(emitter: ObservableEmitter<String>) {
                // Each call blocks this io thread until the file is written, so URLs are fetched
                // one after another; an exception thrown here is routed by Observable.create to
                // the empty onError and stops the remaining URLs.
                remoteUrl.forEach {
                    pullFile(emitter, fileName, it)
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<String> {
                    override fun onComplete() {

                    }

                    override fun onNext(filePath: String) {
                        if (!TextUtils.isEmpty(filePath)) {
                            // The scan targets fileName rather than the emitted path; a non-OK
                            // response emits the bare fileName, which is non-empty and so is
                            // recorded as well.
                            fragment.context?.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(FileUtils.createFile(fileName))))
                            DataIO.writeTemplate(fragment.context, mutableListOf(filePath), fragment::class.java.name)
                        }
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }
                })
    }

    /**
     * fileNames[i] names the file for remoteUrls[i], so fileNames must be at least as long as
     * remoteUrls; a shorter list throws inside subscribe and ends in onError instead of the
     * callback.
     */
    protected fun pullFile(fragment: Fragment, fileNames: List<String>, remoteUrls: List<String>, callBack: () -> Unit) {
        Observable.create(object : ObservableOnSubscribe<String> {
            override fun subscribe(emitter: ObservableEmitter<String>) {
                for (position in 0 until remoteUrls.size) {
                    remoteUrls[position]?.let { pullFile(emitter, fileNames[position] , it) }
                }
                // Completes only after every blocking download has returned, which lets onComplete
                // close loading and run callBack exactly once; with a null remoteApi nothing is
                // emitted but completion still happens.
                emitter.onComplete()
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<String> {
                    override fun onComplete() {
                        viewport?.closeLoading()
                        callBack()
                    }
                    override fun onNext(filePath: String) {
                        if (!TextUtils.isEmpty(filePath)) {
                            fragment.context?.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(FileUtils.createFile(filePath))))
                            DataIO.writeTemplate(fragment.context, mutableListOf(filePath), fragment::class.java.name)
                            // The extension is taken from the last dot: for "/sdcard/app.apk" the
                            // substring is ".apk" and the package is installed, while "app.APK" or
                            // a name without a dot is skipped, as the comparison is
                            // case-sensitive.
                            val position = filePath.lastIndexOf(".")
                            if (-1 != position) {
                                val substring = filePath.substring(position)
                                if (".apk".equals(substring)) {
                                    try {
                                        AppInvestigate.installPackage(fragment.context, filePath)
                                    } catch (e: IllegalArgumentException) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }
                    }

                    // A failed download or save ends the batch here with a toast, and callBack is
                    // not invoked on this path.
                    override fun onError(e: Throwable) {
                        viewport?.closeLoading()
                        ToastStyle.makeText(fragment.context, fragment.context?.getString(R.string.downloadError), Toast.LENGTH_SHORT).show()
                    }

                    override fun onSubscribe(d: Disposable) {

                    }
                })
    }

    /**
     * Handles one Resources entry at a time; callBack fires on the main thread once per entry that
     * had a source, after getObservable's own observer has handled the file. Entries without a
     * source complete with no item and add no callback.
     */
    protected fun pullFileInTurn(fragment: Fragment, resources: List<Resources> , callBack: () -> Unit) {
        //逐个触发资源下载，每项之后回调
        Observable.fromArray(*resources.toTypedArray())
                .subscribeOn(Schedulers.io())
                .concatMap(object : Function<Resources, ObservableSource<Resources>> {
                    override fun apply(data: Resources): ObservableSource<Resources> {
                        // The next download starts once this one has ended.
                        return getObservable(fragment, data)
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Resources> {
                    override fun onNext(data: Resources) {
                        callBack()
                    }

                    // Only a transport failure from pullPapers arrives here, and it ends the
                    // remaining entries; a non-OK status still counts as a finished item.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                })
    }

    /**
     * Downloads run synchronously inside concatMap on the io scheduler, so each entry is fetched
     * and saved before the next starts, and callBack runs once, on the main thread, after the last
     * entry.
     */
    protected fun pullFileInOrder(fragment: Fragment, resources: List<Resources>, callBack: () -> Unit) {
        Observable.fromArray(*resources.toTypedArray())
                .subscribeOn(Schedulers.io())
                .concatMap { data ->
                    val resp = remoteApi?.downloadFile(data.source!!)?.execute()
                    // A null source makes the !! above throw, ending the sequence in onError
                    // without the callback; a null remoteApi or a non-OK status only skips saving
                    // and still passes the entry on.
                    if (ResponseStatus.OK.status == resp?.code()) {
                        val file = FileUtils.createFile(data.place)
                        FileUtils.saveFile(file, resp?.body()!!.byteStream())
                        DataIO.writeTemplate(fragment.context, mutableListOf(file.absolutePath), fragment::class.java.name)
                        Printf.outInfo(tag, String.format("%s<<%s", "pullFileInOrder", file.name))
                    }
                    // delay without a scheduler re-emits on the computation scheduler; the
                    // following observeOn and always-true filter pass every entry on unchanged to
                    // the main thread.
                    Observable.just(data).delay(0, TimeUnit.MILLISECONDS)
                }?.observeOn(Schedulers.io())
                ?.filter {
                    return@filter true
                }?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Observer<Resources> {
                    // Runs for every entry, including ones whose download was skipped, so place is
                    // scanned, recorded as given and checked for ".apk" regardless of status;
                    // after a successful save the path is recorded twice, once absolute and once
                    // as given.
                    override fun onNext(data: Resources) {
                        fragment.context?.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(FileUtils.createFile(data.place))))
                        data.place?.let {
                            DataIO.writeTemplate(fragment.context, mutableListOf(it), fragment::class.java.name)
                            val position = it.lastIndexOf(".")
                            if (-1 != position) {
                                val substring = data.place?.substring(position)
                                if (".apk".equals(substring)) {
                                    try {
                                        AppInvestigate.installPackage(fragment.context, it)
                                    } catch (e: IllegalArgumentException) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onComplete() {
                        callBack()
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                })
    }

    /**
     * 下载单个资源
     */
    private fun getObservable(fragment: Fragment, data: Resources): Observable<Resources> {
        // Cached, so the caller waits on this one download instead of starting another.
        val observable = Observable.create(object : ObservableOnSubscribe<Resources> {
            override fun subscribe(emitter: ObservableEmitter<Resources>) {
                pullPapers(emitter, data)
            }
        }).cache()
        // Subscribing here starts the request at once, and this observer does the scanning,
        // recording and install while ignoring errors; cache() then replays the same item and
        // terminal event to concatMap's later subscription.
        observable.subscribe(object : Observer<Resources> {
            override fun onComplete() {

            }

            override fun onNext(file: Resources) {
                fragment.context?.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(FileUtils.createFile(file.place))))
                file.place?.let {
                    DataIO.writeTemplate(fragment.context, mutableListOf(it), fragment::class.java.name)
                    val position = it.lastIndexOf(".")
                    if (-1 != position) {
                        val substring = file.place?.substring(position)
                        if (".apk".equals(substring)) {
                            try {
                                AppInvestigate.installPackage(fragment.context, it)
                            } catch (e: IllegalArgumentException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }

            override fun onError(e: Throwable) {

            }

            override fun onSubscribe(d: Disposable) {

            }
        })
        // The cached Observable is returned, so an error from pullPapers also reaches
        // pullFileInTurn's observer.
        return observable
    }

    /**
     * 顺序请求
     */
    protected fun pullFileChain(fragment: Fragment, fileNames: List<String>, remoteUrls: List<String>, callBack: () -> Unit) {
        // remoteUrls must be non-empty, since index 0 is read here; with a null remoteApi the
        // chain stays null, and neither closeLoading nor callBack is ever called.
        var observable = remoteApi?.pullFile(remoteUrls[0])
        // Step position saves the body of url position - 1 under its own name, then fetches the
        // next url; the last step has none left and hands its body on.
        for (position in 1..remoteUrls.size){
            // Each pass wraps the previous observable, so after the loop there are remoteUrls.size
            // flatMap steps nested in order; if fileNames is shorter, a later step throws into
            // onError.
            observable = observable?.subscribeOn(Schedulers.io())
                    ?.flatMap(object : Function<ResponseBody, Observable<ResponseBody>> {
                        override fun apply(t: ResponseBody): Observable<ResponseBody> {
                            val file = FileUtils.createFile(fileNames[position - 1])
                            FileUtils.saveFile(file, t.byteStream())
                            Printf.outInfo(tag, String.format("%s<<%s", "pullFileChain", file.name))
                            // With urls [u0, u1] and names [n0, n1]: step 1 saves u0's body as n0
                            // and requests u1, step 2 saves u1's body as n1 and re-emits it, so
                            // exactly one item reaches the final observer.
                            return if (position < remoteUrls.size) remoteApi?.pullFile(remoteUrls[position])!! else Observable.just(t)
                        }
                    })
                    ?.subscribeOn(AndroidSchedulers.mainThread())
                    ?.filter(Predicate { t ->
                        fragment.context?.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(FileUtils.createFile(fileNames[position - 1]))))
                        // Records the name exactly as it appears in fileNames rather than an
                        // absolute path; the filter always returns true, so the body continues to
                        // the next step.
                        DataIO.writeTemplate(fragment.context, mutableListOf(fileNames[position - 1]), fragment::class.java.name)
                        val index = fileNames[position - 1].lastIndexOf(".")
                        if (-1 != index) {
                            val substring = fileNames[position - 1].substring(index)
                            if (".apk".equals(substring)) {
                                try {
                                    AppInvestigate.installPackage(fragment.context, fileNames[position - 1])
                                } catch (e: IllegalArgumentException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        return@Predicate true
                    })
        }

        // The mainThread subscribeOn calls only affect where subscription starts; with no
        // observeOn in the chain, the steps and this observer run on whichever thread the
        // responses are emitted on.
        observable?.subscribeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Observer<ResponseBody> {
                    override fun onNext(t: ResponseBody) {
                        viewport?.closeLoading()
                        callBack()
                    }
                    // callBack runs on failure too, so callers go on after a broken chain; only
                    // files saved before the failing step exist.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        viewport?.closeLoading()
                        callBack()
                    }
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }
                })
    }

    /**
     * 下载文件，按 key 记录
     */
    protected fun pullFile(fragment: Fragment, key: String?, fileName: String, remoteUrl: String) {
        // Saving happens inside filter on the io thread before observeOn, so the main-thread
        // observer only sees a body whose file is already written.
        remoteApi?.pullFile(remoteUrl)
                ?.subscribeOn(Schedulers.io())
                ?.unsubscribeOn(Schedulers.io())
                ?.filter {
                    val file = FileUtils.createFile(fileName)
                    FileUtils.saveFile(file, it.byteStream())
                    Printf.outInfo(tag, String.format("%s<<%s", "pullFile", file.name))
                    return@filter true
                }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Observer<ResponseBody> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: ResponseBody) {
                        fragment.context?.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(FileUtils.createFile(fileName))))
                        // A null key skips recording, whereas the other methods key their records
                        // by the fragment's class name.
                        key?.let { DataIO.writeTemplate(fragment.context, mutableListOf(fileName), it) }
                        val position = fileName.lastIndexOf(".")
                        if (-1 != position) {
                            val substring = fileName.substring(position)
                            if (".apk".equals(substring)) {
                                try {
                                    AppInvestigate.installPackage(fragment.context, fileName)
                                } catch (e: IllegalArgumentException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {
                    }

                })
    }

    /**
     * Downloads on the calling (emitter's) thread and returns once the file is saved, so the
     * emitter can complete after the last one.
     */
    protected fun pullFile(emitter: ObservableEmitter<String>?, fileName: String, remoteUrl: String) {
        // execute() blocks, so callers run this off the main thread, as the Observable.create
        // callers here do; a null remoteApi returns with nothing emitted.
        val response = remoteApi?.downloadFile(remoteUrl)?.execute() ?: return
        if (ResponseStatus.OK.status == response.code()) {
            val file = FileUtils.createFile(fileName)
            FileUtils.saveFile(file, response.body()?.byteStream())
            Printf.outInfo(tag, String.format("%s<<%s", "pullFile", file.name))
            emitter?.onNext(file.absolutePath)
        } else {
            // On a non-OK status no file is written and the plain fileName is emitted in place of
            // an absolute path.
            emitter?.onNext(fileName)
        }
    }

    /**
     * enqueue makes this return before the download ends, with the emitter driven from Retrofit's
     * callback; a null remoteApi also makes the let block yield null, so the elvis branch
     * completes the emitter at once.
     */
    protected fun pullPapers(emitter: ObservableEmitter<Resources>?, resources: Resources) {
        // The emitter ends with each download, or at once when there is nothing to download.
        resources.source?.let { source ->
            remoteApi?.downloadFile(source)?.enqueue(object : Callback<ResponseBody?> {
                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    emitter?.onError(t)
                }

                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    // Both branches emit the same resources object, so subscribers cannot tell
                    // from the item whether the file was saved.
                    if (ResponseStatus.OK.status == response.code()) {
                        val file = FileUtils.createFile(resources.place)
                        FileUtils.saveFile(file, response.body()!!.byteStream())
                        Printf.outInfo(tag, String.format("%s<<%s", "pullFile", file.name))
                        emitter?.onNext(resources)
                    } else {
                        emitter?.onNext(resources)
                    }
                    // Completion follows onNext in both branches, which lets concatMap move to the
                    // next entry.
                    emitter?.onComplete()
                }
            })
        } ?: emitter?.onComplete()
    }

    /**
     * 异步下载 没有返回
     */
    private fun pullFile(fragment: Fragment, fileName: String, remoteUrl: String) {
        // Fire-and-forget: failures and non-OK statuses are dropped, and only a successful save is
        // recorded, by absolute path under the fragment's class name.
        remoteApi?.downloadFile(remoteUrl)?.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {

            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (ResponseStatus.OK.status == response.code()) {
                    val file = FileUtils.createFile(fileName)
                    FileUtils.saveFile(file, response.body()!!.byteStream())
                    DataIO.writeTemplate(fragment.context, mutableListOf(file.absolutePath), fragment::class.java.name)
                    Printf.outInfo(tag, String.format("%s<<%s", "pullFile", file.name))
                }
            }
        })
    }

    /**
     * Copies the stream in 8 KB chunks; length starts at 0 only so the loop is entered, and a read
     * of -1 marks the end, after which both streams are closed.
     */
    private fun saveFile(file: File, inputStream: InputStream) {
        val bos = BufferedOutputStream(FileOutputStream(file))
        val buff = ByteArray(8192)
        var length = 0
        while (-1 != length) {
            length = inputStream.read(buff)
            if (-1 != length) bos.write(buff, 0, length)
        }
        inputStream.close()
        bos.close()
    }

    companion object {
        /**
         * One mutable log tag shared by all instances; it starts as Imodel's class name, not the
         * subclass's.
         */
        var tag: String? = Imodel::class.java.name
    }

    interface Viewport {
        /**
         * Called when the list-based pullFile or pullFileChain ends, on success and on failure
         * alike.
         */
        fun closeLoading()
    }
}
