// Stand-in for the management server SDK class oracle.sysman.emSDK.chart.EMChart (the server is not available here).
package oracle.sysman.emSDK.chart;

public class EMChart {
    public static String GIF_DIRECTORY;
    public EMChart() {}
}
