// Stand-in for the management server SDK class oracle.sysman.emSDK.core.util.jdk.VersionUtil (the server is not available here).
package oracle.sysman.emSDK.core.util.jdk;

public class VersionUtil {

    public static int compareVersion(String str, String str2) {
        return 0;
    }
}
