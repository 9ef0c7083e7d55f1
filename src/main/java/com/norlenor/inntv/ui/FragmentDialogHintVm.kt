/*
 * View model for the hint dialog, exposing a rule string obtained from Strategy.
 */
package com.norlenor.inntv.ui

import com.norlenor.inntv.network.Strategy

class FragmentDialogHintVm : Imodel<FragmentDialogHintVm.CompleteView>() {
    interface CompleteView : Imodel.Viewport { }
    fun webRule(): String?{
    return  Strategy.getInstance()?.splice(null) } }
