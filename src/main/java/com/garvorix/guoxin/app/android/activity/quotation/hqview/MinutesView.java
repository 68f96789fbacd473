/*
 * Draws an intraday price line for one instrument, each point a price with its change against the
 * previous close. initLayout reads type, code, format and the full-screen flag from the Bundle and
 * styles the chart. initData then creates the presenter on the activity's lifecycle scope and
 * requests the line, and the empty view's refresh retries the request. The presenter answers
 * through updateHqInfo, which rebuilds every entry, the Y range and the time labels.
 * updateLastData folds a live quote into the cached data and rebuilds through the same path.
 */
package com.garvorix.guoxin.app.android.activity.quotation.hqview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import listener.ChartGestureListener;

import app.ids.ColorRes;
import app.ids.LayoutRes;
import app.ids.ResourceIds;

import chart.marker.DotMarkerView;
import chart.marker.LeftPriceMarkerView;
import chart.marker.MinutesMarkerView;
import chart.marker.TimeLineMarkerView;

import charting.charts.MinutesChart;

import com.garvorix.guoxin.app.android.activity.quotation.contract.HqFenXianContract;
import com.garvorix.guoxin.app.android.activity.quotation.presenter.HqFenXianPresenter;
import com.garvorix.guoxin.app.android.bean.HqFenShiXianInfo;
import com.garvorix.guoxin.app.android.configs.RedGreenColorUtils;
import com.garvorix.guoxin.quotation.QuotationInfo;

import effect.ShinePointView;

import java.util.ArrayList;

import app.util.ContextUtils;
import app.util.DateUtils;
import app.util.DurationParser;

import components.YAxis;

import chart.data.ChartEntry;
import chart.data.TimeLineEntry;

/**
 * 股票分时线
 */
@SuppressLint("ViewConstructor")
public class MinutesView extends BaseChartView implements HqFenXianContract.View, ChartGestureListener {
    private String type;

    private String code;
    private MinutesChart mMinutesChart;
    private HqFenXianPresenter presenter;
    private boolean isFullScreen;
    private int format;
    /**
     * Last full data set from the presenter; updateLastData edits its item list in place and does
     * nothing until it is set.
     */
    private HqFenShiXianInfo info;

    public MinutesView(Context context, Bundle data, OnChangeTypeListener listener) {
        super(context, data, listener);
    }

    /**
     * After each update this is the very list held by info, not a separate copy.
     */
    private ArrayList<HqFenShiXianInfo.TimeLineItemListBean> mTimeLineItemListBeen = new ArrayList<>();

    private void initChart(){
        /*限制最大缩放倍数*/
        mMinutesChart.setScaleLimitEnabled(true);
        mMinutesChart.setXAxisLabelColor(getResources().getColor(ColorRes.hq_top_tv));
        /*横纵轴表格颜色*/
        mMinutesChart.setGridLineColor(getResources().getColor(ColorRes.borderLineColor));
        mMinutesChart.setHighLightColor(getResources().getColor(ColorRes.highlight));
        // Five colours, two green, one neutral and two red, to go with the label count of 5 set
        // below.
        mMinutesChart.setYLabelColors(
                getResources().getColor(RedGreenColorUtils.GREEN),
                getResources().getColor(RedGreenColorUtils.GREEN),
                getResources().getColor(ColorRes.nomorColor),
                getResources().getColor(RedGreenColorUtils.RED),
                getResources().getColor(RedGreenColorUtils.RED)
        );
        mMinutesChart.setBorderLine(getResources().getColor(ColorRes.borderLineColor), 0.5F);
        mMinutesChart.setLabelCount(5);
        mMinutesChart.setYAxisOffset(0);
        mMinutesChart.setYLabelStatic(true);
        mMinutesChart.setYAxixPosition(YAxis.LabelPosition.INSIDE_CHART);
        mMinutesChart.setMarkerViews(null,
                new TimeLineMarkerView("timeline", getContext(), LayoutRes.share_marker_view, isFullScreen, format),
                new MinutesMarkerView(getContext(), LayoutRes.share_marker_view, "minutes"));
        /*设置高亮点,点击线上的点显示*/
        mMinutesChart.setHighLightCircle(new DotMarkerView(getContext(), getResources().getColor(ColorRes.highlight)));
        /*设置闪动点*/
        mMinutesChart.setShinePointView(new ShinePointView(getContext(), getResources().getColor(ColorRes.minuteLineColor)));
        /*设置最后一个闪动点*/
        mMinutesChart.getMinutesChart().setLastView(new LeftPriceMarkerView("timeline", getContext(), LayoutRes.last_marker_view, isFullScreen, format));
        /*设置渐变色*/
        mMinutesChart.setDrawLinePathFillEnabled(true);
        /*手势和长按选中拦截*/
        mMinutesChart.setOnChartGestureListener(this);
        /*数据监听*/
        mMinutesChart.setOnMarketSelectValueListener(this);
    }

