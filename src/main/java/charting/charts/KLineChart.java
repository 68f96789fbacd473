/*
 * Wraps a combined candle-and-line chart in a vertical layout, lays a tappable index title view
 * over it, and exposes setters for axes, markers, colors, zoom and viewport. The constructor
 * creates the inner chart, builds the overlay and then applies fixed axis and gesture settings, in
 * that order. setData and setBollData turn a list of bars into one candle set plus three line sets
 * that share x indices 0 to n-1, then set an initial horizontal zoom from the bar count. Paint
 * styles, line colors and the highlight color are read only while those two methods build their
 * sets, so their setters must run first. The view also handles the inner chart's load start/end
 * and value-selection callbacks.
 */
package charting.charts;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import chart.ChartInterface;
import chart.KLineCombinedChart;

import components.AxisPosition;
import components.LeftYAxis;
import components.XAxis;
import components.YAxis;

import data.CandleData;
import data.CandleDataSet;
import data.CandleEntry;
import chart.data.ChartEntry;
import data.CombinedData;
import data.KLineData;
import data.LineData;
import data.LineDataSet;

import formatter.XValueFormatter;
import formatter.YValueFormatter;

import app.chart.utils.Highlight;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listener.ChartGestureListener;
import listener.ChartListeners;
import listener.OnChartGestureListener;
import listener.OnChartValueSelectedListener;
import listener.OnScrollDataListener;

import chart.marker.RightPriceMarkerView;
import chart.view.ChartMarkerView;
import marker.ValueMarkerView;

import app.ids.ColorRes;
import app.ids.LayoutRes;
import app.ids.ResourceIds;

import app.util.SharedPrefs;

