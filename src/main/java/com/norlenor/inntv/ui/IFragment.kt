/*
 * Base fragment for D-pad screens that keeps its own cursor over a grid of views. Subclasses
 * register rows with addViews and forward keys to onKeyDown, whose dpad methods move the
 * vertical/horizontal cursor. Each move deselects the old cell, updates the indices, then selects
 * the new one through selectView. Network dialogs and loading indicators go to the host only when
 * it is a FrameActivity.
 */
package com.norlenor.inntv.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.norlenor.inntv.R
import com.dornero.frameworktv.FrameActivity
import com.dornero.frameworktv.mvvm.model.MvvmModel
import com.dornero.frameworktv.mvvm.view.MvvmFragment
import com.dornero.frameworktv.network.NetworkUtils
import com.dornero.frameworktv.util.ScaleUtils
import com.dornero.widget.utils.Printf

abstract class IFragment<Binding : ViewDataBinding, ViewModel : Imodel<*>> : MvvmFragment<Binding>() {

    /** View Model*/
    var viewModel: ViewModel? = null

    /**
     * Rows of the navigation grid: the outer index is the vertical cursor and the inner index is
     * the horizontal one, and rows may differ in length.
     */
    var views = ArrayList<List<View>>()

    var scale = 1.2f

    /**
     * Row index of the current selection; -1 together with horizontal -1 means nothing is
     * selected, and this is the state before the first key press.
     */
    var vertical = -1

    var horizontal = -1

    companion object {
        var TAG = IFragment::class.java.name
    }

    override fun initModel(): MvvmModel? {
        return null
    }

