// Stand-in for the management server SDK class oracle.sysman.emSDK.core.target.EntityException (the server is not available here).
package oracle.sysman.emSDK.core.target;

public class EntityException extends Exception {
    public EntityException() {
        super();
    }

    public EntityException(String message) {
        super(message);
    }

    public EntityException(String message, Throwable cause) {
        super(message, cause);
    }

    public EntityException(Throwable cause) {
        super(cause);
    }

    private int errorCode;

    public EntityException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    /** The repository error number behind the failure (e.g. 20500 when the target exists), or 0. */
    public int getErrorCode() {
        return errorCode;
    }
}
