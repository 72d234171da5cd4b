// Stand-in for the vendor library class oracle.ops.mgmt.cluster.ClusterException (the library is not available here).
package oracle.ops.mgmt.cluster;

public class ClusterException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ClusterException() {
    }

    public ClusterException(String message) {
        super(message);
    }

    public ClusterException(String message, Throwable cause) {
        super(message, cause);
    }

    public ClusterException(Throwable cause) {
        super(cause);
    }
}
