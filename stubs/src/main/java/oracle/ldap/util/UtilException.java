// SKELETON stand-in for the vendor library class oracle.ldap.util.UtilException.
package oracle.ldap.util;

public class UtilException extends Exception {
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
