/*
 * Shows a candlestick chart for one security, with an overlay on the main pane (MA or BOLL) and an
 * indicator sub-chart (KDJ, MACD, RSI, ATR or ADX). initLayout reads the code, period type, price
 * format and full-screen flag from the bundle and styles the chart. initData then restores the
 * saved indicator choices from HqKlineDb and creates the presenter, which requests bars for the
 * period type. The presenter answers through updateLine. It reverses the bars into kLineDatas,
 * adds three moving averages, and then either redraws the whole chart or, after refreshData,
 * rebuilds both panes through onAdjustSelected and onIndexSelected.
 */
package com.garvorix.guoxin.app.android.activity.quotation.hqview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import listener.ChartGestureListener;

import app.ids.ColorRes;
import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringIds;

import chart.marker.IndicatorMarkerView;
import chart.marker.KLineValueMarkerView;
import chart.marker.LeftPriceMarkerView;
import marker.MaMarkerView;
import chart.marker.MinutesMarkerView;
import chart.marker.TimelineValueMarkerView;

import charting.charts.KLineCombinedChart;

import com.garvorix.guoxin.app.android.activity.quotation.HqDefaultValue;
import com.garvorix.guoxin.app.android.activity.quotation.HqKlineDb;
import com.garvorix.guoxin.app.android.activity.quotation.HqUtils;
import com.garvorix.guoxin.app.android.activity.quotation.contract.HqKLinesContract;
import com.garvorix.guoxin.app.android.activity.quotation.presenter.HqKLinePresenter;
import com.garvorix.guoxin.app.android.bean.HqKLineInfo;
import com.garvorix.guoxin.quotation.QuotationInfo;

import chart.indicator.AdxValue;
import chart.indicator.AtrValue;
import chart.indicator.KdjValue;
import chart.indicator.MacdValue;
import chart.indicator.RsiValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.ContextUtils;
import app.util.SharedPrefs;

import data.BarData;
import data.BarDataSet;
import chart.data.ChartEntry;
import data.CombinedData;
import data.ColoredBarEntry;
import data.IndexValueFormatter;
import data.KLineData;
import data.LineData;
import data.LineDataSet;
import chart.data.TimeLineEntry;

import components.YAxis;

import formatter.DateValueFormatter;

/**
 * Chart page for the K-line tab; it acts as the presenter's view, as the chart's gesture and value
 * listener, and as the IndexView selection callback.
 */
@SuppressLint("ViewConstructor")
public class KLineView extends BaseChartView implements HqKLinesContract.View, ChartGestureListener, IndexView.OnIndexSelected {
    /**
     * X-axis labels keyed by chart position, filled in updateLine. Keys are overwritten on each
     * load, and the map is never cleared.
     */
    private final SparseArray<String> showXLabels = new SparseArray<>();
    private KLineCombinedChart mKLineCombinedChart;
    private HqKLinePresenter mPresenter;
    /**
     * Bars in chart order with moving averages attached; it stays null until the first updateLine,
     * and the indicator builders check for that.
     */
    private ArrayList<KLineData> kLineDatas;
    /**
     * Price display format, passed unchanged to every marker view that shows a value.
     */
    private int format;
    private String code;
    private boolean isFullScreen;
    private String type;
    private String topType = "MA";//主图指标类型
    private String mBottomIndexType = "MACD";//副图指标类型
    /**
     * Set by refreshData and never reset in this class, so every later updateLine takes the
     * rebuild branch instead of clearing the chart.
     */
    private boolean ifForceFresh = false;//是否需要强制刷新
    private IndexView mIndexView;
    /**
     * Counter from the constructor; onIndexSelected uses it to skip the chart notification on its
     * first calls.
     */
    private int num;
    /**
     * Persists the top and bottom indicator choices and the moving-average settings between
     * sessions.
     */
    private HqKlineDb hqKlineDb;

    public KLineView(Context context, Bundle bundle, int num, OnChangeTypeListener listener) {
        super(context, bundle, listener);
        this.num = num;
    }

    @Override
    public void destroy() {
        // Needs initData to have run, because mPresenter is only assigned there.
        mPresenter.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.chart_kline;
    }

