/*
 * Shows one home-page tab: it takes a HomepageTab, asks the view model for that tab's content,
 * then shows either a looping video or a banner of items, depending on what comes back. The tab
 * arrives either as JSON in the arguments through newInstance or through setTab, and
 * onActivityCreated installs the view-model callbacks and starts the first fetch. The view model
 * answers through the viewport callbacks: multimedia sends a URL to fileType, carousel fills the
 * banner, and closeLoading moves focus and hides the loading state. The confirm key, a banner page
 * click and onClick all pass the same tab to enterClick, while the lifecycle methods pause, resume
 * and release both players.
 */
package com.norlenor.inntv.ui

import android.media.MediaPlayer
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.VideoView
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.github.why168.LoopViewPagerLayout
import com.github.why168.listener.OnBannerItemClickListener
import com.github.why168.loader.OnDefaultImageViewLoader
import com.github.why168.modle.BannerInfo
import com.github.why168.modle.IndicatorLocation
import com.github.why168.modle.LoopStyle
import com.google.gson.Gson
import com.norlenor.inntv.R
import com.norlenor.inntv.databinding.FragmentTabItemBinding
import com.norlenor.inntv.model.HomepageTab
import com.norlenor.inntv.model.TabItemData
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.dornero.widget.utils.Printf
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.holder.HolderCreator
import java.util.ArrayList

class FragmentTabItem : IFragment<FragmentTabItemBinding, FragmentTabItemVm>() {

    companion object {
        var tag: String = FragmentTabItem::class.java.name

        /**
         * A null tab gives a fragment with no arguments, which shows nothing until setTab supplies
         * one. The key is the fragment's class name, the same key onActivityCreated reads back
         * with Gson.
         */
        fun newInstance(hometab: HomepageTab?): FragmentTabItem {
            val fragment = FragmentTabItem()
            if (null != hometab) {
                val bundle = Bundle()
                bundle.putString(fragment.javaClass.name, Gson().toJson(hometab))
                fragment.setArguments(bundle)
            }
            return fragment
        }
    }

    private var isFragmentVisible: Boolean = false
    private var tab: HomepageTab? = null

    /**
     * Before onActivityCreated the view model is still null, so only the loading state is shown
     * and no fetch happens. The stored tab is then fetched in onActivityCreated and wins over the
     * copy in the arguments.
     */
    fun setTab(tab: HomepageTab?) {
        this.tab = tab

        tab?.also {
            displayLoading()
            viewModel?.getHomeTabItem(this@FragmentTabItem, it)
        }
    }

    /**
     * Does nothing until a tab is set.
     */
    fun onClick() {
        tab?.apply { viewModel?.enterClick(this@FragmentTabItem, this) }
    }

