// Stand-in for the management server SDK class oracle.sysman.emSDK.core.discovery.target.TargetDiscoveryException (the server is not available here).
package oracle.sysman.emSDK.core.discovery.target;

public class TargetDiscoveryException extends Exception {
    public TargetDiscoveryException() {
        super();
    }

    public TargetDiscoveryException(String message) {
        super(message);
    }

    public TargetDiscoveryException(String message, Throwable cause) {
        super(message, cause);
    }

    public TargetDiscoveryException(Throwable cause) {
        super(cause);
    }
}
