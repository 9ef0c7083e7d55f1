/*
 * Runs a TV home screen with a horizontal tab strip and a horizontal content strip, both filled
 * through the view model's callback, and a clock label that a one-second timer rewrites. The
 * selected tab index is shared state: tab clicks, D-pad keys and fresh data all set it, mark only
 * that tab as selected and scroll the content list to the same position. Digit, star and pound key
 * presses build up a buffer that the center key checks against fixed sequences to open the
 * configuration screen. The timer started in viewBinding stops in onDestroy.
 */
package com.norlenor.inntv.ui

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norlenor.inntv.R
import com.norlenor.inntv.adapter.AdapterHomeItem
import com.norlenor.inntv.adapter.AdapterUpimageUnderText
import com.norlenor.inntv.database.DataIO
import com.norlenor.inntv.databinding.FragmentHomeBinding
import com.norlenor.inntv.model.Config
import com.norlenor.inntv.model.HomepageTab
import com.dornero.frameworktv.util.RxTimerUtil
import com.dornero.frameworktv.util.TimeUtils
import com.dornero.widget.DividerItemDecoration
import com.dornero.widget.utils.Printf

class FragmentHome: IFragment<FragmentHomeBinding, FragmentHomeVm>() {

    companion object {
        var TAG =  FragmentHome::class.java.name
    }

    /**
     * Both adapters are created in initRecycler; the view model callback and the key handlers
     * reach the lists only through these.
     */
    private var adapter: AdapterHomeItem? = null
    private var adapterTab: AdapterUpimageUnderText? = null

    /**
     * Index of the selected tab, which is also the content position scrolled to, so tab i goes
     * with content item i.
     */
    private var selectIndex = 0
    /**
     * Buffer for the hidden key sequence; the center key or any key not listed in onKeyDown
     * empties it, so one unrelated key breaks a partial sequence.
     */
    private val complex = StringBuilder()

