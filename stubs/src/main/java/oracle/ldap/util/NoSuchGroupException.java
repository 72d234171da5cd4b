// SKELETON stand-in for the vendor library class oracle.ldap.util.NoSuchGroupException.
package oracle.ldap.util;

public class NoSuchGroupException extends Exception {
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
