/*
 * Runs the TV home screen: a horizontal strip of tabs whose selected entry is shown in a child
 * FragmentTabItem, alongside a clock, the room number and a logo. The view model sends tabs, a
 * background image and loading state back through its TagView viewport. selectIndex is the one
 * shared cursor that clicks, left and right keys, the tabs callback and the layout listener all
 * read or move. Remote keys are also gathered into a buffer and checked against the config
 * password on the centre key, which opens the configuration screen. Two timers run from view
 * creation to destruction, one redrawing the clock and one asking the ad view model to pull
 * resources; a finished update relaunches the ad shell and ends the process.
 */
package com.norlenor.inntv.ui

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norlenor.inntv.App
import com.norlenor.inntv.R
import com.norlenor.inntv.adapter.AdapterUpimageUnderText
import com.norlenor.inntv.database.DataIO
import com.norlenor.inntv.databinding.FragmentTagBinding
import com.norlenor.inntv.model.Config
import com.norlenor.inntv.model.HomepageTab
import com.norlenor.inntv.service.ServiceRun
import com.norlenor.inntv.utils.SmoothScroller
import com.norlenor.inntv.utils.UPDATE_STATE
import com.norlenor.inntv.utils.UpdateResourceManager
import com.dornero.frameworktv.util.RxTimer
import com.dornero.frameworktv.util.RxTimerUtil
import com.dornero.frameworktv.util.TimeUtils
import com.dornero.widget.DividerItemDecoration
import com.dornero.widget.utils.Printf

class FragmentTag : IFragment<FragmentTagBinding, FragmentTagVm>() {
    /**
     * Ticks the clock text; cancelled in onDestroy.
     */
    private var rxTimer: RxTimer? = null
    /**
     * Child that shows the selected tab, placed in R.id.fragment by viewBinding; every selection
     * change is forwarded to it with setTab.
     */
    private var fragment: FragmentTabItem? = null
    private var adapter: AdapterUpimageUnderText? = null
    /**
     * Index of the selected tab, read and moved by clicks, left and right keys, the tabs callback
     * and the global layout listener.
     */
    private var selectIndex = 0
    /**
     * Keys typed since the last centre press or clearing key, compared with the config password in
     * onKeyDown.
     */
    private val complex = StringBuilder()
    /**
     * Created lazily on first use and scoped to this fragment; supplies the update-finished signal
     * and the resource pull.
     */
    private val mAdViewModel by lazy { ViewModelProvider(this).get(FragmentAdVm::class.java) }
    private var smoothScroller: SmoothScroller? = null
    /**
     * Drives the periodic resource pull; cancelled in onDestroy.
     */
    private var mUpdateTimer: RxTimer? = null

    private fun startActivity() {
        // Launches the shell activity by its action name with FragmentAd as the fragment to host;
        // used when App.isStart() is false.
        val intent = Intent("com.dornero.frameworktv.shell.ActivityFragmentShell")
        intent.putExtra("fragment", FragmentAd::class.java.name)
        startActivity(intent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When the app has not started, the ad screen is launched first, but this view is still
        // built and returned.
        if (!App.isStart()) {
            startActivity()
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    fun onNewIntent(intent: Intent) {
        if (!App.isStart()) {
            startActivity()
        } else {
            // Otherwise the tabs are requested again, and the returned value refreshes the logo
            // URL and room number.
            viewModel?.getTabs(this)?.let { room(it) }
        }
    }

    override fun viewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_tag, container, false)
        // Both timers start here, each time the view is built, and run until onDestroy.
        timer()
        // A new tab fragment replaces whatever sits in the R.id.fragment container.
        fragment = FragmentTabItem.newInstance(null)
        fragment?.let { fragment ->
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment, fragment)
                .commit()
        }
        val recycler = view.findViewById<RecyclerView>(R.id.recycler)
        initRecycler(recycler)
        addViews(mutableListOf(recycler))
        scale = 1f
        return view
    }


