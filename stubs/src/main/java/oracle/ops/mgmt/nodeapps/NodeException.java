// Stand-in for the vendor library class oracle.ops.mgmt.nodeapps.NodeException (the library is not available here).
package oracle.ops.mgmt.nodeapps;

public class NodeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public NodeException() {
    }

    public NodeException(String message) {
        super(message);
    }

    public NodeException(String message, Throwable cause) {
        super(message, cause);
    }

    public NodeException(Throwable cause) {
        super(cause);
    }
}
