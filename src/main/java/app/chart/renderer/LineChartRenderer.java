/*
 * Draws line-chart highlights as a crosshair, or hands them to the inherited highlight drawing
 * when the chart's highlight-style flag is true. For each highlight, the vertical line sits at the
 * highlight's x across the whole y range. The horizontal line uses the highlight's y, or, in
 * "kline" touch mode with a positive HqMoveUtils.move, that pixel offset converted to a value. The
 * result is clamped to the left axis range.
 */
package app.chart.renderer;

import android.graphics.Canvas;

import com.garvorix.guoxin.app.android.activity.quotation.HqMoveUtils;
import com.garvorix.guoxin.app.android.application.BaseApplication;

import app.util.SharedPrefs;

import app.chart.animation.ChartAnimator;
import app.chart.charts.CombinedChart;
import data.LineDataSet;
import app.chart.interfaces.BarLineChart;
import app.chart.interfaces.LineChart;
import app.chart.utils.Highlight;
import app.chart.utils.ViewPortHandler;

public class LineChartRenderer extends LineRadarRenderer {
    /**
     * Same object as dataChart, cast so getHighLightStyle is reachable. The constructor throws
     * ClassCastException when the chart is not a BarLineChart.
     */
    private final BarLineChart chart;

    public LineChartRenderer(LineChart dataChart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(dataChart, animator, viewPortHandler);
        chart = (BarLineChart) dataChart;
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        // A true style hands every highlight to LineRadarRenderer's drawHighlighted and skips the
        // crosshair.
        if (chart.getHighLightStyle()) {
            super.drawHighlighted(c, indices);
            return;
        }

        for (Highlight highlight : indices) {

            LineDataSet set = (LineDataSet) dataChart.getLineData().getDataSetByIndex(highlight.getDataSetIndex());
            highlightPaint.setColor(set.getHighLightColor());

            int hx = (highlight.getX());
            float x = hx;

            float y = (highlight.getY());
            if (SharedPrefs.getString(BaseApplication.currentContext(), "touch").equals("kline")) {
                float move = HqMoveUtils.move;
                float[] A = new float[2];
                A[0] = hx;
                A[1] = (move);
                // A move of 0 or less keeps the highlight's y. Otherwise A[1], as a pixel y, is
                // converted to a value that replaces y.
                if (move > 0) {
                    dataChart.getTransformer(set.getAxisDependency()).pixelsToValue(A);
                    y = (float) A[1];
                }
            }
            // Clamps y to the left axis's current range. This cast requires a CombinedChart.
            float minvalue = ((CombinedChart) dataChart).getAxisLeft().mAxisMinimum;
            float maxvalue = ((CombinedChart) dataChart).getAxisLeft().mAxisMaximum;
            if(y>=maxvalue){
                y=maxvalue;
            }
            if (y <= minvalue) {
                y = minvalue;
            }
            float[] pointv = new float[]{dataChart.getXChartMin(), y};
            float[] points = new float[]{
                    x, dataChart.getYChartMax(),
                    x, dataChart.getYChartMin()
            };

            dataChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(points);
            dataChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pointv);

            // Only the transformed y of pointv is used; the horizontal line runs from pixel 0 to
            // the content right edge.
            float[] horizontal = {0, (pointv[1]), viewPortHandler.getContentRight(), (pointv[1])};
            c.drawLines(horizontal, highlightPaint);
            // points holds one segment, from the pixel of the maximum y to that of the minimum y
            // at the highlight's x.
            c.drawLines(points, highlightPaint);
        }
    }
}
