/*
 * Wraps a row adapter that reads the same list. A position holding null shows an item_loading row,
 * and every other position's type, creation and binding go to the row adapter. When a
 * LinearLayoutManager shows the last position, the scroll listener sets isLoading and calls
 * onLoadMore once. The caller must call setLoaded after adding rows before another request can
 * fire. Lists with any other layout manager never request more.
 */
package com.renvazo.user.runfaster.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvazo.user.runfaster.OnLoadMoreListener;
import com.renvazo.user.runfaster.R;

import java.util.List;

/**
 * A list that asks for more rows when it is scrolled to its end; its rows are shown by the adapter
 * it is given, over the same list. A null item is shown as a loading row.
 */
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * -1 cannot clash with the row adapter's types, since adapters that do not override
     * getItemViewType return 0.
     */
    private final int VIEW_TYPE_LOADING = -1;

    /**
     * This must be the same list the row adapter reads, so positions and counts match.
     */
    private List<?> logModelList;
    private RecyclerView.Adapter rows;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoading;

    LoadMoreAdapter(List<?> logModelList, RecyclerView recyclerView, RecyclerView.Adapter rows) {
        this.logModelList = logModelList;
        this.rows = rows;

        // GridLayoutManager extends LinearLayoutManager, so grids also get the listener.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // With 20 items, a last visible index of 19 meets the test 19 >= 19 and
                    // triggers one request. isLoading stops repeat calls from later scroll events,
                    // whichever way they go.
                    if (!isLoading && onLoadMoreListener != null
                            && linearLayoutManager.findLastVisibleItemPosition() >= linearLayoutManager.getItemCount() - 1) {
                        isLoading = true;
                        onLoadMoreListener.onLoadMore();
                    }
                }
            });
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public int getItemViewType(int position) {
        // For a non-null position, the row adapter's own view type at the same position is used.
        return logModelList.get(position) == null ? VIEW_TYPE_LOADING : rows.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_loading, parent, false)) {
            };
        }
        return rows.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A loading row has nothing to bind.
        if (holder.getItemViewType() != VIEW_TYPE_LOADING) {
            // This is a raw-type call into the row adapter, hence the unchecked suppression.
            rows.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes null loading placeholders.
        return logModelList.size();
    }
}
