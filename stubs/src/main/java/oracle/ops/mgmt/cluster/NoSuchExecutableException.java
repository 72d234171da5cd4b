// SKELETON stand-in for the vendor library class oracle.ops.mgmt.cluster.NoSuchExecutableException.
package oracle.ops.mgmt.cluster;

public class NoSuchExecutableException extends Exception {
    private static final long serialVersionUID = 1L;

    public NoSuchExecutableException() {
    }

    public NoSuchExecutableException(String message) {
        super(message);
    }

    public NoSuchExecutableException(String message, Throwable cause) {
        super(message, cause);
    }

    public NoSuchExecutableException(Throwable cause) {
        super(cause);
    }
}