    @Override
    public void initData() {
        // Reads views and bundle fields that initLayout sets, so initLayout must run first.
        hqKlineDb = new HqKlineDb(getContext());
        topType = hqKlineDb.getTopIndex();
        mBottomIndexType = hqKlineDb.getBottomIndex();
        // The IndexView selector is shown only in full-screen mode.
        if (!isFullScreen) {
            mIndexView.setVisibility(View.GONE);
        } else mIndexView.setVisibility(View.VISIBLE);
        mKLineCombinedChart.setIsFullScreen(isFullScreen);
        AppCompatActivity activity = (AppCompatActivity) ContextUtils.findActivity(getContext());
        // The presenter's work is tied to the host activity's lifecycle scope, so the context must
        // resolve to an AppCompatActivity or the cast fails.
        mPresenter = new HqKLinePresenter(code, this, LifecycleOwnerKt.getLifecycleScope(activity));
        mPresenter.setKLinesTime(type);
        // Retry from the empty state restarts the loading indicator and asks for the same period
        // type again.
        emptyView.setOnRefreshListener(() -> {
            start();
            mPresenter.setKLinesTime(type);
        });
    }

    @Override
    public void initLayout(Context context) {
        mKLineCombinedChart = (KLineCombinedChart) findViewById(ResourceIds.klineChart);
        mIndexView = (IndexView) findViewById(ResourceIds.indexView);
        mIndexView.setOnIndexSelected(this);
        // The bundle supplies the security code, the period type (also used by the date
        // formatters), the price format and the full-screen flag.
        code = mBundle.getString("code");
        type = mBundle.getString("type");
        format = mBundle.getInt("format");
        isFullScreen = mBundle.getBoolean("fullScreen");
        mKLineCombinedChart.setIsFullScreen(isFullScreen);
        initChart();
        initTabHighLightView();
    }

    @Override
    public void networkError() {
        emptyView.noNetWork();
    }

    @Override
    public void onAdjustSelected(IndexModel indexModel) {
        // Switches the main-pane overlay: clear the pane, install a marker for the new type,
        // rebuild from the current bars, persist the choice, then redraw the top pane.
        mKLineCombinedChart.clearTopChart();
        topType = indexModel.type;
        mKLineCombinedChart.setValueMarkerView(new MaMarkerView(getContext(),
                LayoutRes.mamarkerview, topType, isFullScreen, format));
        // If no bars have loaded yet, buildChart only sets the no-data text.
        buildChart(kLineDatas);
        hqKlineDb.setTopIndex(topType);
        mKLineCombinedChart.refreshTopChart();

    }

    @Override
    public void onCompleted() {
        switchCompleted();
    }

    @Override
    public void onIndexSelected(IndexModel indexModel) {
        // Switches the sub-chart: clear it, prepare it again, persist the choice and set its
        // marker before the null check, so the choice is kept even before data arrives.
        mKLineCombinedChart.clearAffilateChart();
        mBottomIndexType = indexModel.type;
        mKLineCombinedChart.prepareAffilateChart();
        hqKlineDb.setBottomIndex(mBottomIndexType);
        mKLineCombinedChart.getAffilateChart().setValueMarkerView(new IndicatorMarkerView(getContext(),
                LayoutRes.indexmarkerview, mBottomIndexType, isFullScreen));
        if (null == kLineDatas) return;//如果此时数据为空

        // Any type not listed here leaves the sub-chart empty after the clear above.
        switch (mBottomIndexType) {
            case "KDJ": {
                buildKDJ(HqUtils.getKDJ(kLineDatas, HqDefaultValue.K, HqDefaultValue.D, HqDefaultValue.J));
                break;
            }
            case "MACD": {//MACD
                buildMACD(HqUtils.getMACD(kLineDatas, HqDefaultValue.MACD1,
                        HqDefaultValue.MACD2, HqDefaultValue.MACD3));
                break;
            }
            case "RSI": {//RSI指标
                buildRSINow(HqUtils.getRsi(kLineDatas, HqDefaultValue.RSI1, HqDefaultValue.RSI2, HqDefaultValue.RSI3));
                break;
            }
            case "ATR": {
                // ATR is computed with a period of 15 and ADX, below, with 9, not from
                // HqDefaultValue.
                buildATR(HqUtils.getAtr(kLineDatas, 15));
                break;
            }
            case "ADX": {
                buildADX(HqUtils.getAdx(kLineDatas, 9));
                break;
            }
        }
        // With num starting at 0, the first call raises it to 1, the second to 2, and only from
        // the third call on is notifyDataChanged invoked.
        if (num <= 1) {
            num++;
        } else {
            mKLineCombinedChart.notifyDataChanged();
        }
    }

