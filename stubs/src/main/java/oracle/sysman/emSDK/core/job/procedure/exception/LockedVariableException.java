// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.exception;

public class LockedVariableException extends PAFException {
    public LockedVariableException() {
        super();
    }

    public LockedVariableException(String message) {
        super(message);
    }

    public LockedVariableException(String message, Throwable cause) {
        super(message, cause);
    }

    public LockedVariableException(Throwable cause) {
        super(cause);
    }
}
