// Stand-in for the management server SDK class oracle.sysman.emSDK.chart.EmChartPreparedStatement (the server is not available here).
package oracle.sysman.emSDK.chart;

public class EmChartPreparedStatement {
    public EmChartPreparedStatement() {}
    public EmChartPreparedStatement(String a0) {}
    public void setDATE(int a0, Object a1) { }
    public void setRAW(int a0, Object a1) { }
    public void setString(int a0, String a1) { }
}
