// Stand-in for the management server SDK class oracle.sysman.emSDK.chart.EMTimeSeriesChart (the server is not available here).
package oracle.sysman.emSDK.chart;

/** A time series chart of a data source: the chart (an AxisChart of the charting library) holds what is set on it. */
public class EMTimeSeriesChart {
    private final oracle.charts.axischart.AxisChart m_chart = new oracle.charts.axischart.AxisChart();
    private SimpleChartDataSource m_dataSource;
    private int m_timeFormat;
    private java.awt.Color m_background;
    private String m_chartType;
    private boolean m_legend = true;
    private java.util.Locale m_locale;
    private int m_orientation;
    private int m_width;
    private int m_height;
    public EMTimeSeriesChart() {}
    public EMTimeSeriesChart(oracle.sysman.emSDK.chart.SimpleChartDataSource a0, int a1) { m_dataSource = a0; m_timeFormat = a1; }
    public Object getChart() { return m_chart; }
    public void getData() { }
    public oracle.sysman.emSDK.chart.ChartRenderer getRenderer(String a0) { return new ChartRenderer(m_chart, a0); }
    public void setBackgroundColor(java.awt.Color a0) { m_background = a0; }
    public void setChartType(String a0) { m_chartType = a0; }
    public void setDisableLegend() { m_legend = false; }
    public void setLocale(java.util.Locale a0) { m_locale = a0; }
    public void setOrientation(int a0) { m_orientation = a0; }
    public void setSize(int a0, int a1) { m_width = a0; m_height = a1; }
}
