/*
 * Stacks two chart views built with the "kline" type, a candle chart over an indicator chart, and
 * keeps them on one x viewport and one highlighted bar. A touch-down picks the leading chart; each
 * pass of dispatchDraw copies its x scale and x translation into the other chart, and
 * onValueSelected puts the same highlight on the chart not being touched. setKLines fills the top
 * chart with candles and three lines; the bottom chart only shows the CombinedData handed to
 * setAffilateChartData. The bottom indicator is tracked by name in bottomIndex, and its position
 * in IndexModel.INDEXTYPES reaches the check listener from stepBottomIndex or updateChartView.
 * Colours and paint styles are stored here and only take effect the next time setKLines builds the
 * data sets.
 */
package charting.charts;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chart.utils.Highlight;

import chart.data.ChartEntry;
import chart.marker.RightPriceMarkerView;
import chart.view.ChartMarkerView;

import com.garvorix.guoxin.app.android.activity.quotation.hqview.IndexModel;

import components.AxisPosition;
import components.XAxis;
import components.YAxis;

import data.CandleData;
import data.CandleDataSet;
import data.CandleEntry;
import data.CombinedData;
import data.KLineData;
import data.LineData;
import data.LineDataSet;

import formatter.XValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listener.ChartGestureListener;
import listener.OnChartGestureListener;
import listener.OnChartValueSelectedListener;

import marker.ValueMarkerView;

import app.ids.ColorRes;
import app.ids.LayoutRes;
import app.ids.ResourceIds;

import app.util.SharedPrefs;

/**
 * K-line chart with an indicator chart ("affilate" chart) under it. The top shows candles with
 * MA or BOLL lines under a clickable title; the bottom shows the indicator the view builds. Both
 * charts scroll and zoom together and share the highlighted bar. Tapping the bottom chart's
 * readout steps to the next indicator through the check listener.
 */
public class KLineCombinedChart extends LinearLayout implements OnChartValueSelectedListener {
    private final chart.KLineCombinedChart klineChart;
    private final chart.KLineCombinedChart affilateChart;
    private TextView chartIndexView;
    /**
     * Counts taps on the title and is never reset, so the listener gets a running total (1, 2, 3,
     * ...), not a toggle.
     */
    private int clickCount = 0;
    private KLineChart.IndexClickListener topClickListener;
    private OnCheckListener checkListener;
    private ChartGestureListener marketSelectListener;
    /**
     * The previous selection, passed to marketSelectListener together with the new entry; it is
     * null after onNothingSelected.
     */
    private ChartEntry lastSelected;
    /** The chart last touched; the other one follows its zoom and scroll. */
    private chart.KLineCombinedChart leader;
    /**
     * Indicator name, not a position; stepBottomIndex and updateChartView look it up in
     * IndexModel.INDEXTYPES.
     */
    private String bottomIndex = IndexModel.IX_MACD;
    /**
     * Defaults draw rising candles hollow and falling candles solid.
     */
    private Paint.Style increasingPaintStyle = Paint.Style.STROKE;
    private Paint.Style decreasingPaintStyle = Paint.Style.FILL;
    private int firstLineColor;
    private int secondLineColor;
    private int thirdLineColor;
    private int highlightColor;

    public interface OnCheckListener {
        void onCheck(int position);
    }

