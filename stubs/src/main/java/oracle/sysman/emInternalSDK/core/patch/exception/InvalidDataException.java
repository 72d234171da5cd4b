// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.patch.exception.InvalidDataException (the server is not available here).
package oracle.sysman.emInternalSDK.core.patch.exception;

public class InvalidDataException extends Exception {
    public InvalidDataException(String message) { super(message); }
    public InvalidDataException(String message, Throwable cause) { super(message, cause); }
}
