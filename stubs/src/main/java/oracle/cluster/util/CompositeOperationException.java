// SKELETON stand-in for the vendor library class oracle.cluster.util.CompositeOperationException.
package oracle.cluster.util;

public class CompositeOperationException extends Exception {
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
