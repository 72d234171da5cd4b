// Stand-in for the management server SDK class oracle.sysman.emSDK.chart.EMChart (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.chart;

public class EMChart {
    public static final String GIF_DIRECTORY = "GIF_DIRECTORY";
    public EMChart() {}
}
