// Stand-in for the vendor library class oracle.ops.mgmt.has.UtilException (the library is not available here).
package oracle.ops.mgmt.has;

public class UtilException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public UtilException() {
    }

    public UtilException(String message) {
        super(message);
    }

    public UtilException(String message, Throwable cause) {
        super(message, cause);
    }

    public UtilException(Throwable cause) {
        super(cause);
    }
}
