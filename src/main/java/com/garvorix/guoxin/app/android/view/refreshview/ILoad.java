/*
 * Contract for a list that asks a listener for more items when scrolled near its end, and lets
 * callers turn that loading and its footer view on or off.
 */
package com.garvorix.guoxin.app.android.view.refreshview;

/**
 * 上拉刷新接口
 */
public interface ILoad {

    /**
     * 设置刷新监听事件
     */
    void setOnLoadMoreListener(OnLoadMoreListener listener);

    /**
     * 设置Adapter
     */
    void setAdapter(LoadRecyclerViewAdapter adapter);

    /**
     * 结束刷新
     */
    void completeLoadMore();

    void enableLoadmore();// must be called

    void disableLoadmore();

    void hideLoadMoreView();
}
