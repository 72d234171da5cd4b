// Stand-in for the management server SDK class oracle.sysman.emSDK.util.jdk.VersionUtil (the server is not available here).
package oracle.sysman.emSDK.util.jdk;

public class VersionUtil {

    public static int compareVersions(String str, String str2) {
        return 0;
    }

    public static int compareVersions(String str, String str2, int num) { return 0; }

    public static String getVersion(String str) {
        return null;
    }

    public static int[] getVersions(String str) {
        return null;
    }

    public static boolean isValidVersionString(String str) {
        return false;
    }
}
