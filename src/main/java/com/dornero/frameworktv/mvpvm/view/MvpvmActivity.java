/*
 * Abstract base activity that shows its layout through data binding and pairs it with a presenter.
 * onCreate inflates the layout from layoutId(), keeps the binding, then calls initPresenter, so
 * the presenter can already reach getBinding(); onDestroy unbinds.
 */
package com.dornero.frameworktv.mvpvm.view;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornero.frameworktv.FrameActivity;
import com.dornero.frameworktv.mvpvm.presenter.MvpvmPresenter;

public abstract class MvpvmActivity<Binding extends ViewDataBinding, Presenter extends MvpvmPresenter>
        extends FrameActivity {
    private Binding binding;
    private Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, layoutId());
        // Runs only after the binding exists, and whatever the subclass returns, including null,
        // becomes the stored presenter.
        presenter = initPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(binding != null)
            binding.unbind();
    }

    protected abstract int layoutId();
    protected abstract View viewBinding();

    protected void setBinding(int layoutId) {
        // Replaces the whole activity content and the stored binding together; the presenter is
        // kept rather than recreated.
        binding = DataBindingUtil.setContentView(this, layoutId);
    }

    protected Binding getBinding() {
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
