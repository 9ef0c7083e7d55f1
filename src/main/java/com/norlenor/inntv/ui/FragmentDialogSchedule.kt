/*
 * Shows a hint text in a centred dialog that the user cannot dismiss, and allows the text to be
 * replaced while the dialog is open. `display` stores the hint in the arguments under the class
 * name and shows the dialog through the caller's child fragment manager. `onActivityCreated` reads
 * the hint back with the same key and binds it.
 */
package com.norlenor.inntv.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.norlenor.inntv.R
import com.norlenor.inntv.databinding.FragmentDialogScheduleBinding
import com.dornero.frameworktv.FrameActivity
import com.dornero.frameworktv.mvvm.model.MvvmModel

class FragmentDialogSchedule : IFragment<FragmentDialogScheduleBinding, FragmentDialogHintVm>() {
    override fun onStart() {
        super.onStart()
        // Re-centred on every start with a zero offset.
        gravityShift(dialog, Gravity.CENTER, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Back presses and touches outside the dialog do not close it.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        // If the dialog is cancelled anyway, the host activity is closed as well.
        dialog?.setOnCancelListener { activity?.finish() }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    protected override fun viewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_dialog_schedule, container, false)
    }

    override fun initModel(): MvvmModel? {
        return null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(FragmentDialogHintVm::class.java)
        viewModel?.viewport = object : FragmentDialogHintVm.CompleteView {
            override fun closeLoading() {}
        }
        // For this class `javaClass.name` equals the key written in `display`, so the hint comes
        // back.
        val key = arguments?.getString(javaClass.name)
        binding?.text?.text = key
    }

    companion object {
        fun newInstance(): FragmentDialogSchedule {
            return FragmentDialogSchedule()
        }
    }

    fun display(fragment: Fragment, hint: String) {
        val bundle = Bundle()
        bundle.putString(FragmentDialogSchedule::class.java.name, hint)
        arguments = bundle
        show(fragment.childFragmentManager, javaClass.name)
    }

    fun changeTextHint(hint: String) {
        // Updates only while attached to a `FrameActivity` and while a binding exists; otherwise
        // the call does nothing.
        if (activity is FrameActivity && isAdded) {
            if (binding != null) {
                binding!!.text.text = hint
            }
        }
    }
}
