// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.UrnException (the server is not available here).
package oracle.sysman.emSDK.swlib;

public class UrnException extends Exception {
    public UrnException() {}
    public UrnException(String a0) { super(a0, null); }
}
