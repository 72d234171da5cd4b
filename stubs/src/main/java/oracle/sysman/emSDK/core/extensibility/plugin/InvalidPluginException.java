// Stand-in for the management server SDK class oracle.sysman.emSDK.core.extensibility.plugin.InvalidPluginException (the server is not available here).
package oracle.sysman.emSDK.core.extensibility.plugin;

public class InvalidPluginException extends Exception {
    public InvalidPluginException() {
        super();
    }

    public InvalidPluginException(String message) {
        super(message);
    }

    public InvalidPluginException(String message, Throwable cause) {
        super(message, cause);
    }

    public InvalidPluginException(Throwable cause) {
        super(cause);
    }
}
