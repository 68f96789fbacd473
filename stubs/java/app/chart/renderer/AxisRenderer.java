// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// base of the axis renderers: label and grid paints, and where labels go.
package app.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.chart.utils.Transformer;
import app.chart.utils.Utils;
import app.chart.utils.ViewPortHandler;
import components.AxisBase;
import components.XAxis;

public abstract class AxisRenderer {
    protected final ViewPortHandler viewPortHandler;
    protected final Transformer trans;
    protected final AxisBase axis;
    protected final Paint labelPaint;
    protected final Paint gridPaint;
    protected final Paint axisLinePaint;

    public AxisRenderer(ViewPortHandler viewPortHandler, AxisBase axis, Transformer trans) {
        this.viewPortHandler = viewPortHandler;
        this.axis = axis;
        this.trans = trans;
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        axisLinePaint = new Paint();
        axisLinePaint.setStyle(Paint.Style.STROKE);
    }

    /** Draws the labels: below the content (their text ending at positionY), or above it for XAxis.TOP. */
    public void renderAxisLabels(Canvas c) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return;
        }
        labelPaint.setColor(axis.getTextColor());
        labelPaint.setTextSize(axis.getTextSize());
        if (axis instanceof XAxis) {
            labelPaint.setTextAlign(((XAxis) axis).getTextAlign());
        }
        float gap = Utils.convertDpToPixel(4f);
        if (axis instanceof XAxis && ((XAxis) axis).getPosition() == XAxis.TOP) {
            drawLabels(c, viewPortHandler.getContentTop() - gap);
        } else {
            drawLabels(c, viewPortHandler.getContentBottom() + gap + Utils.calcTextHeight(labelPaint, "Q"));
        }
    }

    public void renderGridLines(Canvas c) {
        drawGridLines(c);
    }

    /** The axis line along the bottom of the content. */
    public void renderAxisLine(Canvas c) {
        if (!axis.isEnabled() || !axis.isDrawAxisLineEnabled()) {
            return;
        }
        axisLinePaint.setColor(axis.getAxisLineColor());
        c.drawLine(viewPortHandler.getContentLeft(), viewPortHandler.getContentBottom(),
                viewPortHandler.getContentRight(), viewPortHandler.getContentBottom(), axisLinePaint);
    }

    protected abstract void drawLabels(Canvas c, float positionY);

    protected abstract void drawGridLines(Canvas c);
}
