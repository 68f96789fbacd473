package chart.marker;

import android.content.Context;
import android.widget.TextView;

import app.ids.ResourceIds;

import chart.data.ChartEntry;
import chart.data.TimeLineEntry;
import chart.utils.DecimalUtils;
import chart.view.ChartMarkerView;

import data.KLineData;

/**
 * Tag at the right edge beside the highlight. For "timeline" data it shows the change rate in
 * percent, for "kline" data the close.
 */
public class TimeLineMarkerView extends ChartMarkerView {

    private TextView valueView;
    private int decimals;
    private final boolean isRight;
    private String dataType;

    public TimeLineMarkerView(String dataType, Context context,
                              int layoutResource,
                              boolean isRight,
                              int decimals) {
        super(context, layoutResource);
        this.dataType = dataType;
        this.isRight = isRight;
        this.decimals = decimals;
        valueView = findViewById(ResourceIds.tvContent);
    }

    @Override
    public void refreshContent(ChartEntry e, int highlightIndex) {
        Object data = e.getData();
        if ("timeline".equals(dataType) && data instanceof TimeLineEntry) {
            valueView.setText(DecimalUtils.format(String.valueOf(((TimeLineEntry) data).rate * 100), 2) + "%");
        } else if ("kline".equals(dataType) && data instanceof KLineData) {
            valueView.setText(DecimalUtils.format(String.valueOf(((KLineData) data).close), decimals));
        } else {
            valueView.setText("");
        }
    }

    /**
     * Ends at the anchor, unless isRight puts it after the anchor.
     */
    @Override
    public int getXOffset() {
        return isRight ? 0 : -getWidth();
    }

    /**
     * Centred on the highlight line.
     */
    @Override
    public int getYOffset() {
        return -(getHeight() / 2);
    }
}
