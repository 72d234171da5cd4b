// Stand-in for the management server SDK class oracle.sysman.emSDK.core.discovery.target.DeployDiscoveryPluginException (the server is not available here).
package oracle.sysman.emSDK.core.discovery.target;

public class DeployDiscoveryPluginException extends Exception {
    public DeployDiscoveryPluginException() {
        super();
    }

    public DeployDiscoveryPluginException(String message) {
        super(message);
    }

    public DeployDiscoveryPluginException(String message, Throwable cause) {
        super(message, cause);
    }

    public DeployDiscoveryPluginException(Throwable cause) {
        super(cause);
    }
}
