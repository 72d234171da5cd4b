// Stand-in for the management server SDK class oracle.sysman.emSDK.chart.SimpleChartDataSource (the server is not available here).
package oracle.sysman.emSDK.chart;

public class SimpleChartDataSource extends oracle.sysman.emSDK.chart.ChartDataSource {
    public SimpleChartDataSource() {}
    public SimpleChartDataSource(Object a0) {}
    public void addColumn(int a0, String a1, String a2, java.awt.Color a3) { }
    public void setTimeSeriesColumn(int a0, String a1, String a2, Object a3) { }
}
