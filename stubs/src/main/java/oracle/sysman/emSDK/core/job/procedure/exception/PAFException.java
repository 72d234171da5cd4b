// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.exception.PAFException (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.exception;

public class PAFException extends Exception {
    public PAFException() {
        super();
    }

    public PAFException(String message) {
        super(message);
    }

    public PAFException(String message, Throwable cause) {
        super(message, cause);
    }

    public PAFException(Throwable cause) {
        super(cause);
    }
}
