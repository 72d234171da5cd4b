// Stand-in for the vendor library class oracle.net.common.netObject.NetObjectException (the library is not available here).
package oracle.net.common.netObject;

public class NetObjectException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public NetObjectException() {
    }

    public NetObjectException(String message) {
        super(message);
    }

    public NetObjectException(String message, Throwable cause) {
        super(message, cause);
    }

    public NetObjectException(Throwable cause) {
        super(cause);
    }
}
