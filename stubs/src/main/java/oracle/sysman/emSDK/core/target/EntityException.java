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

    public boolean getErrorCode() {
        return false;
    }
}
