// Stand-in for the management server SDK class oracle.sysman.emSDK.admObj.AdminObjectException (the server is not available here).
package oracle.sysman.emSDK.admObj;

public class AdminObjectException extends Exception {
    public AdminObjectException() {
        super();
    }

    public AdminObjectException(String message) {
        super(message);
    }

    public AdminObjectException(String message, Throwable cause) {
        super(message, cause);
    }

    public AdminObjectException(Throwable cause) {
        super(cause);
    }

    public AdminObjectException(String str, String str2, Throwable throwable) {
        super(str);
    }
}