    @Override
    public void onValueNothing() {

    }

    @Override
    public void onValueSelected(int dataSetIndex, ChartEntry e, ChartEntry h) {

    }

    @Override
    public void refreshData() {
        mPresenter.setKLinesTime(type);
        ifForceFresh = true;
    }

    @Override
    public void showToast(String s) {
        // The message text is ignored; any toast request shows the no-network state.
        emptyView.noNetWork();
    }

    @Override
    public void updateLastData(QuotationInfo info) {
        // The last price is pushed to the chart only when it parses as a positive number. A
        // non-numeric or null info.last throws from parseFloat.
        if (mKLineCombinedChart != null && mKLineCombinedChart.getKlineChart() != null && info != null &&
                Float.parseFloat(info.last) > 0) {
            mKLineCombinedChart.getKlineChart().setLastPrice(Float.parseFloat(info.last));
        }
    }

    @Override
    public void updateLine(List<HqKLineInfo> hqKLineInfos) {
        // stop runs before the null check, so the loading state ends even when no data comes back.
        stop();
        if (hqKLineInfos == null) {
            emptyView.noData();
            return;
        }
        // On a normal load the old chart data is dropped first; on the forced path the two panes
        // are rebuilt below instead.
        if (!ifForceFresh) {
            mKLineCombinedChart.clearChartData();
        }
        kLineDatas = new ArrayList<>();
        KLineData lineData;
        // Walks the list from the end, so the last received bar lands at chart position 0. For 3
        // bars, i=2 gives key 0, i=1 key 1 and i=0 key 2.
        for (int i = hqKLineInfos.size() - 1; i >= 0; i--) {
            lineData = new KLineData();
            HqKLineInfo hqKLineInfo = hqKLineInfos.get(i);
            lineData.close = hqKLineInfo.close;
            lineData.open = hqKLineInfo.open;
            lineData.high = hqKLineInfo.high;
            lineData.low = hqKLineInfo.low;
            lineData.time = hqKLineInfo.time;
            showXLabels.put(hqKLineInfos.size() - 1 - i, hqKLineInfo.time + "");
            kLineDatas.add(lineData);
        }
        //均线计算
        int selectDataIndex = hqKlineDb.getSelectDataIndex();
        int selectAverageIndex = hqKlineDb.getSelectAverageIndex();
        kLineDatas = HqUtils.getmovingAverage(kLineDatas, selectDataIndex, selectAverageIndex, HqDefaultValue.MA1);
        kLineDatas = HqUtils.getmovingAverage(kLineDatas, selectDataIndex, selectAverageIndex, HqDefaultValue.MA2);
        kLineDatas = HqUtils.getmovingAverage(kLineDatas, selectDataIndex, selectAverageIndex, HqDefaultValue.MA3);
        mKLineCombinedChart.setShowXLabels(showXLabels);
        // On a normal load the saved choices are pushed to the selector and chart before a full
        // redraw. Once refreshData has run, both panes are rebuilt through the selection handlers
        // with the current types instead.
        if (!ifForceFresh) {
            mIndexView.changeAdjust(topType);
            mKLineCombinedChart.setBottomIndex(mBottomIndexType);
            mKLineCombinedChart.updateChartView();
            mKLineCombinedChart.refreshAll();
        } else {
            onAdjustSelected(new IndexModel(topType, false));
            onIndexSelected(new IndexModel(mBottomIndexType, false));
            mKLineCombinedChart.notifyDataChanged();
        }
        dispatchTimerHandler();
    }