public class KLineChart extends LinearLayout implements OnScrollDataListener, OnChartValueSelectedListener,
        ChartListeners.Callback {
    /**
     * Body styles for rising and falling candles; init sets them to STROKE and FILL, and they
     * reach the candle set only when setData or setBollData runs.
     */
    private Paint.Style increasingPaintStyle;
    private Paint.Style decreasingPaintStyle;
    private KLineCombinedChart klineChart;
    /**
     * Last value passed to setXAxisLabelPosition; setXAxisLabelColor and setDrawXLabels act only
     * while it equals LABEL_POSITION_BOTTOM.
     */
    private int xAxisLabelPosition;
    /**
     * Cached from the inner chart in configureChart and null before that, so setXAxisLabelPosition
     * must not run earlier.
     */
    private XAxis xAxis;
    /**
     * X labels for the last loaded data: a fixed-size list holding one null string per bar;
     * setInitScale reads only its size.
     */
    private List labels;
    private TextView chartIndexView;
    /**
     * Counts taps on the index view for the life of this view and is never reset, so the first tap
     * reports 1, the second 2, and so on.
     */
    private int clickCount = 0;
    private IndexClickListener topClickListener;

    /**
     * Colors for the three line sets, read when setData or setBollData builds them; as ints they
     * stay 0 until setLineColors runs.
     */
    private int firstLineColor;
    private int secondLineColor;
    private int thirdLineColor;

    /**
     * highlightColor
     */
    private int highlightColor;

    private final boolean ready = true;

    public interface IndexClickListener {
        void OnClick(int count, TextView view);
    }

    /**
     * 设置点击监听
     *
     * @param l 回调
     */
    public void setTopOnClickListener(IndexClickListener l) {
        this.topClickListener = l;
    }

    /**
     * indexClick
     */
    private void onIndexClick(View v) {
        clickCount++;
        // The count rises even with no listener set, so a listener attached later sees the running
        // total, not 1.
        if (topClickListener != null) {
            topClickListener.OnClick(clickCount, chartIndexView);
        }
    }

    /**
     * 设置YAxixLabelColor
     *
     * @param color int color
     */
    public void setYAxixLabelColor(int color) {
        klineChart.getAxisLeft().setTextColor(color);
    }

    public void setValueMarkerView(ValueMarkerView leftMarkerView) {
        klineChart.setValueMarkerView(leftMarkerView);

    }

    /**
     * 设置LColor
     *
     * @param lColor1 int lColor1
     * @param lColor2 int lColor2
     * @param lColor3 int lColor3
     */
    public void setLineColors(int lColor1, int lColor2, int lColor3) {
        this.firstLineColor = lColor1;
        this.secondLineColor = lColor2;
        this.thirdLineColor = lColor3;
    }

    /**
     * 根据数据数量设置初始缩放
     */
    public void setInitScale(List<String> list) {
        // Sets the x zoom to kScale / lScale, which is 1 for up to 50 bars and bars / 50 from 50
        // to 255 (200 bars gives 4 / 1 = 4). Above 255 bars it is a constant 255 / 50 = 5.1 (500
        // bars gives 10 / 1.96 ≈ 5.1).
        Matrix m = klineChart.getViewPortHandler().getTouchMatrix();
        float kScale = computeScaleBy50(list.size());
        float lScale = computeScaleBy255(list.size());
        float scaleLast = kScale / lScale;
        // setScale replaces the whole matrix with a pure scale, clearing any translation, so the
        // new zoom is not compounded with the old one.
        m.setScale(1, 1);
        m.postScale(scaleLast, 1);
    }


    /**
     * Adds 1f of extra space on every side; setViewport calls it before restoring a saved
     * viewport.
     */
    public void setExtraOffsets() {
        klineChart.setExtraLeftOffset(1f);
        klineChart.setExtraRightOffset(1f);
        klineChart.setExtraTopOffset(1f);
        klineChart.setExtraBottomOffset(1f);
    }


    /**
     * ajustaViewport
     */
    public void setViewport(float[] kdata) {
        setExtraOffsets();
        // kdata is read in the Matrix.getValues layout that getKlineMatrix returns, with index 2
        // the x translation and index 0 the x scale, so the array needs at least three values.
        klineChart.restoreViewport(kdata[2], kdata[0], false);
        klineChart.notifyDataSetChanged();
        klineChart.invalidate();
    }

    public void setBorder(int borderColor, float width) {
        klineChart.setDrawBorders(true);
        klineChart.setBorderWidth(width);
        klineChart.setBorderColor(borderColor);
    }

    /**
     * 设置MarkerViews
     *
     * @param xMarkerView xMarkerView
     * @param yMarkerView yMarkerView
     */
    public void setMarkerViews(ChartMarkerView xMarkerView, ChartMarkerView yMarkerView) {
        klineChart.setHighValueMarkerView(xMarkerView);
        klineChart.setLowValueMarkerView(yMarkerView);
    }

    public void setChartIndexStr(String indexStr) {

    }

    /**
     * 初始化指标的view
     */
    private void initIndexView(Context mContext) {
        // The frame stacks the chart and the index title in one cell, and the title is drawn over
        // the chart because it is added second.
        FrameLayout frameLayout = new FrameLayout(mContext);
        // Inflated with a null parent, so the layout's root layout attributes are not applied; the
        // WRAP_CONTENT params below take their place.
        View viewTittle = LayoutInflater.from(getContext()).inflate(LayoutRes.view_chart_index, null);
        chartIndexView = viewTittle.findViewById(ResourceIds.tvChartIndex);

        // klineChart must already exist here; init creates it just before calling this method.
        frameLayout.addView(klineChart, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frameLayout.addView(viewTittle, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // A height of 0 with weight 4 gives the frame a share of the vertical free space; as the
        // only child added here, it gets all of it.
        this.addView(frameLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 4));
        chartIndexView.setOnClickListener(v -> onIndexClick(v));
    }


    public KLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Order matters: the chart must exist before initIndexView adds it to the frame, and
     * configureChart caches xAxis before its last step, setXAxisLabelPosition, uses it.
     */
    private void init(Context context) {
        decreasingPaintStyle = Paint.Style.FILL;
        increasingPaintStyle = Paint.Style.STROKE;
        setOrientation(LinearLayout.VERTICAL);
        klineChart = new KLineCombinedChart(context, "kline");
        initIndexView(context);
        configureChart();
    }

    /**
     * Allows only horizontal zoom (pinch on, y scaling off, double-tap zoom off), hides the right
     * axis and legend, gives the left axis five labels and 20f of top space, and registers this
     * view for load and selection callbacks.
     */
    private void configureChart() {
        klineChart.setDescription("");
        klineChart.setNoDataText("");
        klineChart.setAutoScaleMinMaxEnabled(true);
        klineChart.setDoubleTapToZoomEnabled(false);
        klineChart.setPinchZoom(true);
        klineChart.setScaleYEnabled(false);
        klineChart.setScaleXEnabled(true);
        klineChart.setDrawGridBackground(false);
        //是否画边框
        klineChart.setDrawBorders(false);
        klineChart.setHighlightStyle(true);
        xAxis = klineChart.getXAxis();
        xAxis.setLabelSpacing(8);
        xAxis.setPosition(AxisPosition.Side.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(false);
        LeftYAxis axisLeft = klineChart.getAxisLeft();
        //Y坐标下的线条数量
        axisLeft.setLabelCount(5);
        axisLeft.setDrawTopLabel(true);
        axisLeft.setDrawLabels(true);
        axisLeft.setDrawGridLines(true);
        axisLeft.setSpaceTop(20f);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setInverted(false);

        YAxis axisRight = klineChart.getAxisRight();
        axisRight.setDrawGridLines(false);
        axisRight.setEnabled(false);
        klineChart.getLegend().setEnabled(false);
        klineChart.setDragDecelerationEnabled(true);
        klineChart.setOnScrollDataListener(this);
        klineChart.setOnChartValueSelectedListener(this);
        setXAxisLabelPosition(XAxis.LABEL_POSITION_BOTTOM);
    }

    /**
     * 设置markerview
     */
    public void setLMarkerView(int type) {
        // Each call builds a new marker from the given type and the "kline" tag and sets it as the
        // chart's left marker.
        RightPriceMarkerView rightPriceMarkerView = new RightPriceMarkerView("kline", getContext(), LayoutRes.share_marker_view, false, type);
        klineChart.setLeftMarkerView(rightPriceMarkerView);
    }

    @Override
    public void invalidate() {
        // Also invalidates the inner chart, so any call to this view's invalidate, including the
        // one in removeLastEntry, redraws the chart itself.
        super.invalidate();
        klineChart.invalidate();
    }

    @Override
    public void onLoadEnd(ChartInterface chartInterface) {
        // Load callbacks from any other chart are ignored here, while onLoadStart has no such
        // check and opens the loading view for any caller.
        if (chartInterface != klineChart) {
            return;
        }
        klineChart.setLoadingViewOpen(false);
    }

    @Override
    public void onNothingSelected() {
        klineChart.highlightValue(null);
    }

    @Override
    public void onLoadStart(ChartInterface chartInterface) {
        klineChart.setLoadingViewOpen(true);
    }

    @Override
    public void onValueSelected(ChartEntry e, int dataSetIndex, Highlight h) {
        // Clears the previous highlight, then highlights a new Highlight built only from h's x and
        // data set index, so any other fields h carries are dropped.
        klineChart.resetHighlight();
        klineChart.highlightValue(new Highlight(h.getX(), h.getDataSetIndex()));
    }


    public void setYValueFormatter(YValueFormatter yValueFormatter) {
        klineChart.getAxisLeft().setValueFormatter(yValueFormatter);
    }

    public KLineCombinedChart getKlineChart() {
        return klineChart;
    }

    public void removeLastEntry() {
        // Leaves the data unchanged: it moves the view to x = count - 1, the last index (100
        // values gives 99), then refreshes and redraws. With no data it does nothing.
        if (klineChart.getData() != null) {
            CombinedData combinedData = (CombinedData) klineChart.getData();
            int count = combinedData.getXValCount();
            klineChart.moveViewToX(count - 1);
            klineChart.notifyDataSetChanged();
            invalidate();
        }
    }

    public float computeScaleBy255(float kmax) {
        // Returns kmax / 255 but never less than 1: 100 gives 1 and 510 gives 2.
        float baseScale = kmax / 255;
        return baseScale < 1 ? 1 : baseScale;
    }

    public float computeScaleBy50(float kmax) {
        // Same rule with 50: 40 gives 1 and 500 gives 10.
        float baseScale = kmax / 50;
        return baseScale < 1 ? 1 : baseScale;
    }

    public float[] getKlineMatrix() {
        Matrix m = klineChart.getViewPortHandler().getTouchMatrix();
        // Returns the touch matrix's nine values in row-major order; index 0 is the x scale and
        // index 2 the x translation, the pair setViewport reads back.
        float[] mValues = new float[9];
        // 获取数值
        m.getValues(mValues);
        return mValues;
    }

    public void resetChart() {
        klineChart.reset();
    }

    public void clearHighlights() {
        klineChart.clearHighlights();
    }

    /**
     * Removes the chart's data; the no-data text shows until data is set again.
     */
    public void clearChart() {
        klineChart.clear();
    }

    /**
     * 设置无数据时显示的文字
     */
    public void setNoDataText(String text) {
        klineChart.setNoDataText(text);
    }

    /**
     * 设置缩放的最小显示范围
     *
     * @param xRange 将轴缩小到显示的最小x范围
     */
    public void setVisiableMin(float xRange) {
        klineChart.setVisibleXRangeMinimum(xRange);
    }

    /**
     * 设置是否是横屏
     *
     * @param isFullScreen 是否是横屏
     */
    public void setFullScreen(boolean isFullScreen) {
        klineChart.setIsFullScreen(isFullScreen);
    }

    public void setGridLineColor(int gridLineColor) {
        klineChart.getAxisLeft().setGridColor(gridLineColor);
        klineChart.getXAxis().setGridColor(gridLineColor);
        // Also colors both axis lines, which configureChart leaves undrawn.
        klineChart.getAxisLeft().setAxisLineColor(gridLineColor);
        klineChart.getXAxis().setAxisLineColor(gridLineColor);
    }

    /**
     * 设置YAxixPosition
     *
     * @param position YAxixPosition
     */
    public void setYAxixPosition(YAxis.LabelPosition position) {
        klineChart.getAxisLeft().setLabelPosition(position);
    }

    public void setShowXLabels(SparseArray<String> xValsMap) {
        // Cloned so later changes the caller makes to its own SparseArray do not reach the axis.
        SparseArray<String> mXVals = xValsMap.clone();
        xAxis.setShowLabels(mXVals);
    }

    /**
     * 设置XAxisLabelPosition
     *
     * @param position XAxisLabelPosition
     */
    public void setXAxisLabelPosition(int position) {
        this.xAxisLabelPosition = position;
        // Only BOTTOM and NONE change the axis; any other value is stored but leaves the axis as
        // it was.
        if (xAxisLabelPosition == XAxis.LABEL_POSITION_BOTTOM) {
            xAxis.setDrawLabels(true);
            xAxis.setPosition(AxisPosition.Side.BOTTOM);
        } else if (xAxisLabelPosition == XAxis.LABEL_POSITION_NONE) {
            xAxis.setDrawLabels(false);
        }
    }

    /**
     * 设置XAxisLabelColor
     *
     * @param color int color
     */
    public void setXAxisLabelColor(int color) {
        if (xAxisLabelPosition == XAxis.LABEL_POSITION_BOTTOM) {
            klineChart.getXAxis().setTextColor(color);
        }
    }

    public void setXMarkerView(ChartMarkerView mv) {
        klineChart.setXAxisMarkerView(mv);
    }

    /**
     * 设置TDrawXLabels
     */
    public void setDrawXLabels(boolean enabled) {
        if (xAxisLabelPosition == XAxis.LABEL_POSITION_BOTTOM) {
            klineChart.getXAxis().setDrawLabels(enabled);
        }
    }

    /**
     * 设置TDrawYLabels
     */
    public void setDrawYLabels(boolean enabled) {
        klineChart.getAxisLeft().setDrawLabels(enabled);
    }

    /**
     * 设置XAxisValueFormat
     *
     * @param formatter XAxisValueFormat
     */
    public void setXAxisValueFormat(XValueFormatter formatter) {
        xAxis.setValueFormatter(formatter);
    }


    /**
     * 设置高亮线的颜色
     */
    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    public void setIncreasingPaintStyle(Paint.Style style) {
        this.increasingPaintStyle = style;
    }

    public void setDecreasingPaintStyle(Paint.Style style) {
        this.decreasingPaintStyle = style;
    }

    public void setData(ArrayList<KLineData> bars) {
        // Null or empty input returns early and keeps whatever data the chart already shows.
        if (bars == null) {
            return;
        }
        int count = bars.size();
        if (count == 0) {
            return;
        }
        // One null label per bar keeps the label list the same length as the entry lists.
        labels = Arrays.asList(new String[count]);
        ArrayList<CandleEntry> cEntries = new ArrayList<>();
        ArrayList<ChartEntry> ma5 = new ArrayList<>();
        ArrayList<ChartEntry> ma10 = new ArrayList<>();
        ArrayList<ChartEntry> ma20 = new ArrayList<>();
        // Bar i becomes x index i in all four sets, so each candle lines up with its three line
        // points; the candle also keeps the bar itself as its attached data.
        for (int i = 0; i < count; i++) {
            KLineData k = bars.get(i);
            float open = k.open;
            float hight = k.high;
            float low = k.low;
            float close = k.close;
            float shadowH;
            float shadowL;
            shadowH = hight;
            shadowL = low;
            // High and low become the shadow top and bottom, and open and close the body.
            CandleEntry candleEntry = new CandleEntry(i, shadowH, shadowL, open, close, k);
            cEntries.add(candleEntry);
            // ChartEntry takes the value first and the x index second, the reverse of
            // CandleEntry's order.
            ma5.add(new ChartEntry(k.ma5, i));
            ma10.add(new ChartEntry(k.ma10, i));
            ma20.add(new ChartEntry(k.ma20, i));
        }

        CandleDataSet cDataSet = new CandleDataSet(cEntries, "MinutesData Set");
        cDataSet.setHighlightEnabled(true);
        cDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        cDataSet.setHighLightColor(highlightColor);
        cDataSet.setShadowWidth(1f);
        // 涨跌的颜色
        if (SharedPrefs.getBoolean(getContext(), "red_green", true)) {
            cDataSet.setDecreasingColor(getResources().getColor(ColorRes.common_green));
            cDataSet.setIncreasingColor(getResources().getColor(ColorRes.common_red));
        } else {
            cDataSet.setDecreasingColor(getResources().getColor(ColorRes.common_red));
            cDataSet.setIncreasingColor(getResources().getColor(ColorRes.common_green));
        }
        // The paint styles are copied at this point, so setter calls made later only show after
        // another setData.
        cDataSet.setDecreasingPaintStyle(decreasingPaintStyle);
        cDataSet.setIncreasingPaintStyle(increasingPaintStyle);
        cDataSet.setDrawValues(false);
        CandleData candleData = new CandleData(labels, cDataSet);
        candleData.setValuesVisible(true);

        ArrayList listLineData = new ArrayList<>();
        LineDataSet ma5Set = new LineDataSet(ma5, "MA5");
        LineDataSet ma10Set = new LineDataSet(ma10, "MA10");
        LineDataSet ma20Set = new LineDataSet(ma20, "MA20");
        setLineDateSetStyle(ma5Set);
        setLineDateSetStyle(ma10Set);
        setLineDateSetStyle(ma20Set);
        // MA5, MA10 and MA20 get the first, second and third line colors in that order.
        ma5Set.setColor(firstLineColor);
        ma10Set.setColor(secondLineColor);
        ma20Set.setColor(thirdLineColor);
        listLineData.add(ma5Set);
        listLineData.add(ma10Set);
        listLineData.add(ma20Set);

        LineData lineData = new LineData(labels, listLineData);
        lineData.setValuesVisible(false);

        CombinedData combinedData = new CombinedData(labels);
        combinedData.setCandleData(candleData);
        combinedData.setLineData(lineData);
        // Replaces the chart's data; setInitScale runs afterwards so the zoom matches the new bar
        // count.
        klineChart.setData(combinedData);

        setInitScale(labels);
        klineChart.invalidate();
    }

    /**
     * 设置BollData
     */
    public void setBollData(List<KLineData> bars) {
        // Follows the same flow as setData, but the three lines carry bollUp, bollMid and bollLow
        // instead of the ma values.
        if (bars == null) {
            return;
        }
        int count = bars.size();
        if (count == 0) {
            return;
        }
        labels = Arrays.asList(new String[count]);
        ArrayList<CandleEntry> cEntries = new ArrayList<>();
        ArrayList<ChartEntry> ma5 = new ArrayList<>();
        ArrayList<ChartEntry> ma10 = new ArrayList<>();
        ArrayList<ChartEntry> ma20 = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            KLineData boll = bars.get(i);
            float open = boll.open;
            float hight = boll.high;
            float low = boll.low;
            float close = boll.close;
            float shadowH;
            float shadowL;
            shadowH = hight;
            shadowL = low;
            CandleEntry candleEntry = new CandleEntry(i, shadowH, shadowL, open, close, boll);
            cEntries.add(candleEntry);
            // The ma5, ma10 and ma20 lists are reused here to hold the up, mid and low values.
            ma5.add(new ChartEntry(boll.bollUp, i));
            ma10.add(new ChartEntry(boll.bollMid, i));
            ma20.add(new ChartEntry(boll.bollLow, i));
        }

        //k线图的set
        CandleDataSet cDataSet = new CandleDataSet(cEntries, "MinutesData Set");
        cDataSet.setHighlightEnabled(true);
        cDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        cDataSet.setHighLightColor(highlightColor);
        cDataSet.setShadowWidth(1f);
        // 涨跌的颜色
        if (SharedPrefs.getBoolean(getContext(), "red_green", true)) {
            cDataSet.setDecreasingColor(getResources().getColor(ColorRes.common_green));
            cDataSet.setIncreasingColor(getResources().getColor(ColorRes.common_red));
        } else {
            cDataSet.setDecreasingColor(getResources().getColor(ColorRes.common_red));
            cDataSet.setIncreasingColor(getResources().getColor(ColorRes.common_green));
        }
        cDataSet.setDecreasingPaintStyle(decreasingPaintStyle);
        cDataSet.setIncreasingPaintStyle(increasingPaintStyle);
        cDataSet.setDrawValues(false);
        CandleData candleData = new CandleData(labels, cDataSet);
        candleData.setValuesVisible(true);

        //折线图的set
        ArrayList listLineData = new ArrayList<>();
        LineDataSet ma5Set = new LineDataSet(ma5, "up");
        LineDataSet ma10Set = new LineDataSet(ma10, "mid");
        LineDataSet ma20Set = new LineDataSet(ma20, "low");
        setLineDateSetStyle(ma5Set);
        setLineDateSetStyle(ma10Set);
        setLineDateSetStyle(ma20Set);
        // The colors are ordered differently from setData: up takes the second color, mid the
        // first and low the third.
        ma5Set.setColor(secondLineColor);
        ma10Set.setColor(firstLineColor);
        ma20Set.setColor(thirdLineColor);

        listLineData.add(ma5Set);
        listLineData.add(ma10Set);
        listLineData.add(ma20Set);

        LineData lineData = new LineData(labels, listLineData);
        lineData.setValuesVisible(false);

        CombinedData combinedData = new CombinedData(labels);
        combinedData.setCandleData(candleData);
        combinedData.setLineData(lineData);
        klineChart.setData(combinedData);
        setInitScale(labels);
        klineChart.invalidate();
    }

    private void setLineDateSetStyle(LineDataSet kLineDataSet) {
        // Lines are drawn without circles or values and have highlighting turned off, so the
        // candle set is the only one with highlighting enabled.
        kLineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        kLineDataSet.setDrawCircles(false);
        kLineDataSet.setDrawValues(false);
        kLineDataSet.setLineWidth(1f);
        kLineDataSet.setHighlightEnabled(false);
    }

    public void setOnMarketSelectValueListener(ChartGestureListener onGestureListener) {
    }

    public void setOnChartGestureListener(OnChartGestureListener onGestureListener) {
        klineChart.setOnChartGestureListener(onGestureListener);
    }
}
