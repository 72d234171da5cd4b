// Stand-in for the vendor library class oracle.net.config.ProfileException (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.net.config;

public class ProfileException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ProfileException() {
    }

    public ProfileException(String message) {
        super(message);
    }

    public ProfileException(String message, Throwable cause) {
        super(message, cause);
    }

    public ProfileException(Throwable cause) {
        super(cause);
    }

    public int errno;
}
