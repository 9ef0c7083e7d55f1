/*
 * Start-up advertising screen that hands off to other screens. onActivityCreated installs an
 * AdView viewport on FragmentAdVm, opens a non-cancelable progress dialog and calls getWelcome; a
 * true result goes straight to FragmentConfig. Otherwise the view model passes the ad URL to
 * welcome, and fileType sorts it by extension: images get a 3-step countdown, videos play in the
 * GSY player, and anything else opens FragmentPublicize at once. The end of the countdown and
 * video auto-completion also open FragmentPublicize through startActivity.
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
import android.widget.TextView
import android.widget.VideoView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.norlenor.inntv.R
import com.norlenor.inntv.databinding.FragmentAdBinding
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.GSYSampleADVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.dornero.frameworktv.util.RxTimer
import com.dornero.frameworktv.util.RxTimerUtil
import com.dornero.widget.utils.Printf

/**
 * 碎片广告
 */
class FragmentAd: IFragment<FragmentAdBinding, FragmentAdVm>() {
    /**
     * Countdown for image ads, cancelled when it reaches zero or in onDestroy.
     */
    private var rxTimer: RxTimer? = null
    /**
     * Progress dialog, built once by initDialogSchedule and closed by closeLoading, by a true
     * getWelcome result or in onDestroy.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Text view inside the dialog that schedule writes progress messages into; it stays null if
     * the dialog was never built.
     */
    private var textHint: TextView? = null

