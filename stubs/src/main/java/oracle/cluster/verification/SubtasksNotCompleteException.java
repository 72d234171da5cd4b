// SKELETON stand-in for the vendor library class oracle.cluster.verification.SubtasksNotCompleteException.
package oracle.cluster.verification;

public class SubtasksNotCompleteException extends Exception {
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