    private fun openConfig(view: View) {
        startActivity(FragmentConfig::class.java.name, null, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAdViewModel.liveUpdateFinish.observe(this) {
            if (it == true) {
                val intent = Intent("com.dornero.frameworktv.shell.ActivityFragmentJacket")
                intent.putExtra("fragment", FragmentAd::class.java.name)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                // The new task is started before the process kills itself, so after an update the
                // app comes back up in the ad shell.
                android.os.Process.killProcess(android.os.Process.myPid());
                Log.e("TAG", "重启")
            }
        }
    }

    private fun room(logoUrl: String) {
        val config: Config? = DataIO.readTemplate(context, Config::class.java)
        binding.url = logoUrl
        // Without a saved Config the configuration screen opens instead, and the room text is left
        // as it was.
        if (config != null) {
            // Example: room number 805 gives "805", a newline, then the label; the span from index
            // 3 to the end sets the newline and label at 20 dip and leaves the number at the
            // default size. A null roomNumber gets no span.
            val string = String.format("%s\n%s", config.roomNumber, getString(R.string.roomNumber))
            val spannable: Spannable = SpannableString(string)
            config.roomNumber?.let {
                spannable.setSpan(
                    AbsoluteSizeSpan(20, true),
                    it.length,
                    spannable.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            binding.textRoomNo.text = spannable
        } else {
            startActivity(FragmentConfig::class.java.name, null, null)
        }
    }


    private fun initRecycler(recycler: RecyclerView) {
        recycler.setLayoutManager(
            LinearLayoutManager(
                context, LinearLayoutManager.HORIZONTAL,
                false
            )
        )
        context?.let {
            recycler.addItemDecoration(
                DividerItemDecoration(
                    it, .96f, .5f,
                    0, 2,
                    ContextCompat.getColor(it, android.R.color.transparent)
                )
            )
        }
        adapter = object : AdapterUpimageUnderText(ArrayList<HomepageTab>()) {
            override fun onClick(view: View) {
                // The clicked view's id is taken as the tab index.
                selectIndex = view.id
                val count = adapter?.itemCount ?: 1
                if (count > 0) {
                    // Only the clicked tab keeps select set; every other tab is cleared before the
                    // whole list is redrawn.
                    for (i in 0 until count) {
                        (adapter?.list!![i] as HomepageTab).select = selectIndex == i
                    }
                }
                adapter?.notifyDataSetChanged()
                // The child's tab comes from the view model's list, so that list must be in the
                // same order as the adapter's.
                fragment?.setTab(viewModel?.getTabs()?.get(selectIndex)!!)
            }
        }
        recycler.adapter = adapter
        // Runs on every layout pass, so the strip scrolls back to selectIndex after each change.
        recycler.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.recycler.smoothScrollToPosition(selectIndex)
            }
        })
        smoothScroller = context?.let { SmoothScroller(it) }
    }

