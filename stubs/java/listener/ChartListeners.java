// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// listener types of the charts.
package listener;

import chart.ChartInterface;

public final class ChartListeners {
    private ChartListeners() {
    }

    /** Told when a chart starts asking for more (older) data and when that load has ended. */
    public interface Callback {
        void onLoadStart(ChartInterface chart);

        void onLoadEnd(ChartInterface chart);
    }
}
