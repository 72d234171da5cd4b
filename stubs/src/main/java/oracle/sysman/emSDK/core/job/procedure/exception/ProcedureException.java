// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.exception;

public class ProcedureException extends PAFException {
    public ProcedureException() {
        super();
    }

    public ProcedureException(String message) {
        super(message);
    }

    public ProcedureException(String message, Throwable cause) {
        super(message, cause);
    }

    public ProcedureException(Throwable cause) {
        super(cause);
    }
}
