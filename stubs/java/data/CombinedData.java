// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// line, bar and candle data drawn together over one list of x values.
package data;

import java.util.List;

import chart.data.ChartEntry;

public class CombinedData extends ChartData<DataSet<? extends ChartEntry>> {
    private LineData lineData;
    private BarData barData;
    private CandleData candleData;

    public CombinedData(List<String> xVals) {
        super(xVals, null);
    }

    public void setLineData(LineData data) {
        lineData = data;
        collectSets();
    }

    public void setBarData(BarData data) {
        barData = data;
        collectSets();
    }

    public void setCandleData(CandleData data) {
        candleData = data;
        collectSets();
    }

    public LineData getLineData() {
        return lineData;
    }

    public BarData getBarData() {
        return barData;
    }

    public CandleData getCandleData() {
        return candleData;
    }

    private void collectSets() {
        dataSets.clear();
        if (barData != null) {
            dataSets.addAll(barData.getDataSets());
        }
        if (candleData != null) {
            dataSets.addAll(candleData.getDataSets());
        }
        if (lineData != null) {
            dataSets.addAll(lineData.getDataSets());
        }
    }
}
