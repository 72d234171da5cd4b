// Stand-in for the vendor library class oracle.cluster.verification.NodeResultsUnavailableException (the library is not available here).
package oracle.cluster.verification;

public class NodeResultsUnavailableException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public NodeResultsUnavailableException() {
    }

    public NodeResultsUnavailableException(String message) {
        super(message);
    }

    public NodeResultsUnavailableException(String message, Throwable cause) {
        super(message, cause);
    }

    public NodeResultsUnavailableException(Throwable cause) {
        super(cause);
    }
}
