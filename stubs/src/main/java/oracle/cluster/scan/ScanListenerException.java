// Stand-in for the vendor library class oracle.cluster.scan.ScanListenerException (the library is not available here).
package oracle.cluster.scan;

public class ScanListenerException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ScanListenerException() {
    }

    public ScanListenerException(String message) {
        super(message);
    }

    public ScanListenerException(String message, Throwable cause) {
        super(message, cause);
    }

    public ScanListenerException(Throwable cause) {
        super(cause);
    }
}
