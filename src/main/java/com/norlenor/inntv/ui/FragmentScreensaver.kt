/*
 * Shows screensaver items in a full-screen banner and closes the hosting activity on any key
 * press. The banner is set up in viewBinding. onActivityCreated then gets the view model and
 * installs a viewport whose screensaver callback passes the list to the banner's create. Only
 * after that does it ask the model to load items, so results always have a receiver. The companion
 * runs a countdown that, on reaching zero, starts an activity by action string and passes this
 * fragment's class name as an extra.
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
import com.norlenor.inntv.databinding.FragmentScreensaverBinding
import com.norlenor.inntv.model.Screensaver
import com.dornero.frameworktv.mvvm.model.MvvmModel
import com.dornero.frameworktv.util.RxTimerUtil
import com.dornero.widget.utils.Printf
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.holder.HolderCreator

class FragmentScreensaver
	: IFragment<FragmentScreensaverBinding, FragmentScreensaverVm>() {
	override fun initModel(): MvvmModel? = null

	override fun viewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val view = inflater.inflate(R.layout.fragment_screensaver, container, false)
		val bannerViewPager = view.findViewById<BannerViewPager<Screensaver, ScreensaverViewHolder>>(R.id.bannerViewPager)

		initBanner(bannerViewPager)

		return view;
	}

	private fun clickListener(): View.OnClickListener {
		return View.OnClickListener { view -> Integer.valueOf(view?.let { view.id } ?: return@OnClickListener) }
	}

	// Any key, not only back, finishes the hosting activity, so the first key press ends the
	// screensaver; the event is still passed to the superclass handler.
	override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
		activity?.finish()
		return super.onKeyDown(keyCode, event)
	}

	// Pages advance every 30000 ms with a 1000 ms scroll. Looping is off, so auto-play stops on
	// the last item. A page click only writes the position to the debug log.
	private fun initBanner(bannerViewPager: BannerViewPager<Screensaver, ScreensaverViewHolder>) {
		bannerViewPager
				.setIndicatorVisibility(View.GONE)
				.setInterval(30000)
				.setCanLoop(false)
				.setAutoPlay(true)
				.setRoundCorner(0)
				.setIndicatorGravity(2)
				.setScrollDuration(1000)
				.setHolderCreator(HolderCreator { ScreensaverViewHolder() })
				.setOnPageClickListener(object : BannerViewPager.OnPageClickListener {
					override fun onPageClick(position: Int) {
						Printf.outDebug(tag, String.format("%s<<%d", "onPageClick", position))
					}
				})
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)

		viewModel = ViewModelProvider(this).get(FragmentScreensaverVm::class.java)
		viewModel?.viewport = object : FragmentScreensaverVm.ScreensaverView {
			override fun screensaver(list: List<Screensaver?>?) {
				binding.bannerViewPager.create(list)
			}

			override fun closeLoading() = Unit
		}
		viewModel?.getScreensaver(this)
	}

	companion object {
		fun newInstance(): FragmentScreensaver {
			return FragmentScreensaver()
		}

		/**
		 * Calls cancel before counting. The launch happens only when the countdown callback
		 * reports 0, so intermediate ticks do nothing.
		 */
		fun startTimer(context: Context, count: Long) {
			cancel()
			RxTimerUtil.countdown(count) { number ->
				if (0L == number) startActivity(context, FragmentScreensaver::class.java.name,
						null, null)
			}
		}

		fun cancel() {
			RxTimerUtil.cancel()
		}

		/**
		 * Builds an implicit intent carrying the background drawable, title, key and fragment
		 * class name as extras. With a null context, nothing is started.
		 */
		internal fun startActivity(context: Context?, fragment: String, title: String?, key: String?) {
			val intent = Intent("com.dornero.frameworktv.shell.ActivityFragmentJacket")
			intent.putExtra("backgroundDrawable", R.drawable.rectangle_gradient_linear)
			intent.putExtra("title", title)
			intent.putExtra("key", key)
			intent.putExtra("fragment", fragment)
			context?.startActivity(intent)
		}
	}
}
