/*
 * Five-day time-share chart. It asks HqFiveDayPresenter for per-day minute data and draws all days
 * as one continuous line on a MinutesChart. updateNewHqFiveDayInfo converts each day's items into
 * price and rate entries relative to the first day's previous close, sets a symmetric Y range
 * around that close, and hands off to setNewFiveData. setNewFiveData lays the days out minute by
 * minute, oldest on the left, padding gaps. updateLastData folds a live quote into the current
 * day's list and reruns the whole pipeline. Layout fields come from the bundle in initLayout; the
 * presenter is only created in initData.
 */
package com.garvorix.guoxin.app.android.activity.quotation.hqview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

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

import com.garvorix.guoxin.app.android.activity.quotation.contract.HqFiveDayContract;
import com.garvorix.guoxin.app.android.activity.quotation.presenter.HqFiveDayPresenter;
import com.garvorix.guoxin.app.android.bean.HqFenShiXianInfo;
import com.garvorix.guoxin.quotation.QuotationInfo;

import java.util.ArrayList;
import java.util.List;

import app.util.ContextUtils;
import app.util.DateUtils;
import app.util.DurationParser;
import app.util.SharedPrefs;

import components.AxisPosition;
import components.YAxis;

import chart.data.ChartEntry;
import chart.data.TimeLineData;
import chart.data.TimeLineDataSet;
import chart.data.TimeLineEntry;

/** 五日分时走势 */
@SuppressLint("ViewConstructor")
public class FiveDayView extends BaseChartView implements HqFiveDayContract.View, ChartGestureListener {
    /**
     * Last list received. Index 0 is treated as the current day: updateLastData edits it, and
     * setNewFiveData draws it last and does not pad it.
     */
    private List<HqFenShiXianInfo> infos = new ArrayList<>();
    /**
     * Never reset, so across updates the Y range can only widen.
     */
    private float maxmin;// 相对昨收价的最大波动幅度
    private int format;
    private boolean isFullScreen;
    private String code;
    private String type;
    private MinutesChart mMinutesChart;
    private HqFiveDayPresenter presenter;

    public FiveDayView(Context context, Bundle bundle, OnChangeTypeListener listener) {
        super(context, bundle, listener);
    }

    private void initChart() {
        mMinutesChart.setChartEnabled(true);
        Resources resources = getResources();
        int axisLabelColor = ColorRes.hq_top_tv;
        mMinutesChart.setXAxisLabelColor(resources.getColor(axisLabelColor));

        int borderLineColor = ColorRes.borderLineColor;
        mMinutesChart.setGridLineColor(getResources().getColor(borderLineColor));
        int highlight = ColorRes.highlight;
        mMinutesChart.setHighLightColor(getResources().getColor(highlight));
        boolean red = SharedPrefs.getBoolean(getContext(), "red_green", true);
        // The preference defaults to true. The five colours match the five Y labels: the first two
        // and last two colours swap between green and red depending on the preference, with a
        // neutral colour in the middle.
        if (red) {
            mMinutesChart.setYLabelColors(new int[]{getResources().getColor(ColorRes.common_green),
                    getResources().getColor(ColorRes.common_green),
                    getResources().getColor(ColorRes.nomorColor),
                    getResources().getColor(ColorRes.common_red),
                    getResources().getColor(ColorRes.common_red)
            });
        } else {
            mMinutesChart.setYLabelColors(new int[]{getResources().getColor(ColorRes.common_red),
                    getResources().getColor(ColorRes.common_red),
                    getResources().getColor(ColorRes.nomorColor),
                    getResources().getColor(ColorRes.common_green),
                    getResources().getColor(ColorRes.common_green)
            });
        }

        mMinutesChart.setBorderLine(getResources().getColor(borderLineColor), 1);
        mMinutesChart.setLabelCount(5);
        mMinutesChart.setYAxisOffset(0);
        mMinutesChart.setYAxixPosition(YAxis.LabelPosition.INSIDE_CHART);
        mMinutesChart.setXLabelPosition(AxisPosition.LABEL);
        mMinutesChart.setXAxisTextPosition(AxisPosition.TEXT);
        mMinutesChart.setYLabelStatic(true);

        // Marker views take the format and full-screen flag, which initLayout has already read
        // from the bundle before calling initChart.
        mMinutesChart.setMarkerViews(null, new TimeLineMarkerView("timeline",
                getContext(), LayoutRes.share_marker_view, isFullScreen, format), new MinutesMarkerView(getContext(),
                LayoutRes.share_marker_view, "minutes"));
        mMinutesChart.setHighLightCircle(new DotMarkerView(getContext(), getResources().getColor(highlight)));
        mMinutesChart.getMinutesChart().setLastView(new LeftPriceMarkerView("timeline", getContext(), LayoutRes.last_marker_view, isFullScreen, format));
        mMinutesChart.setDrawLinePathFillEnabled(true);
        mMinutesChart.setOnChartGestureListener(this);
        mMinutesChart.setOnMarketSelectValueListener(this);
    }

