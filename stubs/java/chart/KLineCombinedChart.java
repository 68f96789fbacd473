// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// the market chart: a CombinedChart of one type ("kline" spreads six date labels over the view)
// that also draws marker views (high/low value tags, a price tag and a time tag at the
// highlight, the last-price tag, the indicator readout), asks for older data when scrolled to
// its start, and shows a loading mark meanwhile.
package chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import app.chart.charts.CombinedChart;
import app.chart.utils.Highlight;
import app.chart.utils.Utils;
import chart.data.ChartEntry;
import chart.data.TimeLineEntry;
import chart.data.ValueEntry;
import chart.view.ChartMarkerView;
import data.CandleData;
import data.CandleDataSet;
import data.CandleEntry;
import data.CombinedData;
import data.KLineData;
import listener.OnScrollDataListener;
import marker.ValueMarkerView;

public class KLineCombinedChart extends CombinedChart {
    private boolean loadingViewOpen;
    private boolean loadRequested;
    private OnScrollDataListener scrollDataListener;
    private ValueMarkerView valueMarkerView;
    private ChartMarkerView highValueMarkerView;
    private ChartMarkerView lowValueMarkerView;
    private ChartMarkerView leftMarkerView;
    private ChartMarkerView rightMarkerView;
    private ChartMarkerView highlightCircle;
    private int[] yLabelColors;
    private ChartMarkerView xAxisMarkerView;
    private ChartMarkerView lastView;
    private float lastPrice = Float.NaN;
    private final Paint loadingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** type: "kline" for candles (date labels spread over the view), else a time line. */
    public KLineCombinedChart(Context context, String type) {
        super(context);
        xAxis.setCenterAxisLabels("kline".equals(type));
        loadingPaint.setStyle(Paint.Style.STROKE);
        loadingPaint.setStrokeWidth(Utils.convertDpToPixel(2f));
        loadingPaint.setColor(Color.GRAY);
        setIsFullScreen(false);
    }

    /** Full screen charts use larger label text. */
    public void setIsFullScreen(boolean isFullScreen) {
        float size = Utils.convertDpToPixel(isFullScreen ? 10f : 8f);
        xAxis.setTextSize(size);
        axisLeft.setTextSize(size);
        axisRight.setTextSize(size);
    }

    /** Shows or hides the loading mark at the left of the content. */
    public void setLoadingViewOpen(boolean open) {
        loadingViewOpen = open;
        invalidate();
    }

    /** Told with this chart when the user scrolls to the start, and when data is set after that. */
    public void setOnScrollDataListener(OnScrollDataListener l) {
        scrollDataListener = l;
    }

    @Override
    protected void onScrolledToStart() {
        if (scrollDataListener != null && !loadRequested) {
            loadRequested = true;
            scrollDataListener.onLoadStart(this);
        }
    }

    @Override
    public void setData(CombinedData data) {
        super.setData(data);
        if (loadRequested) {
            loadRequested = false;
            if (scrollDataListener != null) {
                scrollDataListener.onLoadEnd(this);
            }
        }
    }

    /** The readout at the top left, refreshed with the highlighted (else the last) entry. */
    public void setValueMarkerView(ValueMarkerView v) {
        valueMarkerView = v;
    }

    /** Tag at the highest high of the visible candles (when their data has values visible), refreshed with a ValueEntry. */
    public void setHighValueMarkerView(ChartMarkerView v) {
        highValueMarkerView = v;
    }

    /** Tag at the lowest low of the visible candles, refreshed with a ValueEntry. */
    public void setLowValueMarkerView(ChartMarkerView v) {
        lowValueMarkerView = v;
    }

    /** Price tag at the content's left edge, at the highlight's height. */
    public void setLeftMarkerView(ChartMarkerView v) {
        leftMarkerView = v;
    }

    /** Price tag at the content's right edge, at the highlight's height. */
    public void setRightMarkerView(ChartMarkerView v) {
        rightMarkerView = v;
    }

    /** Drawn at the highlighted point itself. */
    public void setHighLightCircle(ChartMarkerView v) {
        highlightCircle = v;
    }

    /** Colours of the left axis labels, from the lowest label up; missing ones keep the axis colour. */
    public void setYLabelColors(int... colors) {
        yLabelColors = colors;
    }

    @Override
    protected int labelColor(components.YAxis axis, int i) {
        if (axis == axisLeft && yLabelColors != null && i < yLabelColors.length) {
            return yLabelColors[i];
        }
        return super.labelColor(axis, i);
    }

    /** Tag under the content at the highlighted x. */
    public void setXAxisMarkerView(ChartMarkerView v) {
        xAxisMarkerView = v;
    }

    /** Price tag at the content's right edge, at the last price. */
    public void setLastView(ChartMarkerView v) {
        lastView = v;
    }

    /** The live price the last-price tag shows; until set, the last entry's value. */
    public void setLastPrice(float price) {
        lastPrice = price;
        invalidate();
    }

