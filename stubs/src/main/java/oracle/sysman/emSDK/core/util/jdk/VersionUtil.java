// Stand-in for the management server SDK class oracle.sysman.emSDK.core.util.jdk.VersionUtil (the server is not available here).
package oracle.sysman.emSDK.core.util.jdk;

public class VersionUtil {

    /** Compares two dotted versions part by part: -1, 0 or 1. */
    public static int compareVersion(String str, String str2) {
        return oracle.sysman.emInternalSDK.core.util.jdk.VersionUtil.compareVersion(str, str2);
    }
}
