// SKELETON stand-in for the vendor library class oracle.net.config.ListenerException.
package oracle.net.config;

public class ListenerException extends Exception {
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
}
