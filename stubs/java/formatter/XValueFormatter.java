// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// turns an x-axis label (as stored with XAxis.setShowLabels) into the text drawn.
package formatter;

public interface XValueFormatter {
    String getFormattedValue(String value);
}
