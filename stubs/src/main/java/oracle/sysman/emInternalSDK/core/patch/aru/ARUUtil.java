// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.patch.aru.ARUUtil (the server is not available here).
package oracle.sysman.emInternalSDK.core.patch.aru;

public class ARUUtil {
    /** The patch download service's address comes from the management server's configuration; none here. */
    public static String getARUURL() {
        return null;
    }
}