    override fun viewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return null
    }


    /**
     * Adds one row holding the views found under layout for the given ids, in the order given; an
     * empty id list adds no row.
     */
    fun addViews(layout: View, vararg resIds: Int) {
        if (resIds.isNotEmpty()) {
            val list = ArrayList<View>()
            for (i in resIds.indices) {
                list.add(layout.findViewById(resIds[i]))
            }
            views.add(list)
        }
    }

    fun addViews(list: List<View>) {
        if (list.isNotEmpty()) {
            views.add(list)
        }
    }

    /**
     * Needs an attached context, because context!! throws otherwise; the dialog appears only for a
     * FrameActivity host, but the connection state is returned either way.
     */
    open fun isConnect(): Boolean {
        val connect = NetworkUtils.isConnected(context!!)
        if (activity is FrameActivity) {
            if (!connect) {
                (activity as FrameActivity).displayNetworkDialog(
                    R.string.networkNotConnected,
                    R.string.pleaseLinkNetwork,
                    R.string.determine
                )
            }
        }
        return connect
    }

    /**
     * Skipped when the fragment is not added or the host is not a FrameActivity.
     */
    open fun displayLoading() {
        if (activity is FrameActivity && isAdded) {
            (activity as FrameActivity).displayLoading(R.string.loading)
        }
    }

    open fun hideLoading() {
        if (activity is FrameActivity && isAdded) {
            (activity as FrameActivity).hideLoading()
        }
    }

    /**
     * Center and Enter click the selected view only when both indices are in range; Back finishes
     * the activity. Always returns false.
     */
    open fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER ->
                if (vertical > -1 && vertical < views.size && horizontal > -1 && horizontal < views[vertical].size) {
                    views[vertical][horizontal].performClick()
                }
            KeyEvent.KEYCODE_DPAD_LEFT -> dpadLeft()
            KeyEvent.KEYCODE_DPAD_RIGHT -> dpadRight()
            KeyEvent.KEYCODE_DPAD_UP -> dpadUp()
            KeyEvent.KEYCODE_DPAD_DOWN -> dpadDown()
            KeyEvent.KEYCODE_ENTER -> if (vertical > -1 && vertical < views.size && horizontal > -1 && horizontal < views[vertical].size) {
                views[vertical][horizontal].performClick()
            }
            KeyEvent.KEYCODE_BACK -> {activity?.finish()}
        }
        return false
    }


    /**
     * Walks left, wrapping to the end of the previous row. With rows [3,2] at (1,0), horizontal
     * becomes -1 and the cursor moves to (0,2). At (0,0) the selection clears, and a further press
     * also resets vertical to -1.
     */
    fun dpadLeft() {
        Printf.outDebug(TAG, String.format("dpadLeft<<vertical=%d<<horizontal=%d", this.vertical, this.horizontal))
        selectView(this.vertical, this.horizontal, false)
        if (this.horizontal > -1) {
            this.horizontal = this.horizontal - 1
            if (this.horizontal < 0 && this.vertical > 0) {
                this.vertical = this.vertical - 1
                this.horizontal = views[this.vertical].size - 1
            }
            if (this.horizontal > -1) {
                selectView(this.vertical, this.horizontal, true)
            }
        } else {
            this.vertical = -1
        }
    }

    /**
     * Walks right, wrapping to the start of the next row. From (-1,-1) with rows [3,2] it selects
     * (0,0); from (0,2) it moves to (1,0). Indices past the last row are ignored by selectView.
     */
    fun dpadRight() {
        Printf.outDebug(TAG, String.format("dpadRight<<vertical=%d<<horizontal=%d", this.vertical, this.horizontal))
        selectView(this.vertical, this.horizontal, false)
        if (views.size > this.vertical) {
            this.horizontal = this.horizontal + 1
            if (this.vertical == -1)
                this.vertical = 0
            if (this.vertical < views.size && views[this.vertical].size <= this.horizontal) {
                this.vertical = this.vertical + 1
                this.horizontal = 0
            }
            selectView(this.vertical, this.horizontal, true)
        }
    }

    /**
     * Moves up a row and clamps the column to that row's length, so from (1,2) with rows [2,3] it
     * lands on (0,1). On the first row it steps left instead, and reaching column -1 clears the
     * selection.
     */
    fun dpadUp() {
        Printf.outDebug(TAG, String.format("dpadUp<<vertical=%d<<horizontal=%d", this.vertical, this.horizontal))
        if (this.vertical > -1 && this.vertical < views.size && this.horizontal > -1 && this.horizontal < views[this.vertical].size) {
            selectView(this.vertical, this.horizontal, false)
        }
        if (this.vertical > 0) {
            this.vertical = this.vertical - 1
            val size = views[this.vertical].size
            if (this.horizontal >= size) {
                this.horizontal = size - 1
            }
        } else if (this.horizontal > -1) {
            this.horizontal = this.horizontal - 1
        }
        if (this.horizontal == -1) {
            this.vertical = -1
        }
        if (this.vertical > -1 && this.horizontal > -1) {
            selectView(this.vertical, this.horizontal, true)
        }
    }

    /**
     * Moves down a row and clamps the column into that row, so from (-1,-1) it selects (0,0). On
     * the last row it steps right instead.
     */
    fun dpadDown() {
        Printf.outDebug(TAG, String.format("dpadDown<<vertical=%d<<horizontal=%d", this.vertical, this.horizontal))
        selectView(this.vertical, this.horizontal, false)
        if (views.size - 1 > this.vertical) {
            this.vertical = this.vertical + 1
            val size = views[this.vertical].size
            if (this.horizontal >= size) {
                this.horizontal = size - 1
            } else if (this.horizontal < 0) {
                this.horizontal = 0
            }
        } else if (this.vertical > -1 && views.size - 1 == this.vertical && this.horizontal < views[this.vertical].size) {
            this.horizontal = this.horizontal + 1
        }
        selectView(this.vertical, this.horizontal, true)
    }


    /**
     * Does nothing for indices outside the grid, so callers may pass -1 or past-the-end values.
     * Otherwise it sets focusable, focusableInTouchMode and activated together, then scales the
     * view to scale when selected and to 1.0 when not.
     */
    fun selectView(vertical: Int, horizontal: Int, selected: Boolean) {
        if (vertical > -1 && vertical < views.size && horizontal > -1 && horizontal < views[vertical].size) {
            val view = views[vertical][horizontal]
            view.isFocusable = selected
            view.isFocusableInTouchMode = selected
            view.isActivated = selected
            if (view.isActivated) {
                ScaleUtils.scaleView(view, scale)
            } else {
                ScaleUtils.scaleView(view, 1.0f)
            }
        }
    }
}
