// Stand-in for the management server SDK class oracle.sysman.emSDK.chart.EMTimeSeriesChart (the server is not available here).
package oracle.sysman.emSDK.chart;

public class EMTimeSeriesChart {
    public EMTimeSeriesChart() {}
    public EMTimeSeriesChart(oracle.sysman.emSDK.chart.SimpleChartDataSource a0, int a1) {}
    public Object getChart() { return null; }
    public void getData() { }
    public oracle.sysman.emSDK.chart.ChartRenderer getRenderer(String a0) { return null; }
    public void setBackgroundColor(java.awt.Color a0) { }
    public void setChartType(String a0) { }
    public void setDisableLegend() { }
    public void setLocale(java.util.Locale a0) { }
    public void setOrientation(int a0) { }
    public void setSize(int a0, int a1) { }
}
