/*
 * Draws bar data sets as per-bar outlines or centre lines, and draws a vertical highlight line
 * through a selected bar. drawDataSet fills the per-data-set BarBuffer from the entries and maps
 * its four-values-per-bar rectangles to pixels through the axis Transformer. It then walks the
 * rectangles, skipping bars left of the content area and stopping at the first bar past the right
 * edge. drawHighlighted rebuilds one bar's x slot from its x index, data-set index and group
 * space, lets prepareBarHighlight fill barRect, and draws a line through that rectangle's centre.
 * Both methods share the inherited paints, so each one sets colour and style before it draws.
 */
package app.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.List;

import app.chart.animation.ChartAnimator;
import app.chart.buffer.BarBuffer;
import data.BarDataSet;
import app.chart.data.BarEntry;
import chart.data.TimeLineEntry;
import app.chart.interfaces.BarLineChart;
import app.chart.interfaces.ChartProvider;
import app.chart.utils.Highlight;
import app.chart.utils.Transformer;
import app.chart.utils.ViewPortHandler;

public class BarChartRenderer extends BarLineScatterCandleBubbleRenderer {
    /**
     * Same object as dataChart, cast to BarLineChart so drawDataSet can read getDrawBarEnable. The
     * constructor throws ClassCastException when the provider is not a BarLineChart.
     */
    private final BarLineChart chart;

    public BarChartRenderer(ChartProvider dataChart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(dataChart, animator, viewPortHandler);
        // The inherited highlightPaint is replaced with an anti-aliased 2px stroke. Its colour is
        // only a default, because drawHighlighted sets it from each data set.
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(2f);
        highlightPaint.setAlpha(255);
        highlightPaint.setColor(Color.rgb(255, 187, 115));//十字线颜色
        // Only a starting style, since drawDataSet sets colour and style again for every bar.
        renderPaint.setStyle(Paint.Style.STROKE);
        renderPaint.setStrokeWidth(1f);

        chart = (BarLineChart) dataChart;

    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        // setCount both shrinks the animated x range and spaces the data sets within each group.
        int setCount = dataChart.getBarData().getDataSetCount();
        float k = 0;

        for (Highlight hl : indices) {
            int hx = hl.getX();
            int dataSetIndex = hl.getDataSetIndex();
            BarDataSet set = (BarDataSet) dataChart.getBarData()
                    .getDataSetByIndex(dataSetIndex);
            if (set == null || !set.isHighlightEnabled())
                continue;

            float barspace = set.getBarWidth() / 2f;
            Transformer trans = dataChart.getTransformer(set.getAxisDependency());
            highlightPaint.setColor(set.getHighLightColor());
            // Only x indices inside the animated range are highlighted. For example, getXChartMax
            // 100, phaseX 0.5 and two data sets require hx below 25.
            if (hx >= 0 && hx < (dataChart.getXChartMax()
                    * animator.getPhaseX() / setCount)) {
                BarEntry e = set.getEntryForXIndex(hx);
                // The entry found for hx must carry exactly that x; an entry at a neighbouring x
                // is skipped.
                if (e == null || e.getX() != hx)
                    continue;
                float groupspace = dataChart.getBarData().getGroupSpace();
                boolean isStack = (hl.getStackIndex() >= 0);
                // Bar slot in value space: each x index holds setCount bars plus one group space,
                // and half a group space comes before the first group. For example, hx 3, setCount
                // 2, dataSetIndex 1 and groupspace 0.8 give 6 + 1 + 0.4 + 2.4 = 9.8.
                k = hx * setCount + dataSetIndex
                        + (groupspace / 2f) + (groupspace) * hx;
                // For a stacked highlight, the top of the chosen segment is its own value plus the
                // sum of the segments below it. That same sum is passed as the bar's bottom.
                final float y = isStack
                        ? e.getVals()[hl.getStackIndex()] + e.getSumBelow(hl.getStackIndex())
                        : e.getY();
                prepareBarHighlight(k, y, barspace,
                        isStack ? e.getSumBelow(hl.getStackIndex()) : 0f,
                        trans);


                // halfWidth holds the pixel x centre of the barRect that prepareBarHighlight
                // filled. The line spans the full content height.
                float halfWidth = barRect.centerX();
                c.drawLine(halfWidth, viewPortHandler.getContentRect().bottom, halfWidth, viewPortHandler.getContentRect().top, highlightPaint);
            }
        }
    }

    @Override
    protected void drawDataSet(Canvas c, BarDataSet dataSet, int index) {
        Transformer trans = dataChart.getTransformer(dataSet.getAxisDependency());
        fillPaint.setColor(dataSet.getFillColor());

        final float phaseX = animator.getPhaseX();
        final float phaseY = animator.getPhaseY();

        List<BarEntry> entries = dataSet.getEntries();
        // initialize the buffer
        BarBuffer buffer = buffers[index];
        // Phases, width, data-set index and inversion are all set before feed, so the buffer is
        // filled with this draw's settings.
        buffer.setPhases(phaseX, phaseY);
        buffer.setBarWidth(dataSet.getBarWidth());
        buffer.setDataSetIndex(index);
        buffer.setInverted(dataChart.isInverted(dataSet.getAxisDependency()));
        buffer.feed(entries);
        // Converts buffer.buffer from values to pixels, so every comparison and draw below works
        // in screen coordinates.
        trans.pointValuesToPixel(buffer.buffer);

        int size = buffer.size();
        // j steps through the buffer four floats per bar (left, top, right, bottom) while pos
        // counts bars, so entries.get(pos) matches the rectangle at j.
        for (int j = 0, pos = 0; j < size; j += 4, pos += 1) {
            // A bar whose right edge lies left of the content area is skipped. The first bar whose
            // left edge lies right of it ends the loop, so later bars are treated as further
            // right.
            if (!viewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
                continue;

            if (!viewPortHandler.isInBoundsRight(buffer.buffer[j]))
                break;
            // An entry's data object, when present, must be a TimeLineEntry (anything else throws
            // ClassCastException) and supplies its own colour and style. Entries without one use
            // the data set's colour with a stroke.
            TimeLineEntry tle = (TimeLineEntry) entries.get(pos).getData();
            if(tle!=null) {
                renderPaint.setColor(tle.color );
                renderPaint.setStyle(tle.style );
            }
            else{
                renderPaint.setColor(dataSet.getColor() );

                renderPaint.setStyle(Paint.Style.STROKE);
            }
            float center = (buffer.buffer[j] + buffer.buffer[j + 2]) / 2;
            // With bar drawing off, each bar becomes a vertical line at its horizontal centre,
            // running from its top value to its bottom value.
            if (!chart.getDrawBarEnable()) {
                c.drawLine(center, buffer.buffer[j + 1], center, buffer.buffer[j + 3], renderPaint);
            } else {
                c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], renderPaint);

            }

        }
    }


}
