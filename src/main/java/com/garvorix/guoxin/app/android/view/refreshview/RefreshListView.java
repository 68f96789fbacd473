/*
 * A pull-to-refresh list that wraps a LoadMoreRecyclerView in a PtrHTFrameLayout and layers an
 * EmptyView over it for whole-screen states. The layout is inflated in the constructor; both a
 * pull gesture and the EmptyView's own refresh callback reach the same OnRefreshListener. When
 * data arrives, the caller reports the outcome through loading, noNetError or noData. Each of
 * these reads the adapter's item count, updates the EmptyView and the load-more footer, and
 * schedules the end of the refresh animation through completeRefresh.
 */
package com.garvorix.guoxin.app.android.view.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

import com.garvorix.guoxin.app.android.view.EmptyView;
import com.garvorix.guoxin.app.android.view.LoadView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class RefreshListView extends FrameLayout implements ILoad, IRefresh {

    private LoadMoreRecyclerView loadMoreRecyclerView;
    private PtrHTFrameLayout store_house_ptr_frame;
    private OnRefreshListener onRefreshListener;
    /**
     * Time in milliseconds when the last pull refresh began; it stays 0 until the first pull, and
     * the EmptyView refresh path does not update it.
     */
    private long refreshTime;
    /**
     * Read on each pull attempt in checkCanDoRefresh; toggled by enableRefreshing and
     * disableRefreshing.
     */
    private boolean isRefreshEnable = true;
    private EmptyView emptyView;
    /**
     * When true, the result methods loading and noNetError pick the load-more state from the item
     * count; noData ignores this flag.
     */
    private boolean autoEnabledLoadmore = true;

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initPtr() {
        HeaderView header = new HeaderView(getContext(), null);
        store_house_ptr_frame.autoRefresh(false);
        store_house_ptr_frame.setHeaderView(header);
        store_house_ptr_frame.addPtrUIHandler(header);
        // A pull is allowed only when refreshing is enabled and the inner RecyclerView, not the
        // passed content view, can be pulled down at its top.
        store_house_ptr_frame.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                if (isRefreshEnable) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, loadMoreRecyclerView, header);
                } else {
                    return false;
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Stamped before notifying the listener so that completeRefresh can measure how
                // long the refresh has been showing.
                refreshTime = System.currentTimeMillis();
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
        });
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //noinspection ConstantConditions
        View view = inflater.inflate(LayoutRes.refreshlistview, this);
        loadMoreRecyclerView = view.findViewById(ResourceIds.loadMoreRecyclerView);
        store_house_ptr_frame = view.findViewById(ResourceIds.store_house_ptr_frame);
        loadMoreRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        emptyView = findViewById(ResourceIds.emptyView);
        // The EmptyView is handed the list as its content view so that it can switch between the
        // list and its own status display.
        emptyView.setContentView(loadMoreRecyclerView);
        emptyView.setOnRefreshListener(() -> {
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        });

        initPtr();
    }

    @Override
    public void setAdapter(LoadRecyclerViewAdapter adapter) {
        loadMoreRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreRecyclerView.setOnLoadMoreListener(listener);
    }

    /**
     * 刷新完成
     */
    @Override
    public void completeRefresh() {
        long current = System.currentTimeMillis();
        long delay = current - refreshTime;
        // The delay is fixed, not a remainder. For example, a refresh that began 400 ms ago gives
        // elapsed 400, which is not over 1500, so the header closes 1500 ms from now. A refresh
        // that began 2000 ms ago closes after 1000 ms. With no pull yet, refreshTime is 0, so the
        // elapsed time is huge and the delay is 1000 ms.
        postDelayed(runnable, delay > 1500 ? 1000 : 1500);
    }

    /**
     * One shared instance, so repeated completeRefresh calls each post the same runnable again.
     */
    private final Runnable runnable = new Runnable() {

        @Override
        public void run() {
            store_house_ptr_frame.refreshComplete();
        }
    };

    @Override
    public void isRefreshing(boolean isNoData) {
        store_house_ptr_frame.isRefreshing();
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    @Override
    public void disableLoadmore() {
        loadMoreRecyclerView.disableLoadmore();
    }

    @Override
    public void enableRefreshing() {
        isRefreshEnable = true;
    }

    @Override
    public void disableRefreshing() {
        isRefreshEnable = false;
    }

    @Override
    public void enableLoadmore() {
        loadMoreRecyclerView.enableLoadmore();
    }

    @Override
    public void hideLoadMoreView() {
        loadMoreRecyclerView.hideLoadMoreView();
    }

    public void loading(boolean isNoData) {
        int size = 0;
        // The cast assumes any adapter set on the list is a LoadRecyclerViewAdapter; a null
        // adapter leaves size at 0.
        LoadRecyclerViewAdapter loadRecyclerViewAdapter = ((LoadRecyclerViewAdapter) loadMoreRecyclerView.getAdapter());
        if (loadRecyclerViewAdapter != null) {
            size = loadRecyclerViewAdapter.getItemCount();
        }
        // The item count is passed on, presumably so the EmptyView can choose between covering the
        // list and leaving the rows visible.
        emptyView.loading(size);

        View loadMoreView = loadRecyclerViewAdapter != null ? loadRecyclerViewAdapter.getLoadMoreView() : null;
        // The footer is updated only when the adapter exposes a LoadView; otherwise this step is
        // skipped.
        if (loadMoreView instanceof LoadView) {
            if (isNoData) {
                ((LoadView) loadMoreView).noData();
            } else {
                ((LoadView) loadMoreView).loading();
            }
        }
        completeRefresh();
        if (autoEnabledLoadmore) {
            // With rows present, the pending load-more is finished so that paging can continue; an
            // empty list has nothing to page, so load-more is turned off.
            if (size > 0) {
                completeLoadMore();
            } else {
                disableLoadmore();
            }
        }
    }

    public void noNetError() {
        int size = 0;
        LoadRecyclerViewAdapter loadRecyclerViewAdapter = ((LoadRecyclerViewAdapter) loadMoreRecyclerView.getAdapter());
        if (loadRecyclerViewAdapter != null) {
            size = loadRecyclerViewAdapter.getItemCount();
        }
        // The same flow as loading, but it reports a network failure to both the EmptyView and the
        // footer.
        emptyView.noNetWork(size);

        View loadMoreView = loadRecyclerViewAdapter != null ? loadRecyclerViewAdapter.getLoadMoreView() : null;
        if (loadMoreView instanceof LoadView) {
            ((LoadView) loadMoreView).noNetWork();
        }

        completeRefresh();
        if (autoEnabledLoadmore) {
            if (size > 0) {
                completeLoadMore();
            } else {
                disableLoadmore();
            }
        }
    }

    public void noData() {
        int size = 0;
        LoadRecyclerViewAdapter loadRecyclerViewAdapter = ((LoadRecyclerViewAdapter) loadMoreRecyclerView.getAdapter());
        if (loadRecyclerViewAdapter != null) {
            size = loadRecyclerViewAdapter.getItemCount();
        }
        emptyView.noData(size);

        View loadMoreView = loadRecyclerViewAdapter != null ? loadRecyclerViewAdapter.getLoadMoreView() : null;
        if (loadMoreView instanceof LoadView) {
            ((LoadView) loadMoreView).noData();
        }
        completeRefresh();
        // Load-more is switched off regardless of autoEnabledLoadmore and of the item count.
        disableLoadmore();
    }

    @Override
    public void completeLoadMore() {
        loadMoreRecyclerView.completeLoadMore();
    }

    public void setLayoutManager(LinearLayoutManager linearLayoutManager) {
        // Replaces the LinearLayoutManager installed in initView.
        loadMoreRecyclerView.setLayoutManager(linearLayoutManager);
    }

    public void setAutoEnabledLoadmore(boolean autoEnabledLoadmore) {
        this.autoEnabledLoadmore = autoEnabledLoadmore;
    }

    public LoadMoreRecyclerView getLoadMoreRecyclerView() {
        return loadMoreRecyclerView;
    }
}
