// Stand-in for the management server SDK class oracle.sysman.emSDK.chart.EmChartBoundDataSourceBean (the server is not available here).
package oracle.sysman.emSDK.chart;

public class EmChartBoundDataSourceBean {
    public EmChartBoundDataSourceBean() {}
    public void setChartDataSource(oracle.sysman.emSDK.chart.SimpleChartDataSource a0) { }
    public void setDataClass(String a0) { }
    public void setDataMethod(String a0) { }
}
