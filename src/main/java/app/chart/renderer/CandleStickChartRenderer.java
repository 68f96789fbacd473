/*
 * Draws candlestick data: a body rectangle plus upper and lower wick lines per entry, a crosshair
 * for each highlight, and each candle's high value as text above it. resetBuffers creates one
 * shadow buffer and one body buffer per data set, four floats per entry, and must run before
 * drawData, because drawDataSet reads those arrays by data-set position. drawDataSet feeds both
 * buffers for the visible entry range, maps them to pixels, and then picks colour and style for
 * each candle by comparing body and shadow pixel positions. drawHighlighted takes the horizontal
 * line's value from the highlight or from a touch offset chosen by a shared preference, then
 * clamps it to the left axis range.
 */
package app.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garvorix.guoxin.app.android.activity.quotation.HqMoveUtils;
import com.garvorix.guoxin.app.android.application.BaseApplication;

import java.util.List;

import app.chart.animation.ChartAnimator;
import app.chart.buffer.CandleBodyBuffer;
import app.chart.buffer.CandleShadowBuffer;
import app.chart.charts.CombinedChart;
import data.CandleData;
import data.CandleDataSet;
import data.CandleEntry;
import chart.data.ChartEntry;
import app.chart.interfaces.CandleStickChart;
import app.chart.utils.Highlight;
import app.chart.utils.Transformer;
import app.chart.utils.Utils;
import app.chart.utils.ViewPortHandler;
import app.util.SharedPrefs;

public class CandleStickChartRenderer extends DataRenderer {
    /**
     * Indexed by a data set's position in the candle data. resetBuffers replaces the whole array
     * together with bodyBuffers.
     */
    private CandleShadowBuffer[] shadowBuffers;
    private CandleBodyBuffer[] bodyBuffers;

    protected CandleStickChart chart;
    /**
     * A separate paint for wick lines, so the wick colour can be set without touching
     * renderPaint's body colour and style within the same candle.
     */
    private final Paint shadowPaint;

    public CandleStickChartRenderer(CandleStickChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.chart = chart;

        shadowPaint = new Paint();

        shadowPaint.setStyle(Paint.Style.STROKE);

    }

