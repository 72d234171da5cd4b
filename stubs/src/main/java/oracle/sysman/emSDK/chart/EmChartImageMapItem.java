// Stand-in for the management server SDK class oracle.sysman.emSDK.chart.EmChartImageMapItem (the server is not available here).
package oracle.sysman.emSDK.chart;

public class EmChartImageMapItem {
    public EmChartImageMapItem() {}
    public EmChartImageMapItem(Object a0, Object a1) {}
    public EmChartImageMapItem(Object a0) {}
    private String m_description;
    private String m_destination;
    public String getDescription() { return m_description; }
    public String getDestination() { return m_destination; }
    public void setDescription(String a0) { m_description = a0; }
    public void setDestination(String a0) { m_destination = a0; }
}