    private void buildADX(List<AdxValue> data) {
        // A fixed-size list of nulls whose length equals the number of values; it serves as the
        // x-value list that the entries index into.
        List<String> adxString = Arrays.asList(new String[data.size()]);
        List<ChartEntry> adxEntries = new ArrayList<>();
        // With no values, only the no-data text is set, and the axis and chart data are left as
        // they were.
        if (data.size() == 0) {
            mKLineCombinedChart.setAffilateChartNoDataText(getResources().getString(StringIds.no_data));
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            final AdxValue d = data.get(i);
            // Each entry keeps the full AdxValue as its payload, which the indicator marker can
            // read on highlight.
            adxEntries.add(new ChartEntry(d.adx, i, d));
        }
        LineDataSet adx = new LineDataSet(adxEntries, "adx");
        setLineDateSetStyle(adx);
        adx.setColor(getResources().getColor(ColorRes.rsi1));
        List sets = new ArrayList<>();
        sets.add(adx);
        LineData lineData = new LineData(adxString, sets);
        lineData.setDrawValues(false);
        CombinedData combinedData = new CombinedData(adxString);
        combinedData.setLineData(lineData);
        combinedData.setValueFormatter(new IndexValueFormatter());
        // The same left-axis setup is used by the KDJ, RSI and ATR builders: three labels, labels
        // drawn, no grid lines.
        mKLineCombinedChart.getAffilateChart().getAxisLeft().setLabelCount(3);
        mKLineCombinedChart.getAffilateChart().getAxisLeft().setDrawLabels(true);
        mKLineCombinedChart.getAffilateChart().getAxisLeft().setDrawGridLines(false);
        mKLineCombinedChart.setAffilateChartData(combinedData);
        // The initial zoom is derived from the label list, so it follows the number of indicator
        // points.
        mKLineCombinedChart.setInitScale(adxString);

    }

    private void buildATR(List<AtrValue> data) {
        // Same pattern as buildADX: a null-filled label list sized to the data and an early return
        // with no-data text when empty.
        List<String> atrString = Arrays.asList(new String[data.size()]);
        List<ChartEntry> atrEntries = new ArrayList<>();
        if (data.size() == 0) {
            mKLineCombinedChart.setAffilateChartNoDataText(getResources().getString(StringIds.no_data));
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            final AtrValue d = data.get(i);
            atrEntries.add(new ChartEntry(d.atr, i, d));
        }
        LineDataSet atr = new LineDataSet(atrEntries, "atr");
        setLineDateSetStyle(atr);
        atr.setColor(getResources().getColor(ColorRes.atr));
        List sets = new ArrayList<>();
        sets.add(atr);
        LineData lineData = new LineData(atrString, sets);
        lineData.setDrawValues(false);
        CombinedData combinedData = new CombinedData(atrString);
        combinedData.setLineData(lineData);
        combinedData.setValueFormatter(new IndexValueFormatter());
        mKLineCombinedChart.getAffilateChart().getAxisLeft().setLabelCount(3);
        mKLineCombinedChart.getAffilateChart().getAxisLeft().setDrawLabels(true);
        mKLineCombinedChart.getAffilateChart().getAxisLeft().setDrawGridLines(false);
        mKLineCombinedChart.setAffilateChartData(combinedData);
        mKLineCombinedChart.setInitScale(atrString);

    }

    /**
     * 装载图表线图信息
     */
    private void buildChart(List<KLineData> kLineDatas) {
        // Null and empty bar lists both end with the no-data text and no chart update.
        if (kLineDatas == null) {
            mKLineCombinedChart.setNoDataText(getResources().getString(StringIds.no_data));
            return;
        }
        if (kLineDatas.size() == 0) {
            mKLineCombinedChart.setNoDataText(getResources().getString(StringIds.no_data));
            return;
        }
        mKLineCombinedChart.setShowXLabels(showXLabels);
        // The chart receives its own copy, so later reassignment of kLineDatas in updateLine does
        // not change what was handed over.
        ArrayList<KLineData> kLineDataList = new ArrayList<>(kLineDatas);
        // MA draws the bars with their attached moving averages. Any other top type draws
        // Bollinger bands computed with BOLL1 and BOLL2.
        if ("MA".equals(topType)) {
            mKLineCombinedChart.setData(kLineDataList);
        } else {
            mKLineCombinedChart.setBollData(HqUtils.getMaBOLL(kLineDataList,
                    HqDefaultValue.BOLL1, HqDefaultValue.BOLL2));
        }
        mKLineCombinedChart.performClick();
        mKLineCombinedChart.notifyDataChanged();
    }

