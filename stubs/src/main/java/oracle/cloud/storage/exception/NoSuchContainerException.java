// Stand-in for the vendor library class oracle.cloud.storage.exception.NoSuchContainerException (the library is not available here).
package oracle.cloud.storage.exception;

public class NoSuchContainerException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public NoSuchContainerException() {
    }

    public NoSuchContainerException(String message) {
        super(message);
    }

    public NoSuchContainerException(String message, Throwable cause) {
        super(message, cause);
    }

    public NoSuchContainerException(Throwable cause) {
        super(cause);
    }
}
