/*
 * Shows the welcome screen: a video or a non-video background from the view model, the hotel's
 * greeting text and a countdown, then moves on to the tag page. viewBinding wires the video and
 * the text click, and onActivityCreated installs the view-model callback, loads hotel info and
 * styles the greeting. The video finishing, the countdown reaching zero, a text click and
 * DPAD_CENTER all call startActivity, which cancels the shared countdown, opens the shell activity
 * and finishes the host. When no hotel info is stored, the config page opens instead.
 */
package com.norlenor.inntv.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import android.widget.TextView
import android.widget.VideoView

import androidx.lifecycle.ViewModelProvider

import com.norlenor.inntv.App
import com.norlenor.inntv.R
import com.norlenor.inntv.databinding.FragmentWelcomeBinding
import com.dornero.frameworktv.util.RxTimerUtil
import com.dornero.widget.utils.Printf

/**
 * 欢迎页
 */
class FragmentWelcome : IFragment<FragmentWelcomeBinding, FragmentWelcomeVm>() {
    override fun viewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_welcome, container, false)

        //由id==videoView获取对VideoView的引用
        val videoView = rootView.findViewById<VideoView>(R.id.videoView)

        initVideo(videoView)//初始化视频

        val listener = initClickListener()

        rootView.findViewById<TextView>(R.id.textWelcome).setOnClickListener(listener)

        Printf.outDebug(TAG, String.format("viewBinding"))
        return rootView
    }

    private fun initVideo(videoView: VideoView) {
        // The controller is hidden, so no playback controls ever appear, but it is still attached
        // as the video's media controller.
        val mediaController = MediaController(context)
        mediaController.visibility = View.GONE
        mediaController.setMediaPlayer(videoView)
        videoView.setMediaController(mediaController)
        videoView.requestFocus() //让VideoView获取焦点

        //播放完成监听
        videoView.setOnCompletionListener { startActivity("com.norlenor.inntv.ui.FragmentTag", null, null) }
    }

    /**
     * Only a click whose view id is textWelcome leaves the page, and views with other ids are
     * ignored, so this one listener can be reused.
     */
    private fun initClickListener(): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(view: View?) {
                when (view?.id) {
                    R.id.textWelcome -> {
                        startActivity("com.norlenor.inntv.ui.FragmentTag", null, null)
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Playback is started on every onStart and paused in onPause, so returning to the page
        // resumes the video.
        binding.videoView.start()
    }

    override fun onResume() {
        super.onResume()
        // Each resume begins a fresh 3-step countdown, so leaving and coming back resets the
        // displayed number to 3.
        startTimer(3)
    }

    override fun onPause() {
        super.onPause()
        binding.videoView.pause()
        // onResume starts the countdown again.
        RxTimerUtil.cancel()
    }

    /**
     * title and key are put as extras even when null, and the target page is chosen by the
     * "fragment" extra, not by the intent's action.
     */
    private fun startActivity(fragment: String, title: String?, key: String?) {
        // The page is left now, so its countdown does not open the next page a second time.
        RxTimerUtil.cancel()
        App.start = true
        val intent = Intent("com.dornero.frameworktv.shell.ActivityFragmentShell")
        intent.putExtra("backgroundDrawable", R.drawable.rectangle_gradient_linear)
        intent.putExtra("title", title)
        intent.putExtra("key", key)
        intent.putExtra("fragment", fragment)
        context?.startActivity(intent)

        // Finishing the host activity keeps the welcome page from staying behind the page just
        // opened.
        activity?.finish()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(FragmentWelcomeVm::class.java)
        // The viewport must be set before getHotelInfo, because that call can invoke welcome at
        // once when a background path is already stored.
        viewModel?.viewport = object : FragmentWelcomeVm.WelcomeView {
            override fun welcome(url: String) {
                fileType(url)
            }

            override fun closeLoading() {
                hideLoading()
            }
        }

        val info = viewModel?.getHotelInfo(this)
        // With no hotel info the config page opens, and the info?.apply block below is skipped.
        if (info == null) startActivity("com.norlenor.inntv.ui.FragmentConfig", null, null)

        info?.apply {
            getString(R.string.welcomeStay, hotelName)
            val stringInHome = getString(R.string.inHome)
            // For example, words "Hi" (length 2) give "Hi\n" plus the inHome text, and the span
            // from 2 to the end sizes only the newline and the inHome text; with no words the span
            // starts at 0 and covers all the text.
            val stringHotelWelcomeWords = String.format("%s\n%s", hotelWelcomeWords, stringInHome)
            val spannableString = SpannableString(stringHotelWelcomeWords)
            // The true flag makes 32 a size in density-independent pixels.
            val absoluteSizeSpan = AbsoluteSizeSpan(32, true)
            spannableString.setSpan(
                absoluteSizeSpan,
                hotelWelcomeWords?.length ?: 0,
                spannableString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            binding.textWelcome.text = spannableString
        }
    }

    // 通过后缀名方式判断视频格式
    private fun fileType(url: String) {
        // Only the text from the last dot is compared, case-sensitively: "a.mp4" plays, while
        // "a.MP4" or "a.mp4?x" go to the else branch, and a url with no dot or a leading dot does
        // nothing.
        val index = url.lastIndexOf(".")
        if (index > 0) {
            when (url.substring(index, url.length)) {
                ".rm", ".asf", ".avi", ".mkv", ".mp4", ".mpe", ".mpg",
                ".vob", ".wmv", ".divx", ".mpeg", ".rmvb"
                -> {
                    binding.videoView.visibility = View.VISIBLE
                    binding.videoView.setVideoURI(Uri.parse(url))
                    binding.videoView.start()
                }
                else -> {
                    binding.videoView.visibility = View.GONE
                    // A non-video url is handed to the layout's binding variable, and the page
                    // leaves after a 3-step countdown instead of after playback.
                    binding.url = url
                    startTimer(3)
                }
            }
        }
    }

    private fun startTimer(count: Long) {
        RxTimerUtil.countdown(
            count,
            object : RxTimerUtil.IRxNext {
                override fun doNext(number: Long) {
                    Printf.outDebug(TAG, String.format("startTimer<<%d", number))
                    // Each tick's number is shown in textTime, and the tick numbered 0 opens the
                    // tag page.
                    binding.textTime.text = String.format("%d", number)

                    if (0L == number) {
                        startActivity("com.norlenor.inntv.ui.FragmentTag", null, null)
                    }
                }
            }
        )
    }

    /**
     * 键盘键位事件监听
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The key is read from event.keyCode, not the keyCode parameter; HOME and BACK are
        // consumed here, while DPAD_CENTER leaves the page but still returns false.
        when (event.keyCode) {
            KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_BACK -> return true
            KeyEvent.KEYCODE_DPAD_CENTER -> startActivity("com.norlenor.inntv.ui.FragmentTag", null, null)
        }

        return false
    }

    companion object {
        var TAG = FragmentWelcome::class.java.name
    }
}
