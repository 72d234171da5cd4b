// Stand-in for the vendor library class oracle.ldap.util.NoSuchGroupException (the library is not available here).
package oracle.ldap.util;

public class NoSuchGroupException extends UtilException {
    private static final long serialVersionUID = 1L;

    public NoSuchGroupException() {
    }

    public NoSuchGroupException(String message) {
        super(message);
    }

    public NoSuchGroupException(String message, Throwable cause) {
        super(message, cause);
    }

    public NoSuchGroupException(Throwable cause) {
        super(cause);
    }
}
