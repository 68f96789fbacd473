/*
 * Shows a candlestick chart for one code with an MA or BOLL overlay, picked through an embedded
 * IndexView. initLayout reads code, type and price format from the bundle and configures the
 * chart. initData then restores the saved top and bottom index from HqKlineDb and has a presenter
 * request the lines, so it depends on those bundle values. The presenter answers through
 * updateLine, which turns the rows into KLineData with three moving averages and redraws either
 * through the IndexView selection or, after refreshData, directly through onAdjustSelected.
 * kLineDatas, topType and klineMatrix are shared so that later overlay switches can redraw the
 * cached data and keep the viewport.
 */
package com.garvorix.guoxin.app.android.activity.quotation.hqview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.SparseArray;

import listener.ChartGestureListener;

import app.ids.ColorRes;
import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringIds;

import chart.marker.KLineValueMarkerView;
import chart.marker.LeftPriceMarkerView;
import marker.MaMarkerView;
import chart.marker.MinutesMarkerView;
import chart.marker.TimelineValueMarkerView;

import charting.charts.KLineChart;

import com.garvorix.guoxin.app.android.activity.quotation.HqDefaultValue;
import com.garvorix.guoxin.app.android.activity.quotation.HqKlineDb;
import com.garvorix.guoxin.app.android.activity.quotation.HqUtils;
import com.garvorix.guoxin.app.android.activity.quotation.contract.HqKLinesContract;
import com.garvorix.guoxin.app.android.activity.quotation.presenter.HqKLinePresenter;
import com.garvorix.guoxin.app.android.bean.HqKLineInfo;
import com.garvorix.guoxin.quotation.QuotationInfo;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.LifecycleCoroutineScope;

import app.util.SharedPrefs;

import components.YAxis;

import chart.data.ChartEntry;
import data.KLineData;

import formatter.PatternValueFormatter;
import formatter.DateValueFormatter;

/**
 * K线预览View
 */
@SuppressLint("ViewConstructor")
public class KLineTopView extends BaseChartView implements HqKLinesContract.View, ChartGestureListener, IndexView.OnIndexSelected {
    private KLineChart mKLineCombinedChart;
    private IndexView mIndexView;
    private HqKLinePresenter mPresenter;
    /**
     * Chart position to time label, filled in updateLine in the same order as kLineDatas.
     */
    private final SparseArray<String> showXLabels = new SparseArray<>();
    private String code;
    private String type;
    /**
     * The only constructor sets this to false.
     */
    private final boolean isFullScreen;
    private int format;
    /**
     * Cached lines from the last updateLine, redrawn by onAdjustSelected when the overlay changes.
     */
    private ArrayList<KLineData> kLineDatas;
    private String topType = "MA";
    private String mBottomIndexType = "MACD";
    private HqKlineDb hqKlineDb;
    /**
     * Set by refreshData. While true, updateLine keeps the current highlights, redraws directly
     * and restores the saved viewport.
     */
    private boolean ifForceFresh = false;
    /**
     * Viewport captured before a redraw so it can be put back afterwards.
     */
    private float[] klineMatrix;
    private final LifecycleCoroutineScope scope;

    public KLineTopView(Context context, Bundle bundle, OnChangeTypeListener onChangeTypeListener, LifecycleCoroutineScope scope) {
        super(context, bundle, onChangeTypeListener);
        this.isFullScreen = false;
        this.scope = scope;
    }

