// Stand-in for the management server SDK class oracle.sysman.emSDK.chart.EmChartImageMapDataSource (the server is not available here).
package oracle.sysman.emSDK.chart;

/**
 * Only legend items are kept; constructors and setDataItems ignore their arguments here.
 */
public class EmChartImageMapDataSource {
    public EmChartImageMapDataSource() {}
    public EmChartImageMapDataSource(oracle.sysman.emSDK.chart.EmChartImageMapItem[][] a0) {}
    public EmChartImageMapDataSource(oracle.sysman.emSDK.chart.EmChartImageMapItem[][] a0, Object a1, Object a2) {}
    private oracle.sysman.emSDK.chart.EmChartImageMapItem[] m_legendItems;
    public oracle.sysman.emSDK.chart.EmChartImageMapItem[] getLegendItems() { return m_legendItems; }
    public void setDataItems(oracle.sysman.emSDK.chart.EmChartImageMapItem[][] a0) { }
    public void setLegendItems(oracle.sysman.emSDK.chart.EmChartImageMapItem[] a0) { m_legendItems = a0; }
}
