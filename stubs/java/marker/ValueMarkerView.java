// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// the indicator readout a chart shows at its top left, refreshed with the entry at the highlighted
// x (or the last one) together with the entry count and whether a highlight is shown.
package marker;

import android.content.Context;

import chart.data.ChartEntry;
import chart.view.ChartMarkerView;

public abstract class ValueMarkerView extends ChartMarkerView {

    public ValueMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    public abstract void refreshIndicator(ChartEntry e, int position, int count, boolean isHighlightVisible);

    /** Shows e as a highlighted value; the count is not known here (-1). */
    @Override
    public void refreshContent(ChartEntry e, int highlightIndex) {
        refreshIndicator(e, highlightIndex, -1, true);
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
