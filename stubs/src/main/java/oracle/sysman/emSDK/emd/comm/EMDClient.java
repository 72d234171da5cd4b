// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.comm.EMDClient (the server is not available here).
package oracle.sysman.emSDK.emd.comm;

/** Client of a management agent. The agent cannot be reached here: calls that would go to it throw CommException. */
public class EMDClient {
    private final String m_emdUrl;
    private int m_readTimeout;

    public EMDClient() {
        this(null);
    }

    public EMDClient(String emdUrl) {
        m_emdUrl = emdUrl;
    }

    private CommException unavailable() {
        return new CommException("The management agent " + (m_emdUrl == null ? "" : m_emdUrl + " ") + "is not available");
    }

    public oracle.sysman.emSDK.emd.comm.MetricResultSet collectDefinedColls(java.util.List a0) throws CommException { throw unavailable(); }
    public void collectMetric(oracle.sysman.emSDK.emd.comm.MetricQuery a0) throws CommException { throw unavailable(); }
    public static oracle.sysman.emSDK.emd.comm.EMDClient createRemoteEMDClient(String a0) { return new oracle.sysman.emSDK.emd.comm.EMDClient(a0); }
    public static oracle.sysman.emSDK.emd.comm.EMDClient createRemoteEMDClient(String a0, String a1) { return new oracle.sysman.emSDK.emd.comm.EMDClient(a0); }
    public oracle.sysman.emSDK.emd.dtd.TargetCollection getActiveTargetCollection(String a0, String a1) throws CommException { throw unavailable(); }
    public String getAgentVersion() throws CommException { throw unavailable(); }
    public oracle.sysman.emSDK.emd.dtd.TargetInstance[] getAllTargets(boolean a0) throws CommException { throw unavailable(); }
    public oracle.sysman.emSDK.emd.dtd.CollectionItem getCollectionItem(String a0, String a1, String a2) throws CommException { throw unavailable(); }
    public String getEMDUrl() { return m_emdUrl; }
    public String getHost() throws java.net.MalformedURLException { try { return m_emdUrl == null ? null : java.net.URI.create(m_emdUrl).getHost(); } catch (IllegalArgumentException e) { return null; } }
    public oracle.sysman.emSDK.emd.dtd.MetricResult getMetric(oracle.sysman.emSDK.emd.comm.MetricQuery a0, Object a1) throws CommException { throw unavailable(); }
    public oracle.sysman.emSDK.emd.comm.MetricResultSet getMetrics(java.util.List a0, Object a1) throws CommException { throw unavailable(); }
    public oracle.sysman.emSDK.emd.dtd.TargetInstance getTarget(String a0, String a1) throws CommException { throw unavailable(); }
    public oracle.sysman.emSDK.emd.dtd.TargetInstance getTarget(String a0, String a1, boolean a2) throws CommException { throw unavailable(); }
    public oracle.sysman.emSDK.emd.dtd.TargetMetadata getTargetMetadata(String a0) throws CommException { throw unavailable(); }
    public oracle.sysman.emSDK.emd.dtd.TargetMetadata getTargetMetadata(String a0, String a1) throws CommException { throw unavailable(); }
    public void ping() throws CommException { throw unavailable(); }
    public void recomputeDynProps(String a0, String a1) throws CommException { throw unavailable(); }
    public oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream remoteGet(String a0, String a1, String a2) throws CommException { throw unavailable(); }
    public oracle.sysman.emSDK.emd.comm.RemoteOperationResult remoteOperation(String a0, String a1, String a2, String a3, String[] a4, Object a5) throws java.io.IOException, CommException { throw unavailable(); }
    public oracle.sysman.emSDK.emd.comm.RemoteOperationResult remoteOperation(String a0, String a1, String a2, String a3, String[] a4, String a5, oracle.sysman.emSDK.emd.comm.PDPRuntime a6) throws java.io.IOException, CommException { throw unavailable(); }
    public oracle.sysman.emSDK.emd.comm.RemoteOperationResult remoteOperation(String a0, String a1, String a2, String a3, String[] a4, java.io.ByteArrayInputStream a5, boolean a6, boolean a7) throws java.io.IOException, CommException { throw unavailable(); }
    public java.io.InputStream remotePut(String a0, String a1, String a2, String a3) throws CommException { throw unavailable(); }
    public java.io.InputStream remotePut(String a0, String a1, java.io.ByteArrayInputStream a2, int a3, String a4) throws CommException { throw unavailable(); }
    public void returnConnection() { }
    public void saveTargetCollection(oracle.sysman.emSDK.emd.dtd.TargetCollection a0) throws CommException { throw unavailable(); }
    public void setInstanceReadTimeout(int a0) { m_readTimeout = a0; }
}
