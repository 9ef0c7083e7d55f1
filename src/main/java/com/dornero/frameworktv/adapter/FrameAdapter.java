/*
 * A base for list adapters whose rows use data binding. The list goes to Adaptor unchanged, and
 * each row gets its binding through BindingViewHolder.
 */
package com.dornero.frameworktv.adapter;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adaptor for lists whose rows are data binding layouts; each item view's id is its position.
 */
public abstract class FrameAdapter extends Adaptor {

    public static class BindingViewHolder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {
        public BindingViewHolder(View itemView) {
            super(itemView);
        }

        public B getBinding() {
            // Nothing is cached in the holder. DataBindingUtil.bind returns the binding already
            // attached to itemView, or creates one on the first call.
            return DataBindingUtil.bind(itemView);
        }
    }

    public FrameAdapter(List list) {
        super(list);
    }
}
