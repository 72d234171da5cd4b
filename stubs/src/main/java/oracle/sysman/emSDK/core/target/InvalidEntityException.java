// Stand-in for the management server SDK class oracle.sysman.emSDK.core.target.InvalidEntityException (the server is not available here).
package oracle.sysman.emSDK.core.target;

public class InvalidEntityException extends EntityException {
    public InvalidEntityException() {
        super();
    }

    public InvalidEntityException(String message) {
        super(message);
    }

    public InvalidEntityException(String message, Throwable cause) {
        super(message, cause);
    }

    public InvalidEntityException(Throwable cause) {
        super(cause);
    }
}
