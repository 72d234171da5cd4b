/*
 * Holds the selected RAC resources chart type as a string, which is "HOST_CPU" until set.
 */
package oracle.sysman.db.homepage.view.racextns;

public class RacResourcesBean {
    private String chartType;

    public RacResourcesBean() {
        this.chartType = "HOST_CPU";
    }

    public void setChartType(String chartType) {
        this.chartType = chartType;
    }

    public String getChartType() {
        return this.chartType;
    }
}
