// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.comm.ExceptionTranslator (the server is not available here).
package oracle.sysman.emSDK.emd.comm;

public class ExceptionTranslator {
    // Hands on an agent client's failure as the communication error it stands for.
    private final oracle.sysman.emSDK.agent.ClientException m_cause;
    public ExceptionTranslator() { this(null); }
    public ExceptionTranslator(oracle.sysman.emSDK.agent.ClientException cause) { m_cause = cause; }
    private CommException translated() {
        CommException e = new CommException(m_cause == null ? "The management agent call failed" : m_cause.getMessage());
        if (m_cause != null) e.initCause(m_cause);
        return e;
    }
    public void rethrowCollectDefinedColls() throws CommException { throw translated(); }
    public void rethrowDiscardState() throws CommException { throw translated(); }
    public void rethrowFileFromRemoteEMD() throws RemoteOperationException, CommException { throw translated(); }
    public oracle.sysman.emSDK.emd.dtd.MetricResult rethrowGetMetricResult()
            throws MetricGetException, NoSuchTargetException, NoSuchMetricException, OperationException {
        OperationException e = new OperationException(0, m_cause == null ? "The metric could not be collected" : m_cause.getMessage());
        if (m_cause != null) e.initCause(m_cause);
        throw e;
    }
    public void rethrowRemoteOperationStreaming() throws java.io.IOException, RemoteOperationException, CommException { throw translated(); }
}
