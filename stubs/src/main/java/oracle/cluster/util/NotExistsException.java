// Stand-in for the vendor library class oracle.cluster.util.NotExistsException (the library is not available here).
package oracle.cluster.util;

public class NotExistsException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public NotExistsException() {
    }

    public NotExistsException(String message) {
        super(message);
    }

    public NotExistsException(String message, Throwable cause) {
        super(message, cause);
    }

    public NotExistsException(Throwable cause) {
        super(cause);
    }
}
