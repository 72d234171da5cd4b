// Stand-in for the management server SDK class oracle.sysman.emSDK.chart.ChartRenderer (the server is not available here).
package oracle.sysman.emSDK.chart;

public class ChartRenderer {
    public ChartRenderer() {}
    public java.io.ByteArrayOutputStream getChartGIF() { return null; }
    public static String getColorChip(java.awt.Color a0) { return null; }
}
