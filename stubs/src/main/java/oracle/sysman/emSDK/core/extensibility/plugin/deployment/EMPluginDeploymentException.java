// Stand-in for the management server SDK class oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException (the server is not available here).
package oracle.sysman.emSDK.core.extensibility.plugin.deployment;

public class EMPluginDeploymentException extends Exception {
    public EMPluginDeploymentException() {
        super();
    }

    public EMPluginDeploymentException(String message) {
        super(message);
    }

    public EMPluginDeploymentException(String message, Throwable cause) {
        super(message, cause);
    }

    public EMPluginDeploymentException(Throwable cause) {
        super(cause);
    }
}
