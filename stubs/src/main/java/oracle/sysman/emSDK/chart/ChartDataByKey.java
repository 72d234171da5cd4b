// Stand-in for the management server SDK class oracle.sysman.emSDK.chart.ChartDataByKey (the server is not available here).
package oracle.sysman.emSDK.chart;

public class ChartDataByKey {
    public ChartDataByKey() {}
    public ChartDataByKey(String a0) {}
    public void setData(Object a0) { }
}
