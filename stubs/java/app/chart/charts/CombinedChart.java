// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// a chart drawing bar, candle and line data together, in its draw order, through a
// CombinedChartRenderer made anew whenever data is set.
package app.chart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import app.chart.interfaces.BarLineChart;
import app.chart.interfaces.CombinedDataProvider;
import app.chart.renderer.CombinedChartRenderer;
import chart.data.ChartEntry;
import data.BarData;
import data.CandleData;
import data.ChartData;
import data.CombinedData;
import data.DataSet;
import data.LineData;

public class CombinedChart extends Chart<CombinedData> implements CombinedDataProvider, BarLineChart {

    /** Kinds of data, in the order they can be drawn (later ones over earlier ones). */
    public enum DrawOrder {
        BAR, BUBBLE, CANDLE, LINE, POINT, SAR, BOLL
    }

    private final DrawOrder[] drawOrder = {DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.CANDLE,
            DrawOrder.LINE, DrawOrder.POINT, DrawOrder.SAR, DrawOrder.BOLL};
    private boolean drawBarEnable = true;
    private boolean highlightStyle;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setData(CombinedData data) {
        super.setData(data);
        renderer = data == null ? null : new CombinedChartRenderer(this, animator, viewPortHandler);
        if (renderer != null) {
            renderer.resetBuffers();
        }
    }

    public DrawOrder[] getDrawOrder() {
        return drawOrder;
    }

    @Override
    public BarData getBarData() {
        return mData == null ? null : mData.getBarData();
    }

    @Override
    public LineData getLineData() {
        return mData == null ? null : mData.getLineData();
    }

    @Override
    public CandleData getCandleData() {
        return mData == null ? null : mData.getCandleData();
    }

    /** CombinedData holds bar, line and candle data only, so there is no SAR data. */
    public ChartData<?> getSarData() {
        return null;
    }

    /** CombinedData holds bar, line and candle data only, so there is no scatter data. */
    public ChartData<?> getScatterData() {
        return null;
    }

    /** CombinedData holds bar, line and candle data only, so there is no separate BOLL data. */
    public ChartData<?> getBollData() {
        return null;
    }

    /** CombinedData holds bar, line and candle data only, so there is no bubble data. */
    public ChartData<?> getBubbleData() {
        return null;
    }

    public void setDrawBarEnable(boolean enabled) {
        drawBarEnable = enabled;
    }

    @Override
    public boolean getDrawBarEnable() {
        return drawBarEnable;
    }

    public void setHighlightStyle(boolean style) {
        highlightStyle = style;
    }

    @Override
    public boolean getHighLightStyle() {
        return highlightStyle;
    }

    /** Bars and candles are one unit wide, so they get half a unit of room at both ends. */
    @Override
    protected void calcMinMax() {
        boolean wide = getBarData() != null || getCandleData() != null;
        int count = mData.getXValCount();
        xChartMin = wide ? -0.5f : 0f;
        xChartMax = count - 1 + (wide ? 0.5f : 0f);
        calcAxisRange(axisLeft);
        calcAxisRange(axisRight);
    }

    /** The candle at xIndex, else the first line's, else the first bar set's point there. */
    @Override
    protected ChartEntry getEntryForXIndex(int xIndex) {
        ChartData<?>[] kinds = {getCandleData(), getLineData(), getBarData()};
        for (ChartData<?> d : kinds) {
            if (d == null || d.getDataSetCount() == 0) {
                continue;
            }
            DataSet<?> set = d.getDataSetByIndex(0);
            ChartEntry e = set.getEntryForXIndex(xIndex);
            if (e != null && e.getX() == xIndex) {
                return e;
            }
        }
        return null;
    }

    @Override
    protected void drawDataLayer(Canvas canvas) {
        if (renderer == null) {
            return;
        }
        renderer.prepareBuffers(this, -1);
        int save = canvas.save();
        canvas.clipRect(viewPortHandler.getContentRect());
        renderer.drawData(canvas);
        canvas.restoreToCount(save);
        renderer.drawExtras(canvas);
        if (valuesToHighlight()) {
            renderer.drawHighlighted(canvas, highlights);
        }
        renderer.drawValues(canvas);
    }
}
