// Stand-in for the management server SDK class oracle.sysman.emSDK.util.jdk.VersionUtil (the server is not available here).
package oracle.sysman.emSDK.util.jdk;

public class VersionUtil {

    /** Compares two dotted versions part by part (numerically where both parts are numbers; a missing part is 0): -1, 0 or 1. */
    public static int compareVersions(String str, String str2) {
        return oracle.sysman.emInternalSDK.core.util.jdk.VersionUtil.compareVersion(str, str2);
    }

    /** As compareVersions(str, str2), on the first num parts of each version only. */
    public static int compareVersions(String str, String str2, int num) {
        return compareVersions(leading(str, num), leading(str2, num));
    }

    private static String leading(String version, int num) {
        if (version == null) {
            return null;
        }
        String[] parts = version.trim().split("\\.");
        return String.join(".", java.util.Arrays.copyOf(parts, Math.min(num, parts.length)));
    }

    /**
     * The version of a component of the management server (such as its application, "oracle.sysman.eml.app"): the
     * server's release, which the setting console.oms.version gives here (the server reads it from its installation).
     */
    public static String getVersion(String str) {
        return oracle.sysman.emSDK.conf.ConfigManager.getReleaseVersion();
    }

    /** The numbers of a dotted version ("12.1.0.2" gives 12, 1, 0, 2); a part that is not a number is refused. */
    public static int[] getVersions(String str) {
        if (!isValidVersionString(str)) {
            throw new NumberFormatException("Not a version: " + str);
        }
        String[] parts = str.trim().split("\\.");
        int[] out = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            out[i] = Integer.parseInt(parts[i]);
        }
        return out;
    }

    /** Whether the text is a dotted version: numbers separated by dots. */
    public static boolean isValidVersionString(String str) {
        return str != null && str.trim().matches("\\d+(\\.\\d+)*");
    }
}
