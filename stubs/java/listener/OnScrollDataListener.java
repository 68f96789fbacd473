// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// registered with a chart to hear that the user scrolled to the start of the data (load start)
// and that new data was then set (load end).
package listener;

public interface OnScrollDataListener extends ChartListeners.Callback {
}
