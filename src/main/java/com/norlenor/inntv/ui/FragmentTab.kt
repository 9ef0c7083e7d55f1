/*
 * Shows a TV home screen with a clock, the room number, and a tab strip linked to a pager of five
 * child pages. On view creation it starts a once-per-second clock, reads the stored Config for the
 * room label, and builds the pager. Once the activity exists it wires the view model, whose tab
 * list relabels the strip and hands each tab to the page at the same index. Remote key presses
 * build up a buffer, and matching sequences open the configuration screen. The clock timer is
 * cancelled in onDestroy.
 */
package com.norlenor.inntv.ui

import android.content.res.ColorStateList
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.norlenor.inntv.R
import com.norlenor.inntv.database.DataIO
import com.norlenor.inntv.databinding.FragmentTabBinding
import com.norlenor.inntv.model.Config
import com.norlenor.inntv.model.HomepageTab
import com.dornero.frameworktv.util.RxTimerUtil
import com.dornero.frameworktv.util.TimeUtils
import com.dornero.widget.utils.Printf

class FragmentTab : IFragment<FragmentTabBinding, FragmentTabVm>() {

    companion object {

        var TAG = FragmentTab::class.java.name

    }

    /**
     * Holds the keys pressed since the last DPAD_CENTER or unmatched key, read and emptied by
     * onKeyDown.
     */
    var complex = StringBuilder()
    /**
     * Kept so the view-model tab callback can reach the pager's pages by index; filled by
     * initViewPage.
     */
    private var pages = ArrayList<Fragment>()

    override fun viewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_tab, container, false)
        timer()
        val textRoomNo = root.findViewById<TextView>(R.id.textRoomNo)
        room(textRoomNo)
        initViewPage(root)
        return root
    }

    /**
     * With no stored Config this opens the configuration screen instead of filling the label.
     */
    private fun room(textRoomNo: TextView) {
        val config:Config? = DataIO.readTemplate(context, Config::class.java)
        if(config != null) {
            val roomNumber = String.format("%s\n%s",config.roomNumber, getString(R.string.roomNumber))
            val spannable = SpannableString(roomNumber)
            val length = config.roomNumber?.length
            // The span starts right after the room number, so the newline and label render at 24dp
            // while the number keeps the view's size. A null roomNumber leaves no span.
            length?.let {
                spannable.setSpan(
                    AbsoluteSizeSpan(24, true),
                    it, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            textRoomNo.text = spannable
        }else{
            startActivity("com.norlenor.inntv.ui.FragmentConfig",null,null)
        }
    }

    private fun initViewPage(layout: View) {
        val fragments = initFragment()
        pages = fragments
        val viewPager = layout.findViewById<ViewPager>(R.id.noScrollViewPager)
        // With this behavior only the visible page is resumed; the others stay started.
        viewPager?.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }
        }
        val tabLayout = layout.findViewById<TabLayout>(R.id.tabLayout)
        // Paging moves the tab highlight, and the tab listener below moves the pager, so the two
        // stay in step both ways.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.currentItem = tab.position
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private fun initFragment():ArrayList<Fragment>{
        val fragments = ArrayList<Fragment>()
        fragments.add(FragmentTabItem.newInstance(null))
        fragments.add(FragmentTabItem.newInstance(null))
        fragments.add(FragmentTabItem.newInstance(null))
        fragments.add(FragmentTabItem.newInstance(null))
        fragments.add(FragmentTabItem.newInstance(null))
        return fragments
    }

    override fun onDestroy() {
        super.onDestroy()
        RxTimerUtil.cancel()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The viewport is set before pullTabs so the view model's callbacks have a receiver when
        // results arrive.
        viewModel = ViewModelProvider(this)[FragmentTabVm::class.java]
        viewModel?.viewport = object : FragmentTabVm.TabView {
            override fun closeLoading() {
                hideLoading()
            }
            override fun tabs(tabs: MutableList<out Any>) {
                addTabs(tabs)
                // getOrNull skips tabs past the fifth page, so extra tabs get a label but no page.
                tabs.forEachIndexed { i, tab -> (pages.getOrNull(i) as FragmentTabItem?)?.setTab(tab as HomepageTab) }
            }
        }
        viewModel?.pullTabs(this)
    }

    private fun addTabs(tabs: MutableList<*>?) {
        binding.tabLayout.setTabRippleColor(ColorStateList.valueOf(resources
            .getColor(android.R.color.transparent)))
        // Clearing first means each tabs result replaces the strip rather than adding to it.
        binding.tabLayout.removeAllTabs()
        tabs?.forEach {
            val tab = binding.tabLayout.newTab()
            tab.text = (it as HomepageTab).tabName
            binding.tabLayout.addTab(tab)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        // Collects a typed key sequence; a hidden sequence opens the configuration screen
        when (keyCode) {
            // DEL and BACK both record "*", digits and pound record their own character, and any
            // key not listed empties the buffer.
            KeyEvent.KEYCODE_DEL -> {
                complex.append("*")
            }
            in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> {
                complex.append(event.unicodeChar.toChar())
            }
            KeyEvent.KEYCODE_POUND -> {
                complex.append(event.unicodeChar.toChar())
            }
            KeyEvent.KEYCODE_BACK -> {
                complex.append("*")
            }
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                // The buffer is compared only on DPAD_CENTER and is emptied afterwards whether or
                // not it matched.
                when {
                    "*#99111110102105103#*" == complex.toString() -> {
                        startActivity("com.norlenor.inntv.ui.FragmentConfig",null,null)
                    }
                    "*#115101116#*" == complex.toString() -> {
                        startActivity("com.norlenor.inntv.ui.FragmentConfig",null,null)
                    }
                }
                Printf.outDebug(TAG, String.format("%s%s","onKeyDown", complex.toString()))
                complex.clear()
            }
            else -> {
                complex.clear()
            }
        }
        // Returning false leaves every key unconsumed, so normal handling still runs.
        return false
    }

    private fun startActivity(fragment: String, title: String?, key: String?) {
        // An implicit intent by action name; the fragment extra names the class the receiving
        // shell shows.
        val intent = Intent("com.dornero.frameworktv.shell.ActivityFragmentJacket").apply {
            putExtra("backgroundDrawable", R.drawable.rectangle_gradient_linear)
            putExtra("title", title)
            putExtra("key", key)
            putExtra("fragment", fragment)
        }
        context?.startActivity(intent)
    }

    private fun timer() {
        RxTimerUtil.interval(1000, object : RxTimerUtil.IRxNext {
            override fun doNext(number: Long) {
                val value = TimeUtils.currentTime(TimeUtils.Format.def)
                // The characters from index 10 onward go on the first line and the first ten on
                // the second.
                val currentTime = String.format("%s\n%s",value.substring(10, value.length),
                    value.substring(0,10))
                val spannable = SpannableString(currentTime)
                // The last 10 characters are exactly the second line, since that line is
                // value.substring(0, 10), so only it is drawn at 24dp.
                spannable.setSpan(
                    AbsoluteSizeSpan(24, true),
                    spannable.length - 10, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.textTime.text = spannable
            }
        })
    }
}
