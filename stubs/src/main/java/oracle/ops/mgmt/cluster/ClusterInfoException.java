// Stand-in for the vendor library class oracle.ops.mgmt.cluster.ClusterInfoException (the library is not available here).
package oracle.ops.mgmt.cluster;

public class ClusterInfoException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ClusterInfoException() {
    }

    public ClusterInfoException(String message) {
        super(message);
    }

    public ClusterInfoException(String message, Throwable cause) {
        super(message, cause);
    }

    public ClusterInfoException(Throwable cause) {
        super(cause);
    }
}
