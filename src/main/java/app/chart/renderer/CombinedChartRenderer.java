/*
 * Passes each drawing and buffer call to a list of sub-renderers, one for each supported entry in
 * the chart's draw order, so the layers paint in that order. The constructor calls
 * createRenderers, which adds a bar, line or candle renderer only when the chart holds that kind
 * of data. In this class, the list is built only from the constructor. Every overridden method
 * passes its arguments unchanged to each sub-renderer in list order.
 */
package app.chart.renderer;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

import app.chart.animation.ChartAnimator;
import app.chart.charts.CombinedChart;
import app.chart.interfaces.CombinedDataProvider;
import app.chart.utils.Highlight;
import app.chart.utils.ViewPortHandler;

public class CombinedChartRenderer extends DataRenderer {
    /**
     * Kept in the order of chart.getDrawOrder(); later renderers paint over earlier ones on the
     * canvas.
     */
    protected List<DataRenderer> renderers;

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        createRenderers(chart, animator, viewPortHandler);
    }

    @Override
    public void prepareBuffers(CombinedDataProvider data, int drawOrder) {
        for (DataRenderer renderer : renderers)
            renderer.prepareBuffers(data, drawOrder);
    }

    @Override
    public void drawData(Canvas c) {
        for (DataRenderer renderer : renderers)
            renderer.drawData(c);
    }

    @Override
    public void drawExtras(Canvas c) {
        for (DataRenderer renderer : renderers)
            renderer.drawExtras(c);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] highlights) {

        for (DataRenderer renderer : renderers)
            renderer.drawHighlighted(c, highlights);
    }

    @Override
    public void drawValues(Canvas c) {
        for (DataRenderer renderer : renderers)
            renderer.drawValues(c);
    }

    @Override
    public void resetBuffers() {
        for (DataRenderer renderer : renderers)
            renderer.resetBuffers();
    }

    protected void createRenderers(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        renderers = new ArrayList<>();
        // An order entry whose data is null adds nothing. A kind listed twice in the draw order
        // adds a second renderer of that kind.
        for (CombinedChart.DrawOrder order : chart.getDrawOrder()) {
            switch (order) {
                case BAR:
                    if (chart.getBarData() != null) {
                        // The chart is passed as the ChartProvider, and BarChartRenderer then
                        // casts it to BarLineChart.
                        renderers.add(new BarChartRenderer(chart, animator, viewPortHandler));
                    }
                    break;
                case LINE:
                    if (chart.getLineData() != null) {
                        renderers.add(new LineChartRenderer(chart,  animator, viewPortHandler));
                    }
                    break;
                case CANDLE:
                    if (chart.getCandleData() != null) {
                        renderers.add(new CandleStickChartRenderer(chart, animator, viewPortHandler));
                    }
                    break;
                // SAR, scatter, BOLL and bubble data get no renderer here
                case SAR:
                    chart.getSarData();
                    break;
                case POINT:
                    chart.getScatterData();
                    break;
                case BOLL:
                    chart.getBollData();
                    break;
                case BUBBLE:
                    chart.getBubbleData();
                    break;
            }
        }
    }
}
