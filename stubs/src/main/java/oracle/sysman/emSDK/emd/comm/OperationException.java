// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.comm.OperationException (the server is not available here).
package oracle.sysman.emSDK.emd.comm;

public class OperationException extends RuntimeException {
    public OperationException() {}
    private int m_code;
    public OperationException(int code, String message) { super(message); m_code = code; }
    public int getCode() { return m_code; }
    public String getErrMsg() { return getMessage(); }
}
