// Stand-in for the vendor library class oracle.cluster.verification.SubtasksNotCompleteException (the library is not available here).
package oracle.cluster.verification;

public class SubtasksNotCompleteException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public SubtasksNotCompleteException() {
    }

    public SubtasksNotCompleteException(String message) {
        super(message);
    }

    public SubtasksNotCompleteException(String message, Throwable cause) {
        super(message, cause);
    }

    public SubtasksNotCompleteException(Throwable cause) {
        super(cause);
    }
}
