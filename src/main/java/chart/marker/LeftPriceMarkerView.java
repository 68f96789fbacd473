/*
 * Shows the price at the highlighted entry as a label shifted left of the anchor. Depending on
 * dataType, refreshContent reads the close of a KLineData payload or the price of a TimeLineEntry
 * payload. updateValue lets a caller set a value directly. Both format with the decimals given to
 * the constructor.
 */
package chart.marker;

import android.content.Context;
import android.widget.TextView;

import app.ids.ResourceIds;

import chart.data.ChartEntry;
import data.KLineData;
import chart.data.TimeLineEntry;
import chart.utils.DecimalUtils;
import chart.view.ChartMarkerView;

public class LeftPriceMarkerView extends ChartMarkerView {

    private TextView valueView;
    private int decimals;
    private final boolean isRight;
    private String dataType;

    public LeftPriceMarkerView(String dataType, Context context,
                               int layoutResource,
                               boolean isRight,
                               int decimals) {
        super(context, layoutResource);
        this.decimals = decimals;
        this.dataType = dataType;
        this.isRight = isRight;

        valueView = findViewById(ResourceIds.tvContent);
    }

    @Override
    public void refreshContent(ChartEntry e, int highlightIndex) {
        // The payload cast must match dataType, or a ClassCastException is thrown. A null payload
        // falls through and clears the text, while an unknown dataType returns early and keeps the
        // previous text.
        if ("kline".equals(dataType)) {
            KLineData entry = (KLineData) e.getData();
            if (entry != null) {
                valueView.setText(DecimalUtils.format(String.valueOf(entry.close),
                        decimals));
                return;
            }
        } else if ("timeline".equals(dataType)) {
            TimeLineEntry entry = (TimeLineEntry) e.getData();
            if (entry != null) {
                valueView.setText(DecimalUtils.format(String.valueOf(entry.price),
                        decimals));
                return;
            }
        } else {
            return;
        }
        valueView.setText("");
    }

    public void updateValue(float valueFloat) {
        valueView.setText(DecimalUtils.format(String.valueOf(valueFloat),
                decimals));
    }

    @Override
    public int getXOffset() {
        // The negative full width shifts the label left by its measured size, which is 0 before
        // layout.
        return -getWidth();
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
