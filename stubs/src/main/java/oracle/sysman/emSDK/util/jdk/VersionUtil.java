// Stand-in for the management server SDK class oracle.sysman.emSDK.util.jdk.VersionUtil (the server is not available here).
package oracle.sysman.emSDK.util.jdk;

public class VersionUtil {

    public static boolean compareVersions(String str, String str2) {
        return false;
    }

    public void compareVersions(String str, String str2, int num) {
    }

    public static String getVersion(String str) {
        return null;
    }

    public static Object getVersions(String str) {
        return null;
    }

    public static boolean isValidVersionString(String str) {
        return false;
    }
}
