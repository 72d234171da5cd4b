// Stand-in for the management server SDK class oracle.sysman.emSDK.chart.ChartMsg (the server is not available here).
package oracle.sysman.emSDK.chart;

public class ChartMsg {
    public ChartMsg() {}
}
