// Stand-in for the management server SDK class oracle.sysman.emSDK.util.mtrx.MetricUtil (the server is not available here).
package oracle.sysman.emSDK.util.mtrx;

public class MetricUtil {

    public static String getAvailClickableShortIconSource(int num) {
        return null;
    }

    public static String getAvailabilityLabel(java.util.Locale locale, int num) {
        return null;
    }

    public static String getAvailabilityLabel(java.util.ResourceBundle bundle, int num) {
        return null;
    }

    public static Object getSeverityIconSource(int num) {
        return null;
    }

    public static String getSeverityLabel(java.util.Locale locale, int num) {
        return null;
    }

    public static String getAvailClickableShortIconDest(javax.servlet.http.HttpServletRequest httpServletRequest, int num) {
        return null;
    }

    public static String getAvailShortIconSource(int num) {
        return null;
    }

    public static Object getAvailTrafficIconSource(int num) {
        return null;
    }

    public static String getAvailTrafficIconDest(javax.servlet.http.HttpServletRequest httpServletRequest, int num) {
        return null;
    }

    public static String getSeverityIconDest(javax.servlet.http.HttpServletRequest httpServletRequest, int num) {
        return null;
    }
    public static String getAvailabilityLabel(javax.servlet.http.HttpServletRequest request, int value) { return getAvailabilityLabel(request.getLocale(), value); }
    public static String getSeverityLabel(javax.servlet.http.HttpServletRequest request, int value) { return getSeverityLabel(request.getLocale(), value); }
}
