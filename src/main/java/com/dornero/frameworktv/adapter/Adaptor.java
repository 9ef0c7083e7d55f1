/*
 * Base RecyclerView adapter that shows a data list followed by one footer row. The footer appears
 * only when the list holds at least one item. When it is bound, it either shows an end-of-data
 * hint, if over is set, or shows a loading hint and asks the LoadMoreListener for the next page.
 * Callers return pages through update, refreshPartial or refreshSingle, which change the held list
 * and notify the RecyclerView.
 */
package com.dornero.frameworktv.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornero.frameworktv.R;

import java.util.List;

/**
 * 数据适配器基类
 *
 */
public abstract class Adaptor extends RecyclerView.Adapter {
    /**
     * Kept by reference: getList returns this same object and later pages are added into it, so
     * the list must accept add and addAll when appending.
     */
    private List list;
    private LoadMoreListener loadMoreListener;
    /**
     * 没有更多数据了标识，是否需要显示没有更多数据加载项
     */
    private boolean over;

    /**
     * 公用RecyclerView加载更多布局
     */
    protected class FooterViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        private TextView text;

        public FooterViewHolder(View itemView) {
            super(itemView);
            itemView.setBackgroundColor(Color.TRANSPARENT);
            progressBar = itemView.findViewById(R.id.progressBar);
            text = itemView.findViewById(R.id.text);
        }

        /**
         * 加载中 动画 显示与隐藏
         */
        public void loadingVisibility(int visibility) {
            progressBar.setVisibility(visibility);
        }

        /**
         * 控制加载更多 整个View 显示与隐藏
         *
         * @param visibility
         */
        public void visibility(int visibility) {
            // The cast expects the view to carry RecyclerView layout params, as a view inflated
            // with the RecyclerView as parent does.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            switch (visibility) {
                case View.VISIBLE:
                case View.INVISIBLE:
                    layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
                    break;
                // GONE also sizes the row to 0 by 0 so it takes no room; other values leave the
                // size as it was.
                case View.GONE:
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    break;
                default:
                    break;
            }
            itemView.setVisibility(visibility);
            itemView.setLayoutParams(layoutParams);
        }

        public void setTextHint(String text) {
            this.text.setText(text);
        }
    }

    /**
     * 加载更多接口
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }

    public Adaptor(List list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives no rows, not even the footer; 5 items give 6 rows, with the
        // footer at position 5.
        return list == null || list.size() == 0 ? 0 : list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 items, position 5 maps to type 1, the footer, and positions 0 to 4 fall back to
        // the default type.
        return list.size() <= position ? 1 : super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not checked here, so every holder built by this method is a footer inflated
        // from load_more.
        return new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each bound row gets its adapter position as its view id.
        holder.itemView.setId(position);
        Context context = holder.itemView.getContext();
        if (holder instanceof FooterViewHolder) {
            if (over) {// 没有更多数据了
                FooterViewHolder loadMore = (FooterViewHolder) holder;
                loadMore.setTextHint(context.getString(R.string.bottomLine));
                loadMore.loadingVisibility(View.GONE);
            } else if (getItemCount() - 1 == position && loadMoreListener != null) {// 加载更多
                FooterViewHolder loadMore = (FooterViewHolder) holder;
                loadMore.setTextHint(context.getString(R.string.playLifeLoading));
                loadMore.loadingVisibility(View.VISIBLE);
                loadMoreListener.onLoadMore();
            }
        }
    }

    /**
     * 更新全部数据
     *
     * @param list
     */
    public void update(List list, boolean refresh) {
        if (list != null) {
            // A null argument is ignored and nothing is notified; refresh, or a still-null list,
            // replaces the data, and otherwise the page is appended.
            if (refresh || this.list == null) {
                this.list = list;
            } else {
                this.list.addAll(list);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 数据部分更新
     *
     * @param list
     */
    public void refreshPartial(List list) {
        if (list != null) {
            // The current list must be non-null. With 10 items and 3 appended, rows 10 to 12 are
            // notified as inserted.
            this.list.addAll(list);
            notifyItemRangeInserted(this.list.size() - list.size(), list.size());
        }
    }

    public void refreshSingle(Object o, boolean update) {
        int l = list.indexOf(o);
        // With update true the object is appended even if it is already present. An absent object
        // is always appended, as an inserted row. Otherwise only its current row is notified.
        if (update || l < 0) {
            list.add(o);
            notifyItemInserted(list.size() - 1);
        } else
            notifyItemChanged(l);
    }

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public LoadMoreListener getLoadMoreListener() {
        return loadMoreListener;
    }

    public boolean isOver() {
        return over;
    }

    /**
     * Only stores the flag; the footer shows the end hint the next time it is bound, for example
     * after an update notifies.
     */
    public void setOver(boolean over) {
        this.over = over;
    }
}
