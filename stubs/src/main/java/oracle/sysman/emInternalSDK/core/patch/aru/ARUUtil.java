// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.patch.aru.ARUUtil (the server is not available here).
package oracle.sysman.emInternalSDK.core.patch.aru;

public class ARUUtil {
    /** The patch download service's address, from the management server's configuration (setting console.mos.aru.url). */
    public static String getARUURL() {
        String url = System.getProperty("console.mos.aru.url");
        if (url == null || url.trim().isEmpty()) {
            throw new IllegalStateException("The patch download service's address is not set here (setting console.mos.aru.url)");
        }
        return url.trim();
    }
}
