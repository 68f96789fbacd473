// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// data sets that share one list of x values.
package data;

import java.util.ArrayList;
import java.util.List;

import chart.data.ChartEntry;
import components.YAxis;
import formatter.YValueFormatter;

public class ChartData<T extends DataSet<? extends ChartEntry>> {
    protected final List<String> xVals;
    protected final List<T> dataSets = new ArrayList<>();
    private boolean valuesVisible;

    public ChartData(List<String> xVals, List<T> sets) {
        this.xVals = xVals == null ? new ArrayList<>() : xVals;
        if (sets != null) {
            dataSets.addAll(sets);
        }
    }

    public int getXValCount() {
        return xVals.size();
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    /** The set at index, or null when there is none. */
    public T getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    public int getIndexOfDataSet(T set) {
        return dataSets.indexOf(set);
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    public void setDrawValues(boolean enabled) {
        for (T set : dataSets) {
            set.setDrawValues(enabled);
        }
    }

    /** Whether the chart tags the highest and lowest value of this data in view. */
    public void setValuesVisible(boolean visible) {
        valuesVisible = visible;
    }

    public boolean isValuesVisible() {
        return valuesVisible;
    }

    public void setValueFormatter(YValueFormatter formatter) {
        for (T set : dataSets) {
            set.setValueFormatter(formatter);
        }
    }

    /** Lowest value on the given axis of the entries with x in from..to; NaN if none. */
    public float getYMin(YAxis.AxisDependency axis, int from, int to) {
        float min = Float.NaN;
        for (T set : dataSets) {
            if (set.getAxisDependency() != axis) {
                continue;
            }
            float v = set.getYMin(from, to);
            if (!Float.isNaN(v) && (Float.isNaN(min) || v < min)) {
                min = v;
            }
        }
        return min;
    }

    /** Highest value on the given axis of the entries with x in from..to; NaN if none. */
    public float getYMax(YAxis.AxisDependency axis, int from, int to) {
        float max = Float.NaN;
        for (T set : dataSets) {
            if (set.getAxisDependency() != axis) {
                continue;
            }
            float v = set.getYMax(from, to);
            if (!Float.isNaN(v) && (Float.isNaN(max) || v > max)) {
                max = v;
            }
        }
        return max;
    }
}
