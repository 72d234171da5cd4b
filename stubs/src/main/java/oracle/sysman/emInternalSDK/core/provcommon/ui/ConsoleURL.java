// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.provcommon.ui.ConsoleURL (the server is not available here).
package oracle.sysman.emInternalSDK.core.provcommon.ui;

/** Links to the provisioning console's own pages, which the management server serves; none here. */
public class ConsoleURL
{
    public static String getEditProcURL() { return null; }
    public static String getEditPermURL() { return null; }
}
