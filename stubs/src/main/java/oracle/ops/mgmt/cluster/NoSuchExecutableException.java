// Stand-in for the vendor library class oracle.ops.mgmt.cluster.NoSuchExecutableException (the library is not available here).
package oracle.ops.mgmt.cluster;

public class NoSuchExecutableException extends RuntimeException {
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
