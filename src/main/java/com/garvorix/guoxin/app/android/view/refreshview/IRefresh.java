/*
 * Contract for a pull-down refresh container: callers register a listener, end a refresh and
 * switch pulling on or off.
 */
package com.garvorix.guoxin.app.android.view.refreshview;

/**
 * 下拉刷新接口
 */
public interface IRefresh {

    /**
     * 设置刷新监听事件
     */
    void setOnRefreshListener(OnRefreshListener listener);

    /**
     * 结束刷新
     */
    void completeRefresh();

    void enableRefreshing();

    void disableRefreshing();

    void isRefreshing(boolean refreshing);

}
