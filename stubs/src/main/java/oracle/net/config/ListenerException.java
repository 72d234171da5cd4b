// Stand-in for the vendor library class oracle.net.config.ListenerException (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.net.config;

public class ListenerException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ListenerException() {
    }

    public ListenerException(String message) {
        super(message);
    }

    public ListenerException(String message, Throwable cause) {
        super(message, cause);
    }

    public ListenerException(Throwable cause) {
        super(cause);
    }

    public int errno;
}