    /**
     * 绘制Chart
     *
     * @param datas 数据
     */
    private void buildChart(List<KLineData> datas) {
        // With no data only the no-data text is set; the chart is not otherwise cleared here.
        if (datas == null || datas.size() == 0) {
            mKLineCombinedChart.setNoDataText(getResources().getString(StringIds.no_data));
            return;
        }
        mKLineCombinedChart.setShowXLabels(showXLabels);
        ArrayList<KLineData> kLineEntries = new ArrayList<>( datas);
        // MA draws the entries with the averages already computed in updateLine. Any other top
        // type draws Bollinger bands from HqUtils.getMaBOLL with the BOLL1 and BOLL2 defaults.
        if ("MA".equals(topType)) {
            mKLineCombinedChart.setData(kLineEntries);
        } else {

            mKLineCombinedChart.setBollData(HqUtils.getMaBOLL(kLineEntries, HqDefaultValue.BOLL1, HqDefaultValue.BOLL2));
        }
        mKLineCombinedChart.performClick();
        // True only during the top-label click handler, so only that path restores klineMatrix
        // here.
        if (isTopIndexChange){
            mKLineCombinedChart.setViewport(klineMatrix);
        }

    }
    private boolean isTopIndexChange=false;
    /**
     * 初始化Chart
     */
    private void initChart() {
        mKLineCombinedChart.setDrawYLabels(true);
        mKLineCombinedChart.setDrawXLabels(true);
        mKLineCombinedChart.setVisiableMin(10);
        mKLineCombinedChart.setLineColors(
                getResources().getColor(ColorRes.ma5),
                getResources().getColor(ColorRes.ma10),
                getResources().getColor(ColorRes.ma20));
        mKLineCombinedChart.setHighlightColor(getResources().getColor(ColorRes.highlight));
        mKLineCombinedChart.setBorder(getResources().getColor(ColorRes.borderLineColor), 1);
        mKLineCombinedChart.setGridLineColor(getResources().getColor(ColorRes.borderLineColor));
        mKLineCombinedChart.setXAxisLabelColor(getResources().getColor(ColorRes.hq_top_tv));
        mKLineCombinedChart.setYAxixLabelColor(getResources().getColor(ColorRes.mainFontColor));
        mKLineCombinedChart.setYValueFormatter(new PatternValueFormatter("#0"));
        mKLineCombinedChart.setYAxixPosition(YAxis.LabelPosition.INSIDE_CHART);
        // With kline_style on, which is also the default, rising candles are drawn hollow; falling
        // candles are always filled.
        mKLineCombinedChart.setIncreasingPaintStyle(SharedPrefs.getBoolean(getContext(), "kline_style", true)
                ? Paint.Style.STROKE : Paint.Style.FILL);
        mKLineCombinedChart.setDecreasingPaintStyle(Paint.Style.FILL);
        mKLineCombinedChart.setXAxisValueFormat(new DateValueFormatter(type));

        KLineValueMarkerView kLineValueMarkerViews = new KLineValueMarkerView(getContext(), LayoutRes.highlow_marker_view, format);
        TimelineValueMarkerView timelineValueMarkerView = new TimelineValueMarkerView(getContext(), LayoutRes.highlow_marker_view, format);
        mKLineCombinedChart.setMarkerViews(kLineValueMarkerViews, timelineValueMarkerView);

        mKLineCombinedChart.setLMarkerView(format);
        mKLineCombinedChart.setXMarkerView(new MinutesMarkerView(getContext(), LayoutRes.share_marker_view, type));
        LeftPriceMarkerView lastMarkerView = new LeftPriceMarkerView("kline", getContext(), LayoutRes.last_marker_view, false, format);//最新价格标签
        mKLineCombinedChart.getKlineChart().setLastView(lastMarkerView);

        mKLineCombinedChart.setOnMarketSelectValueListener(this);
        mKLineCombinedChart.setOnChartGestureListener(this);
        mKLineCombinedChart.clearChart();
        // toggles the top index between MA and BOLL, keeping the current viewport
        mKLineCombinedChart.setTopOnClickListener((index, textView) -> {
            isTopIndexChange=true;
            if (topType.equals("MA")) {
                topType = "BOLL";
            } else {
                topType = "MA";
            }
            klineMatrix=mKLineCombinedChart.getKlineMatrix();
            mIndexView.changeAdjust(topType);
            hqKlineDb.setTopIndex(topType);
            isTopIndexChange=false;
        });
    }

    @Override
    public void destroy() {
        mPresenter.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.chart_kline_top;
    }

    @Override
    public void initData() {
        hqKlineDb = new HqKlineDb(getContext());
        // Top and bottom index choices persist across views through HqKlineDb.
        topType = hqKlineDb.getTopIndex();
        mBottomIndexType = hqKlineDb.getBottomIndex();

        mKLineCombinedChart.setDrawYLabels(true);
        // Uses the code and type read in initLayout. setKLinesTime starts the request, whose
        // result arrives in updateLine or networkError.
        mPresenter = new HqKLinePresenter(code, this, scope);
        mPresenter.setKLinesTime(type);

        // The retry action from the empty view restarts and repeats the same request.
        emptyView.setOnRefreshListener(() -> {
            start();
            mPresenter.setKLinesTime(type);
        });

    }

    @Override
    public void initLayout(Context context) {
        mKLineCombinedChart = (KLineChart) this.findViewById(ResourceIds.klineChart);
        mIndexView = (IndexView) findViewById(ResourceIds.indexView);
        mIndexView.setOnIndexSelected(this);
        code = mBundle.getString("code");
        type = mBundle.getString("type");
        format = mBundle.getInt("format");
        initChart();
    }

