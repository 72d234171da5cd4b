// Stand-in for the vendor library class oracle.cluster.verification.VerificationException (the library is not available here).
package oracle.cluster.verification;

public class VerificationException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public VerificationException() {
    }

    public VerificationException(String message) {
        super(message);
    }

    public VerificationException(String message, Throwable cause) {
        super(message, cause);
    }

    public VerificationException(Throwable cause) {
        super(cause);
    }
}
