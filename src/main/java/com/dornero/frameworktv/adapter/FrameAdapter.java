package com.dornero.frameworktv.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter base over one list; each item view's id is set to its position.
 */
public abstract class FrameAdapter extends RecyclerView.Adapter {
    private List list;

    public static class BindingViewHolder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {
        public BindingViewHolder(View itemView) {
            super(itemView);
        }

        public B getBinding() {
            return DataBindingUtil.bind(itemView);
        }
    }

    public FrameAdapter(List list) {
        this.list = list;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setId(position);
    }

    public List getList() {
        return list;
    }

    /**
     * refresh (or no list yet) replaces the list, otherwise the items are appended; a null list is
     * ignored.
     */
    public void update(List list, boolean refresh) {
        if (list != null) {
            if (refresh || this.list == null) {
                this.list = list;
            } else {
                this.list.addAll(list);
            }
            notifyDataSetChanged();
        }
    }
}
