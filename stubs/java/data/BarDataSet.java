// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// bars; each is barWidth x units wide.
package data;

import java.util.List;

import app.chart.data.BarEntry;

public class BarDataSet extends DataSet<BarEntry> {
    private final float barWidth = 0.7f;
    private int fillColor = 0xFF8CEAFF;

    public BarDataSet(List<? extends BarEntry> entries, String label) {
        super(entries, label);
    }

    public float getBarWidth() {
        return barWidth;
    }

    public int getFillColor() {
        return fillColor;
    }

    @Override
    protected float lowValue(BarEntry e) {
        return Math.min(e.getY(), 0f);
    }

    @Override
    protected float highValue(BarEntry e) {
        return Math.max(e.getY(), 0f);
    }
}
