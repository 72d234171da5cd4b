// Stand-in for the vendor library class oracle.security.ols.policy.LbacException (the library is not available here).
package oracle.security.ols.policy;

public class LbacException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public LbacException() {
    }

    public LbacException(String message) {
        super(message);
    }

    public LbacException(String message, Throwable cause) {
        super(message, cause);
    }

    public LbacException(Throwable cause) {
        super(cause);
    }
}
