package charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.FrameLayout;

import app.chart.utils.Highlight;

import chart.KLineCombinedChart;
import chart.data.ChartEntry;
import chart.data.TimeLineData;
import chart.data.TimeLineDataSet;
import chart.data.TimeLineEntry;
import chart.view.ChartMarkerView;

import components.AxisPosition;
import components.XAxis;
import components.YAxis;

import effect.ShinePointView;

import formatter.DateValueFormatter;

import java.util.ArrayList;
import java.util.List;

import listener.ChartGestureListener;
import listener.OnChartGestureListener;
import listener.OnChartValueSelectedListener;

/**
 * Time-share chart: one price line over the session's minute slots, a fixed y range around the
 * previous close (the dashed base line), a pulsing dot on the latest price and tags at the
 * crosshair.
 */
public class MinutesChart extends FrameLayout implements OnChartValueSelectedListener {
    private final KLineCombinedChart minutesChart;
    private ShinePointView shinePointView;
    private ChartGestureListener marketSelectListener;
    private ChartEntry lastSelected;
    private int highLightColor;
    private boolean drawLinePathFill;
    private boolean scaleLimitEnabled;
    private boolean yLabelStatic;
    private float yMax = Float.NaN;
    private float yMin = Float.NaN;
    private float baseLine = Float.NaN;
    private final Paint baseLinePaint = new Paint();

    public MinutesChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        minutesChart = new KLineCombinedChart(context, "minutes");
        addView(minutesChart, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        baseLinePaint.setStyle(Paint.Style.STROKE);
        baseLinePaint.setPathEffect(new DashPathEffect(new float[]{8f, 6f}, 0f));
        configureChart();
    }

    private void configureChart() {
        minutesChart.setDescription("");
        minutesChart.setNoDataText("");
        minutesChart.setDoubleTapToZoomEnabled(false);
        minutesChart.setScaleYEnabled(false);
        minutesChart.setDrawGridBackground(false);
        minutesChart.getLegend().setEnabled(false);
        minutesChart.getAxisRight().setEnabled(false);
        minutesChart.getAxisLeft().setDrawTopLabel(true);
        minutesChart.getXAxis().setDrawAxisLine(false);
        minutesChart.setOnChartValueSelectedListener(this);
    }

    public KLineCombinedChart getMinutesChart() {
        return minutesChart;
    }

    /**
     * 限制最大缩放倍数: with the limit on, at least a quarter of the session stays in view.
     */
    public void setScaleLimitEnabled(boolean enabled) {
        this.scaleLimitEnabled = enabled;
    }

    public void setChartEnabled(boolean enabled) {
        minutesChart.setTouchEnabled(enabled);
    }

    public void setIsFullScreen(boolean isFullScreen) {
        minutesChart.setIsFullScreen(isFullScreen);
    }

    public void setXAxisLabelColor(int color) {
        minutesChart.getXAxis().setTextColor(color);
    }

    public void setGridLineColor(int color) {
        minutesChart.getAxisLeft().setGridColor(color);
        minutesChart.getXAxis().setGridColor(color);
    }

    /**
     * Stored; used for the line sets built afterwards.
     */
    public void setHighLightColor(int color) {
        this.highLightColor = color;
    }

    /**
     * One colour per y label, from the lowest up.
     */
    public void setYLabelColors(int... colors) {
        minutesChart.setYLabelColors(colors);
    }

    public void setBorderLine(int color, float width) {
        minutesChart.setDrawBorders(true);
        minutesChart.setBorderColor(color);
        minutesChart.setBorderWidth(width);
        baseLinePaint.setColor(color);
    }

    public void setLabelCount(int count) {
        minutesChart.getAxisLeft().setLabelCount(count);
    }

    /**
     * Room left of the content, in dp.
     */
    public void setYAxisOffset(int offset) {
        minutesChart.setExtraLeftOffset(offset);
    }

    /**
     * Static labels: the y range is the one given to setYRange, not fitted to the data.
     */
    public void setYLabelStatic(boolean isStatic) {
        this.yLabelStatic = isStatic;
        applyYRange();
    }

    public void setYAxixPosition(YAxis.LabelPosition position) {
        minutesChart.getAxisLeft().setLabelPosition(position);
    }

    /**
     * AxisPosition.LABEL draws each x label at its own x, AxisPosition.TEXT in cells from the
     * left.
     */
    public void setXLabelPosition(int position) {
        minutesChart.getXAxis().setPosition(position == AxisPosition.TEXT ? XAxis.BOTTOM : null);
    }

    /**
     * AxisPosition.LABEL centres the label text on its x, AxisPosition.TEXT starts it there.
     */
    public void setXAxisTextPosition(int position) {
        minutesChart.getXAxis().setTextAlign(position == AxisPosition.TEXT ? Paint.Align.LEFT : Paint.Align.CENTER);
    }

    /**
     * Tags at the crosshair: left edge, right edge and under the x axis; null for none.
     */
    public void setMarkerViews(ChartMarkerView leftMarkerView, ChartMarkerView rightMarkerView, ChartMarkerView xMarkerView) {
        minutesChart.setLeftMarkerView(leftMarkerView);
        minutesChart.setRightMarkerView(rightMarkerView);
        minutesChart.setXAxisMarkerView(xMarkerView);
    }

    public void setHighLightCircle(ChartMarkerView circle) {
        minutesChart.setHighLightCircle(circle);
    }

