// Stand-in for the management server SDK class oracle.sysman.emSDK.chart.EmChartTimebandDataSource (the server is not available here).
package oracle.sysman.emSDK.chart;

public class EmChartTimebandDataSource {
    public EmChartTimebandDataSource() {}
    public EmChartTimebandDataSource(oracle.sysman.emSDK.chart.EmChartTimebandItem[] a0) {}
    public void setDataItems(oracle.sysman.emSDK.chart.EmChartTimebandItem[] a0) throws oracle.sysman.emSDK.swb.DiagException { }
}
