// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.comm.CommException (the server is not available here).
package oracle.sysman.emSDK.emd.comm;

public class CommException extends RuntimeException {
    public CommException() {}
    public CommException(String a0) { super(a0, null); }
    public String getTranslatedMessage(java.util.Locale a0) { return getMessage(); }
}