    @Override
    protected void drawMarkers(Canvas canvas) {
        int count = mData.getXValCount();
        if (count == 0) {
            return;
        }
        drawHighLowMarkers(canvas);
        drawLastView(canvas, count - 1);
        ChartEntry highlighted = null;
        Highlight h = valuesToHighlight() ? highlights[0] : null;
        if (h != null) {
            highlighted = getEntryForXIndex(h.getX());
        }
        if (highlighted != null) {
            float y = Float.isNaN(h.getY()) ? highlighted.getY() : h.getY();
            float[] pt = {highlighted.getX(), y};
            leftTransformer.pointValuesToPixel(pt);
            if (leftMarkerView != null) {
                leftMarkerView.refreshContent(highlighted, highlighted.getX());
                drawMarker(canvas, leftMarkerView, viewPortHandler.getContentLeft(), pt[1]);
            }
            if (rightMarkerView != null) {
                rightMarkerView.refreshContent(highlighted, highlighted.getX());
                drawMarker(canvas, rightMarkerView, viewPortHandler.getContentRight(), pt[1]);
            }
            if (highlightCircle != null) {
                float[] point = {highlighted.getX(), highlighted.getY()};
                leftTransformer.pointValuesToPixel(point);
                highlightCircle.refreshContent(highlighted, highlighted.getX());
                highlightCircle.layoutAtWantedSize();
                int save = canvas.save();
                canvas.translate(point[0] + highlightCircle.getXOffset(), point[1] + highlightCircle.getYOffset());
                highlightCircle.draw(canvas);
                canvas.restoreToCount(save);
            }
            if (xAxisMarkerView != null) {
                xAxisMarkerView.refreshContent(highlighted, highlighted.getX());
                drawMarker(canvas, xAxisMarkerView, pt[0], viewPortHandler.getContentBottom());
            }
        }
        if (valueMarkerView != null) {
            ChartEntry e = highlighted != null ? highlighted : getEntryForXIndex(count - 1);
            if (e != null) {
                valueMarkerView.refreshIndicator(e, e.getX(), count, highlighted != null);
                drawMarker(canvas, valueMarkerView, viewPortHandler.getContentLeft(), viewPortHandler.getContentTop());
            }
        }
        if (loadingViewOpen) {
            float r = Utils.convertDpToPixel(8f);
            float cx = viewPortHandler.getContentLeft() + 2 * r;
            float cy = viewPortHandler.getContentTop() + viewPortHandler.getContentHeight() / 2f;
            canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), 0f, 270f, false, loadingPaint);
        }
    }

    private void drawHighLowMarkers(Canvas canvas) {
        CandleData candleData = getCandleData();
        if (candleData == null || candleData.getDataSetCount() == 0 || !candleData.isValuesVisible()
                || (highValueMarkerView == null && lowValueMarkerView == null)) {
            return;
        }
        CandleDataSet set = candleData.getDataSetByIndex(0);
        int from = getLowestVisibleXIndex();
        int to = getHighestVisibleXIndex();
        CandleEntry high = null;
        CandleEntry low = null;
        for (CandleEntry e : set.getEntries()) {
            if (e.getX() < from || e.getX() > to) {
                continue;
            }
            if (high == null || e.getHigh() > high.getHigh()) {
                high = e;
            }
            if (low == null || e.getLow() < low.getLow()) {
                low = e;
            }
        }
        if (high == null) {
            return;
        }
        drawValueMarker(canvas, highValueMarkerView, high.getX(), high.getHigh());
        drawValueMarker(canvas, lowValueMarkerView, low.getX(), low.getLow());
    }

    private void drawValueMarker(Canvas canvas, ChartMarkerView marker, int x, float value) {
        if (marker == null) {
            return;
        }
        float[] pt = {x, value};
        leftTransformer.pointValuesToPixel(pt);
        marker.refreshContent(new ValueEntry(value, x), x);
        drawMarker(canvas, marker, pt[0], pt[1]);
    }

    private void drawLastView(Canvas canvas, int lastIndex) {
        ChartEntry last = getEntryForXIndex(lastIndex);
        if (lastView == null || last == null) {
            return;
        }
        float price = Float.isNaN(lastPrice) ? last.getY() : lastPrice;
        float[] pt = {lastIndex, price};
        leftTransformer.pointValuesToPixel(pt);
        if (!viewPortHandler.isInBoundsY(pt[1])) {
            return;
        }
        lastView.refreshContent(new ChartEntry(price, lastIndex, lastData(last.getData(), price)), lastIndex);
        drawMarker(canvas, lastView, viewPortHandler.getContentRight(), pt[1]);
    }

    /** A copy of the last entry's attached object that carries price as its close/price. */
    private static Object lastData(Object data, float price) {
        if (data instanceof KLineData) {
            KLineData k = (KLineData) data;
            KLineData copy = new KLineData();
            copy.time = k.time;
            copy.open = k.open;
            copy.high = Math.max(k.high, price);
            copy.low = Math.min(k.low, price);
            copy.close = price;
            return copy;
        }
        if (data instanceof TimeLineEntry) {
            TimeLineEntry t = (TimeLineEntry) data;
            TimeLineEntry copy = new TimeLineEntry(t.time, price);
            copy.rate = t.rate;
            return copy;
        }
        return data;
    }

    private void drawMarker(Canvas canvas, ChartMarkerView marker, float x, float y) {
        marker.draw(canvas, x, y, getWidth(), getHeight());
    }
}
