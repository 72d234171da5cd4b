// Stand-in for the management server SDK class oracle.sysman.emSDK.chart.ChartDataSource (the server is not available here).
package oracle.sysman.emSDK.chart;

public class ChartDataSource {
    public ChartDataSource() {}
}
