// Stand-in for the management server SDK class oracle.sysman.emSDK.core.notification.GatewayInstantiationException (the server is not available here).
package oracle.sysman.emSDK.core.notification;

public class GatewayInstantiationException extends Exception {
    public GatewayInstantiationException() {
        super();
    }

    public GatewayInstantiationException(String message) {
        super(message);
    }

    public GatewayInstantiationException(String message, Throwable cause) {
        super(message, cause);
    }

    public GatewayInstantiationException(Throwable cause) {
        super(cause);
    }
}