    private void initView(){

    }

    @Override
    public void destroy() {
        presenter.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.chart_minutes;
    }

    /**
     *
     * @param count   分钟数
     * @param openTime  开市时间
     */
    protected SparseArray<String> initAxisX(int count, long openTime) {
        // Puts five time labels keyed by minute index at 0, a quarter, half, three quarters and
        // the end, each openTime plus index times 60000 ms; count 241 gives total 240 and keys 0,
        // 60, 120, 180, 240.
        SparseArray<String> labels = new SparseArray<>();
        int total = count - 1;
        for (int i = 0; i < 5; i++) {
            if(i == 4){
                labels.put(total, DateUtils.formatShifted(Long.parseLong(total * 60000L + openTime + ""), "HH:mm", 0));
            }else if(i == 2){
                // Integer division rounds the key down before the time is computed, so count 242
                // (total 241) labels index 120 with openTime plus 120 minutes, keeping key and
                // text in step.
                labels.put(total / 2, DateUtils.formatShifted(Long.parseLong(total / 2 * 60000 + openTime + ""), "HH:mm", 0));
            }else if(i == 1){
                labels.put(total / 4, DateUtils.formatShifted(Long.parseLong(total / 4 * 60000 + openTime + ""),"HH:mm", 0));
            }else if(i == 3){
                labels.put(total * 3 / 4, DateUtils.formatShifted(Long.parseLong(total * 3 / 4 * 60000 + openTime + ""),"HH:mm", 0));
            }else {
                labels.put(0, DateUtils.formatShifted(Long.parseLong(openTime + ""),  "HH:mm", 0));
            }
        }
        return labels;
    }

    @Override
    public void initData() {
        AppCompatActivity activity = (AppCompatActivity) ContextUtils.findActivity(getContext());
        // A new presenter is made on every call, and destroy uses it, so initData must run before
        // destroy.
        presenter = new HqFenXianPresenter(this, code, type, LifecycleOwnerKt.getLifecycleScope(activity));
        presenter.getLine();
        // The retry restarts the view and requests the line again.
        emptyView.setOnRefreshListener(() -> {
            start();
            presenter.getLine();
        });
    }

    @Override
    public void initLayout(Context context) {
        // The tab view writes these keys before constructing this view, with fullScreen set to
        // false.
        this.type = mBundle.getString("type");
        this.code = mBundle.getString("code");
        this.format = mBundle.getInt("format");
        this.isFullScreen = mBundle.getBoolean("fullScreen");
        mMinutesChart = findViewById(ResourceIds.minutesChart);
        // The flag is read before initChart, which passes it to both price marker views.
        mMinutesChart.setIsFullScreen(isFullScreen);
        initChart();
        initView();
    }

    @Override
    public void networkError() {
        emptyView.noNetWork();
    }

    @Override
    public void onCompleted() {
        switchCompleted();
    }

    @Override
    public void onValueNothing() {
        /*当前无点被选中时*/

    }

    @Override
    public void onValueSelected(int index, ChartEntry e, ChartEntry eOh) {
        /*哪条线，选中的点，上次选中的点*/
    }

