// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// draws each visible line set as a path (gaps where values are NaN), optionally with point
// circles and the area below filled; a highlight is a crosshair through the selected point.
package app.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.List;

import app.chart.animation.ChartAnimator;
import app.chart.interfaces.LineChart;
import app.chart.utils.Highlight;
import app.chart.utils.Transformer;
import app.chart.utils.Utils;
import app.chart.utils.ViewPortHandler;
import chart.data.ChartEntry;
import data.LineData;
import data.LineDataSet;

public abstract class LineRadarRenderer extends DataRenderer {
    protected final LineChart dataChart;
    private final Path linePath = new Path();
    private final Path fillPath = new Path();
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineRadarRenderer(LineChart dataChart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.dataChart = dataChart;
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void drawData(Canvas c) {
        LineData lineData = dataChart.getLineData();
        if (lineData == null) {
            return;
        }
        for (LineDataSet set : lineData.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    private void drawDataSet(Canvas c, LineDataSet set) {
        Transformer trans = dataChart.getTransformer(set.getAxisDependency());
        List<ChartEntry> entries = set.getEntries();
        float bottom = viewPortHandler.getContentBottom();
        float phaseY = animator.getPhaseY();
        linePath.reset();
        fillPath.reset();
        boolean open = false;
        float firstX = 0f;
        float lastX = 0f;
        float[] pt = new float[2];
        float radius = Utils.convertDpToPixel(2f);
        renderPaint.setColor(set.getColor());
        for (ChartEntry e : entries) {
            // one point either side of the visible range keeps the line running to the edges
            if (e.getX() < lowestIndex - 1 || e.getX() > highestIndex + 1 || Float.isNaN(e.getY())) {
                if (open) {
                    fillPath.lineTo(lastX, bottom);
                    fillPath.lineTo(firstX, bottom);
                    fillPath.close();
                }
                open = false;
                continue;
            }
            pt[0] = e.getX();
            pt[1] = e.getY() * phaseY;
            trans.pointValuesToPixel(pt);
            if (!open) {
                linePath.moveTo(pt[0], pt[1]);
                fillPath.moveTo(pt[0], bottom);
                fillPath.lineTo(pt[0], pt[1]);
                firstX = pt[0];
                open = true;
            } else {
                linePath.lineTo(pt[0], pt[1]);
                fillPath.lineTo(pt[0], pt[1]);
            }
            lastX = pt[0];
            if (set.isDrawCirclesEnabled()) {
                c.drawCircle(pt[0], pt[1], radius, renderPaint);
            }
        }
        if (open) {
            fillPath.lineTo(lastX, bottom);
            fillPath.lineTo(firstX, bottom);
            fillPath.close();
        }
        if (set.isDrawFilledEnabled()) {
            fillPaint.setColor(set.getFillColor());
            // The fill alpha is fixed at 85 in this stub; MPAndroidChart reads it from the data
            // set's fill alpha, which defaults to 85.
            fillPaint.setAlpha(85);
            c.drawPath(fillPath, fillPaint);
        }
        renderPaint.setStyle(Paint.Style.STROKE);
        renderPaint.setStrokeWidth(set.getLineWidth());
        c.drawPath(linePath, renderPaint);
        renderPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData lineData = dataChart.getLineData();
        if (lineData == null) {
            return;
        }
        for (Highlight h : indices) {
            LineDataSet set = lineData.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            ChartEntry e = set.getEntryForXIndex(h.getX());
            if (e == null || e.getX() != h.getX() || Float.isNaN(e.getY())) {
                continue;
            }
            float[] pt = {e.getX(), e.getY() * animator.getPhaseY()};
            dataChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pt);
            highlightPaint.setColor(set.getHighLightColor());
            // This stub always draws both crosshair lines with the 2-pixel highlight paint;
            // MPAndroidChart lets each data set switch the vertical and horizontal lines off and
            // set their width.
            c.drawLine(pt[0], viewPortHandler.getContentTop(), pt[0], viewPortHandler.getContentBottom(), highlightPaint);
            c.drawLine(viewPortHandler.getContentLeft(), pt[1], viewPortHandler.getContentRight(), pt[1], highlightPaint);
        }
    }

    @Override
    public void drawValues(Canvas c) {
        LineData lineData = dataChart.getLineData();
        if (lineData == null) {
            return;
        }
        float[] pt = new float[2];
        float yOffset = Utils.convertDpToPixel(4f);
        for (LineDataSet set : lineData.getDataSets()) {
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            applyValueTextStyle(set);
            Transformer trans = dataChart.getTransformer(set.getAxisDependency());
            for (ChartEntry e : set.getEntries()) {
                if (e.getX() < lowestIndex || e.getX() > highestIndex || Float.isNaN(e.getY())) {
                    continue;
                }
                pt[0] = e.getX();
                pt[1] = e.getY() * animator.getPhaseY();
                trans.pointValuesToPixel(pt);
                c.drawText(set.getValueFormatter().format(e.getY()), pt[0], pt[1] - yOffset, valuePaint);
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void resetBuffers() {
    }
}
