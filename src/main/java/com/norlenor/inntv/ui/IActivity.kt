/*
 * Base activity for this app's screens, built on MvvmActivity with a view model type, whose
 * viewBinding returns null.
 */
package com.norlenor.inntv.ui

import android.view.View

import androidx.databinding.ViewDataBinding

import com.dornero.frameworktv.FrameModel
import com.dornero.frameworktv.mvvm.view.MvvmActivity

/**
 * 抽Activity出父类继承MvvmActivity, 子类直接继承使用就可以了
 */
abstract class IActivity<Binding : ViewDataBinding, ViewModel : FrameModel> : MvvmActivity<Binding>() {
    override fun viewBinding(): View? {
        return null
    }
}
