// SKELETON stand-in for the vendor library class oracle.cluster.util.AlreadyRunningException.
package oracle.cluster.util;

public class AlreadyRunningException extends Exception {
    private static final long serialVersionUID = 1L;

    public AlreadyRunningException() {
    }

    public AlreadyRunningException(String message) {
        super(message);
    }

    public AlreadyRunningException(String message, Throwable cause) {
        super(message, cause);
    }

    public AlreadyRunningException(Throwable cause) {
        super(cause);
    }
}
