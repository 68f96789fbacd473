// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// the legend: a colour square and the label of each data set, drawn at the chart's top left.
package components;

public class Legend {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