    private void buildKDJ(List<KdjValue> data) {
        List<String> kdjString = Arrays.asList(new String[data.size()]);
        List<ChartEntry> kEntries = new ArrayList<>();
        List<ChartEntry> dEntries = new ArrayList<>();
        List<ChartEntry> jEntries = new ArrayList<>();

        int count = data.size();
        // Stops before any entry is built when KDJ produced no values.
        if (count == 0) {
            mKLineCombinedChart.setAffilateChartNoDataText(getResources().getString(StringIds.no_data));
            return;
        }
        // Three line series share the same x positions, one entry per value for K, D and J.
        for (int i = 0; i < count; i++) {
            KdjValue d = data.get(i);
            kEntries.add(new ChartEntry(d.k, i, d));
            dEntries.add(new ChartEntry(d.d, i, d));
            jEntries.add(new ChartEntry(d.j, i, d));
        }
        LineDataSet kdjk = new LineDataSet(kEntries, "k");
        LineDataSet kdjd = new LineDataSet(dEntries, "d");
        LineDataSet kdjj = new LineDataSet(jEntries, "j");
        setLineDateSetStyle(kdjk);
        setLineDateSetStyle(kdjd);
        setLineDateSetStyle(kdjj);
        kdjk.setColor(getResources().getColor(ColorRes.k));
        kdjd.setColor(getResources().getColor(ColorRes.d));
        kdjj.setColor(getResources().getColor(ColorRes.j));
        List sets = new ArrayList<>();
        sets.add(kdjk);
        sets.add(kdjd);
        sets.add(kdjj);
        LineData lineData = new LineData(kdjString, sets);
        lineData.setDrawValues(false);

        CombinedData combinedData2 = new CombinedData(kdjString);
        combinedData2.setLineData(lineData);
        combinedData2.setValueFormatter(new IndexValueFormatter());
        mKLineCombinedChart.getAffilateChart().getAxisLeft().setLabelCount(3);
        mKLineCombinedChart.getAffilateChart().getAxisLeft().setDrawLabels(true);
        mKLineCombinedChart.getAffilateChart().getAxisLeft().setDrawGridLines(false);
        mKLineCombinedChart.setAffilateChartData(combinedData2);
        mKLineCombinedChart.setInitScale(kdjString);
    }

