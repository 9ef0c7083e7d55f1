/*
 * Abstract dialog-fragment base that binds a view inflated by the subclass and keeps an MvvmModel.
 * onCreateView stores the view from viewBinding with setLayout, binds it, then calls initModel
 * before returning the parent's onCreateView result; onDestroy unbinds.
 */
package com.dornero.frameworktv.mvvm.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornero.frameworktv.DialogFragment;
import com.dornero.frameworktv.FrameModel;
import com.dornero.frameworktv.mvvm.model.MvvmModel;

public abstract class MvvmFragment<Binding extends ViewDataBinding> extends DialogFragment {
    private Binding binding;
    /**
     * Stored as MvvmModel, although getModel returns it as the wider FrameModel type.
     */
    private MvvmModel model;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayout(viewBinding(inflater, container, savedInstanceState));
        binding = DataBindingUtil.bind(getLayout());
        model = initModel();
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    protected abstract View viewBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(binding != null)
            binding.unbind();
    }

    public void setBinding(View layout) {
        // Rebinds to another view without changing the layout stored by setLayout.
        binding = DataBindingUtil.bind(layout);
    }

    public Binding getBinding() {
        return binding;
    }

    protected abstract MvvmModel initModel();
    public void setModel(MvvmModel model) {
        this.model = model;
    }
    protected FrameModel getModel() {
        return model;
    }
}
