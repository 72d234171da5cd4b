// Stand-in for the management server SDK class oracle.sysman.emSDK.chart.EmChartBoundDataSourceBean (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.chart;

public class EmChartBoundDataSourceBean {
    public EmChartBoundDataSourceBean() {}
    public void setChartDataSource(oracle.sysman.emSDK.chart.SimpleChartDataSource a0) { }
}
