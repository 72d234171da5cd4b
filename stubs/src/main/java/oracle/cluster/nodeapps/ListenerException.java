// Stand-in for the vendor library class oracle.cluster.nodeapps.ListenerException (the library is not available here).
package oracle.cluster.nodeapps;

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
}
