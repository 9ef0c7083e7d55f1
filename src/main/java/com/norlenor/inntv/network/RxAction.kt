/*
 * Base RxJava observer for RemoteApi calls that emit retrofit2.Response. A 2xx reply goes to
 * onSuccess. Any other reply has its error body parsed by Gson into the package's Response<Result>
 * and passed to onFailure. A non-2xx reply with no error body triggers no callback at all, and
 * parse errors go to onError, which only prints them.
 */
package com.norlenor.inntv.network

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class RxAction<Result> constructor(var context: Context) : Observer<retrofit2.Response<Result>> {

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(response: retrofit2.Response<Result>) {
        // Any 2xx status (OK, Created, NoContent ...) counts as success, and the body passed on
        // may be null.
        if (response.isSuccessful) {
            onSuccess(response.body())
        } else if (response.errorBody() != null) {
            try {
                val gson = Gson()
                val type = object : TypeToken<Response<Result>>() {
                }.type
                val result: Response<Result>? = gson.fromJson(response.errorBody()?.string(), type)
                // result is null when the error body is empty.
                onFailure(result)
            } catch (e: Exception) {
                e.printStackTrace()
                onError(e)
            }
        }
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
    }

    override fun onComplete() {}


    /**
     * 请求成功的监听
     *
     * @param result
     */
    protected abstract fun onSuccess(result: Result?)

    open fun onFailure(result: Response<Result>?) {
    }

}
