// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.extensibility.pluginca.PluginCustomConfigException (the server is not available here).
package oracle.sysman.emInternalSDK.core.extensibility.pluginca;

public class PluginCustomConfigException extends Exception {
    public PluginCustomConfigException(String message) { super(message); }
    public PluginCustomConfigException(String message, Throwable cause) { super(message, cause); }
}
