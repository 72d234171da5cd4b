// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.comm.MetricResultSet (the server is not available here).
package oracle.sysman.emSDK.emd.comm;

public class MetricResultSet {
    public MetricResultSet() {}
    public oracle.sysman.emSDK.emd.dtd.MetricResult getResult(int a0) { return null; }
}
