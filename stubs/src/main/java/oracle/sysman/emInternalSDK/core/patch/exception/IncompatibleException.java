// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.patch.exception.IncompatibleException (the server is not available here).
package oracle.sysman.emInternalSDK.core.patch.exception;

public class IncompatibleException extends Exception {
    public IncompatibleException(String message) { super(message); }
    public IncompatibleException(String message, Throwable cause) { super(message, cause); }
}
