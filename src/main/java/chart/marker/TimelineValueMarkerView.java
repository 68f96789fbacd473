/*
 * Shows a time-line entry's y value as an 8 dp label, formatted to the decimals given at
 * construction and centred vertically on the highlight point by a negative half-height y offset.
 */
package chart.marker;

import android.content.Context;
import android.widget.TextView;

import app.ids.ResourceIds;

import chart.data.ChartEntry;
import chart.data.ValueEntry;
import chart.utils.DecimalUtils;
import chart.view.ChartMarkerView;

/**
 * time line的y值的文字标记。
 */
public class TimelineValueMarkerView extends ChartMarkerView {

    private TextView valueView;
    private int decimals;

    public TimelineValueMarkerView(Context context, int layoutResource, int decimals) {
        super(context, layoutResource);
        this.decimals = decimals;

        this.valueView = findViewById(ResourceIds.tvContent);
        valueView.setTextSize(1, 8);
    }

    // Shows the entry's value with the configured decimals
    @Override
    public void refreshContent(ChartEntry e, int highlightIndex) {
        // A ChartEntry that is not a ValueEntry throws ClassCastException; the value read is
        // getTimelineValue, not the K-line one.
        ValueEntry entry = (ValueEntry) e;
        valueView.setText(DecimalUtils.format(
                String.valueOf(entry.getTimelineValue()),
                decimals));
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return -(getHeight() / 2);
    }
}
