// Stand-in for the vendor library class org.opensaml.ProfileException (the library is not available here).
package org.opensaml;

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
}
