// Stand-in for the management server SDK class oracle.sysman.emSDK.chart.EmChartUtils (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.chart;

public class EmChartUtils {
    public EmChartUtils() {}
    public static boolean hasSvgPlugin(javax.servlet.http.HttpSession a0) { return false; }
}
