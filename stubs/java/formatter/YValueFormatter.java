// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// turns a y value into the text drawn (axis labels, point values).
package formatter;

public interface YValueFormatter {
    String format(float value);
}
