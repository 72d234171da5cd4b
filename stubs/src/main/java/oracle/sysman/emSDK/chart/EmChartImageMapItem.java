// Stand-in for the management server SDK class oracle.sysman.emSDK.chart.EmChartImageMapItem (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.chart;

public class EmChartImageMapItem {
    public EmChartImageMapItem() {}
    public EmChartImageMapItem(Object a0, Object a1) {}
    public EmChartImageMapItem(Object a0) {}
    public oracle.sysman.emSDK.core.job.NLSedString getDescription() { return null; }
    public String getDestination() { return null; }
    public void setDescription(String a0) { }
    public void setDestination(String a0) { }
}