    @Override
    public void networkError() {
        emptyView.noNetWork();
    }

    @Override
    public void onAdjustSelected(IndexModel indexModel) {
        // Redraws the cached kLineDatas with the new overlay. If no data has arrived yet,
        // buildChart only sets the no-data text.
        mKLineCombinedChart.clearChart();
        topType = indexModel.type;
        mKLineCombinedChart.setValueMarkerView(new MaMarkerView(getContext(), LayoutRes.mamarkerview, topType, false, format));
        buildChart(kLineDatas);


        hqKlineDb.setTopIndex(topType);
        mKLineCombinedChart.setChartIndexStr(topType);
    }

    @Override
    public void onCompleted() {
        switchCompleted();
    }

    @Override
    public void onIndexSelected(IndexModel indexModel) {
    }

    @Override
    public void onValueNothing() {

    }

    @Override
    public void onValueSelected(int index, ChartEntry first, ChartEntry second) {

    }

    @Override
    public void refreshData() {
        // The flag is set after the request is made, and updateLine checks it when the lines come
        // back.
        mPresenter.setKLinesTime(type);
        ifForceFresh=true;
    }

    @Override
    public void showToast(String msg) {
        emptyView.noNetWork();
    }

    @Override
    public void updateLastData(QuotationInfo quotationInfo) {
        if (mKLineCombinedChart != null && mKLineCombinedChart.getKlineChart() != null) {
            // The last price is parsed from text; only positive values move the last-price marker.
            if (quotationInfo != null && Float.parseFloat(quotationInfo.last) > 0) {
                mKLineCombinedChart.getKlineChart().setLastPrice(Float.parseFloat(quotationInfo.last));
            }

        }
    }

    @Override
    public void updateLine(List<HqKLineInfo> datas) {
        stop();
        // Null ends loading with the no-data view. An empty list continues and draws nothing.
        if (datas == null) {
            emptyView.noData();
            return;
        }
        if (!ifForceFresh){
            mKLineCombinedChart.clearHighlights();
        }
        kLineDatas = new ArrayList<>();

        // Walks the rows from the end, so output order is reversed. With three rows, datas[2]
        // lands at position 0 and datas[0] at position 2, and the time labels use the same
        // positions.
        for (int i = datas.size() - 1; i >= 0; i--) {
            KLineData mEntity = new KLineData();
            HqKLineInfo klineInfo = datas.get(i);
            mEntity.close = (klineInfo.close);
            mEntity.open = klineInfo.open;
            mEntity.high = klineInfo.high;
            mEntity.low = klineInfo.low;
            mEntity.time = klineInfo.time;
            showXLabels.put(datas.size() - 1 - i, klineInfo.time + "");
            kLineDatas.add(mEntity);
        }

        int selectDataIndex=hqKlineDb.getSelectDataIndex();
        int selectAverageIndex=hqKlineDb.getSelectAverageIndex();
        // Three passes add the MA1, MA2 and MA3 averages, using the averaging indices saved in
        // HqKlineDb.
        kLineDatas = HqUtils.getmovingAverage(kLineDatas, selectDataIndex, selectAverageIndex,HqDefaultValue.MA1);
        kLineDatas = HqUtils.getmovingAverage(kLineDatas, selectDataIndex, selectAverageIndex,HqDefaultValue.MA2);
        kLineDatas = HqUtils.getmovingAverage(kLineDatas, selectDataIndex, selectAverageIndex,HqDefaultValue.MA3);
        mKLineCombinedChart.setShowXLabels(showXLabels);
        // Taken before the redraw so the refresh path can restore it.
        klineMatrix=mKLineCombinedChart.getKlineMatrix();
        // On a normal load the overlay is selected through IndexView and the chart drops its last
        // entry and resets its offsets. After refreshData, the overlay and bottom index are
        // applied directly and the saved viewport is restored.
        if (!ifForceFresh){
            mIndexView.changeAdjust(topType);
            mKLineCombinedChart.removeLastEntry();
            mKLineCombinedChart.setExtraOffsets();
        }else{
            onAdjustSelected(new IndexModel(topType,false));
            onIndexSelected(new IndexModel(mBottomIndexType,false));
            mKLineCombinedChart.setViewport(klineMatrix);
        }


        dispatchTimerHandler();
    }
}
