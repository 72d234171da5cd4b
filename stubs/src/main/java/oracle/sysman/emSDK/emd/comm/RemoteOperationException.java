// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.comm.RemoteOperationException (the server is not available here).
package oracle.sysman.emSDK.emd.comm;

public class RemoteOperationException extends RuntimeException {
    public RemoteOperationException() {}
    public RemoteOperationException(String a0) { super(a0, null); }
    public String getErrMsg() { return getMessage(); }
    public String getTranslatedMessage(java.util.Locale locale) { return getMessage(); }
}
