// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.extensibility.pluginca.PluginCustomConfig (the server is not available here).
package oracle.sysman.emInternalSDK.core.extensibility.pluginca;

import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;

/** A plug-in's own steps around its deployment; the defaults do nothing and succeed. */
public abstract class PluginCustomConfig {
    public void doPreDeployConfig(PluginConfigContext context, EMPlugin plugin) throws PluginCustomConfigException {
    }

    public boolean doPostDeployConfig(PluginConfigContext context, EMPlugin plugin) {
        return true;
    }

    public void doPreUndeployConfig(PluginConfigContext context, EMPlugin plugin) throws PluginCustomConfigException {
    }

    public boolean doAbortConfig(PluginConfigContext context, EMPlugin plugin, boolean forced) {
        return true;
    }
}
