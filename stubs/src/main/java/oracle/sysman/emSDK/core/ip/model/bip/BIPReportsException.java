// Stand-in for the management server SDK class oracle.sysman.emSDK.core.ip.model.bip.BIPReportsException (the server is not available here).
package oracle.sysman.emSDK.core.ip.model.bip;

public class BIPReportsException extends Exception {
    public BIPReportsException() {
        super();
    }

    public BIPReportsException(String message) {
        super(message);
    }

    public BIPReportsException(String message, Throwable cause) {
        super(message, cause);
    }

    public BIPReportsException(Throwable cause) {
        super(cause);
    }
}
