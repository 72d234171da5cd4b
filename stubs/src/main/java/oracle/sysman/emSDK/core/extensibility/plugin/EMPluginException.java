// Stand-in for the management server SDK class oracle.sysman.emSDK.core.extensibility.plugin.EMPluginException (the server is not available here).
package oracle.sysman.emSDK.core.extensibility.plugin;

public class EMPluginException extends Exception {
    public EMPluginException() {
        super();
    }

    public EMPluginException(String message) {
        super(message);
    }

    public EMPluginException(String message, Throwable cause) {
        super(message, cause);
    }

    public EMPluginException(Throwable cause) {
        super(cause);
    }
}