    private void buildMACD(List<MacdValue> data) {
        List<String> macdString = Arrays.asList(new String[data.size()]);
        List<ColoredBarEntry> macdEntries = new ArrayList<>();
        List<ChartEntry> difEntries = new ArrayList<>();
        List<ChartEntry> deaEntries = new ArrayList<>();
        int count = data.size();
        if (count == 0) {
            mKLineCombinedChart.setAffilateChartNoDataText(getResources().getString(StringIds.no_data));
            return;
        }
        // Each MACD value becomes a filled bar plus two line points (DIF and DEA) at the same x
        // position.
        for (int i = 0; i < count; i++) {
            MacdValue d = data.get(i);
            TimeLineEntry style = new TimeLineEntry();
            // With "red_green" true (the default), negative bars are green and zero or positive
            // bars red; with false the colours swap. A value of 0 counts as non-negative.
            if (SharedPrefs.getBoolean(getContext(), "red_green", true)) {
                style.color = d.macd < 0 ? getResources().getColor(ColorRes.common_green) : getResources().getColor(ColorRes.common_red);
            } else {
                style.color = d.macd < 0 ? getResources().getColor(ColorRes.common_red) : getResources().getColor(ColorRes.common_green);
            }
            style.style = Paint.Style.FILL;
            macdEntries.add(new ColoredBarEntry(d.macd, i, style));
            difEntries.add(new ChartEntry(d.dif, i, d));
            deaEntries.add(new ChartEntry(d.dea, i, d));
        }
        // The left axis is told to start at zero, and unlike the other indicators grid lines are
        // not switched off here.
        mKLineCombinedChart.getAffilateChart().getAxisLeft().setStartAtZero(true);
        mKLineCombinedChart.getAffilateChart().getAxisLeft().setDrawLabels(true);
        mKLineCombinedChart.getAffilateChart().getAxisLeft().setLabelCount(3);
        CombinedData combinedData = new CombinedData(macdString);
        BarDataSet set2 = new BarDataSet(macdEntries, "macd");
        BarData bardata = new BarData(macdString, set2);
        bardata.setDrawValues(false);
        LineDataSet dif = new LineDataSet(difEntries, "dif");
        LineDataSet dea = new LineDataSet(deaEntries, "dea");
        setLineDateSetStyle(dif);
        setLineDateSetStyle(dea);
        dif.setColor(getResources().getColor(ColorRes.dif));
        dea.setColor(getResources().getColor(ColorRes.dea));
        List sets = new ArrayList<>();
        sets.add(dif);
        sets.add(dea);
        LineData lineData = new LineData(macdString, sets);
        lineData.setDrawValues(false);
        combinedData.setLineData(lineData);
        // Bars and lines go into one CombinedData so the histogram and both lines share the
        // sub-chart axes.
        combinedData.setBarData(bardata);
        combinedData.setValueFormatter(new IndexValueFormatter());
        mKLineCombinedChart.setAffilateChartData(combinedData);
        mKLineCombinedChart.setInitScale(macdString);
    }


    private void buildRSINow(List<RsiValue> rsiList) {
        List<String> rsiString = Arrays.asList(new String[rsiList.size()]);
        List<ChartEntry> rsiEntry1 = new ArrayList<>();
        List<ChartEntry> rsiEntry2 = new ArrayList<>();
        List<ChartEntry> rsiEntry3 = new ArrayList<>();

        // RSI with no values only sets the sub-chart's no-data text.
        if (rsiList.size() == 0) {
            mKLineCombinedChart.setAffilateChartNoDataText(getResources().getString(StringIds.no_data));
            return;
        }
        // Three series share the same x positions, one point each for rsi1, rsi2 and rsi3.
        for (int i = 0; i < rsiList.size(); i++) {
            final RsiValue d = rsiList.get(i);
            rsiEntry1.add(new ChartEntry(d.rsi1, i, d));
            rsiEntry2.add(new ChartEntry(d.rsi2, i, d));
            rsiEntry3.add(new ChartEntry(d.rsi3, i, d));
        }

        LineDataSet rsi1 = new LineDataSet(rsiEntry1, "rsi1");
        LineDataSet rsi2 = new LineDataSet(rsiEntry2, "rsi2");
        LineDataSet rsi3 = new LineDataSet(rsiEntry3, "rsi3");
        setLineDateSetStyle(rsi1);
        setLineDateSetStyle(rsi2);
        setLineDateSetStyle(rsi3);
        rsi1.setColor(getResources().getColor(ColorRes.rsi1));
        rsi2.setColor(getResources().getColor(ColorRes.rsi2));
        rsi3.setColor(getResources().getColor(ColorRes.rsi3));
        List sets1 = new ArrayList<>();
        sets1.add(rsi1);
        sets1.add(rsi2);
        sets1.add(rsi3);
        LineData lineData3 = new LineData(rsiString, sets1);
        lineData3.setDrawValues(false);
        CombinedData combinedData3 = new CombinedData(rsiString);
        combinedData3.setLineData(lineData3);
        combinedData3.setValueFormatter(new IndexValueFormatter());
        mKLineCombinedChart.getAffilateChart().getAxisLeft().setLabelCount(3);
        mKLineCombinedChart.getAffilateChart().getAxisLeft().setDrawLabels(true);
        mKLineCombinedChart.getAffilateChart().getAxisLeft().setDrawGridLines(false);
        mKLineCombinedChart.setAffilateChartData(combinedData3);
        mKLineCombinedChart.setInitScale(rsiString);
    }


