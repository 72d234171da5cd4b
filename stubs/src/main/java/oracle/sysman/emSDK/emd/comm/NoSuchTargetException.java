// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.comm.NoSuchTargetException (the server is not available here).
package oracle.sysman.emSDK.emd.comm;

public class NoSuchTargetException extends RuntimeException {
    public NoSuchTargetException() {}
    public NoSuchTargetException(String a0) { super(a0, null); }
    public String getErrMsg() { return getMessage(); }
}
