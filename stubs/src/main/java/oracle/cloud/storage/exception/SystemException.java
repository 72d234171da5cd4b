// Stand-in for the vendor library class oracle.cloud.storage.exception.SystemException (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.cloud.storage.exception;

public class SystemException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public SystemException() {
    }

    public SystemException(String message) {
        super(message);
    }

    public SystemException(String message, Throwable cause) {
        super(message, cause);
    }

    public SystemException(Throwable cause) {
        super(cause);
    }

    public String getType() {
        throw new UnsupportedOperationException("SystemException.getType needs the vendor library oracle.cloud.storage.exception, which is not available here");
    }
}
