// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.extensibility.pluginca.PluginConfigContext (the server is not available here).
package oracle.sysman.emInternalSDK.core.extensibility.pluginca;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;

/** What the server hands a plug-in's configuration hooks: repository connection, log, and how each plug-in is being configured. */
public class PluginConfigContext {
    private final Connection connection;
    private final Logger log;
    private final boolean firstOMS;
    private final Map<String, String> configModes = new HashMap<String, String>();

    public PluginConfigContext(Connection connection, Logger log, boolean firstOMS) {
        this.connection = connection;
        this.log = log;
        this.firstOMS = firstOMS;
    }

    public Connection getConnection() { return connection; }
    public Logger getLog() { return log; }

    /** Whether this management service is the first one being configured. */
    public boolean isFirstOMS() { return firstOMS; }

    public void setConfigMode(String pluginId, String mode) { configModes.put(pluginId, mode); }

    /** The configuration mode (a constant of EMConfigMode) for the plug-in; null when not set. */
    public String getConfigMode(String pluginId) { return configModes.get(pluginId); }
}
