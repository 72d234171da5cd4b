// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.comm.MetricResultSet (the server is not available here).
package oracle.sysman.emSDK.emd.comm;

/** The results of several metrics, in the order they were asked for. */
public class MetricResultSet {
    private final java.util.List<oracle.sysman.emSDK.emd.dtd.MetricResult> m_results = new java.util.ArrayList<>();
    public MetricResultSet() {}
    public oracle.sysman.emSDK.emd.dtd.MetricResult getResult(int a0) { return m_results.get(a0); }
}
