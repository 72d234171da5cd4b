// Stand-in for the vendor library class oracle.cluster.nodeapps.VIPException (the library is not available here).
package oracle.cluster.nodeapps;

public class VIPException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public VIPException() {
    }

    public VIPException(String message) {
        super(message);
    }

    public VIPException(String message, Throwable cause) {
        super(message, cause);
    }

    public VIPException(Throwable cause) {
        super(cause);
    }
}
