// Stand-in for the management server SDK class oracle.sysman.emSDK.chart.EMDChartTarget (the server is not available here).
package oracle.sysman.emSDK.chart;

public class EMDChartTarget {
    public EMDChartTarget() {}
    public EMDChartTarget(String a0, String a1, String a2, boolean a3) {}
}