    @Override
    public void refreshData() {
        presenter.getLine();
    }

    @Override
    public void showToast(String message) {
        // The message is not shown; any reported error switches the empty view to its no-network
        // state.
        emptyView.noNetWork();
    }

    @Override
    public void updateHqInfo(HqFenShiXianInfo data) {
        // Null data shows the no-data state and leaves info, and so any earlier line, unchanged.
        if(data == null) {
            emptyView.noData();
            return;
        }
        //暂停更新
        this.info = data;
        stop();
        ArrayList<ChartEntry> entries = new ArrayList<>();
        // Slot count is the session length in whole minutes plus one: a duration parsing to
        // 14,400,000 gives 240 + 1 = 241 slots.
        int count = (int) DurationParser.parseDuration(data.duration) / 60000 + 1;
        float current, percent, lastClose;
        lastClose = Float.parseFloat(data.lastclose);
        mTimeLineItemListBeen = data.timeLineItemList;
        mMinutesChart.setShowLabels(initAxisX(count, data.openTime));
        float range = 0;
        for (int i = 0; i < mTimeLineItemListBeen.size(); i++){
            TimeLineEntry entry = new TimeLineEntry();
            entry.price = (current = mTimeLineItemListBeen.get(i).current);
            // Rate is a fraction of the previous close: current 10.5 against lastClose 10 gives
            // 0.05.
            entry.rate = (percent = ((current - lastClose) / lastClose));
            entry.time = mTimeLineItemListBeen.get(i).time;
            // Range keeps the largest distance from the previous close on either side, so the Y
            // axis is symmetric around it.
            if (Math.abs(current - lastClose) > range){
                range = (float) Math.abs(current - lastClose);
            }
            entries.add(entry);
        }
        // A flat or empty line would give a zero-height axis; the fallback is 2% of the close, so
        // lastClose 10 gives an axis from 9.8 to 10.2.
        if (range == 0){
            range = lastClose * 0.02f;
        }
        mMinutesChart.setYRange(lastClose + range, lastClose - range, 5);
        mMinutesChart.setBaseLine(lastClose);
        // The label array is empty and sized to the slot count; the visible labels come from
        // setShowLabels above.
        mMinutesChart.setTimeLineData(data.openTime, count, new String[count], entries);
        mMinutesChart.invalidate();
        // Called after the redraw, pairing with stop() at the start of this update.
        dispatchTimerHandler();
    }

    @Override
    public void updateLastData(QuotationInfo data) {
        // Live quotes are ignored until a full line has arrived, and also while it has no points.
        if(info == null) {
            return;
        }
        mTimeLineItemListBeen = info.timeLineItemList;
        if (mTimeLineItemListBeen == null) {
            return;
        }
        if(mTimeLineItemListBeen.size() <= 0) {
            return;
        }
        HqFenShiXianInfo.TimeLineItemListBean itemBean = mTimeLineItemListBeen.get(mTimeLineItemListBeen.size() - 1);
        // quoteTime is in seconds and item times in milliseconds; a quote older than the last
        // point is dropped.
        if(Long.parseLong(data.quoteTime) * 1000 < itemBean.time) {
            return;
        }
        // Points are matched on the first five characters of their formatted time of day; when
        // these differ a new point is appended at the quote's time, otherwise the last point's
        // price is overwritten.
        if(!DateUtils.formatTimeOfDay(data.quoteTime).substring(0, 5).equals(DateUtils.formatTimeOfDay(itemBean.time / 1000 + "").substring(0, 5))) {
            itemBean = new HqFenShiXianInfo.TimeLineItemListBean();
            itemBean.time = Long.parseLong(data.quoteTime) * 1000;
            itemBean.current = Float.parseFloat(data.last);
            mTimeLineItemListBeen.add(itemBean);
        } else {
            itemBean.current = Float.parseFloat(data.last);
        }
        // Rebuilds the whole chart from the edited list rather than drawing only the changed
        // point.
        updateHqInfo(info);
    }
}