    override fun onResume() {
        super.onResume()
        // Restarts the screensaver countdown with 300 when the screen comes back; onPause cancels
        // it and each key press restarts it.
        context?.let { FragmentScreensaver.startTimer(it, 300) }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
        context?.let {
            FragmentScreensaver.cancel()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both timers stop and ServiceRun is sent ACTION_SHUTDOWN when the fragment is destroyed.
        rxTimer?.cancel()
        mUpdateTimer?.cancel()
        var intent = Intent(context, ServiceRun::class.java)
        intent.action = Intent.ACTION_SHUTDOWN
        context?.startService(intent)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The viewport must be set before getTabs is called below, because results come back
        // through it.
        viewModel = ViewModelProvider(this).get(FragmentTagVm::class.java)
        viewModel?.viewport = object : FragmentTagVm.TagView {
            override fun tabs(list: MutableList<*>) {
                if (list != null && list.size > 0) {
                    // A key before the tabs came starts at the first.
                    if (selectIndex !in list.indices) selectIndex = 0
                    (list[selectIndex] as HomepageTab).select = true
                    adapter?.update(list, true)
                    fragment?.setTab(list[selectIndex] as HomepageTab)
                }
            }

            override fun background(image: String) {
                // A detached fragment ignores the image; otherwise the file at that path is
                // decoded and set as the layout background.
                if (context == null) return
                layout.background = BitmapDrawable(
                    resources,
                    BitmapFactory.decodeFile(image)
                )
            }

            override fun closeLoading() {
                hideLoading()
            }
        }
        // Tabs reach the strip through viewport.tabs, while the value returned here goes to room
        // as the logo URL.
        viewModel?.getTabs(this)?.let { room(it) }
    }

    fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Reports HOME and BACK as handled and every other key as not handled.
        return when (event.keyCode) {
            KeyEvent.KEYCODE_HOME -> true
            KeyEvent.KEYCODE_BACK -> true
            else -> false
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        context?.let { FragmentScreensaver.startTimer(it, 300) }
        // Typed keys are collected and compared with the config password on DPAD_CENTER
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                // Example: pressing 1, 2, 3, BACK, then centre compares "123*" with the password.
                // A match opens configuration; otherwise the centre press goes to the child tab.
                // The buffer is cleared either way.
                if (viewModel?.configPassword(this) == complex.toString()) {
                    startActivity(FragmentConfig::class.java.name, null, null)
                } else {
                    fragment?.onClick()
                }
                Printf.outDebug(TAG, "onKeyDown")
                complex.clear()
            }
            // Up, down, left, right and HOME leave the buffer as it is, so navigation can be mixed
            // in while typing the code.
            KeyEvent.KEYCODE_DPAD_DOWN -> dpadDown()
            KeyEvent.KEYCODE_DPAD_UP -> dpadUp()
            KeyEvent.KEYCODE_HOME -> {}
            KeyEvent.KEYCODE_DPAD_RIGHT -> selectIndex(1)
            KeyEvent.KEYCODE_DPAD_LEFT -> selectIndex(-1)
            KeyEvent.KEYCODE_BACK -> complex.append('*')
            // The pound key's character is appended like a digit.
            KeyEvent.KEYCODE_POUND -> complex.append(event.unicodeChar.toChar()) //# 号
            KeyEvent.KEYCODE_DEL -> complex.append('*')
            KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9 -> complex.append(
                event.unicodeChar.toChar()
            )
            else -> complex.clear()
        }
        // Always returns false, whether or not the key was used.
        return false
    }

    private fun selectIndex(move: Int) {
        // Moves one step and wraps around. Example with four tabs: 3 plus 1 gives 4, which wraps
        // to 0; 0 minus 1 gives -1, which wraps to 3. With no adapter both paths give 0.
        selectIndex += move
        if (selectIndex < 0) {
            selectIndex = (adapter?.itemCount ?: 1) - 1
        } else {
            if (selectIndex >= (adapter?.itemCount ?: 0)) selectIndex = 0
        }
        val count = adapter?.itemCount ?: 1
        if (count > 0) {
            for (i in 0 until count) {
                (adapter?.list?.get(i) as HomepageTab).select = selectIndex == i
            }
        }
        adapter?.notifyItemRangeChanged(0, adapter?.itemCount ?: 0)
        // The view model's tabs must line up with the adapter list; before they come there is none.
        viewModel?.getTabs()?.getOrNull(selectIndex)?.let { fragment?.setTab(it) }
    }

    private fun startActivity(fragment: String, title: String?, key: String?) {
        // Opens the jacket activity by action name, passing the fragment class name, title, key
        // and a gradient background; nothing starts while the fragment has no context.
        val intent = Intent("com.dornero.frameworktv.shell.ActivityFragmentJacket")
        intent.putExtra("backgroundDrawable", R.drawable.rectangle_gradient_linear)
        intent.putExtra("title", title)
        intent.putExtra("key", key)
        intent.putExtra("fragment", fragment)
        context?.startActivity(intent)
    }

    private fun timer() {
        rxTimer = RxTimer()
        rxTimer?.interval(1000, object : RxTimerUtil.IRxNext {
            override fun doNext(number: Long) {
                val time = TimeUtils.currentTime(TimeUtils.Format.def)
                // The formatted time is split at index 10: the first ten characters become the
                // date line and the rest the time line. Because the date line is exactly ten
                // characters, the 20 dip span over the last ten characters covers just the date.
                val hourTime = time.substring(10, time.length)
                val dateTime = time.substring(0, 10)
                val string = String.format("%s\n%s", hourTime, dateTime)
                val spannable: Spannable = SpannableString(string)
                spannable.setSpan(
                    AbsoluteSizeSpan(20, true),
                    spannable.length - 10,
                    spannable.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.textTime.text = spannable
            }
        })

        mUpdateTimer = RxTimer()
        mUpdateTimer?.interval(600000, object : RxTimerUtil.IRxNext {
            override fun doNext(number: Long) {
                // A pull is requested only when the update manager is not already in START, so
                // ticks during a running update do nothing.
                if (UpdateResourceManager.state != UPDATE_STATE.START)
                    mAdViewModel.pullResources(this@FragmentTag)
            }
        })
    }


    companion object {
        /**
         * Used as the log tag in onKeyDown.
         */
        var TAG: String = FragmentTag::class.java.name
    }
}