    override fun viewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_tab_item, container, false)

        view.findViewById<VideoView>(R.id.videoView).apply {

            // Makes the plain VideoView repeat its clip once it is prepared.
            setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                override fun onPrepared(mp: MediaPlayer?) {
                    mp?.setLooping(true)
                }
            })
            setOnInfoListener(object : MediaPlayer.OnInfoListener {
                override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                    Printf.outDebug(
                        this@FragmentTabItem.tag,
                        String.format("what=%d,extra=%d", what, extra)
                    )
                    // Returning false leaves info events unhandled, so the player's own handling
                    // still runs; this listener only logs.
                    return false
                }
            })
        }


        var detailPlayer = view.findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)
        // 隐藏标题
        detailPlayer.getTitleTextView().setVisibility(View.GONE)
        // 隐藏返回键
        detailPlayer.getBackButton().setVisibility(View.GONE)
        // Touch gestures, title, back and start buttons are all switched off, so playback is
        // driven only from code.
        detailPlayer.setIsTouchWiget(false)

        detailPlayer.getStartButton().setVisibility(View.GONE)

        // Keeps the player from being released when audio focus is lost.
        detailPlayer.setReleaseWhenLossAudio(false)

        detailPlayer.setGSYStateUiListener(object : GSYStateUiListener {
            override fun onStateChanged(state: Int) {
                Printf.outDebug(
                    tag,
                    String.format("%s<<%s%d", "onStateChanged", "state=", state)
                )

                // 自动播放结束时重新开始播放
                if (state == GSYVideoView.CURRENT_STATE_AUTO_COMPLETE) {
                    // Restarting on auto-complete makes the GSY player loop without end, like the
                    // looping VideoView.
                    binding.videoPlayer.startPlayLogic()
                }
            }
        })

        val bannerViewPager =
            view.findViewById<BannerViewPager<BannerInfo<TabItemData>, BannerViewHolder>>(R.id.bannerViewPager)
            // Resolves to the BannerViewPager overload below.
            initBanner(bannerViewPager)

        return view
    }

    /**
     * The VideoView is started once here, only paused and resumed in the later callbacks, and
     * stopped for good in onDestroy.
     */
    override fun onStart() {
        super.onStart()
        //播放器
        binding.videoView.start()
    }

    override fun onResume() {
        super.onResume()
        binding.videoView.resume()
        binding.videoPlayer.onVideoResume()
    }

    override fun onPause() {
        super.onPause()
        binding.videoView.pause()
        binding.videoPlayer.onVideoPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.videoView.stopPlayback()
        binding.bannerViewPager.stopLoop()
        // releaseAllVideos acts on the shared GSY manager, not only on this fragment's player.
        GSYVideoManager.releaseAllVideos()
    }

    /**
     * Sets up a LoopViewPagerLayout banner with 4000 ms between slides and 1000 ms of animation.
     * Each image is padded by margin16 and loaded from the item's resourceUrl through Glide, with
     * no memory or disk cache, centre-cropped with rounded corners of 16.
     */
    private fun initBanner(loopViewPagerLayout: LoopViewPagerLayout) {
        // 自动轮播的时间间隔
        loopViewPagerLayout.setLoop_ms(4000)
        // 播放动画的间隔时间
        loopViewPagerLayout.setLoop_duration(1000)
        // 圆点指示器样式
        loopViewPagerLayout.setLoop_style(LoopStyle.Empty)
        // 圆点指示器位置
        loopViewPagerLayout.setIndicatorLocation(IndicatorLocation.Center)
        loopViewPagerLayout.setNormalBackground(R.drawable.round_1a0364e9)
        // 当前选中圆点背景
        loopViewPagerLayout.setSelectedBackground(android.R.color.white)
        loopViewPagerLayout.setOnBannerItemClickListener(object :
            OnBannerItemClickListener<BannerInfo<Any>> {
            override fun onBannerClick(index: Int, array: ArrayList<BannerInfo<Any>>) {

            }
        })


        val px = resources.getDimension(R.dimen.margin16).toInt()
        // 轮播图片加载
        loopViewPagerLayout.setOnLoadImageViewListener(object :
            OnDefaultImageViewLoader() {
            override fun onLoadImageView(view: ImageView?, url: Any?) {
                // 添加内边距
                view?.apply {
                    setPadding(px, px, px, px)
                }

                val options = RequestOptions()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)

                Glide.with(view!!).load(
                    (url as TabItemData).resourceUrl
                ).apply(options.transform(CenterCrop(), RoundedCorners(16))).into(view)
            }
        })

    }

    /**
     * The banner autoplays every 3000 ms but does not loop, so it stops on the last page. Its
     * corners are rounded by margin8 and each page gets a new BannerViewHolder; fileType starts
     * the loop and onDestroy stops it.
     */
    private fun initBanner(bannerViewPager: BannerViewPager<BannerInfo<TabItemData>, BannerViewHolder>) {

        bannerViewPager.apply {
            setIndicatorVisibility(View.GONE)// [隐藏] 指示器
                .setInterval(3000) // 自动播放间隔毫秒
                .setCanLoop(false) // 是否循环播放
                .setAutoPlay(true) // 是否自动播放
                .setRoundCorner(this@FragmentTabItem.resources.getDimension(R.dimen.margin8).toInt()) // 设置圆角
                .setIndicatorGravity(2)// 指示器位置
                .setScrollDuration(1000) // 滚动过程时间
                .setHolderCreator(object : HolderCreator<BannerViewHolder> {
                    override fun createViewHolder(): BannerViewHolder {
                        return BannerViewHolder()
                    }
                }) // [图片] 加载自定义 ViewHolder
                .setOnPageClickListener {

                    // A page click opens the whole tab, not the clicked item; the page index is
                    // not used.
                    tab?.also { tab ->
                        viewModel?.enterClick(this@FragmentTabItem, tab)
                    }
                }

        }

    }

    /**
     * DPAD_CENTER triggers enterClick, but the event still goes on to super, so it is not consumed
     * here.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {

            KeyEvent.KEYCODE_DPAD_CENTER -> {
                // 确认
                tab?.also { tab ->
                    viewModel?.enterClick(this@FragmentTabItem, tab)
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This must come before the viewport and the fetch below, because every view-model call is
        // null-safe and would otherwise be skipped without notice.
        viewModel = ViewModelProvider(this).get(FragmentTabItemVm::class.java)
        // newInstance(tab) hands the tab over as JSON in the arguments.
        tab = tab ?: arguments?.getString(javaClass.name)?.let { Gson().fromJson(it, HomepageTab::class.java) }

        viewModel?.viewport =
        object : FragmentTabItemVm.TabItemView {

            override fun multimedia(url: String) {
                fileType(url)
            }

            override fun carousel(list: ArrayList<BannerInfo<*>>) {
                binding.bannerViewPager.create(list)
            }

            override fun closeLoading() {
                // Focus moves to the banner's parent container, so D-pad keys reach this tab once
                // content is ready.
                val view = binding.bannerViewPager.parent as View
                view.requestFocus()
                hideLoading()
            }

        }

        // The first fetch; it also covers a tab that setTab stored while the view model was still
        // null.
        tab?.also { t ->
            displayLoading()

            viewModel?.getHomeTabItem(this, t)
        }

    }

    private fun fileType(url: String) {
        val dot = url.lastIndexOf(".")
        if (dot > 0) {
            val suffix = url.substring(dot, url.length)
            when (suffix) {
                ".rm", ".asf", ".avi", ".mkv", ".mp4", ".mpe", ".mpg", ".vob", ".wmv", ".divx", ".mpeg", ".rmvb" -> {
                    // 使用 IJK 播放内核
                    PlayerFactory.setPlayManager(IjkPlayerManager::class.java)
                    // 开启硬解码
                    GSYVideoType.enableMediaCodec()
                    // 开启硬解码纹理
                    GSYVideoType.enableMediaCodecTexture();

                    binding.videoPlayer.apply {
                        visibility = View.VISIBLE
                        setUp(url, false, null)
                        binding.bannerViewPager.startLoop()

                        // 仅在未隐藏时开始播放
                        if (!isHidden) {
                            // A hidden fragment gets its source set up but does not start playing.
                            startPlayLogic()
                        }
                    }

                }
                else -> {
                    binding.videoPlayer.visibility = View.GONE
                    // Non-video URLs go to the layout through the binding's url variable, and the
                    // GSY player is hidden.
                    binding.url = url
                }

            }

        }
    }
}
