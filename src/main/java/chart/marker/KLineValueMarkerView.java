/*
 * Shows a K-line entry's y value, formatted to a fixed number of decimals, as a small label
 * centred vertically on the highlight point by a negative half-height offset.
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
 * K线的y值的文字标记。
 */
public class KLineValueMarkerView extends ChartMarkerView {

    private TextView valueView;
    private int decimals;

    public KLineValueMarkerView(Context context, int layoutResource, int decimals) {
        super(context, layoutResource);
        this.decimals = decimals;

        valueView = findViewById(ResourceIds.tvContent);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the text is 8 dp.
        valueView.setTextSize(1, 8);
    }

    @Override
    public void refreshContent(ChartEntry e, int highlightIndex) {
        // The entry must itself be a ValueEntry; any other ChartEntry throws ClassCastException
        // here.
        ValueEntry entry = (ValueEntry) e;

        valueView.setText(DecimalUtils.format(String.valueOf(entry.getKlineValue()),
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
