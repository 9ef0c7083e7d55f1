/*
 * Base view model holding an optional viewport that can be told to close loading.
 */
package com.norlenor.inntv.ui

import com.dornero.frameworktv.FrameModel

open class IviewModel<T : IviewModel.Viewport> : FrameModel() {

    var viewport: T? = null

    interface Viewport {
        fun closeLoading()
    }

    fun intercept(url: String) = url.replace("",  "/", false)

}
