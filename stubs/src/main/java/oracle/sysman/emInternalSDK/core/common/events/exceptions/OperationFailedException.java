// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.common.events.exceptions.OperationFailedException (the server is not available here).
package oracle.sysman.emInternalSDK.core.common.events.exceptions;

public class OperationFailedException extends Exception {
    public OperationFailedException(String message) { super(message); }
    public OperationFailedException(String message, Throwable cause) { super(message, cause); }
}
