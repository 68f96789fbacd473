/*
 * Callback for the next page, given the adapter's item count (footer row included) and the last
 * visible position.
 */
package com.garvorix.guoxin.app.android.view.refreshview;

public interface OnLoadMoreListener {

    void loadMore(int itemCount,int lastPosition);
}
