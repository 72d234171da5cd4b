// Stand-in for the management server SDK class oracle.sysman.emSDK.chart.ChartMsg (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.chart;

public class ChartMsg {
    public ChartMsg() {}
}
