// Stand-in for the management server SDK class oracle.sysman.emSDK.chart.EmChartUtils (the server is not available here).
package oracle.sysman.emSDK.chart;

public class EmChartUtils {
    public EmChartUtils() {}
    public static boolean hasSvgPlugin(javax.servlet.http.HttpSession a0) { return false; }
}
