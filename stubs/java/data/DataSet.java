// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// the common part of a data set: its entries (in ascending x), label, colours, axis and flags.
package data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import chart.data.ChartEntry;
import components.YAxis;
import formatter.YValueFormatter;

public abstract class DataSet<T extends ChartEntry> {
    protected final List<T> entries;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private int highLightColor = Color.rgb(255, 187, 115);
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private boolean highlightEnabled = true;
    private boolean drawValues = true;
    private final boolean visible = true;
    private YValueFormatter valueFormatter;

    protected DataSet(List<? extends T> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : new ArrayList<>(entries);
        this.label = label;
    }

    public List<T> getEntries() {
        return entries;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    public void setHighLightColor(int color) {
        this.highLightColor = color;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        this.axisDependency = dependency;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        this.highlightEnabled = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    /** Formats the values drawn next to points; two decimals unless one was set. */
    public YValueFormatter getValueFormatter() {
        if (valueFormatter == null) {
            return value -> chart.utils.DecimalUtils.format(String.valueOf(value), 2);
        }
        return valueFormatter;
    }

    public void setValueFormatter(YValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /** The entry at x index, or the one closest to it; null for an empty set. */
    public T getEntryForXIndex(int x) {
        int low = 0;
        int high = entries.size() - 1;
        if (high < 0) {
            return null;
        }
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (entries.get(mid).getX() < x) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        if (low > 0 && Math.abs(entries.get(low - 1).getX() - x) < Math.abs(entries.get(low).getX() - x)) {
            low--;
        }
        return entries.get(low);
    }

    /** Position of the entry in this set, -1 if it is not in it (or null). */
    public int getEntryIndex(ChartEntry e) {
        return e == null ? -1 : entries.indexOf(e);
    }

    /** Lowest value of the entries whose x is in from..to (NaN values skipped); NaN if none. */
    public float getYMin(int from, int to) {
        float min = Float.NaN;
        for (T e : entries) {
            if (e.getX() >= from && e.getX() <= to) {
                float v = lowValue(e);
                if (!Float.isNaN(v) && (Float.isNaN(min) || v < min)) {
                    min = v;
                }
            }
        }
        return min;
    }

    /** Highest value of the entries whose x is in from..to (NaN values skipped); NaN if none. */
    public float getYMax(int from, int to) {
        float max = Float.NaN;
        for (T e : entries) {
            if (e.getX() >= from && e.getX() <= to) {
                float v = highValue(e);
                if (!Float.isNaN(v) && (Float.isNaN(max) || v > max)) {
                    max = v;
                }
            }
        }
        return max;
    }

    protected float lowValue(T e) {
        return e.getY();
    }

    protected float highValue(T e) {
        return e.getY();
    }
}
