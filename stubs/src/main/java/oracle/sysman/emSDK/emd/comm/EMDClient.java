// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.comm.EMDClient (the server is not available here).
package oracle.sysman.emSDK.emd.comm;

public class EMDClient {
    public EMDClient() {}
    public oracle.sysman.emSDK.emd.comm.MetricResultSet collectDefinedColls(java.util.List a0) { return null; }
    public void collectMetric(oracle.sysman.emSDK.emd.comm.MetricQuery a0) { }
    public static oracle.sysman.emSDK.emd.comm.EMDClient createRemoteEMDClient(String a0) { return null; }
    public static oracle.sysman.emSDK.emd.comm.EMDClient createRemoteEMDClient(String a0, String a1) { return null; }
    public oracle.sysman.emSDK.emd.dtd.TargetCollection getActiveTargetCollection(String a0, String a1) { return null; }
    public String getAgentVersion() { return null; }
    public oracle.sysman.emSDK.emd.dtd.TargetInstance[] getAllTargets(boolean a0) { return null; }
    public oracle.sysman.emSDK.emd.dtd.CollectionItem getCollectionItem(String a0, String a1, String a2) { return null; }
    public String getEMDUrl() { return null; }
    public String getHost() { return null; }
    public oracle.sysman.emSDK.emd.dtd.MetricResult getMetric(oracle.sysman.emSDK.emd.comm.MetricQuery a0, Object a1) { return null; }
    public oracle.sysman.emSDK.emd.comm.MetricResultSet getMetrics(java.util.List a0, Object a1) { return null; }
    public oracle.sysman.emSDK.emd.dtd.TargetInstance getTarget(String a0, String a1) { return null; }
    public oracle.sysman.emSDK.emd.dtd.TargetInstance getTarget(String a0, String a1, boolean a2) { return null; }
    public String getTargetMetadata(String a0) { return null; }
    public String getTargetMetadata(String a0, String a1) { return null; }
    public void ping() { }
    public void recomputeDynProps(String a0, String a1) { }
    public oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream remoteGet(String a0, String a1, String a2) { return null; }
    public oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream remoteOperation(String a0, String a1, String a2, String a3, String[] a4, Object a5) { return null; }
    public oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream remoteOperation(String a0, String a1, String a2, String a3, String[] a4, String a5, oracle.sysman.emSDK.emd.comm.PDPRuntime a6) { return null; }
    public oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream remoteOperation(String a0, String a1, String a2, String a3, String[] a4, java.io.ByteArrayInputStream a5, boolean a6, boolean a7) { return null; }
    public java.io.InputStream remotePut(String a0, String a1, String a2, String a3) { return null; }
    public java.io.InputStream remotePut(String a0, String a1, java.io.ByteArrayInputStream a2, int a3, String a4) { return null; }
    public void returnConnection() { }
    public void saveTargetCollection(oracle.sysman.emSDK.emd.dtd.TargetCollection a0) { }
    public void setInstanceReadTimeout(int a0) { }
}
