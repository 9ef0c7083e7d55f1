/*
 * Abstract dialog-fragment base that binds a view inflated by the subclass and pairs it with a
 * presenter. onCreateView gets the root view from viewBinding, stores it with setLayout, binds
 * that same view, creates the presenter, then returns the parent's onCreateView result; onDestroy
 * unbinds.
 */
package com.dornero.frameworktv.mvpvm.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornero.frameworktv.DialogFragment;
import com.dornero.frameworktv.mvpvm.presenter.MvpvmPresenter;

public abstract class MvpvmFragment<Binding extends ViewDataBinding, Presenter extends MvpvmPresenter>
        extends DialogFragment {
    private Binding binding;
    private Presenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayout(viewBinding(inflater, container, savedInstanceState));
        // DataBindingUtil.bind expects a root view inflated from a data binding layout, and
        // getLayout must hand back the view just passed to setLayout.
        binding = DataBindingUtil.bind(getLayout());
        presenter = initPresenter();
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    protected abstract View viewBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(binding != null)
            binding.unbind();
    }

    /**
     * Binds the given layout.
     */
    public void setBinding(View layout) {
        // Only the stored binding is swapped; the layout kept by setLayout stays as it was.
        binding = DataBindingUtil.bind(layout);
    }

    public Binding getBinding() {
        return binding;
    }

    protected abstract Presenter initPresenter();
    protected void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }
    protected Presenter getPresenter() {
        return presenter;
    }
}
