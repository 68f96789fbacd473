package chart.marker;

import android.content.Context;
import android.widget.TextView;

import app.ids.ResourceIds;

import chart.data.ChartEntry;
import chart.data.TimeLineEntry;
import chart.view.ChartMarkerView;

import data.KLineData;

import formatter.DateValueFormatter;

/**
 * Time tag under the highlighted point. type is the chart type ("minutes" or a K-line period),
 * which picks the date pattern.
 */
public class MinutesMarkerView extends ChartMarkerView {

    private TextView valueView;
    private final DateValueFormatter formatter;

    public MinutesMarkerView(Context context, int layoutResource, String type) {
        super(context, layoutResource);
        formatter = new DateValueFormatter(type);
        valueView = findViewById(ResourceIds.tvContent);
    }

    /**
     * Shows the time of the entry's time-line sample or K-line bar; other entries clear the text.
     */
    @Override
    public void refreshContent(ChartEntry e, int highlightIndex) {
        Object data = e.getData();
        if (data instanceof TimeLineEntry) {
            valueView.setText(formatter.getFormattedValue(String.valueOf(((TimeLineEntry) data).time)));
        } else if (data instanceof KLineData) {
            valueView.setText(formatter.getFormattedValue(String.valueOf(((KLineData) data).time)));
        } else {
            valueView.setText("");
        }
    }

    /**
     * Centred under the point.
     */
    @Override
    public int getXOffset() {
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
