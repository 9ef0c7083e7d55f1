/*
 * Shows a centred dialog with a hint message and cancel and confirm buttons. display packs the
 * hint and the cancel label into the arguments, keyed by the class name and by the hint text
 * itself, and shows the dialog in the caller's child fragment manager; onActivityCreated reads
 * them back. Cancel always dismisses. Confirm passes the clicked view to actionEvent, and that
 * view's tag carries the hint so the caller can tell which message was confirmed.
 */
package com.norlenor.inntv.ui

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.norlenor.inntv.R
import com.norlenor.inntv.databinding.FragmentDialogHintBinding
import com.dornero.frameworktv.mvvm.model.MvvmModel

class FragmentDialogHint:IFragment<FragmentDialogHintBinding,FragmentDialogHintVm> () {
    companion object {
        fun newInstance() = FragmentDialogHint()
    }
    var actionEvent:ActionEvent? = null

    override fun onStart() {
        super.onStart()
        // Re-centres the dialog window each time the fragment starts.
        gravityShift(dialog, Gravity.CENTER, 0)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }
    override fun viewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_dialog_hint, container, false)
        addViews(mutableListOf<TextView>(
            view.findViewById(R.id.textCancel),
            view.findViewById(R.id.textConfirm))
        )
        val listener = clickListener()
        views?.forEach { viewGroup->
            viewGroup.forEach { it.setOnClickListener(listener) } }
        // Only key-down events are passed to onKeyDown. Key-up and null events return false, so
        // they stay unhandled.
        dialog?.setOnKeyListener { _, keyCode: Int, event: KeyEvent? ->
            var result = false
            if (event?.action == KeyEvent.ACTION_DOWN) {
                result = onKeyDown(keyCode, event)
            }
            result
        }
        return view
    }

    private fun clickListener():View.OnClickListener =
        object :View.OnClickListener{
            override fun onClick(v: View?) {
                when(v?.id) {
                    R.id.textCancel->{ dismiss() }
                    // Confirm does not dismiss by itself; closing is left to the actionEvent
                    // handler. If no handler is set, nothing happens.
                    R.id.textConfirm->{ actionEvent?.onEvent(v!!) } }
            } }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(FragmentDialogHintVm::class.java)
        viewModel?.viewport = object:FragmentDialogHintVm.CompleteView{
            override fun closeLoading() {}
        }
        // The hint is null when there are no arguments; otherwise it is read under the class-name
        // key that display uses.
        val hint: String? = if (null == arguments) null else arguments!!.getString(this.javaClass.name)
        binding?.textHint?.text = hint
        binding?.textConfirm?.tag = hint
        // The cancel label is looked up using the hint text as its key, mirroring display. Each
        // display call replaces the whole bundle, so only one such pair is ever present.
        binding?.textCancel?.text = arguments?.getString(hint)
    }

    /**
     * Arguments are set before show, so they exist when onActivityCreated reads them.
     */
    fun display(fragment: Fragment, hint:String, actionStr: String) {
        val bundle = Bundle()
        bundle.putString(FragmentDialogHint::class.java.name,hint)
        bundle.putString(hint,actionStr)
        arguments = bundle
        show(fragment.childFragmentManager,this.javaClass.name) }
    interface ActionEvent {
        fun onEvent(view:View) }

    override fun initModel(): MvvmModel?=null }
