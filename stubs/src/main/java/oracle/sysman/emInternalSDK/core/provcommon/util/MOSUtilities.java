// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.provcommon.util.MOSUtilities (the server is not available here).
package oracle.sysman.emInternalSDK.core.provcommon.util;

/** Links to support notes: the support site's address is configured in the management server; none here. */
public class MOSUtilities
{
    public static String getMOSNoteURL(String noteId)
    {
        return null;
    }
}
