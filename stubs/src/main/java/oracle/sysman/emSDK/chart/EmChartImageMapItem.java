// Stand-in for the management server SDK class oracle.sysman.emSDK.chart.EmChartImageMapItem (the server is not available here).
package oracle.sysman.emSDK.chart;

public class EmChartImageMapItem {
    public EmChartImageMapItem() {}
    private String m_description;
    private String m_destination;
    /** An area of a chart's image map: its description and the page it links to. */
    public EmChartImageMapItem(Object a0, Object a1) { m_description = (String) a0; m_destination = (String) a1; }
    public EmChartImageMapItem(Object a0) { this(a0, null); }
    public String getDescription() { return m_description; }
    public String getDestination() { return m_destination; }
    public void setDescription(String a0) { m_description = a0; }
    public void setDestination(String a0) { m_destination = a0; }
}
