// Stand-in for the management server SDK class oracle.sysman.emSDK.chart.ChartLegendEntry (the server is not available here).
package oracle.sysman.emSDK.chart;

public class ChartLegendEntry {
    public ChartLegendEntry() {}
    public ChartLegendEntry(String a0, Object a1, Object a2) {}
}
