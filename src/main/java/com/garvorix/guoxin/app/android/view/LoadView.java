/*
 * Shows one of four mutually exclusive placeholder states (loading, no network, no data, or none)
 * inside an inflated layout. The constructor inflates the layout, caches the four state containers
 * plus the no-data label, then starts in the loading state. Each public state method hides the
 * other three containers and shows its own, so callers switch states by calling just one method.
 */
package com.garvorix.guoxin.app.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

public class LoadView extends LinearLayout {
    private View llNoNetWork;
    private View llNoData;
    private View llLoading;
    private View llNone;
    private TextView tvNoData;

    public LoadView(Context context) {
        this(context, null);
    }

    /**
     * Both constructors reach this one, so every instance begins in the loading state.
     */
    public LoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        loading();
    }

    /**
     * Inflates with this view as the parent, so the layout's children attach here; every later
     * method depends on these lookups.
     */
    private void initView() {
        View view = inflate(getContext(), LayoutRes.load_more_view, this);
        llNoNetWork = view.findViewById(ResourceIds.llNoNetwork);
        llNoData = view.findViewById(ResourceIds.llNoData);
        llLoading = view.findViewById(ResourceIds.llLoading);
        llNone = view.findViewById(ResourceIds.llNone);
        tvNoData = view.findViewById(ResourceIds.tvNoData);
    }

    public void loading() {
        llNone.setVisibility(GONE);
        llNoNetWork.setVisibility(GONE);
        llNoData.setVisibility(GONE);
        llLoading.setVisibility(VISIBLE);
    }

    /**
     * Only the no-data container becomes visible, with whatever text setNoData last set.
     */
    public void noData() {
        llNone.setVisibility(GONE);
        llNoNetWork.setVisibility(GONE);
        llLoading.setVisibility(GONE);
        llNoData.setVisibility(VISIBLE);
    }

    public void noNetWork() {
        llNone.setVisibility(GONE);
        llLoading.setVisibility(GONE);
        llNoData.setVisibility(GONE);
        llNoNetWork.setVisibility(VISIBLE);
    }

    public void none() {
        llLoading.setVisibility(GONE);
        llNoNetWork.setVisibility(GONE);
        llNoData.setVisibility(GONE);
        llNone.setVisibility(VISIBLE);
    }

    /**
     * Changes only the label text and leaves visibility alone, so it can be called before or after
     * noData().
     */
    public void setNoData(String data) {
        tvNoData.setText(data);
    }

}
