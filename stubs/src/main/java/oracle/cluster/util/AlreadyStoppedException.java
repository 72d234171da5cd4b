// Stand-in for the vendor library class oracle.cluster.util.AlreadyStoppedException (the library is not available here).
package oracle.cluster.util;

public class AlreadyStoppedException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public AlreadyStoppedException() {
    }

    public AlreadyStoppedException(String message) {
        super(message);
    }

    public AlreadyStoppedException(String message, Throwable cause) {
        super(message, cause);
    }

    public AlreadyStoppedException(Throwable cause) {
        super(cause);
    }
}
