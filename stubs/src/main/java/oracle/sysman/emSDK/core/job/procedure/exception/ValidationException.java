// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.exception.ValidationException (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.exception;

public class ValidationException extends PAFException {
    public ValidationException() {
        super();
    }

    public ValidationException(String message) {
        super(message);
    }

    public ValidationException(String message, Throwable cause) {
        super(message, cause);
    }

    public ValidationException(oracle.sysman.emSDK.core.job.NLSedString message) {
        super(message == null ? null : message.getString(null));
    }

    public ValidationException(Throwable cause) {
        super(cause);
    }
}