    /**
     * The pulsing dot kept on the latest point.
     */
    public void setShinePointView(ShinePointView view) {
        if (shinePointView != null) {
            removeView(shinePointView);
        }
        shinePointView = view;
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDrawLinePathFillEnabled(boolean enabled) {
        this.drawLinePathFill = enabled;
    }

    public void setOnChartGestureListener(OnChartGestureListener l) {
        minutesChart.setOnChartGestureListener(l);
    }

    public void setOnMarketSelectValueListener(ChartGestureListener l) {
        this.marketSelectListener = l;
    }

    public void setShowLabels(SparseArray<String> labels) {
        minutesChart.getXAxis().setShowLabels(labels);
    }

    /**
     * The y range and its label count; it is used as long as the labels are static.
     */
    public void setYRange(float max, float min, int labelCount) {
        this.yMax = max;
        this.yMin = min;
        minutesChart.getAxisLeft().setLabelCount(labelCount);
        applyYRange();
    }

    private void applyYRange() {
        if (yLabelStatic) {
            minutesChart.getAxisLeft().setAxisRange(yMin, yMax);
        } else {
            minutesChart.getAxisLeft().setAxisRange(Float.NaN, Float.NaN);
        }
    }

    /**
     * Price of the dashed base line, usually the previous close.
     */
    public void setBaseLine(float price) {
        this.baseLine = price;
        invalidate();
    }

    /**
     * x labels for the given slot positions: the date of each opening time.
     */
    public SparseArray<String> createShowLabels(List<Integer> positions, List<Long> openTimes) {
        SparseArray<String> labels = new SparseArray<>();
        DateValueFormatter formatter = new DateValueFormatter("2");
        for (int i = 0; i < positions.size() && i < openTimes.size(); i++) {
            labels.put(positions.get(i), formatter.getFormattedValue(String.valueOf(openTimes.get(i))));
        }
        return labels;
    }

    public void setLineDateSetStyle(TimeLineDataSet set) {
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setDrawCircles(false);
        set.setDrawValues(false);
        set.setLineWidth(1f);
        set.setHighLightColor(highLightColor);
        set.setDrawFilled(drawLinePathFill);
    }

    /**
     * Places the session's samples on count minute slots from openTime: a time-line sample goes
     * to the slot of its minute, any other entry keeps its x.
     */
    public void setTimeLineData(long openTime, int count, String[] xVals, ArrayList<ChartEntry> entries) {
        ArrayList<ChartEntry> points = new ArrayList<>();
        for (ChartEntry e : entries) {
            if (e instanceof TimeLineEntry) {
                TimeLineEntry t = (TimeLineEntry) e;
                int slot = (int) ((t.time - openTime) / 60000);
                if (slot >= 0 && slot < count && (points.isEmpty() || slot > points.get(points.size() - 1).getX())) {
                    points.add(new ChartEntry(t.price, slot, t));
                }
            } else {
                points.add(e);
            }
        }
        TimeLineDataSet set = new TimeLineDataSet(points, "");
        setLineDateSetStyle(set);
        ArrayList<TimeLineDataSet> sets = new ArrayList<>();
        sets.add(set);
        minutesChart.setData(new TimeLineData(xVals, sets));
        notifyChartChanged();
    }

    public void notifyChartChanged() {
        if (scaleLimitEnabled && minutesChart.getData() != null) {
            minutesChart.setVisibleXRangeMinimum(minutesChart.getData().getXValCount() / 4f);
        }
        minutesChart.notifyDataSetChanged();
        invalidate();
    }

    @Override
    public void invalidate() {
        super.invalidate();
        if (minutesChart != null) {
            minutesChart.invalidate();
        }
    }

    /**
     * Draws the base line over the chart and moves the pulsing dot to the latest point.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (minutesChart.getData() == null || minutesChart.getLineData() == null
                || minutesChart.getLineData().getDataSetCount() == 0) {
            return;
        }
        if (!Float.isNaN(baseLine)) {
            float[] pt = {0f, baseLine};
            minutesChart.getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(pt);
            canvas.drawLine(minutesChart.getViewPortHandler().getContentLeft(), pt[1],
                    minutesChart.getViewPortHandler().getContentRight(), pt[1], baseLinePaint);
        }
        List<ChartEntry> line = minutesChart.getLineData().getDataSetByIndex(0).getEntries();
        if (shinePointView != null && !line.isEmpty()) {
            ChartEntry last = line.get(line.size() - 1);
            float[] pt = {last.getX(), last.getY()};
            minutesChart.getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(pt);
            float x = pt[0] - shinePointView.getWidth() / 2f;
            float y = pt[1] - shinePointView.getHeight() / 2f;
            if (shinePointView.getTranslationX() != x || shinePointView.getTranslationY() != y) {
                shinePointView.setTranslationX(x);
                shinePointView.setTranslationY(y);
            }
        }
    }

    @Override
    public void onValueSelected(ChartEntry e, int dataSetIndex, Highlight h) {
        if (marketSelectListener != null) {
            marketSelectListener.onValueSelected(dataSetIndex, e, lastSelected);
        }
        lastSelected = e;
    }

    @Override
    public void onNothingSelected() {
        lastSelected = null;
        if (marketSelectListener != null) {
            marketSelectListener.onValueNothing();
        }
    }
}
