// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.comm.OperationException (the server is not available here).
package oracle.sysman.emSDK.emd.comm;

public class OperationException extends RuntimeException {
    public OperationException() {}
    public OperationException(int a0, String a1) { super(a1, null); }
    public String getErrMsg() { return null; }
}
