// Stand-in for the management server SDK class oracle.sysman.emSDK.chart.EmChartUtils (the server is not available here).
package oracle.sysman.emSDK.chart;

public class EmChartUtils {
    public EmChartUtils() {}
    /** Whether the user's browser reported an SVG viewer (its version, the session's svgVersion). */
    public static boolean hasSvgPlugin(javax.servlet.http.HttpSession a0) { return a0.getAttribute("svgVersion") != null; }
}
