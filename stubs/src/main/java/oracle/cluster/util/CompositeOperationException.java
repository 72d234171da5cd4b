// Stand-in for the vendor library class oracle.cluster.util.CompositeOperationException (the library is not available here).
package oracle.cluster.util;

public class CompositeOperationException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public CompositeOperationException() {
    }

    public CompositeOperationException(String message) {
        super(message);
    }

    public CompositeOperationException(String message, Throwable cause) {
        super(message, cause);
    }

    public CompositeOperationException(Throwable cause) {
        super(cause);
    }
}
