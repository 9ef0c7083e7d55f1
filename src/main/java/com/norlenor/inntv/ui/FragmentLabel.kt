/*
 * Drives a TV home screen with a ticking clock, a room number, a horizontal tab strip and a pager
 * with one page per tab. Inflating the view starts a one-second clock timer and gives the recycler
 * an empty tab adapter. Once the activity exists, the view model gets a callback and is asked for
 * tabs, and the url it returns goes to room(). When tabs arrive, the current one is marked, the
 * adapter is refilled and the pager gets one FragmentTabItem per tab. selectIndex is shared by
 * clicks, DPAD keys and the tabs callback so the highlighted tab and the pager page stay the same,
 * while typed keys build up a code in complex.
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

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.norlenor.inntv.R
import com.norlenor.inntv.adapter.AdapterUpimageUnderText
import com.norlenor.inntv.database.DataIO
import com.norlenor.inntv.databinding.FragmentLabelBinding
import com.norlenor.inntv.model.Config
import com.norlenor.inntv.model.HomepageTab
import com.dornero.frameworktv.util.RxTimerUtil
import com.dornero.frameworktv.util.TimeUtils
import com.dornero.widget.DividerItemDecoration
import com.dornero.widget.utils.Printf

class FragmentLabel : IFragment<FragmentLabelBinding, FragmentLabelVm>() {
    private var adapter: AdapterUpimageUnderText? = null
    private var fragment: FragmentTabItem? = null
    /**
     * Index of the highlighted tab and the shown pager page; clicks, arrow keys and the tabs
     * callback all write it.
     */
    private var selectIndex = 0
    /**
     * Characters typed since the last reset, compared on DPAD center; any unhandled key empties
     * it.
     */
    private val complex = StringBuilder()
    override fun viewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_label, container, false)
        // The timer runs for the life of the fragment and is stopped only by RxTimerUtil.cancel()
        // in onDestroy.
        timer()
        val recycler = view.findViewById<RecyclerView>(R.id.recycler)
        initRecycler(recycler)
        return view
    }

    /**
     * Binds the url, then shows the stored room number; for a room number of "305" the text is
     * "305\n" plus the label, and the span starts at offset 3.
     */
    private fun room(url: String?) {
        val config = DataIO.readTemplate(context, Config::class.java)
        binding.setUrl(url)
        if (config != null) {
            val format = String.format("%s\n%s", config.roomNumber, getString(R.string.roomNumber))
            val room = SpannableString(format)
            val roomNumber = config.roomNumber
            if (roomNumber != null) {
                // The span runs from the end of the room number to the end of the text. It covers
                // the newline and the label, so only the label is drawn at 24dp.
                room.setSpan(AbsoluteSizeSpan(24, true), roomNumber.length, room.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            binding.textRoomNo.text = room
        } else {
            // Without a saved Config, the config screen is opened in place of a room number.
            startActivity("com.norlenor.inntv.ui.FragmentConfig", null, null)
        }
    }

    private fun initViewPage(view: View?, fragmentList: List<Fragment>) {
        val viewPager = view?.findViewById<ViewPager>(R.id.noScrollViewPager)
        // Only the page on screen reaches the resumed state; pages come from the list in order, so
        // page index equals tab index.
        viewPager?.adapter = object : FragmentStatePagerAdapter(
            childFragmentManager,
            FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getItem(position: Int): Fragment {
                return fragmentList[position]
            }

            override fun getCount(): Int {
                return fragmentList.size
            }
        }
    }

    private fun initRecycler(recycler: RecyclerView) {
        recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val ctx = context
        if (ctx != null) {
            recycler.addItemDecoration(
                DividerItemDecoration(
                    ctx,
                    0.96f,
                    0.5f,
                    0,
                    2,
                    ContextCompat.getColor(ctx, android.R.color.transparent)
                )
            )
        }
        adapter = object : AdapterUpimageUnderText(ArrayList<HomepageTab>()) {
            override fun onClick(v: View) {
                // The clicked view's id is taken as the tab position and drives both the highlight
                // and the pager.
                selectIndex = v.id
                val count = this@FragmentLabel.adapter?.itemCount ?: 1
                // Every select flag is rewritten so only the clicked tab is marked, then the whole
                // strip is redrawn.
                for (i in 0 until count) {
                    (this@FragmentLabel.adapter?.list?.get(i) as HomepageTab).select = selectIndex == i
                }
                this@FragmentLabel.adapter?.notifyDataSetChanged()
                binding.noScrollViewPager.setCurrentItem(selectIndex)
            }
        }
        recycler.adapter = adapter
    }

    /**
     * Each element is cast to HomepageTab, so any other type throws ClassCastException; a null
     * list gives an empty pager.
     */
    private fun addFragment(arrayList: List<*>?) {
        val list: MutableList<Fragment> = ArrayList()
        if (arrayList != null) {
            for (o in arrayList) {
                list.add(FragmentTabItem.newInstance(o as HomepageTab))
            }
        }
        initViewPage(binding.noScrollViewPager, list)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxTimerUtil.cancel()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(FragmentLabelVm::class.java)
        viewModel?.viewport = object : FragmentLabelVm.LabelView {
            override fun tabs(data: List<*>) {
                if (data != null && data.isNotEmpty()) {
                    // Marks the current selection on the new list before the adapter gets it, so
                    // the highlighted tab matches the pager page. A key before the tabs came
                    // starts at the first.
                    if (selectIndex !in data.indices) selectIndex = 0
                    val homepageTab = data[selectIndex] as HomepageTab
                    homepageTab.select = true
                    adapter?.update(data, true)
                    addFragment(data)
                }
            }

            override fun closeLoading() {
                hideLoading()
            }
        }
        // getTabs returns a url or null, and room() runs only for a non-null url.
        viewModel?.getTabs(this)?.let { room(it) }
    }

    /**
     * Always returns false, so no key is reported as consumed, and navigation keys are still
     * handled elsewhere as well.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Typed keys build up a code; DPAD center opens the config screen when it matches
        when (keyCode) {
            // Back and delete are stored as '*', and pound and digits as their own characters, so
            // the buffer can hold codes of the form "*#…#*".
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DEL -> complex.append('*')
            KeyEvent.KEYCODE_POUND -> complex.append(event.unicodeChar.toChar())
            KeyEvent.KEYCODE_DPAD_UP -> selectIndex(-1)
            KeyEvent.KEYCODE_DPAD_DOWN -> selectIndex(1)
            KeyEvent.KEYCODE_DPAD_LEFT -> selectIndex(-1)
            KeyEvent.KEYCODE_DPAD_RIGHT -> selectIndex(1)
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                // The buffer must equal one of two fixed codes exactly; any stray key in between
                // clears it and forces a restart.
                if ("*#99111110102105103#*" == complex.toString() || "*#115101116#*" == complex.toString()) {
                    startActivity("com.norlenor.inntv.ui.FragmentConfig", null, null)
                }
                Printf.outDebug(TAG, String.format("%s%s", "onKeyDown", complex.toString()))
                // The buffer is cleared after every center press, whether or not it matched.
                complex.setLength(0)
            }
            else -> if (keyCode in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9) {
                complex.append(event.unicodeChar.toChar())
            } else {
                complex.setLength(0)
            }
        }
        return false
    }

    /**
     * Moves the selection with wrap-around: with 4 tabs, 3 + 1 = 4 ≥ 4 gives 0, and 0 − 1 = −1
     * gives 3.
     */
    private fun selectIndex(move: Int) {
        selectIndex += move
        if (selectIndex < 0) {
            selectIndex = (adapter?.itemCount ?: 1) - 1
        } else if (selectIndex >= (adapter?.itemCount ?: 0)) {
            selectIndex = 0
        }
        val count = adapter?.itemCount ?: 1
        if (count > 0) {
            for (i in 0 until count) {
                (adapter?.list?.get(i) as HomepageTab).select = selectIndex == i
            }
        }
        adapter?.notifyDataSetChanged()
        binding.noScrollViewPager.currentItem = selectIndex
    }

    /**
     * Starts the shell activity through an implicit intent action and passes the fragment class
     * name as an extra; both callers pass null title and key.
     */
    private fun startActivity(fragment: String, title: String?, key: String?) {
        val intent = Intent("com.dornero.frameworktv.shell.ActivityFragmentJacket")
        intent.putExtra("backgroundDrawable", R.drawable.rectangle_gradient_linear)
        intent.putExtra("title", title)
        intent.putExtra("key", key)
        intent.putExtra("fragment", fragment)
        context?.startActivity(intent)
    }

    private fun timer() {
        RxTimerUtil.interval(1000L, object : RxTimerUtil.IRxNext {
            override fun doNext(number: Long) {
                val time = TimeUtils.currentTime(TimeUtils.Format.def)
                // The first ten characters of the formatted time go on the second line and the
                // rest on the first, so time shows above date.
                var text = String.format("%s\n%s", time!!.substring(10, time.length), time.substring(0, 10))
                val spannableString = SpannableString(text)
                // The last ten characters, the date line, are drawn at 24dp, and the time keeps
                // the view's default size.
                spannableString.setSpan(AbsoluteSizeSpan(24, true), spannableString.length - 10, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.textTime.text = spannableString
            }
        })
    }

    companion object {
        /**
         * Log tag for the onKeyDown debug output.
         */
        var TAG: String? = FragmentLabel::class.java.name
    }
}
