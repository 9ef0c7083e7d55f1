/*
 * Shows a splash that either plays a video or displays an image, then moves on to the welcome
 * screen. When the activity is created it gives the view model a viewport, shows a loading
 * indicator and asks for a cached or downloaded file. The view model answers through welcome with
 * a path. Video extensions go to the GSY player and any other file goes to the image binding with
 * a three-second countdown. Playback completion and the countdown both end in startActivity, which
 * launches the shell activity with a fragment name and finishes this one.
 */
package com.norlenor.inntv.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import android.widget.VideoView

import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.norlenor.inntv.R
import com.norlenor.inntv.databinding.FragmentPublicizeBinding
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener
import com.shuyu.gsyvideoplayer.video.GSYSampleADVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.dornero.frameworktv.util.RxTimerUtil
import com.dornero.widget.utils.Printf

class FragmentPublicize : IFragment<FragmentPublicizeBinding, FragmentPublicizeVm>() {
    override fun viewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_publicize, container, false)

        // The GSY player's chrome is hidden right after inflation, before any file reaches it.
        initVideo(view.findViewById<GSYSampleADVideoPlayer>(R.id.videoPlayer))

        return view
    }

    private fun initVideo(videoView: VideoView) {
        val mediaController = MediaController(context)
        // The controller stays attached but hidden, so no playback controls ever appear over the
        // video.
        mediaController.visibility = View.GONE
        mediaController.setMediaPlayer(videoView)
        videoView.setMediaController(mediaController)
        videoView.requestFocus()
        videoView.setOnCompletionListener { mp-> startActivity("com.norlenor.inntv.ui.FragmentWelcome", null, null) }
    }

    private fun initVideo(gsyVideoPlayer: GSYSampleADVideoPlayer) {
        gsyVideoPlayer.titleTextView.visibility = View.GONE
        gsyVideoPlayer.backButton.visibility = View.GONE
        gsyVideoPlayer.setIsTouchWiget(false)

        // Every state is logged, but only automatic completion leaves the splash.
        var listener = object : GSYStateUiListener{
            override fun onStateChanged(state: Int) {
                Printf.outDebug(tag, String.format("%s<<%s%d", "onStateChanged", "state=", state))
                when(state) {
                    GSYVideoView.CURRENT_STATE_AUTO_COMPLETE-> {startActivity("com.norlenor.inntv.ui.FragmentWelcome", null, null)}//自动播放结束
                }
            }
        }
        gsyVideoPlayer.startButton.visibility = View.GONE
        gsyVideoPlayer.setGSYStateUiListener(listener)
    }

    override fun onStart() {
        super.onStart()
        binding.videoView.start()
    }

    override fun onPause() {
        super.onPause()
        binding.videoView.pause()
    }
    /**
     * Home and Back are reported as handled, and every other key returns false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when(keyCode) {
            KeyEvent.KEYCODE_HOME,
            KeyEvent.KEYCODE_BACK -> return true
        }
        return false
    }
    private fun startActivity(fragment: String, title: String?, key: String?) {
        // The target screen travels as a class-name extra on an intent whose action is the shell
        // activity; a null title or key is passed as a null extra.
        val intent = Intent("com.dornero.frameworktv.shell.ActivityFragmentJacket")
        intent.putExtra("backgroundDrawable", R.drawable.rectangle_gradient_linear)
        intent.putExtra("title", title)
        intent.putExtra("key", key)
        intent.putExtra("fragment", fragment)
        context?.startActivity(intent)
        // Finishing the host after launching the next screen keeps the splash off the back stack.
        activity?.finish()
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProvider(this)[FragmentPublicizeVm::class.java]
        // The viewport must be set before getPublicize runs, because cached data makes it call
        // closeLoading and welcome synchronously.
        viewModel?.viewport = object : FragmentPublicizeVm.PublicizeView{
            override fun welcome(url: String) {
                fileType(url)
            }
            override fun closeLoading() {
                hideLoading()
            }
        }
        viewModel?.let {
            // 显示加载动画
            displayLoading()
            // getPublicize returns true only when no HotelInfo is stored, so the configuration
            // screen opens instead.
            if (it.getPublicize(this)) {
                // 酒店配置不存在的话，进入设置界面
                startActivity("com.norlenor.inntv.ui.FragmentConfig", null, null)
            }
        }
    }

    /**
     * Shows the Uri as an image and starts the three-second exit countdown; Glide uses the
     * launcher icon both while loading and on failure.
     */
    private fun fileType(file: Uri) {
        binding.videoView.visibility = View.GONE
        binding.uri = file
        startTimer(3)
        context?.let {
            Glide.with(it)
                .load(file)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .skipMemoryCache(false)
                .into(binding.image)
        }
    }
    @Deprecated("不宜本地文件")
    private fun fileType(file: String) {
        // The extension runs from the last dot, and pos must be above zero, so a path with no dot,
        // or with only a leading dot, leaves the screen unchanged. For example,
        // "/x/FragmentPublicize.mp4" yields ".mp4" and plays, while "/x/a.jpg" falls through. The
        // match is case-sensitive, so ".MP4" is treated as an image.
        val pos = file.lastIndexOf(".")
        if (0 < pos) {
            when(file.substring(pos, file.length)) {
                ".rm", ".asf", ".avi", ".mkv", ".mp4", ".mpe", ".mpg"
                        , ".vob", ".wmv"
                        , ".divx", ".mpeg", ".rmvb"-> {
                    binding.videoPlayer.visibility = View.VISIBLE
                    binding.videoPlayer.setUp(file, false, null)
                    binding.videoPlayer.startPlayLogic()
                    // Returning here skips the countdown, so only playback completion ends a
                    // video.
                    return
                }
            }

            binding.videoView.visibility = View.GONE
            binding.videoPlayer.visibility = View.GONE
            binding.url = file
            startTimer(3)
        }
    }
    private fun startTimer(count:Long) {
        RxTimerUtil.countdown(count, object : RxTimerUtil.IRxNext {
            override fun doNext(number: Long) {
                // The tick carrying 0 triggers navigation, and the text is still updated after
                // that call.
                if (0L == number) {
                    startActivity("com.norlenor.inntv.ui.FragmentWelcome", null, null)
                }
                binding.textTime.text = String.format("%d", number)
            }
        })
    }
}
