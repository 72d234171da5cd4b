// Stand-in for the vendor library class oracle.cloud.storage.exception.SystemException (a failed request to the object store).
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

    public CloudExceptionType getType() {
        return CloudExceptionType.SYSTEM_ERROR;
    }
}
