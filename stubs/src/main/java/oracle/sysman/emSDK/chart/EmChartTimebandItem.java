// Stand-in for the management server SDK class oracle.sysman.emSDK.chart.EmChartTimebandItem (the server is not available here).
package oracle.sysman.emSDK.chart;

public class EmChartTimebandItem {
    public EmChartTimebandItem() {}
    public EmChartTimebandItem(java.util.Date a0, java.util.Date a1, String a2, boolean a3) {}
    public void setAlignment(String a0) { }
    public void setSelectionAltText(String a0) { }
}
