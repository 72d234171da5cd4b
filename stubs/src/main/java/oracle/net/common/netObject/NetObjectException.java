// Stand-in for the vendor network class oracle.net.common.netObject.NetObjectException: an entry that cannot be built.
package oracle.net.common.netObject;

public class NetObjectException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public NetObjectException(String message) {
        super(message);
    }

    public NetObjectException(String message, Throwable cause) {
        super(message, cause);
    }
}
