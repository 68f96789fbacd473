// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// base of the data renderers: paints, the visible x range and the drawing passes a chart runs.
package app.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.chart.animation.ChartAnimator;
import app.chart.interfaces.CombinedDataProvider;
import app.chart.utils.Highlight;
import app.chart.utils.Utils;
import app.chart.utils.ViewPortHandler;
import data.DataSet;

public abstract class DataRenderer {
    protected final ChartAnimator animator;
    protected final ViewPortHandler viewPortHandler;
    protected Paint renderPaint;
    protected Paint highlightPaint;
    protected Paint valuePaint;
    /** First and last x index visible, set by prepareBuffers before each draw. */
    protected int lowestIndex;
    protected int highestIndex;

    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        this.animator = animator;
        this.viewPortHandler = viewPortHandler;
        renderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        renderPaint.setStyle(Paint.Style.FILL);
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(2f);
        highlightPaint.setColor(Color.rgb(255, 187, 115));
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(Utils.convertDpToPixel(9f));
    }

    /**
     * Called by the chart before each draw with the chart itself; reads the visible x range.
     * drawOrder is the ordinal of the CombinedChart.DrawOrder being prepared, -1 for all.
     */
    public void prepareBuffers(CombinedDataProvider data, int drawOrder) {
        lowestIndex = data.getLowestVisibleXIndex();
        highestIndex = data.getHighestVisibleXIndex();
    }

    public abstract void drawData(Canvas c);

    public abstract void drawExtras(Canvas c);

    public abstract void drawHighlighted(Canvas c, Highlight[] indices);

    public abstract void drawValues(Canvas c);

    /** Sizes the buffers for the current data; run again whenever the data changes. */
    public abstract void resetBuffers();

    /** Values are drawn in the data set's colour. */
    protected void applyValueTextStyle(DataSet<?> set) {
        valuePaint.setColor(set.getColor());
    }

    /** Whether x lies in from (inclusive) to to (exclusive). */
    protected boolean isInBoundsX(int x, int from, int to) {
        return x >= from && x < to;
    }
}
