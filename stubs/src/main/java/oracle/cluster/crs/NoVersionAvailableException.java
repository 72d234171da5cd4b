// SKELETON stand-in for the vendor library class oracle.cluster.crs.NoVersionAvailableException.
package oracle.cluster.crs;

public class NoVersionAvailableException extends Exception {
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