    @Override
    public void drawData(Canvas c) {
        for (CandleDataSet dataSet : chart.getCandleData().getDataSets()) {
            if (dataSet.isVisible()) {
                drawDataSet(c, dataSet);
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {

    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        for (Highlight highlight : indices) {
            int xIndex = highlight.getX(); // get the x-position

            float highlightY = highlight.getY();
            // y starts as the highlight's own value; the touch-mode branch below may replace it
            // before clamping.
            float y = highlightY;
            CandleData candleData = chart.getCandleData();
            CandleDataSet set = (CandleDataSet) candleData.getDataSetByIndex(highlight.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }

            highlightPaint.setColor(set.getHighLightColor());
            CandleEntry entry = set.getEntryForXIndex(xIndex);
            // The entry at xIndex must carry exactly that x; an entry at a neighbouring x is
            // skipped.
            if (entry == null || entry.getX() != xIndex) {
                continue;
            }

            // The stored "touch" preference picks the source of y. With "kline", the highlight y
            // is kept. With "klinebottom", the pixel height chart height plus HqMoveUtils.move is
            // converted back to a value. Any other value also keeps the highlight y.
            if (SharedPrefs.getString(BaseApplication.currentContext(), "touch").equals("kline")) {
                y = highlightY;
            } else {
                if (SharedPrefs.getString(BaseApplication.currentContext(), "touch").equals("klinebottom")) {
                    float move = HqMoveUtils.move;
                    // pixelsToValue overwrites A with values, so A[1] becomes the y value at that
                    // pixel height; only A[1] is read back.
                    float[] A = new float[2];
                    A[0] = xIndex;
                    A[1] = (chart.getHeight() + move);
                    chart.getTransformer(set.getAxisDependency()).pixelsToValue(A);
                    y = (float) A[1];
                }

            }
            // Clamps y to the left axis's current minimum and maximum. This cast requires the
            // chart to be a CombinedChart.
            float minvalue = ((CombinedChart) chart).getAxisLeft().mAxisMinimum;
            float maxvalue = ((CombinedChart) chart).getAxisLeft().mAxisMaximum;
            if (y <= minvalue) {
                y = minvalue;
            }
            if (y >= maxvalue) {
                y = maxvalue;
            }
            float minYValue = chart.getYChartMin();
            float maxYValue = chart.getYChartMax();

            float[] point = new float[]{xIndex, highlightY};

            // Two vertical segments half an x unit either side of the entry, each spanning the
            // full y range. After transformation, their x midpoints give the candle's pixel
            // centre; for example, xIndex 7 uses values 6.5 and 7.5, which average to 7.
            float[] points = new float[]{
                    xIndex - 0.5f, maxYValue,
                    xIndex - 0.5f, minYValue,
                    xIndex + 0.5f, maxYValue,
                    xIndex + 0.5f, minYValue,
            };

            // A horizontal line at y across the chart's whole x range. The same segment appears
            // twice in the array, so drawLines draws it twice.
            float[] yLines = new float[]{
                    chart.getXChartMin(), y,
                    chart.getXChartMax(), y,
                    chart.getXChartMin(), y,
                    chart.getXChartMax(), y,
            };

            chart.getTransformer(set.getAxisDependency()).pointValuesToPixel(point);
            chart.getTransformer(set.getAxisDependency()).pointValuesToPixel(points);
            chart.getTransformer(set.getAxisDependency()).pointValuesToPixel(yLines);
            // draw the horizontal highlight indicator
            c.drawLines(yLines, highlightPaint);
            // The vertical line runs at the averaged candle centre, from the pixel of the maximum
            // y to the pixel of the minimum y.
            c.drawLine((points[0] + points[4]) / 2f, points[1], (points[2] + points[6]) / 2f, points[3], highlightPaint);
        }
    }

    @Override
    public void drawValues(Canvas c) {

        // if values are drawn
        if (chart.getCandleData().getEntryCount() < chart.getMaxVisibleCount() * viewPortHandler.getScaleX()) {
            // Reached only when the entry count is below the maximum visible count times the
            // current x scale. For example, 300 entries with a maximum of 100 need a scale above
            // 3.
            List<CandleDataSet> dataSets = chart.getCandleData().getDataSets();

            for (int i = 0; i < dataSets.size(); i++) {
                CandleDataSet dataSet = dataSets.get(i);

                if (!dataSet.isDrawValuesEnabled())
                    continue;

                // apply the text-styling defined by the DataSet
                applyValueTextStyle(dataSet);

                Transformer trans = chart.getTransformer(dataSet.getAxisDependency());
                List<CandleEntry> entries = dataSet.getEntries();

                // The inherited lowestIndex and highestIndex are looked up as entries and turned
                // back into list positions. minx is floored at 0 and maxx is capped at the list
                // size, so a negative position still yields a usable range.
                ChartEntry lowestValueEntry = dataSet.getEntryForXIndex(lowestIndex);
                ChartEntry highestValueEntry = dataSet.getEntryForXIndex(highestIndex);

                int minx = Math.max(dataSet.getEntryIndex(lowestValueEntry), 0);
                int maxx = Math.min(dataSet.getEntryIndex(highestValueEntry) + 1, entries.size());

                // positions holds x,y pixel pairs for entries minx up to maxx, so the pair at j
                // belongs to entry j/2 + minx.
                float[] positions = trans.generateTransformedValuesCandle(entries,
                        animator.getPhaseX(), animator.getPhaseY(), minx, maxx);

                float yOffset = Utils.convertDpToPixel(5f);

                for (int j = 0; j < positions.length; j += 2) {

                    float x = positions[j];
                    float y = positions[j + 1];

                    // The first pair right of the content area ends the loop. Pairs left of it or
                    // outside the vertical bounds are skipped but do not stop it.
                    if (!viewPortHandler.isInBoundsRight(x)) {
                        break;
                    }

                    if (viewPortHandler.isInBoundsLeft(x) && viewPortHandler.isInBoundsY(y)) {

                        CandleEntry entry = entries.get(j / 2 + minx);
                        // Only the entry's high is labelled, drawn 5dp above its pixel position.
                        float val = entry.getHigh();

                        String formattedValue = dataSet.getValueFormatter().format(val);
                        c.drawText(formattedValue, x, y - yOffset, valuePaint);
                    }
                }
            }
        }
    }

    @Override
    public void resetBuffers() {
        // Builds one buffer pair per data set, each sized at four floats per entry. drawDataSet
        // reads them by data-set index and expects that size, so this must be rerun when data sets
        // or entry counts change.
        CandleData candleData = chart.getCandleData();

        shadowBuffers = new CandleShadowBuffer[candleData.getDataSetCount()];
        bodyBuffers = new CandleBodyBuffer[candleData.getDataSetCount()];

        for (int i = 0; i < shadowBuffers.length; i++) {
            CandleDataSet set = candleData.getDataSetByIndex(i);
            shadowBuffers[i] = new CandleShadowBuffer(set.getEntryCount() * 4);
            bodyBuffers[i] = new CandleBodyBuffer(set.getEntryCount() * 4);
        }
    }

    protected void drawDataSet(Canvas c, CandleDataSet dataSet) {
        Transformer trans = chart.getTransformer(dataSet.getAxisDependency());

        float phaseX = animator.getPhaseX();
        float phaseY = animator.getPhaseY();

        // The set's position in the candle data selects its shadow and body buffers.
        int dataSetIndex = chart.getCandleData().getIndexOfDataSet(dataSet);

        List<CandleEntry> entries = dataSet.getEntries();

        ChartEntry lowestValueEntry = dataSet.getEntryForXIndex(lowestIndex);
        ChartEntry highestValueEntry = dataSet.getEntryForXIndex(highestIndex);

        int minx = Math.max(dataSet.getEntryIndex(lowestValueEntry), 0);
        int maxx = Math.min(dataSet.getEntryIndex(highestValueEntry) + 1, entries.size());

        // range is the number of buffer floats covering the visible entries. startx is the
        // animated cutoff index; for example, minx 10, maxx 30 and phaseX 0.5 give ceil(20 × 0.5 +
        // 10) = 20. isInBoundsX uses startx with lowestIndex to decide which candles are drawn.
        int range = (maxx - minx) * 4;
        int startx = (int) Math.ceil((float) (maxx - minx) * phaseX + (float) minx);
        CandleShadowBuffer shadowBuffer = shadowBuffers[dataSetIndex];
        // Both buffers get the same phases and min/max before feed, so slot j in each one refers
        // to the same entry, xIdx = j/4 + minx.
        shadowBuffer.setPhases(phaseX, phaseY);
        shadowBuffer.setMin(minx);
        shadowBuffer.setMax(maxx);
        shadowBuffer.feed(entries);
        trans.pointValuesToPixel(shadowBuffer.buffer);

        renderPaint.setStyle(Paint.Style.STROKE);
        // When getNeutralColor returns -1, getColor is used instead. The branches below overwrite
        // this colour for every drawn candle.
        renderPaint.setColor(dataSet.getNeutralColor() == -1 ? dataSet.getColor() : dataSet.getNeutralColor());

        // renderPaint and shadowPaint share the shadow width, so stroked bodies and flat lines
        // match the wicks.
        renderPaint.setStrokeWidth(dataSet.getShadowWidth());
        shadowPaint.setStrokeWidth(dataSet.getShadowWidth());
        CandleBodyBuffer bodyBuffer = bodyBuffers[dataSetIndex];
        bodyBuffer.setBodySpace(dataSet.getBarSpace());
        bodyBuffer.setPhases(phaseX, phaseY);
        bodyBuffer.setMin(minx);
        bodyBuffer.setMax(maxx);
        bodyBuffer.feed(entries);
        trans.pointValuesToPixel(bodyBuffer.buffer);

        for (int j = 0; j < range; j += 4) {
            int xIdx = j / 4 + minx;

            if (!isInBoundsX(entries.get(xIdx).getX(), lowestIndex,startx))
                continue;
            // These four come from the body buffer (left x, one y, right x, other y). The
            // doubled-letter names below come from the shadow buffer and hold the x,y of each wick
            // end.
            float shadowStartX = bodyBuffer.buffer[j];
            float shadowStartY = bodyBuffer.buffer[j + 1];
            float shadowEndX = bodyBuffer.buffer[j + 2];
            float shadowEndY = bodyBuffer.buffer[j + 3];

            float shadowStartXX = shadowBuffer.buffer[j];
            float shadowStartYY = shadowBuffer.buffer[j + 1];
            float shadowEndXX = shadowBuffer.buffer[j + 2];
            float shadowEndYY = shadowBuffer.buffer[j + 3];


            // When both body ends and the first shadow end share one pixel y, the candle is drawn
            // in the decreasing colour as a line across the body width, from one pixel above to
            // one pixel below.
            if (shadowStartY == shadowEndY && shadowStartYY == shadowEndYY && shadowStartY == shadowStartYY) {
                renderPaint.setColor(dataSet.getDecreasingColor());
                renderPaint.setStyle(Paint.Style.STROKE);
                c.drawLine(shadowStartX, shadowStartY -1, shadowEndX, shadowEndY+1, renderPaint);
                continue;
            }

            float shadowStartYYY = shadowStartYY;
            float shadowEndYYY = shadowEndYY;
            // A body start lower on screen than its end selects the increasing colour and style.
            // One wick runs from the first shadow end to the body end y, the other from the body
            // start y to the second shadow end. The rectangle is padded by a pixel at the top and
            // bottom.
            if (shadowStartY > shadowEndY) {

                renderPaint.setColor(dataSet.getIncreasingColor());
                shadowPaint.setColor(dataSet.getIncreasingColor());
                renderPaint.setStyle(dataSet.getIncreasingPaintStyle());
                c.drawLine(shadowStartXX, shadowStartYYY, shadowEndXX, shadowEndY, shadowPaint);
                c.drawLine(shadowStartXX, shadowStartY, shadowEndXX, shadowEndYYY, shadowPaint);

                c.drawRect(shadowStartX, shadowEndY - 1, shadowEndX, shadowStartY +1, renderPaint);
                continue;
            } else {
                float shadowStartXXX = shadowStartXX;
                float shadowEndXXX = shadowEndXX;
                // The reverse pixel order selects the decreasing colour and style. The wicks then
                // join the shadow ends to the body start and end y, mirroring the increasing case.
                if (shadowStartY < shadowEndY) {
                    renderPaint.setColor(dataSet.getDecreasingColor());
                    shadowPaint.setColor(dataSet.getDecreasingColor());
                    renderPaint.setStyle(dataSet.getDecreasingPaintStyle());
                    c.drawLine(shadowStartXXX, shadowStartYYY, shadowEndXXX, shadowStartY, shadowPaint);
                    c.drawLine(shadowStartXXX, shadowEndY, shadowEndXXX, shadowEndYYY, shadowPaint);
                    c.drawRect(shadowStartX, shadowStartY-1, shadowEndX, shadowEndY+1, renderPaint);
                    continue;
                } else {
                    // Equal body ends with differing shadow ends: the wicks are drawn in the
                    // decreasing colour, and the body becomes a line across its width.
                    shadowPaint.setColor(dataSet.getDecreasingColor());

                        renderPaint.setColor(dataSet.getDecreasingColor());
                    renderPaint.setStyle(Paint.Style.STROKE);

                    c.drawLine(shadowStartXXX, shadowStartYYY, shadowEndXXX, shadowStartY, shadowPaint);
                    c.drawLine(shadowStartXXX, shadowEndY, shadowEndXXX, shadowEndYYY, shadowPaint);
                    //水平线
                    c.drawLine(shadowStartX, shadowStartY-1, shadowEndX, shadowEndY+1, renderPaint);
                    continue;
                }
            }
        }
    }



}
