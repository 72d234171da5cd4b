// Stand-in for the management server SDK class oracle.sysman.emSDK.core.target.DuplicateEntityException (the server is not available here).
package oracle.sysman.emSDK.core.target;

public class DuplicateEntityException extends EntityException {
    public DuplicateEntityException() {
        super();
    }

    public DuplicateEntityException(String message) {
        super(message);
    }

    public DuplicateEntityException(String message, Throwable cause) {
        super(message, cause);
    }

    public DuplicateEntityException(Throwable cause) {
        super(cause);
    }
}
