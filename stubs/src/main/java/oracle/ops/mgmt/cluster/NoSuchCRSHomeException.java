// Stand-in for the vendor library class oracle.ops.mgmt.cluster.NoSuchCRSHomeException (the library is not available here).
package oracle.ops.mgmt.cluster;

public class NoSuchCRSHomeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public NoSuchCRSHomeException() {
    }

    public NoSuchCRSHomeException(String message) {
        super(message);
    }

    public NoSuchCRSHomeException(String message, Throwable cause) {
        super(message, cause);
    }

    public NoSuchCRSHomeException(Throwable cause) {
        super(cause);
    }
}
