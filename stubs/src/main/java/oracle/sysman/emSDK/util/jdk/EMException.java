// Stand-in for the management server SDK class oracle.sysman.emSDK.util.jdk.EMException (the server is not available here).
package oracle.sysman.emSDK.util.jdk;

public class EMException extends Exception {
    public EMException() {
        super();
    }

    public EMException(String message) {
        super(message);
    }

    public EMException(String message, Throwable cause) {
        super(message, cause);
    }

    public EMException(Throwable cause) {
        super(cause);
    }

    public EMException(String str, String str2, Throwable throwable) {
        super(str);
    }

    /** The message shown to the user. */
    public String getCustomerString() {
        return getLocalizedMessage();
    }
    public EMException(String message, String nlsId) { super(message); }
}
