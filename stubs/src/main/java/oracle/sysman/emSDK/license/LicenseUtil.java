// Stand-in for the management server SDK class oracle.sysman.emSDK.license.LicenseUtil (the server is not available here).
package oracle.sysman.emSDK.license;

public class LicenseUtil {

    public static java.util.List<oracle.sysman.emSDK.license.Target> getLicenseInfoForTargets(javax.servlet.http.HttpServletRequest httpServletRequest, java.util.List<oracle.sysman.emSDK.license.Target> list, String str, Object value, Object value2) {
        return new java.util.ArrayList<>();
    }

    public static boolean isLicensed(javax.servlet.http.HttpServletRequest httpServletRequest, String str, java.util.HashMap hashMap, java.util.Vector vector) {
        return false;
    }

    public static java.util.Map getNoLicMissingPacksText(javax.servlet.http.HttpServletRequest httpServletRequest, java.util.Vector<String> vector) {
        return new java.util.HashMap<>();
    }

    public static boolean isTargetLicensedForPacks(String str, String str2, java.util.ArrayList<String> arrayList, javax.servlet.http.HttpServletRequest httpServletRequest, Object value) {
        return false;
    }

    public static boolean isLicensed(javax.servlet.http.HttpServletRequest httpServletRequest, String str, java.util.Vector vector) {
        return false;
    }
}
