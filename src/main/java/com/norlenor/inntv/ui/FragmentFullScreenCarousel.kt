/*
 * Shows `Screensaver` items as a full-screen paged carousel inside a shell activity that
 * `startActivity` opens by intent action. `viewBinding` configures the pager as soon as the layout
 * is inflated. `onActivityCreated` then connects the view model in two ways: it loads an initial
 * list through `getFullScreenParameter(this)`, and it installs a viewport callback that rebuilds
 * the pager whenever the model pushes a new list. Pressing any key ends the host activity.
 */
package com.norlenor.inntv.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.norlenor.inntv.R
import com.norlenor.inntv.databinding.FragmentFullScreenCarouselBinding
import com.norlenor.inntv.model.Screensaver
import com.dornero.widget.utils.Printf
import com.zhpan.bannerview.BannerViewPager

class FragmentFullScreenCarousel : IFragment<FragmentFullScreenCarouselBinding, FragmentFullScreenCarouselVm>() {
    protected override fun viewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_full_screen_carousel, container, false)
        // The layout must contain this id, and its pages are bound as Screensaver items.
        val bannerViewPager = view.findViewById<BannerViewPager<Screensaver, ScreensaverViewHolder>>(R.id.bannerViewPager)
        initBanner(bannerViewPager)
        return view
    }

    private fun clickListener(): View.OnClickListener {
        return View.OnClickListener { v ->
            v?.id
        }
    }

    /**
     * Every key, whatever its code, finishes the activity before the event is passed to the base
     * class.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        activity?.finish()
        return super.onKeyDown(keyCode, event)
    }

    private fun initBanner(bannerViewPager: BannerViewPager<Screensaver, ScreensaverViewHolder>) {
        // The indicator is hidden and looping is off. With auto-play on, pages change every 3000
        // ms, and each change animates for 1000 ms. Each page gets a new `ScreensaverViewHolder`,
        // and a page click is only written to the debug log with its position.
        bannerViewPager.setIndicatorVisibility(View.GONE).setInterval(3000).setCanLoop(false).setAutoPlay(true)
            .setRoundCorner(0).setIndicatorGravity(2).setScrollDuration(1000)
            .setHolderCreator { ScreensaverViewHolder() }
            .setOnPageClickListener { position -> Printf.outDebug(tag, String.format("%s<<%d", "onPageClick", position)) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(
            FragmentFullScreenCarouselVm::class.java)
        viewModel?.viewport = object : FragmentFullScreenCarouselVm.FullScreenCarouselView {
            override fun fullScreenCarousel(list: List<*>) {
                // `create` rebuilds the pages from the given list. The `!!` requires the view
                // binding to exist when the model calls back.
                binding!!.bannerViewPager.create(list)
            }

            override fun closeLoading() {}
        }
        if (viewModel != null) {
            // If this returns null, the pager stays empty until the viewport callback delivers a
            // list.
            val screensavers = viewModel!!.getFullScreenParameter(this)
            if (screensavers != null) {
                binding!!.bannerViewPager.create(screensavers)
            }
        }
    }

    companion object {
        fun newInstance(): FragmentFullScreenCarousel {
            return FragmentFullScreenCarousel()
        }

        fun startActivity(context: Context, title: String?, key: String?, parameter: String?) {
            // The shell activity is resolved by this action string and is told which fragment to
            // host through the "fragment" extra.
            val mainIntent = Intent("com.dornero.frameworktv.shell.ActivityFragmentJacket")
            mainIntent.putExtra("backgroundDrawable", R.drawable.rectangle_gradient_linear) // 自定义背景
            mainIntent.putExtra("title", title)
            mainIntent.putExtra("key", key)
            mainIntent.putExtra("fragment", "com.norlenor.inntv.ui.FragmentFullScreenCarousel")
            // The parameter is stored under the fragment's fully qualified class name as its extra
            // key.
            mainIntent.putExtra("com.norlenor.inntv.ui.FragmentFullScreenCarousel", parameter)
            context.startActivity(mainIntent)
        }
    }
}
