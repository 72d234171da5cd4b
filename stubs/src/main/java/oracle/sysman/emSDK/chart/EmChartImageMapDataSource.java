// Stand-in for the management server SDK class oracle.sysman.emSDK.chart.EmChartImageMapDataSource (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.chart;

public class EmChartImageMapDataSource {
    public EmChartImageMapDataSource() {}
    public EmChartImageMapDataSource(oracle.sysman.emSDK.chart.EmChartImageMapItem[][] a0) {}
    public EmChartImageMapDataSource(oracle.sysman.emSDK.chart.EmChartImageMapItem[][] a0, Object a1, Object a2) {}
    public oracle.sysman.emSDK.chart.EmChartImageMapItem[] getLegendItems() { return null; }
    public void setDataItems(oracle.sysman.emSDK.chart.EmChartImageMapItem[][] a0) { }
    public void setLegendItems(oracle.sysman.emSDK.chart.EmChartImageMapItem[] a0) { }
}
