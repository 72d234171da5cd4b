// Stand-in for the management server SDK class oracle.sysman.emSDK.chart.ChartColorTable (the server is not available here).
package oracle.sysman.emSDK.chart;

public class ChartColorTable {
    public ChartColorTable() {}
    public String get() { return null; }
    public String getColorChip(Object a0) { return null; }
    public static java.awt.Color getColorFromString(String a0) { return null; }
    public static oracle.sysman.emSDK.chart.ChartColorTable getCustom(java.util.List a0) { return null; }
    public static oracle.sysman.emSDK.chart.ChartColorTable getDefault() { return null; }
    public Object peek(int a0) { return null; }
}
