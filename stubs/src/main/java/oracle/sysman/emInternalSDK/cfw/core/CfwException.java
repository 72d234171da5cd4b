// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.cfw.core.CfwException (the server is not available here).
package oracle.sysman.emInternalSDK.cfw.core;

public class CfwException extends Exception {
    public CfwException(String message) { super(message); }
    public CfwException(String message, Throwable cause) { super(message, cause); }
}
