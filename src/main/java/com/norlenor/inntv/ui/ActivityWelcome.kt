/*
 * Welcome screen that binds activity_welcome to an ActivityWelcomeVm and, on creation, starts a
 * timer with argument 3 that shows each number it reports in textTime.
 */
package com.norlenor.inntv.ui

import android.os.Bundle
import android.widget.TextView

import com.norlenor.inntv.R
import com.norlenor.inntv.databinding.ActivityWelcomeBinding
import com.dornero.frameworktv.FrameModel
import com.dornero.frameworktv.util.RxTimerUtil

/**
 * 活动欢迎活动
 */
class ActivityWelcome : IActivity<ActivityWelcomeBinding, ActivityWelcomeVm>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxTimerUtil.timer(3, object: RxTimerUtil.IRxNext {
            override fun doNext(number: Long) {
                // Null-aware calls skip the update while the binding or its view is null.
                binding?.textTime?.text = String.format("%d", number)
            }
        })
    }
    override fun initModel(): FrameModel = ActivityWelcomeVm()
    override fun layoutId(): Int = R.layout.activity_welcome
}