    /**
     * 将布局资源标识及信息，转换为视图
     * @param inflater 布局扩展器
     * @param container 容器
     * @param savedInstanceState 保存Bundle
     * @return 返回有效视图
     */
    override fun viewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_ad, container, false)
        initVideo(view.findViewById<GSYSampleADVideoPlayer>(R.id.videoPlayer))
        return view
    }
    private fun initVideo(videoView: VideoView) {
        val controller = MediaController(context)
        controller.visibility = View.GONE
        controller.setMediaPlayer(videoView)
        videoView.setMediaController(controller)
        videoView.requestFocus()
        //播放完毕事件监听器
        videoView.setOnCompletionListener {
            startActivity("com.norlenor.inntv.ui.FragmentPublicize", null, null)
        }
    }
    /**
     * Reduces the player to bare video, with the title, back and start controls hidden and touch
     * gestures turned off.
     */
    private fun initVideo(videoPlayer: GSYSampleADVideoPlayer) {
        videoPlayer.titleTextView.visibility = View.GONE
        videoPlayer.backButton.visibility = View.GONE
        videoPlayer.setIsTouchWiget(false)
        videoPlayer.startButton.visibility = View.GONE
        // Every state change is logged. Only auto-completion leaves for FragmentPublicize.
        videoPlayer.setGSYStateUiListener{ state ->
            Printf.outDebug(tag, String.format("%s<<%s%d", "onStateChanged", "state=", state))
            if (state == GSYVideoView.CURRENT_STATE_AUTO_COMPLETE) {
                startActivity("com.norlenor.inntv.ui.FragmentPublicize", null, null)
            }
        }
    }
    override fun onResume() {
        super.onResume()
        binding.videoView.resume()
    }
    override fun onPause() {
        super.onPause()
        binding.videoView.pause()
    }
    override fun onDestroy() {
        super.onDestroy()
        if (alertDialog != null) alertDialog?.dismiss()
        // The image ad's countdown does not run on after the screen is gone.
        rxTimer?.cancel()
    }

    /**
     * Returns true for HOME and BACK to mark them consumed, and false for every other key.
     */
    fun dispatchKeyEvent(event: KeyEvent): Boolean {
        when (event.keyCode) {
            KeyEvent.KEYCODE_HOME,
            KeyEvent.KEYCODE_BACK -> return true
        }
        return false
    }
    /**
     * Applies the same key rule as dispatchKeyEvent.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_HOME,
            KeyEvent.KEYCODE_BACK -> return true
        }
        return false
    }
    /**
     * 开启活动
     * @param fragment 欲打开的碎片根路径
     * @param title 标题
     * @param key 键
     */
    private fun startActivity(fragment: String, title: String?, key: String?) {
        // Implicit intent by action name to the shell activity, carrying the target fragment's
        // class name plus title, key and a background drawable id; with no context nothing starts.
        val intent = Intent("com.dornero.frameworktv.shell.ActivityFragmentShell")
        intent.putExtra("backgroundDrawable", R.drawable.rectangle_gradient_linear)
        intent.putExtra("title", title)
        intent.putExtra("key", key)
        intent.putExtra("fragment", fragment)
        context?.startActivity(intent)
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(FragmentAdVm::class.java)
        // Callbacks through which the view model drives the screen: welcome hands over the ad URL,
        // schedule updates the dialog text, and closeLoading ends loading.
        viewModel?.viewport = object : FragmentAdVm.AdView {
            override fun welcome(url: String) { fileType(url) }
            override fun schedule(message: String) { textHint?.text = message }
            override fun closeLoading() {
                hideLoading()
                if (isAdded) alertDialog?.dismiss() }
        }
        viewModel?.let {
            val hint = getString(R.string.waitPatiently)
            // The dialog exists before getWelcome runs, so messages sent through schedule have a
            // text view to land in.
            initDialogSchedule(hint)
            // A true result skips the ad: the dialog closes and FragmentConfig opens.
            if (it.getWelcome(this)) {
                alertDialog?.dismiss()
                startActivity("com.norlenor.inntv.ui.FragmentConfig", null, null)
            }
        }
    }

    /**
     * 初始化对话框跟中
     * @param hint 提示
     */
    private fun initDialogSchedule(hint: String) {
        // Builds the dialog at most once, so later calls ignore the new hint; without a context
        // nothing is built.
        if (alertDialog == null) {
            val context = context ?: return
            val view = LayoutInflater.from(context).inflate(R.layout.fragment_dialog_schedule, null)
            textHint = view.findViewById(R.id.text)
            textHint?.visibility = View.VISIBLE
            textHint?.setTextColor(ContextCompat.getColor(context, android.R.color.white))
            textHint?.text = hint
            alertDialog = AlertDialog.Builder(context, R.style.loadingGrayLevel)
                .setView(view)
                .create()
            alertDialog?.setCanceledOnTouchOutside(false)
            // Neither an outside touch nor BACK closes the dialog, and a cancel raised any other
            // way finishes the host activity.
            alertDialog?.setCancelable(false)
            alertDialog?.setOnCancelListener { activity?.finish() }

            if (isAdded) alertDialog?.show()
        }
    }

    /**
     * 文件类型
     * @param url 统一资源定位
     */
    private fun fileType(url: String) {
        val index = url.lastIndexOf(".")
        // A URL with no dot (-1) or with the dot at position 0 is ignored.
        if (index <= 0) return
        val postfix = url.substring(index, url.length)
        var fileType = 0
        when (postfix) {
            // 图片类文件类型
            ".gif", ".jpg", ".jpeg",
            ".webp", ".png" -> fileType = 1
            // 视频类文件类型
            ".rm", ".asf", ".avi", ".mkv",
            ".mp4", ".mpe", ".mpg",
            ".vob", ".wmv", ".divx",
            ".mpeg", ".rmvb" -> fileType = 3
            // 其他类文件类型
            else -> startActivity("com.norlenor.inntv.ui.FragmentPublicize", null, null)
        }
        // Type 0 matches no branch here, because the else branch above has already navigated away.
        when (fileType) {
            1 -> {
                binding.videoView.visibility = View.GONE
                binding.videoPlayer.visibility = View.GONE
                binding.url = url
                // Image ads pass the URL to the layout's url variable and run a 3-step countdown.
                startTimer(3)
            }
            3 -> {
                // Selects the IJK player manager with MediaCodec decoding and texture before
                // setUp, and setUp is told not to cache while playing.
                PlayerFactory.setPlayManager(IjkPlayerManager::class.java)
                GSYVideoType.enableMediaCodec()
                GSYVideoType.enableMediaCodecTexture()
                binding.videoPlayer.visibility = View.VISIBLE
                binding.videoPlayer.setUp(url, false, null)
                binding.videoPlayer.startPlayLogic()
            }
        }
    }
    private fun fileType(url: Uri) {
        binding.videoView.visibility = View.GONE
        binding.uri = url
        startTimer(3)
        context?.let {
            Glide.with(it)
                .load(url)
                .placeholder(R.mipmap.ic_launcher) // 加载成功之前占位图
                .error(R.mipmap.ic_launcher)//加载错误之后的错误图
                .skipMemoryCache(false)//不跳过内存缓存
                .into(binding.image)
        }
    }
    /**
     * 开启计时器
     * @param count 计数
     */
    private fun startTimer(count: Long) {
        rxTimer = RxTimer()
        rxTimer?.countdown(count, object : RxTimerUtil.IRxNext {
            override fun doNext(number: Long) {
                // For count 3, each number the countdown reports is shown, and the one equal to 0
                // cancels the timer and opens FragmentPublicize; the text still receives that 0
                // below.
                if (0L == number) {
                    rxTimer?.cancel()
                    startActivity("com.norlenor.inntv.ui.FragmentPublicize", null, null)
                }
                binding?.textTime?.text = String.format("%d", number)
            }
        })
    }
}
