// Stand-in for the vendor library class oracle.cluster.crs.CRSException (the library is not available here).
package oracle.cluster.crs;

public class CRSException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public CRSException() {
    }

    public CRSException(String message) {
        super(message);
    }

    public CRSException(String message, Throwable cause) {
        super(message, cause);
    }

    public CRSException(Throwable cause) {
        super(cause);
    }
}
