// Stand-in for the vendor library class oracle.net.TNSAddress.SOException (the library is not available here).
package oracle.net.TNSAddress;

public class SOException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public SOException() {
    }

    public SOException(String message) {
        super(message);
    }

    public SOException(String message, Throwable cause) {
        super(message, cause);
    }

    public SOException(Throwable cause) {
        super(cause);
    }
}
