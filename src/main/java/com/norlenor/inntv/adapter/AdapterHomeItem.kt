/*
 * Shows home-screen rows in which each list entry is itself a list. Element 0 is a TabItemData
 * whose resourceUrl decides between playing a video and handing the URL to the binding. An
 * optional element 1 is a list of BannerInfo entries that feeds a looping banner. Each holder sets
 * up its banner once when it is created, and fill pushes one entry's data into it on every bind.
 * Banner images are loaded with Glide after the loader's parameter is cast to TabItemData.
 */
package com.norlenor.inntv.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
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
import com.norlenor.inntv.R
import com.norlenor.inntv.databinding.FragmentHomeItemBinding
import com.norlenor.inntv.model.TabItemData
import com.dornero.frameworktv.adapter.FrameAdapter

class AdapterHomeItem(list: List<*>) : FrameAdapter(list) {
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.home_item, parent, false)
        return HomeItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The cast holds because onCreateViewHolder only creates this holder type; each entry must
        // be a List, or the next cast throws ClassCastException.
        holder as HomeItemViewHolder
        holder.fill(list[position] as List<*>)
    }

    inner class HomeItemViewHolder(private val view: View) :
        FrameAdapter.BindingViewHolder<FragmentHomeItemBinding>(view) {

        /**
         * Runs once per holder, so the banner settings and image padding stay fixed for the
         * holder's lifetime while fill supplies new data on each bind.
         */
        init {
            val listener = initClickListener()
            initBanner(binding.loopViewpagerLayout)
            view.setOnClickListener(listener)
        }

        private fun initBanner(loopViewPagerLayout: LoopViewPagerLayout) {
            loopViewPagerLayout.setLoop_ms(4000)
            loopViewPagerLayout.setLoop_duration(1000) // 1s
            loopViewPagerLayout.setLoop_style(LoopStyle.Empty)
            loopViewPagerLayout.setIndicatorLocation(IndicatorLocation.Center)
            loopViewPagerLayout.setNormalBackground(R.drawable.round_1a0364e9)
            loopViewPagerLayout.setSelectedBackground(android.R.color.white)
            loopViewPagerLayout.setOnBannerItemClickListener(object : OnBannerItemClickListener<BannerInfo<Any>> {
                override fun onBannerClick(index: Int, banner: ArrayList<BannerInfo<Any>>) {
                }
            })

            // Read once and truncated to whole pixels by toInt, then applied as equal padding on
            // all four sides of every banner image.
            val padding = itemView.context.resources.getDimension(R.dimen.margin16).toInt()
            loopViewPagerLayout.setOnLoadImageViewListener(object : OnDefaultImageViewLoader() {
                override fun onLoadImageView(imageView: ImageView?, parameter: Any?) {
                    imageView?.setPadding(padding, padding, padding, padding)
                    // 加载图片框架：glide
                    val requestOptions = RequestOptions()
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                    // With the memory cache skipped and DiskCacheStrategy.NONE, every load goes
                    // back to the source URL. The launcher icon shows while loading and on
                    // failure. The crop runs before the 16-pixel corner rounding.
                    Glide.with(imageView!!)
                        .load((parameter as TabItemData).resourceUrl)
                        .apply(requestOptions.transform(CenterCrop(), RoundedCorners(16)))
                        .into(imageView)
                }
            })
        }

        fun fill(itemDatas: List<*>) {
            val data = itemDatas[0] as TabItemData
            data.resourceUrl?.let { url -> fileType(url) }

            binding.loopViewpagerLayout.initializeData(itemView.context)
            // Banners are set and started only when a second element exists and holds at least one
            // entry; a one-element entry shows only element 0's resource.
            if (1 < itemDatas.size && (itemDatas[1] as ArrayList<BannerInfo<Any>>).size > 0) {
                binding.loopViewpagerLayout.setLoopData(itemDatas[1] as ArrayList<BannerInfo<Any>>)
                binding.loopViewpagerLayout.startLoop()
            }
        }

        private fun fileType(url: String) {
            val beginIndex = url.lastIndexOf(".")
            if (beginIndex > 0) {
                when (url.substring(beginIndex)) {
                    ".avi", ".mp4", ".mkv", ".rmvb", ".wmv", ".mpg", ".rm", ".mpeg", ".asf", ".divx", ".vob", ".mpe" -> {
                        binding.videoView.visibility = View.VISIBLE
                        binding.videoView.setVideoURI(Uri.parse(url))
                        binding.videoView.start()
                    }
                    else -> {
                        binding.videoView.visibility = View.GONE
                        binding.url = url
                    }
                }
            }
        }

        private fun initClickListener(): View.OnClickListener {
            return View.OnClickListener {

            }
        }
    }

}
