// Stand-in for the vendor library class oracle.iam.passwordmgmt.exception.InconsistentPasswordRulesException (the library is not available here).
package oracle.iam.passwordmgmt.exception;

public class InconsistentPasswordRulesException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public InconsistentPasswordRulesException() {
    }

    public InconsistentPasswordRulesException(String message) {
        super(message);
    }

    public InconsistentPasswordRulesException(String message, Throwable cause) {
        super(message, cause);
    }

    public InconsistentPasswordRulesException(Throwable cause) {
        super(cause);
    }
}
