// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.provcommon.ui.PluginMinVersion (the server is not available here).
package oracle.sysman.emInternalSDK.core.provcommon.ui;

/** The lowest plug-in version the provisioning features need, by plug-in id: the server's registration, a setting here. */
public class PluginMinVersion
{
    /** The setting console.plugin.ID.minVersion; refused when it is not set. */
    public static String getVersionByTagName(String pluginId)
    {
        String name = "console.plugin." + pluginId + ".minVersion";
        String v = System.getProperty(name);
        if (v == null || v.trim().isEmpty())
            throw new IllegalStateException("The lowest version of the plug-in " + pluginId + " is not set here (setting " + name + ")");
        return v.trim();
    }
}
