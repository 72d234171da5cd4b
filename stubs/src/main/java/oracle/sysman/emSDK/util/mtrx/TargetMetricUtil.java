// Stand-in for the management server SDK class oracle.sysman.emSDK.util.mtrx.TargetMetricUtil (the server is not available here).
package oracle.sysman.emSDK.util.mtrx;

public class TargetMetricUtil {

    public static String getLocalizedTargetTypeLabel(String str) {
        return null;
    }

    public static String getLocalizedDisplayLabel(String str, String str2, String str3) { return null; }

    public static String getLocalizedTargetTypeLabel(javax.servlet.http.HttpServletRequest httpServletRequest, String str) {
        return null;
    }

    public static String getLocalizedSeverityMessage(javax.servlet.http.HttpServletRequest httpServletRequest, String str, String str2, String str3, String str4) {
        return null;
    }

    public static String getLocalizedLabel(javax.servlet.http.HttpServletRequest httpServletRequest, String str, String str2, String str3) {
        return null;
    }

    public static String getExtResourceBundleName(javax.servlet.http.HttpServletRequest httpServletRequest, String str) {
        return null;
    }

    public static String getGenResourceBundleName(javax.servlet.http.HttpServletRequest httpServletRequest, String str) {
        return null;
    }
    public static String getLocalizedSeverityMessage(javax.servlet.ServletContext context, java.util.Locale locale, String type, String message, String a, String b) { return null; }
}
