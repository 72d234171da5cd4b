// Stand-in for the management server SDK class oracle.sysman.emSDK.chart.EmChartColumnBean (the server is not available here).
package oracle.sysman.emSDK.chart;

public class EmChartColumnBean {
    public EmChartColumnBean() {}
    public void setDisplayLabel(String a0) { }
    public void setIsKey(String a0) { }
    public void setIsTimeColumn(String a0) { }
    public void setSourceIndex(String a0) { }
}
