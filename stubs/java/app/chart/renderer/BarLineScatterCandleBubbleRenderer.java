// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// base of the bar renderer: one BarBuffer per bar set, the highlight rectangle, and the loop that
// draws each visible bar set.
package app.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.chart.animation.ChartAnimator;
import app.chart.buffer.BarBuffer;
import app.chart.interfaces.ChartProvider;
import app.chart.utils.Transformer;
import app.chart.utils.ViewPortHandler;
import data.BarData;
import data.BarDataSet;

public abstract class BarLineScatterCandleBubbleRenderer extends DataRenderer {
    protected final ChartProvider dataChart;
    protected BarBuffer[] buffers = new BarBuffer[0];
    protected final RectF barRect = new RectF();
    protected final Paint fillPaint;

    public BarLineScatterCandleBubbleRenderer(ChartProvider dataChart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.dataChart = dataChart;
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void resetBuffers() {
        BarData barData = dataChart.getBarData();
        int count = barData == null ? 0 : barData.getDataSetCount();
        buffers = new BarBuffer[count];
        for (int i = 0; i < count; i++) {
            buffers[i] = new BarBuffer(barData.getDataSetByIndex(i).getEntryCount() * 4,
                    barData.getGroupSpace(), count);
        }
    }

    @Override
    public void drawData(Canvas c) {
        BarData barData = dataChart.getBarData();
        if (barData == null) {
            return;
        }
        for (int i = 0; i < barData.getDataSetCount() && i < buffers.length; i++) {
            BarDataSet set = barData.getDataSetByIndex(i);
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(c, set, i);
            }
        }
    }

    protected abstract void drawDataSet(Canvas c, BarDataSet dataSet, int index);

    /** Sets barRect to the pixels of a bar centred on x, barspaceHalf wide each side, from y down to from. */
    protected void prepareBarHighlight(float x, float y, float barspaceHalf, float from, Transformer trans) {
        barRect.set(x - barspaceHalf, y, x + barspaceHalf, from);
        trans.rectValueToPixel(barRect);
    }

    @Override
    public void drawValues(Canvas c) {
        BarData barData = dataChart.getBarData();
        if (barData == null) {
            return;
        }
        for (int i = 0; i < barData.getDataSetCount() && i < buffers.length; i++) {
            BarDataSet set = barData.getDataSetByIndex(i);
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            applyValueTextStyle(set);
            float[] b = buffers[i].buffer;
            // Value labels always sit 4 pixels above the bar's top edge in this stub, negative
            // bars included; MPAndroidChart offsets them by a density-scaled gap and puts the
            // labels of negative bars below the bar.
            for (int j = 0, pos = 0; j + 3 < buffers[i].size() && pos < set.getEntryCount(); j += 4, pos++) {
                float x = (b[j] + b[j + 2]) / 2f;
                if (viewPortHandler.isInBoundsX(x)) {
                    c.drawText(set.getValueFormatter().format(set.getEntries().get(pos).getY()), x,
                            Math.min(b[j + 1], b[j + 3]) - 4f, valuePaint);
                }
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }
}
