// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.context.ProvisionContextException (the server is not available here).
package oracle.sysman.emSDK.swlib.context;

public class ProvisionContextException extends Exception {
    public ProvisionContextException() {}
    public ProvisionContextException(String message) { super(message); }
    public ProvisionContextException(String message, Throwable cause) { super(message, cause); }
}
