// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.provcommon.util.MOSUtilities (the server is not available here).
package oracle.sysman.emInternalSDK.core.provcommon.util;

/** Links to support notes, on the support site whose address the management server is configured with (setting console.mos.url). */
public class MOSUtilities
{
    public static String getMOSNoteURL(String noteId)
    {
        String url = System.getProperty("console.mos.url");
        if (url == null || url.trim().isEmpty())
            throw new IllegalStateException("The support site's address is not set here (setting console.mos.url)");
        return url.trim() + (url.contains("?") ? "&" : "?") + "id=" + java.net.URLEncoder.encode(noteId, java.nio.charset.StandardCharsets.UTF_8);
    }
}
