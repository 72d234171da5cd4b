// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.provcommon.ui.PluginMinVersion (the server is not available here).
package oracle.sysman.emInternalSDK.core.provcommon.ui;

/** The lowest plug-in version the provisioning features need, by plug-in id: registered with the server; none here. */
public class PluginMinVersion
{
    public static String getVersionByTagName(String pluginId)
    {
        return null;
    }
}
