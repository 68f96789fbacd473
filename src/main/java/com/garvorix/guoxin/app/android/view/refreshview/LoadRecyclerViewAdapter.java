/*
 * Base adapter that appends an optional load-more footer row after the data items. The footer
 * exists only when a load view has been set, isLoadMoreIsShow is true and there is at least one
 * data item. It sits at position getCount() and uses view type CHANGED_FOOTER. Subclasses supply
 * data rows through onCreateHolder and onBindHolder, and may replace the footer holder via
 * onLoadViewHolder and bind it in onLoadHolder.
 */
package com.garvorix.guoxin.app.android.view.refreshview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garvorix.guoxin.app.android.base.IRecyclerAdapter;

public abstract class LoadRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends IRecyclerAdapter<T, VH> {

    private boolean isLoadMoreIsShow = true;
    private View loadView;

    /**
     * Changes the flag only when a load view exists. It notifies the removal or insertion at index
     * getCount(), the slot just after the last data item. With no data nothing is notified,
     * because getItemCount already reports 0.
     */
    public void setIsLoadMoreIsShow(boolean isLoadMoreIsShow) {
        if (this.isLoadMoreIsShow != isLoadMoreIsShow) {
            if (loadView != null && this.isLoadMoreIsShow) {
                this.isLoadMoreIsShow = false;
                if (getCount() > 0) notifyItemRemoved(getCount());
            } else if (loadView != null){
                this.isLoadMoreIsShow = true;
                if (getCount() > 0) notifyItemInserted(getCount());
            }
        }
    }

    /**
     * getItemViewType only ever returns CHANGED_FOOTER or whatever getViewType gives; the holder
     * code still treats FOOTER as a footer too.
     */
    protected static class VIEW_TYPES {
        public static final int NORMAL = 0;
        public static final int HEADER = 1;
        public static final int FOOTER = 2;
        public static final int CHANGED_FOOTER = 3;
    }


    public LoadRecyclerViewAdapter(OnItemCLickListener onItemCLickListener) {
        super(onItemCLickListener);
    }

    static class DefaultLoadHolder extends RecyclerView.ViewHolder {
        public DefaultLoadHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * bind loadview return null will show default loadview
     */
    public VH onLoadViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public abstract VH onCreateHolder(ViewGroup parent, int viewType);

    public int getViewType() {
        return VIEW_TYPES.NORMAL;
    }

    public void onLoadHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * Example: with 5 data items and the footer shown, position 5 is the footer, and positions 0
     * to 4 all get the single type from getViewType().
     */
    public final int getItemViewType(int position) {
        if (position == getCount() && loadView != null && isLoadMoreIsShow) {
            return VIEW_TYPES.CHANGED_FOOTER;
        } else {
            return getViewType();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPES.FOOTER || viewType == VIEW_TYPES.CHANGED_FOOTER) {
            VH p = onLoadViewHolder(parent, viewType);
            if (p == null) {
                // Wraps the load view itself, so that same View instance backs the default footer
                // holder.
                return (VH) new DefaultLoadHolder(loadView);
            } else {
                return p;
            }
        }
        return onCreateHolder(parent, viewType);
    }


    public abstract void onBindHolder(VH holder, int position);

    public final void onBindViewHolder(VH holder, int position) {

        // Captured at bind time, so the click listener reports the position the holder had when
        // bound, not the position at click time.
        int adapterPosition = holder.getAdapterPosition();
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPES.FOOTER || viewType == VIEW_TYPES.CHANGED_FOOTER) {
            onLoadHolder(holder, position);
        } else {
            holder.itemView.setOnClickListener(v -> {
                if (onItemCLickListener != null)
                    onItemCLickListener.onItemClick(adapterPosition, v);
            });
            onBindHolder(holder, position);
        }
    }

    @Override
    public final int getItemCount() {

        int count = getCount();
        // An empty list reports 0 rows, so the footer never shows on its own.
        if (count == 0) {
            return 0;
        } else
            return getLoadMoreView() != null && isLoadMoreIsShow ? count + 1 : count;
    }


    public View getLoadMoreView() {
        return loadView;
    }

    public void setLoadMoreView(View loadMoreView) {
        loadView = loadMoreView;
    }
}