    private void initChart() {
        mKLineCombinedChart.setDrawYLabels(true);
        mKLineCombinedChart.setDrawXLabels(true);
        mKLineCombinedChart.setTouchEnable(true);
        // Sets the chart's minimum visible value to 10.
        mKLineCombinedChart.setVisiableMin(10f);
        mKLineCombinedChart.setMaColors(getResources().getColor(ColorRes.ma5),
                getResources().getColor(ColorRes.ma10), getResources().getColor(ColorRes.ma20));
        mKLineCombinedChart.setHighlightColor(getResources().getColor(ColorRes.highlight));
        mKLineCombinedChart.setBorderLine(getResources().getColor(ColorRes.borderLineColor), 1.0f);
        mKLineCombinedChart.setGridLineColor(getResources().getColor(ColorRes.borderLineColor));
        mKLineCombinedChart.setXAxisLabelColor(getResources().getColor(ColorRes.hq_top_tv));
        mKLineCombinedChart.setYAxixLabelColor(getResources().getColor(ColorRes.mainFontColor));
        mKLineCombinedChart.setXAxisValueFormat(new DateValueFormatter(type));
        mKLineCombinedChart.setYAxixPosition(YAxis.LabelPosition.INSIDE_CHART);
        mKLineCombinedChart.setYAxisOffset(2);
        // With "kline_style" true (the default), rising candles are drawn hollow (stroke) and
        // falling ones filled; with false both are filled.
        if (SharedPrefs.getBoolean(getContext(), "kline_style", true)) {
            mKLineCombinedChart.setIncreasingPaintStyle(Paint.Style.STROKE);
        } else {
            mKLineCombinedChart.setIncreasingPaintStyle(Paint.Style.FILL);
        }
        mKLineCombinedChart.setDecreasingPaintStyle(Paint.Style.FILL);
        // Two value markers are installed, one for candle highlights and one for timeline
        // highlights, both formatted with the bundle's price format.
        mKLineCombinedChart.setMarkerViews(new KLineValueMarkerView(getContext(), LayoutRes.highlow_marker_view, format),
                new TimelineValueMarkerView(getContext(), LayoutRes.highlow_marker_view, format));
        mKLineCombinedChart.setLMarkerView(format);
        mKLineCombinedChart.setXMarkerView(new MinutesMarkerView(getContext(), LayoutRes.share_marker_view, type));
        // Marker for the last price on the K-line pane; updateLastData feeds the value it shows.
        LeftPriceMarkerView leftPriceMarkerView = new LeftPriceMarkerView("kline", getContext(), LayoutRes.last_marker_view, isFullScreen, format);
        mKLineCombinedChart.getKlineChart().setLastView(leftPriceMarkerView);
        mKLineCombinedChart.setOnMarketSelectValueListener(this);
        mKLineCombinedChart.setOnChartGestureListener(this);
        // Both panes start empty; data arrives only through updateLine.
        mKLineCombinedChart.clearTopChart();
        mKLineCombinedChart.clearAffilateChart();
        // 顶部MA/BOLL
        mKLineCombinedChart.setTopOnClickListener((position, textView) -> {
            // Tapping the top label toggles between MA and BOLL, updates the selector and persists
            // the choice, but does not call buildChart itself.
            topType = (topType.equals("MA")) ? "BOLL" : "MA";
            mIndexView.changeAdjust(topType);
            hqKlineDb.setTopIndex(topType);
        });

        //底部指标下标监听
        mKLineCombinedChart.setOnCheckListener(position -> {
            // The tab position indexes IndexModel.INDEXTYPES, so positions must stay within that
            // array's bounds.
            mBottomIndexType = IndexModel.INDEXTYPES[position];
            mIndexView.changeIndex(mBottomIndexType);
        });

    }

    private void initTabHighLightView() {
    }

    /**
     * Shared look for indicator lines: plotted against the left axis, without value text or point
     * circles, at line width 1.
     */
    private void setLineDateSetStyle(LineDataSet set) {
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setDrawValues(false);
        set.setDrawCircles(false);
        set.setLineWidth(1f);
    }
}