    private void initView() {
    }

    @Override
    public void destroy() {
        presenter.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.chart_fiveday;
    }

    @Override
    public void initData() {
        // The hosting activity must be an AppCompatActivity, because its lifecycle scope is passed
        // to the presenter. The retry listener re-shows loading and fetches again.
        AppCompatActivity activity = (AppCompatActivity) ContextUtils.findActivity(getContext());
        presenter = new HqFiveDayPresenter(this, code, type, LifecycleOwnerKt.getLifecycleScope(activity));
        presenter.getFiveDayInfo();
        emptyView.setOnRefreshListener(() -> {
            start();
            presenter.getFiveDayInfo();
        });
    }

    @Override
    public void initLayout(Context context) {
        // Runs from the base constructor, so these fields must not have initializers, or Java
        // would reset them after this call.
        type = mBundle.getString("type");
        code = mBundle.getString("code");
        isFullScreen = mBundle.getBoolean("fullScreen");
        format = mBundle.getInt("format");

        mMinutesChart = findViewById(ResourceIds.fiveDayChart);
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
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onValueNothing() {

    }

    @Override
    public void onValueSelected(int position, ChartEntry ce1, ChartEntry ce2) {

    }

    /**
     * result and list are parallel, one element per day. Walking from the last index down to 0
     * puts the oldest day at x = 0. position records each day's starting x and openTimes its open
     * time, for the axis labels.
     */
    public void setNewFiveData(List<HqFenShiXianInfo> result, ArrayList<ArrayList<TimeLineEntry>> list) {
        ArrayList<ChartEntry> entries = new ArrayList<>();
        List<Integer> position = new ArrayList<>();
        List<Long> openTimes = new ArrayList<>();
        int index = 0;
        // 遍历天
        for (int i = result.size() - 1; i >= 0; i--) {
            position.add(index);

            // 开盘总共的分钟
            int minutes = (int) DurationParser.parseDuration(result.get(i).duration) / 60000 + 1;
            // 遍历每天的分时
            ArrayList<TimeLineEntry> entrieslist = list.get(i);
            long mTimeStart = result.get(i).openTime;
            openTimes.add(mTimeStart);
            TimeLineEntry entry = new TimeLineEntry();
            int entriesIndex = 0;
            for (int j = 0; j < minutes; j++) {
                if (entriesIndex < entrieslist.size()) {
                    // If the next data point is later than the current slot, that point's price
                    // and rate are shown at the slot time without consuming it. For example, with
                    // the first point at 9:32, the slots for 9:30 and 9:31 show 9:32's price.
                    if (entrieslist.get(entriesIndex).time > mTimeStart) {
                        entry = new TimeLineEntry(mTimeStart,
                                entrieslist.get(entriesIndex).price);
                        entry.rate = entrieslist.get(entriesIndex).rate;
                    } else {
                        entry = entrieslist.get(entriesIndex);
                        entriesIndex++;
                    }
                    ChartEntry chartEntry = new ChartEntry(entry.price, j + index, entry);
                    entries.add(chartEntry);
                } else {
                    // The current day (index 0) stops where its data ends, so the line does not
                    // run into minutes that have not happened. Earlier days are padded to full
                    // length with the last price.
                    if (i == 0) {
                        break;
                    }
                    // 之后无数据的分钟沿用上一条的价格
                    TimeLineEntry fillEntry = new TimeLineEntry(mTimeStart, entry.price);
                    fillEntry.rate = entry.rate;
                    ChartEntry chartEntry = new ChartEntry(fillEntry.price, j + index, fillEntry);
                    entries.add(chartEntry);
                }
                mTimeStart += 60000;
            }
            // The next day starts right after this day's last slot, so days sit side by side with
            // no gap on the x axis.
            index += minutes;
        }

        TimeLineDataSet fmlDataFenShiXianGroup = new TimeLineDataSet(entries, "chengjiaojia");
        mMinutesChart.setLineDateSetStyle(fmlDataFenShiXianGroup);
        fmlDataFenShiXianGroup.setLineColor(getResources().getColor(ColorRes.minuteLineColor));
        fmlDataFenShiXianGroup.setLineWidth(0.6f);
        fmlDataFenShiXianGroup.setDrawFilled(true);
        fmlDataFenShiXianGroup.setFillColor(getResources().getColor(ColorRes.minuteFillColor));
        ArrayList<TimeLineDataSet> fmlDateSets = new ArrayList<>();
        fmlDateSets.add(fmlDataFenShiXianGroup);

        mMinutesChart.setShowLabels(mMinutesChart.createShowLabels(position, openTimes));
        // The label array has one empty slot per x position; the visible axis labels come from
        // setShowLabels instead.
        mMinutesChart.getMinutesChart().setData(new TimeLineData(new String[index], fmlDateSets));
        mMinutesChart.notifyChartChanged();
    }

    @Override
    public void showToast(String error) {
        emptyView.noNetWork();
    }

    @Override
    public void updateLastData(QuotationInfo data) {
        // At least two days must be loaded. quoteTime is in seconds and item times are in
        // milliseconds, hence the factor of 1000. A quote older than the last item is dropped.
        if (data != null && infos != null) {
            if (infos.size() < 2) {
                return;
            }
            // 用实时行情更新当天的分时数据
            HqFenShiXianInfo bean = infos.get(0);
            List<HqFenShiXianInfo.TimeLineItemListBean> line = bean.timeLineItemList;
            HqFenShiXianInfo.TimeLineItemListBean last = line.get(line.size() - 1);
            if (Long.parseLong(data.quoteTime) * 1000 < last.time) {
                return;
            }
            // Compares the first five characters of each formatted time of day. A match overwrites
            // the last item's price; otherwise a new item is appended.
            boolean isSameMinute = DateUtils.formatTimeOfDay(data.quoteTime).substring(0, 5)
                    .equals(DateUtils.formatTimeOfDay(last.time / 1000 + "").substring(0, 5));
            if (isSameMinute) {
                // 同一分钟 更新现价
                last.current = Float.parseFloat(data.last);
            } else {
                // 不同一分钟 添加一条数据
                HqFenShiXianInfo.TimeLineItemListBean item = new HqFenShiXianInfo.TimeLineItemListBean();
                item.time = Long.parseLong(data.quoteTime) * 1000;
                item.current = Float.parseFloat(data.last);
                bean.timeLineItemList.add(item);
            }
            // The whole chart is rebuilt from the edited list.
            updateNewHqFiveDayInfo(infos);
        }
    }

    @Override
    public void updateNewHqFiveDayInfo(List<HqFenShiXianInfo> result) {
        if (result != null && !result.isEmpty()) {
            infos = result;
            stop();
            ArrayList<ArrayList<TimeLineEntry>> list = new ArrayList<>();
            // The first day's previous close is the base for every day's rate and for the Y range.
            // For example, with a base of 10 and a price of 10.3, the rate is 0.03.
            float base = Float.parseFloat(result.get(0).lastclose);
            float max = result.get(0).timeLineItemList.get(0).current;
            float min = result.get(0).timeLineItemList.get(0).current;
            for (int i = 0; i < result.size(); i++) {
                ArrayList<TimeLineEntry> entriesSingle = new ArrayList<>();
                List<HqFenShiXianInfo.TimeLineItemListBean> data = result.get(i).timeLineItemList;
                for (int j = 0; j < data.size(); j++) {
                    TimeLineEntry entry = new TimeLineEntry();
                    entry.price = data.get(j).current;
                    entry.rate = (data.get(j).current - base)
                            / base;
                    entry.time = data.get(j).time;
                    if (entry.price > max) {
                        max = entry.price;
                    }
                    if (entry.price < min) {
                        min = entry.price;
                    }
                    if (Math.abs(data.get(j).current - base) > maxmin) {
                        maxmin = (float) Math.abs(data.get(j).current
                                - base);
                    }
                    entriesSingle.add(entry);
                }
                list.add(entriesSingle);
            }
            // If every price equals the base, the range falls back to ±2 %; with a base of 10, the
            // axis spans 9.8 to 10.2.
            if (maxmin == 0) {
                maxmin = base * 0.02f;
            }
            // The range is symmetric about the base, so the base line sits in the vertical centre
            // with five labels.
            mMinutesChart.setYRange(base + maxmin, base - maxmin, 5);
            mMinutesChart.setBaseLine(base);
            setNewFiveData(result, list);
            mMinutesChart.invalidate();
        }
    }
}