    override fun viewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = inflater.inflate(R.layout.fragment_home, container, false)
        // The clock ticks from here until onDestroy cancels it.
        timer()
        initRecycler(layout)
        return layout
    }

    /**
     * Without a saved Config it opens the configuration screen and leaves the room label as it is.
     */
    private fun room(logoUrl: String) {
        val config = DataIO.readTemplate(context, Config::class.java)
        binding.url = logoUrl
        if (config != null) {
            val builder = String.format("%s\n%s", config.roomNumber, getString(R.string.roomNumber))
            val spannableString = SpannableString(builder)
            // For room number 1203 the text is 1203, a newline, then the label; the span starts at
            // index 4, so the newline and label show at 24dp while the number keeps the view's
            // size. A null room number prints as null and gets no span.
            config.roomNumber?.length?.let { spannableString.setSpan(AbsoluteSizeSpan(24, true), it, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            binding.textRoomNo.text = spannableString
        } else {
            startActivity("com.norlenor.inntv.ui.FragmentConfig", null, null)
        }
    }

    private fun initRecycler(layout: View?) {
        val recycler = layout?.findViewById<RecyclerView>(R.id.recycler)
        recycler?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The nested lets skip the divider when the fragment has no context.
        context?.let { ContextCompat.getColor(it, android.R.color.transparent) }?.let { context?.let { it1 ->
            DividerItemDecoration(it1,  0.96f, 0.5f, 0, 2, it) } }?.let { recycler?.addItemDecoration(it) }
        adapter = AdapterHomeItem(ArrayList<Any?>())
        recycler?.adapter = adapter


        val recyclerTab = layout?.findViewById<RecyclerView>(R.id.recyclerTab)
        recyclerTab?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        context?.let { ContextCompat.getColor(it, android.R.color.transparent) }?.let { context?.let { it1 ->
            DividerItemDecoration(it1,  0.96f, 0.5f, 0, 2, it) } }?.let { recyclerTab?.addItemDecoration(it) }
        adapterTab = object: AdapterUpimageUnderText(ArrayList<HomepageTab>()) {
            override fun onClick(view: View) {
                // The clicked view's id is taken as the tab index.
                selectIndex = view.id
                // Resets every tab's select flag so only the tab at selectIndex is true, then
                // redraws the whole strip.
                for (index in 0 until (adapterTab?.itemCount ?: 1)) {
                    (adapterTab?.list?.get(index) as HomepageTab).select = selectIndex == index
                }
                adapterTab?.notifyDataSetChanged()
                moveToPosition(binding.recycler, selectIndex)
            }
        }
        recyclerTab?.adapter = adapterTab
    }

    override fun onDestroy() {
        super.onDestroy()
        RxTimerUtil.cancel()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // viewport is set before getTabs so the callback is in place when data arrives.
        viewModel = ViewModelProvider(this).get(FragmentHomeVm::class.java)
        viewModel?.viewport = object : FragmentHomeVm.HomeView {
            override fun home(tabs: List<*>, items: List<*>) {
                if (tabs != null) {
                    if (tabs.size > 0) {
                        // A key before the tabs came, or fewer tabs than before, starts at the first.
                        if (selectIndex !in tabs.indices) selectIndex = 0
                        (tabs[selectIndex] as HomepageTab).select = true
                        adapterTab?.update(tabs, true)
                        adapter?.update(items, true)
                    }
                }
            }

            override fun closeLoading() {
                hideLoading()
            }
        }
        // room runs only when getTabs gives a non-null logo URL.
        viewModel?.getTabs(this)?.let {
            room(it)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            // Back and Delete add a star to the buffer.
            KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_BACK -> complex.append('*')
            KeyEvent.KEYCODE_POUND -> complex.append(event.unicodeChar.toChar())
            KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT -> selectIndex(1)
            KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_LEFT -> selectIndex(-1)
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                // A hidden key sequence opens the configuration screen
                if ("*#99111110102105103#*" == complex.toString() || "*#115101116#*" == complex.toString()) {
                    startActivity("com.norlenor.inntv.ui.FragmentConfig", null, null)
                }
                Printf.outDebug(FragmentLabel.TAG, String.format("%s%s","onKeyDown", complex.toString()))
                complex.clear()
            }
            in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> complex.append(event.unicodeChar.toChar())
            else -> {
                complex.clear()
            }
        }
        // Returns false for every key, including ones it acted on.
        return false
    }

    private fun selectIndex(move: Int) {
        // With 5 tabs, moving left from 0 gives -1 and wraps to 4; moving right from 4 gives 5 and
        // wraps to 0.
        selectIndex += move
        when {
            selectIndex < 0 -> {
                selectIndex = (adapterTab?.itemCount ?: 1) - 1
            }
            // With no tabs itemCount is 0, so every move lands on 0.
            selectIndex >= (adapterTab?.itemCount ?: 0) -> {
                selectIndex = 0
            }
        }
        for (index in 0 until (adapterTab?.itemCount ?: 1)) {
            (adapterTab?.list?.get(index) as HomepageTab).select = selectIndex == index
        }
        adapterTab?.notifyDataSetChanged()
        moveToLocation(binding.recycler, selectIndex)
    }

    private fun startActivity(fragment: String?, title: String?, key: String?) {
        // The shell activity is found by this action string; the fragment extra names the screen
        // it should host.
        val intent = Intent("com.dornero.frameworktv.shell.ActivityFragmentJacket")
        intent.putExtra("backgroundDrawable", R.drawable.rectangle_gradient_linear)
        intent.putExtra("title", title)
        intent.putExtra("key", key)
        intent.putExtra("fragment", fragment)
        context?.startActivity(intent)
    }

    private fun timer() {
        RxTimerUtil.interval(1000, object : RxTimerUtil.IRxNext {
            override fun doNext(number: Long) {
                val format = TimeUtils.currentTime(TimeUtils.Format.def)
                // Time on the first line, date in a smaller font on the second
                val builder = String.format("%s\n%s", format.substring(10, format.length), format.substring(0, 10))
                val spannableString = SpannableString(builder)
                // The span covers the last 10 characters, which is the date, at 24dp.
                spannableString.setSpan(AbsoluteSizeSpan(24, true), spannableString.length - 10, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.textTime.text = spannableString
            }
        })
    }

    private fun moveToPosition(recycler: RecyclerView?, position: Int) {
        // Uses the layout positions of the first and last attached child views to decide whether
        // the target is already on screen.
        val firstItem = recycler?.getChildLayoutPosition(recycler.getChildAt(0)) ?: 0
        val lastItem = recycler?.getChildLayoutPosition(recycler.getChildAt(recycler.childCount - 1)) ?: 0
        if (position < firstItem || position > lastItem) {
            recycler?.smoothScrollToPosition(position)
        } else {
            // When the target is already shown, this is a zero-distance scroll.
            recycler?.smoothScrollBy(0, 0, DecelerateInterpolator())
        }
    }

    private fun moveToLocation(recycler: RecyclerView?, position: Int) {
        val layoutManager = recycler?.layoutManager
        // Uses the manager's visible range instead of child views; a layout manager other than
        // LinearLayoutManager gets no scroll at all.
        if (layoutManager is LinearLayoutManager) {
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            if (position < firstVisibleItem || position > lastVisibleItem) {
                recycler?.smoothScrollToPosition(position)
            } else {
                recycler?.smoothScrollBy(0, 0, DecelerateInterpolator())
            }
        }
    }
}
