// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.comm.MetricGetException (the server is not available here).
package oracle.sysman.emSDK.emd.comm;

public class MetricGetException extends RuntimeException {
    private int m_errCode;
    public MetricGetException() {}
    public MetricGetException(int errCode, String message) { super(message); m_errCode = errCode; }
    public int getErrCode() { return m_errCode; }
}
