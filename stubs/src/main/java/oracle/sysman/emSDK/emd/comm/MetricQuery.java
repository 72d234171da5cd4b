// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.comm.MetricQuery (the server is not available here).
package oracle.sysman.emSDK.emd.comm;

public class MetricQuery {
    public MetricQuery() {}
    public MetricQuery(String a0, String a1, String a2) {}
    public Object addNVProperty(oracle.sysman.emSDK.emd.comm.NVProperty a0) { return null; }
    public String getMetricName() { return null; }
    public String getTargetName() { return null; }
    public String getTargetType() { return null; }
    public oracle.sysman.emSDK.agent.client.TMMetricInput toTMMetricInput() { return null; }
}
