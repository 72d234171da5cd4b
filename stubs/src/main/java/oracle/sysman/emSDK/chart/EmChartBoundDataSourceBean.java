// Stand-in for the management server SDK class oracle.sysman.emSDK.chart.EmChartBoundDataSourceBean (the server is not available here).
package oracle.sysman.emSDK.chart;

public class EmChartBoundDataSourceBean extends oracle.cabo.ui.beans.BaseWebBean {
    public EmChartBoundDataSourceBean() { super("emChartDataSource"); }
    public void setChartDataSource(oracle.sysman.emSDK.chart.SimpleChartDataSource value) { setAttributeValue("chartDataSource", value); }
    public void setDataClass(String value) { setAttributeValue("dataClass", value); }
    public void setDataMethod(String value) { setAttributeValue("dataMethod", value); }
}
