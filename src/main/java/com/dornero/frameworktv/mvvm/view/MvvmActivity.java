/*
 * Abstract base activity that shows its layout through data binding and keeps a model instead of a
 * presenter. onCreate inflates layoutId() into the activity content and stores the binding, then
 * calls initModel, so the model is created after the binding exists; onDestroy unbinds it.
 */
package com.dornero.frameworktv.mvvm.view;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornero.frameworktv.FrameActivity;
import com.dornero.frameworktv.FrameModel;

public abstract class MvvmActivity<Binding extends ViewDataBinding> extends FrameActivity {
    private Binding binding;
    private FrameModel model;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, layoutId());
        model = initModel();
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
        // Replaces the activity content and the binding together; the model is left as it is.
        binding = DataBindingUtil.setContentView(this, layoutId);
    }

    public Binding getBinding() {
        return binding;
    }

    protected abstract FrameModel initModel();
    protected void setModel(FrameModel model) {
        this.model = model;
    }
    protected FrameModel getModel() {
        return model;
    }
}
