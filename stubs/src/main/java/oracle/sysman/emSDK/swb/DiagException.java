// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.DiagException (the server is not available here).
package oracle.sysman.emSDK.swb;

public class DiagException extends Exception {
    public DiagException() {}
}