    public KLineCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        klineChart = new chart.KLineCombinedChart(context, "kline");
        affilateChart = new chart.KLineCombinedChart(context, "kline");
        // Until the first touch, the top chart leads, so dispatchDraw copies its viewport onto the
        // indicator chart.
        leader = klineChart;
        FrameLayout top = new FrameLayout(context);
        // Inflated with no parent, so its own root layout params are dropped; the explicit
        // WRAP_CONTENT params below size it instead.
        View title = LayoutInflater.from(context).inflate(LayoutRes.view_chart_index, null);
        chartIndexView = title.findViewById(ResourceIds.tvChartIndex);
        top.addView(klineChart, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the chart, so the FrameLayout draws the title on top of the candles.
        top.addView(title, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The K-line takes three quarters of the height, the indicator chart the rest.
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 3));
        addView(affilateChart, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // The count goes up even when no listener is set, so a listener set later starts from the
        // taps already made.
        chartIndexView.setOnClickListener(v -> {
            clickCount++;
            if (topClickListener != null) {
                topClickListener.OnClick(clickCount, chartIndexView);
            }
        });
        configureChart(klineChart);
        configureChart(affilateChart);
        // Only the top chart gets these label settings here; the indicator chart's label count is
        // set in prepareAffilateChart.
        klineChart.getAxisLeft().setLabelCount(5);
        klineChart.getAxisLeft().setSpaceTop(20f);
        klineChart.getAxisLeft().setDrawTopLabel(true);
        // The indicator chart carries no date labels; the K-line above has them.
        affilateChart.getXAxis().setDrawLabels(false);
        klineChart.setOnChartValueSelectedListener(this);
        affilateChart.setOnChartValueSelectedListener(this);
        // A single tap in the upper-left area of the indicator chart, the upper third of its
        // height and the left half of its width, moves to the next indicator. For a chart 300 px
        // tall and 800 px wide, a tap at (350, 90) steps, while one at (350, 120) does not.
        GestureDetector readoutTap = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (e.getY() < affilateChart.getHeight() / 3f && e.getX() < affilateChart.getWidth() / 2f) {
                    stepBottomIndex();
                }
                // Returning false keeps the tap from being consumed, so the chart still gets it
                // for highlighting.
                return false;
            }
        });
        affilateChart.setOnTouchListener((v, event) -> {
            readoutTap.onTouchEvent(event);
            // Returning false lets the chart's own onTouchEvent run, so drag, pinch and highlight
            // keep working alongside the readout tap.
            return false;
        });
    }

    /**
     * Settings shared by both charts: zoom is on x only, since y scaling is off, and auto min/max
     * refits the y axis to the bars in view.
     */
    private void configureChart(chart.KLineCombinedChart chart) {
        chart.setDescription("");
        chart.setNoDataText("");
        chart.setAutoScaleMinMaxEnabled(true);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setPinchZoom(true);
        chart.setScaleYEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setHighlightStyle(true);
        chart.getLegend().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.getXAxis().setPosition(AxisPosition.Side.BOTTOM);
        chart.getXAxis().setDrawAxisLine(false);
        chart.getAxisLeft().setDrawAxisLine(false);
        chart.setDragDecelerationEnabled(true);
    }

    private void stepBottomIndex() {
        // indexOf gives -1 for a name missing from INDEXTYPES, which Math.max turns into 0, so an
        // unknown name steps to position 1. The modulo wraps the last position back to 0; with
        // five types, position 4 goes to 0.
        int position = (Math.max(Arrays.asList(IndexModel.INDEXTYPES).indexOf(bottomIndex), 0) + 1)
                % IndexModel.INDEXTYPES.length;
        // bottomIndex is updated before the listener runs, so a later updateChartView reports the
        // same position.
        bottomIndex = IndexModel.INDEXTYPES[position];
        if (checkListener != null) {
            checkListener.onCheck(position);
        }
    }

    public chart.KLineCombinedChart getKlineChart() {
        return klineChart;
    }

    public chart.KLineCombinedChart getAffilateChart() {
        return affilateChart;
    }

    public void setTopOnClickListener(KLineChart.IndexClickListener l) {
        this.topClickListener = l;
    }

    public void setOnCheckListener(OnCheckListener l) {
        this.checkListener = l;
    }

    public void setOnMarketSelectValueListener(ChartGestureListener l) {
        this.marketSelectListener = l;
    }

    public void setOnChartGestureListener(OnChartGestureListener l) {
        klineChart.setOnChartGestureListener(l);
        affilateChart.setOnChartGestureListener(l);
    }

    /**
     * The indicator shown below; updateChartView hands its position to the check listener.
     */
    public void setBottomIndex(String index) {
        this.bottomIndex = index;
    }

    /**
     * Tells the check listener the position of the current bottom indicator, so the view selects
     * (and builds) it.
     */
    public void updateChartView() {
        if (checkListener != null) {
            // An unknown bottomIndex is reported as position 0 and is not itself changed.
            checkListener.onCheck(Math.max(Arrays.asList(IndexModel.INDEXTYPES).indexOf(bottomIndex), 0));
        }
    }

    public void setTouchEnable(boolean enabled) {
        klineChart.setTouchEnabled(enabled);
        affilateChart.setTouchEnabled(enabled);
    }

    public void setIsFullScreen(boolean isFullScreen) {
        klineChart.setIsFullScreen(isFullScreen);
        affilateChart.setIsFullScreen(isFullScreen);
    }

    public void setDrawXLabels(boolean enabled) {
        klineChart.getXAxis().setDrawLabels(enabled);
    }

    public void setDrawYLabels(boolean enabled) {
        klineChart.getAxisLeft().setDrawLabels(enabled);
        affilateChart.getAxisLeft().setDrawLabels(enabled);
    }

    public void setVisiableMin(float xRange) {
        // Set on both charts so their zoom limits agree; otherwise syncing could push one chart
        // past its own limit.
        klineChart.setVisibleXRangeMinimum(xRange);
        affilateChart.setVisibleXRangeMinimum(xRange);
    }

    public void setMaColors(int color1, int color2, int color3) {
        this.firstLineColor = color1;
        this.secondLineColor = color2;
        this.thirdLineColor = color3;
    }

    /**
     * Stored; read when setData or setBollData builds the candle set.
     */
    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    public void setBorderLine(int color, float width) {
        // Both charts get the same border so their content areas line up.
        for (chart.KLineCombinedChart chart : new chart.KLineCombinedChart[]{klineChart, affilateChart}) {
            chart.setDrawBorders(true);
            chart.setBorderColor(color);
            chart.setBorderWidth(width);
        }
    }

    public void setGridLineColor(int color) {
        for (chart.KLineCombinedChart chart : new chart.KLineCombinedChart[]{klineChart, affilateChart}) {
            chart.getAxisLeft().setGridColor(color);
            chart.getXAxis().setGridColor(color);
        }
    }

    public void setXAxisLabelColor(int color) {
        klineChart.getXAxis().setTextColor(color);
    }

    public void setYAxixLabelColor(int color) {
        klineChart.getAxisLeft().setTextColor(color);
        affilateChart.getAxisLeft().setTextColor(color);
    }

    public void setXAxisValueFormat(XValueFormatter formatter) {
        klineChart.getXAxis().setValueFormatter(formatter);
    }

    public void setYAxixPosition(YAxis.LabelPosition position) {
        klineChart.getAxisLeft().setLabelPosition(position);
        affilateChart.getAxisLeft().setLabelPosition(position);
    }

    /**
     * Room left of both contents, in dp.
     */
    public void setYAxisOffset(int offset) {
        klineChart.setExtraLeftOffset(offset);
        affilateChart.setExtraLeftOffset(offset);
    }

    public void setIncreasingPaintStyle(Paint.Style style) {
        this.increasingPaintStyle = style;
    }

    public void setDecreasingPaintStyle(Paint.Style style) {
        this.decreasingPaintStyle = style;
    }

    /**
     * Tags at the highest high and the lowest low in view.
     */
    public void setMarkerViews(ChartMarkerView highMarkerView, ChartMarkerView lowMarkerView) {
        klineChart.setHighValueMarkerView(highMarkerView);
        klineChart.setLowValueMarkerView(lowMarkerView);
    }

    /**
     * Price tag at the crosshair, with decimals places.
     */
    public void setLMarkerView(int decimals) {
        klineChart.setLeftMarkerView(new RightPriceMarkerView("kline", getContext(), LayoutRes.share_marker_view, false, decimals));
    }

    public void setXMarkerView(ChartMarkerView mv) {
        klineChart.setXAxisMarkerView(mv);
    }

    public void setValueMarkerView(ValueMarkerView v) {
        klineChart.setValueMarkerView(v);
    }

    public void setNoDataText(String text) {
        klineChart.setNoDataText(text);
    }

    public void setAffilateChartNoDataText(String text) {
        affilateChart.setNoDataText(text);
        affilateChart.invalidate();
    }

    public void setShowXLabels(SparseArray<String> xValsMap) {
        // The clone is shared by both axes, so later changes to the caller's map do not reach
        // either chart.
        SparseArray<String> labels = xValsMap.clone();
        klineChart.getXAxis().setShowLabels(labels);
        affilateChart.getXAxis().setShowLabels(labels);
    }

    /**
     * Initial zoom from the bar count, as KLineChart: about 50 bars in view, at most 5.1 times.
     */
    public void setInitScale(List<String> list) {
        // The touch matrix gets an x scale of kScale / lScale. With 100 bars that is 2 / 1 = 2,
        // about 50 bars in view; with 30 bars both are clamped to 1 and all bars show; from 255
        // bars up the ratio stays at 255 / 50 = 5.1.
        float kScale = Math.max(list.size() / 50f, 1f);
        float lScale = Math.max(list.size() / 255f, 1f);
        for (chart.KLineCombinedChart chart : new chart.KLineCombinedChart[]{klineChart, affilateChart}) {
            Matrix m = chart.getViewPortHandler().getTouchMatrix();
            // Resetting before postScale keeps repeated calls from multiplying the zoom.
            m.setScale(1, 1);
            m.postScale(kScale / lScale, 1);
            // the latest bars first
            chart.moveViewToX(list.size() - 1);
        }
    }

    public void clearTopChart() {
        klineChart.clear();
    }

    public void clearAffilateChart() {
        affilateChart.clear();
    }

    public void clearChartData() {
        klineChart.clear();
        affilateChart.clear();
    }

    /**
     * Resets the indicator chart's axis before another indicator is built on it.
     */
    public void prepareAffilateChart() {
        YAxis axis = affilateChart.getAxisLeft();
        // Each indicator gets its own baseline, 3 labels and grid, and the value marker left by
        // the previous indicator is removed; the caller adds what the new one needs.
        axis.setStartAtZero(false);
        axis.setDrawGridLines(true);
        axis.setLabelCount(3);
        affilateChart.setValueMarkerView(null);
    }

    public void setAffilateChartData(CombinedData data) {
        affilateChart.setData(data);
        // The indicator chart takes the top chart's viewport directly, whichever chart leads, so
        // new indicator data opens at the K-line's zoom and position.
        syncViewport(klineChart, affilateChart);
    }

    public void setData(ArrayList<KLineData> bars) {
        setKLines(bars, false);
    }

    public void setBollData(List<KLineData> bars) {
        setKLines(bars, true);
    }

    /**
     * Candles plus three lines: ma5/ma10/ma20, or with boll the upper, middle and lower band.
     */
    private void setKLines(List<KLineData> bars, boolean boll) {
        // Null or empty input leaves the current chart data as it was.
        if (bars == null || bars.isEmpty()) {
            return;
        }
        int count = bars.size();
        // A fixed-size list of count nulls; only its size matters, as the x count for the data and
        // the bar count for setInitScale.
        List<String> labels = Arrays.asList(new String[count]);
        ArrayList<CandleEntry> candles = new ArrayList<>();
        ArrayList<ChartEntry> first = new ArrayList<>();
        ArrayList<ChartEntry> second = new ArrayList<>();
        ArrayList<ChartEntry> third = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            KLineData k = bars.get(i);
            // x is the bar index, and the KLineData rides along as the entry's data, which marker
            // views read back through getData.
            candles.add(new CandleEntry(i, k.high, k.low, k.open, k.close, k));
            first.add(new ChartEntry(boll ? k.bollUp : k.ma5, i));
            second.add(new ChartEntry(boll ? k.bollMid : k.ma10, i));
            third.add(new ChartEntry(boll ? k.bollLow : k.ma20, i));
        }
        CandleDataSet candleSet = new CandleDataSet(candles, "kline");
        candleSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        candleSet.setHighLightColor(highlightColor);
        candleSet.setShadowWidth(1f);
        // The "red_green" preference, default true, draws rises red and falls green; false swaps
        // the two colours.
        if (SharedPrefs.getBoolean(getContext(), "red_green", true)) {
            candleSet.setDecreasingColor(getResources().getColor(ColorRes.common_green));
            candleSet.setIncreasingColor(getResources().getColor(ColorRes.common_red));
        } else {
            candleSet.setDecreasingColor(getResources().getColor(ColorRes.common_red));
            candleSet.setIncreasingColor(getResources().getColor(ColorRes.common_green));
        }
        candleSet.setDecreasingPaintStyle(decreasingPaintStyle);
        candleSet.setIncreasingPaintStyle(increasingPaintStyle);
        candleSet.setDrawValues(false);
        CandleData candleData = new CandleData(labels, candleSet);
        candleData.setValuesVisible(true);

        List<LineDataSet> lines = new ArrayList<>();
        // With BOLL the first two colours are swapped, so the upper band takes the second colour
        // and the middle band the first; the lower line always uses the third.
        lines.add(lineSet(first, boll ? secondLineColor : firstLineColor));
        lines.add(lineSet(second, boll ? firstLineColor : secondLineColor));
        lines.add(lineSet(third, thirdLineColor));
        CombinedData combinedData = new CombinedData(labels);
        combinedData.setCandleData(candleData);
        combinedData.setLineData(new LineData(labels, lines));
        klineChart.setData(combinedData);
        // The title is clickable text, and its label follows the lines just built.
        chartIndexView.setText(boll ? IndexModel.BOLLJUST : IndexModel.MAJUST);
        // Every rebuild resets both charts' zoom and scrolls them to the latest bar, discarding
        // the user's current view.
        setInitScale(labels);
    }

    private LineDataSet lineSet(List<ChartEntry> entries, int color) {
        LineDataSet set = new LineDataSet(entries, "");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setDrawCircles(false);
        set.setDrawValues(false);
        set.setLineWidth(1f);
        // MA and BOLL lines cannot be highlighted, so a selection on the top chart comes from the
        // candle set.
        set.setHighlightEnabled(false);
        set.setColor(color);
        return set;
    }

    public void notifyDataChanged() {
        klineChart.notifyDataSetChanged();
        affilateChart.notifyDataSetChanged();
    }

    public void refreshTopChart() {
        klineChart.invalidate();
    }

    public void refreshAll() {
        klineChart.invalidate();
        affilateChart.invalidate();
    }

    /**
     * Gives the chart to the zoom and scroll of the other; true if that changed it.
     */
    private boolean syncViewport(chart.KLineCombinedChart from, chart.KLineCombinedChart to) {
        float[] values = new float[9];
        float[] current = new float[9];
        from.getViewPortHandler().getTouchMatrix().getValues(values);
        to.getViewPortHandler().getTouchMatrix().getValues(current);
        // Only x translation and x scale are compared, exactly; y is never copied. Returning early
        // avoids restoring a viewport that already matches on every draw.
        if (values[Matrix.MTRANS_X] == current[Matrix.MTRANS_X] && values[Matrix.MSCALE_X] == current[Matrix.MSCALE_X]) {
            return false;
        }
        to.restoreViewport(values[Matrix.MTRANS_X], values[Matrix.MSCALE_X], true);
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The leader is chosen only on ACTION_DOWN, so it stays fixed for the whole gesture
            // even if the finger crosses into the other chart. Touches at or below the indicator
            // chart's top edge pick that chart.
            leader = ev.getY() >= affilateChart.getTop() ? affilateChart : klineChart;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Each frame the other chart takes the leading chart's zoom and scroll (drags and flings).
     */
    @Override
    protected void dispatchDraw(android.graphics.Canvas canvas) {
        // Syncing before the children draw makes both charts paint this pass with the same x
        // viewport.
        syncViewport(leader, leader == klineChart ? affilateChart : klineChart);
        super.dispatchDraw(canvas);
    }

    /**
     * The touched chart keeps its highlight; the other highlights the same bar.
     */
    @Override
    public void onValueSelected(ChartEntry e, int dataSetIndex, Highlight h) {
        (leader == klineChart ? affilateChart : klineChart).highlightValue(new Highlight(e.getX(), dataSetIndex));
        // The listener gets the new entry together with the one selected before it; lastSelected
        // is updated only after the call.
        if (marketSelectListener != null) {
            marketSelectListener.onValueSelected(dataSetIndex, e, lastSelected);
        }
        lastSelected = e;
    }

    @Override
    public void onNothingSelected() {
        // Both charts are cleared, whichever one reported the deselection.
        klineChart.highlightValue(null);
        affilateChart.highlightValue(null);
        lastSelected = null;
        if (marketSelectListener != null) {
            marketSelectListener.onValueNothing();
        }
    }
}
