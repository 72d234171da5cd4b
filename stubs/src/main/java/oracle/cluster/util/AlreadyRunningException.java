// Stand-in for the vendor library class oracle.cluster.util.AlreadyRunningException (the library is not available here).
package oracle.cluster.util;

public class AlreadyRunningException extends RuntimeException {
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
