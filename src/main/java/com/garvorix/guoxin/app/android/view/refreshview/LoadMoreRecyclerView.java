/*
 * Extends RecyclerView with scroll-driven paging. enableLoadmore installs one scroll listener
 * that, on each scroll, reads the layout manager's visible range and calls
 * OnLoadMoreListener.loadMore when the end of the list is in view. Two flags gate this:
 * mIsLoadMoreWidgetEnabled switches the check on or off, and isLoadingMore blocks repeat calls
 * until completeLoadMore or enableLoadmore clears it. The footer row is shown or hidden through
 * the LoadRecyclerViewAdapter kept by setAdapter, so that adapter must be set before scrolling
 * with load-more enabled.
 */
package com.garvorix.guoxin.app.android.view.refreshview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.garvorix.guoxin.app.android.view.WrapContentLinearLayoutManager;

public class LoadMoreRecyclerView extends RecyclerView implements ILoad {

    private int mVisibleItemCount = 0;
    private int mFirstVisibleItem;
    private int mTotalItemCount = 0;
    private int lastVisibleItemPosition;
    private OnScrollListener mOnScrollListener;
    private boolean mIsLoadMoreWidgetEnabled = false;

    /**
     * Detected on the first enabled scroll and never reset here, so a later change of layout
     * manager keeps the type detected first.
     */
    protected LAYOUT_MANAGER_TYPE layoutManagerType;

    public enum LAYOUT_MANAGER_TYPE {
        LINEAR,
        GRID,
        STAGGERED_GRID
    }

    private LoadRecyclerViewAdapter mAdapter;

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
    }


    /**
     * 滑动到底部 自动加载
     */
    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoadingMore = false;

    /**
     * Largest entry of the per-span last positions; an empty array yields Integer.MIN_VALUE.
     */
    private int findMax(int[] lastPositions) {
        int max = Integer.MIN_VALUE;
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }


    /**
     * Smallest entry of the per-span first positions, skipping -1 entries; if every entry is -1
     * the result is Integer.MAX_VALUE.
     */
    private int findMin(int[] lastPositions) {
        int min = Integer.MAX_VALUE;
        for (int value : lastPositions) {
            if (value != -1 && value < min) {
                min = value;
            }
        }
        return min;

    }

    /**
     * Called after a page has loaded: re-arms the scroll check so the next approach to the end
     * triggers loadMore again, and shows the footer row once more.
     */
    @Override
    public void completeLoadMore() {
        enableLoadmore();
        mIsLoadMoreWidgetEnabled = true;
        isLoadingMore = false;
        if (mAdapter != null) {
            mAdapter.setIsLoadMoreIsShow(true);
        }
    }

    @Override
    public void enableLoadmore() {
        // Only one listener is created while it stays installed; later calls just reset the flags
        // below.
        if (mOnScrollListener == null) {
            removeOnScrollListener(null);
            mOnScrollListener = new OnScrollListener() {
                private int[] lastPositions;

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    if (!mIsLoadMoreWidgetEnabled)
                        return;

                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                    if (layoutManagerType == null) {
                        // GridLayoutManager is a subclass of LinearLayoutManager, so it must be
                        // tested first or grids would be classed as LINEAR.
                        if (layoutManager instanceof GridLayoutManager) {
                            layoutManagerType = LAYOUT_MANAGER_TYPE.GRID;
                        } else if (layoutManager instanceof LinearLayoutManager) {
                            layoutManagerType = LAYOUT_MANAGER_TYPE.LINEAR;
                        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                            layoutManagerType = LAYOUT_MANAGER_TYPE.STAGGERED_GRID;
                        } else {
                            throw new RuntimeException(
                                    "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
                        }
                    }


                    mVisibleItemCount = layoutManager.getChildCount();
                    mTotalItemCount = layoutManager.getItemCount();
                    switch (layoutManagerType) {
                        case LINEAR:
                        case GRID:
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                            lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                            mFirstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                            break;

                        case STAGGERED_GRID:
                            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;

                            // Allocated once per listener with the span count at that time, and
                            // reused for both the last and the first position queries.
                            if (lastPositions == null) {
                                lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                            }
                            staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                            lastVisibleItemPosition = findMax(lastPositions);

                            // Overwrites the same array, so the last positions must be reduced by
                            // findMax before this call.
                            staggeredGridLayoutManager.findFirstVisibleItemPositions(lastPositions);
                            mFirstVisibleItem = findMin(lastPositions);
                            break;
                    }


                    // 在已加载动画没执行完的情况下不会回调loadMore
                    if (!isLoadingMore && (mTotalItemCount - mVisibleItemCount) <= mFirstVisibleItem && ((mAdapter.getItemCount() > 0))) {

                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.loadMore(mAdapter.getItemCount(), lastVisibleItemPosition);
                            // Set only when a listener exists, so without one the check runs again
                            // on every scroll.
                            isLoadingMore = true;
                        }
                    }
                }
            };
            addOnScrollListener(mOnScrollListener);
        }
        // Re-arms loading even when the listener already exists.
        isLoadingMore = false;
        mIsLoadMoreWidgetEnabled = true;
    }

    @Override
    public void disableLoadmore() {
        // Dropping the listener means the next enableLoadmore builds a fresh one with a new
        // lastPositions array.
        if (mOnScrollListener != null) {
            removeOnScrollListener(mOnScrollListener);
        }
        mOnScrollListener = null;
        mIsLoadMoreWidgetEnabled = false;
    }

    /**
     * Shows the footer but stops scroll-triggered loading until enableLoadmore or completeLoadMore
     * turns it back on.
     */
    public void showLoadMoreView() {
        mIsLoadMoreWidgetEnabled = false;
        mAdapter.setIsLoadMoreIsShow(true);
    }

    @Override
    public void hideLoadMoreView() {
        // Hides the footer and stops scroll-triggered loading until enableLoadmore or
        // completeLoadMore turns it back on.
        mIsLoadMoreWidgetEnabled = false;
        mAdapter.setIsLoadMoreIsShow(false);
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Overloads RecyclerView.setAdapter. Only a call whose argument is typed as
     * LoadRecyclerViewAdapter reaches this method and records mAdapter.
     */
    @Override
    public void setAdapter(LoadRecyclerViewAdapter adapter) {
        super.setAdapter(adapter);
        this.mAdapter = adapter;
    }
}
