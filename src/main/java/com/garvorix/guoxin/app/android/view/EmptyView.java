package com.garvorix.guoxin.app.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garvorix.guoxin.app.android.view.refreshview.OnRefreshListener;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

/**
 * Stands in for a content view while it has nothing to show: loading, no data or no network. At
 * most one state shows; while one does, the content view is hidden. hide() brings the content
 * back. Tapping the no-network state asks the refresh listener to reload. The size variants take
 * the number of items already shown: with items, the content stays and this view hides.
 */
public class EmptyView extends FrameLayout {
    private final View llLoading;
    private final View llNoData;
    private final View llNoNetwork;
    private final TextView tvNoData;
    private final CharSequence defaultNoData;
    private View contentView;
    private OnRefreshListener onRefreshListener;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, LayoutRes.layout_empty_view, this);
        llLoading = findViewById(ResourceIds.llLoading);
        llNoData = findViewById(ResourceIds.llNoData);
        llNoNetwork = findViewById(ResourceIds.llNoNetwork);
        tvNoData = findViewById(ResourceIds.tvNoData);
        defaultNoData = tvNoData.getText();
        llNoNetwork.setOnClickListener(v -> {
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        });
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    private void show(View state) {
        llLoading.setVisibility(state == llLoading ? VISIBLE : GONE);
        llNoData.setVisibility(state == llNoData ? VISIBLE : GONE);
        llNoNetwork.setVisibility(state == llNoNetwork ? VISIBLE : GONE);
        setVisibility(VISIBLE);
        if (contentView != null) {
            contentView.setVisibility(GONE);
        }
    }

    public void hide() {
        setVisibility(GONE);
        if (contentView != null) {
            contentView.setVisibility(VISIBLE);
        }
    }

    public void loading() {
        show(llLoading);
    }

    public void loading(int size) {
        if (size > 0) {
            hide();
        } else {
            loading();
        }
    }

    public void noData() {
        noData(defaultNoData);
    }

    public void noData(CharSequence text) {
        tvNoData.setText(text);
        show(llNoData);
    }

    public void noData(int size) {
        if (size > 0) {
            hide();
        } else {
            noData();
        }
    }

    public void noNetWork() {
        show(llNoNetwork);
    }

    public void noNetWork(int size) {
        if (size > 0) {
            hide();
        } else {
            noNetWork();
        }
    }
}
