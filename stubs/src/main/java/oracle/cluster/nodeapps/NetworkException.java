// Stand-in for the vendor library class oracle.cluster.nodeapps.NetworkException (the library is not available here).
package oracle.cluster.nodeapps;

public class NetworkException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public NetworkException() {
    }

    public NetworkException(String message) {
        super(message);
    }

    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }

    public NetworkException(Throwable cause) {
        super(cause);
    }
}
