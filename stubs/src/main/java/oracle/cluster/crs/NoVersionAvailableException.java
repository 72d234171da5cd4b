// Stand-in for the vendor library class oracle.cluster.crs.NoVersionAvailableException (the library is not available here).
package oracle.cluster.crs;

public class NoVersionAvailableException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public NoVersionAvailableException() {
    }

    public NoVersionAvailableException(String message) {
        super(message);
    }

    public NoVersionAvailableException(String message, Throwable cause) {
        super(message, cause);
    }

    public NoVersionAvailableException(Throwable cause) {
        super(cause);
    }
}
