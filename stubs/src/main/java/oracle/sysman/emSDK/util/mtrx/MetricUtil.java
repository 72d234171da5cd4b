// Stand-in for the management server SDK class oracle.sysman.emSDK.util.mtrx.MetricUtil (the server is not available here).
package oracle.sysman.emSDK.util.mtrx;

import oracle.sysman.emSDK.target.TargetConstants.AvailablityStates;

/**
 * The labels and icons of a target's availability status (the codes of TargetConstants.AvailablityStates) and of an
 * alert's severity (15 clear, 18 informational, 20 warning, 25 critical; any other code is unknown), in the server's
 * own English texts. An icon source is its path in the console, a destination the same path under the request's web
 * application.
 */
public class MetricUtil {

    private static final String[] AVAILABILITY = {"Down", "Up", "Metric Collection Error", "Agent Down", "Unreachable", "Blackout", "Unknown"};

    private static AvailablityStates state(int num) {
        AvailablityStates[] all = AvailablityStates.values();
        return num >= 0 && num < all.length ? all[num] : AvailablityStates.AVAIL_UNKNOWN;
    }

    private static String severity(int num) {
        switch (num) {
            case 15: return "clear";
            case 18: return "informational";
            case 20: return "warning";
            case 25: return "critical";
            default: return "unknown";
        }
    }

    private static String dest(javax.servlet.http.HttpServletRequest request, String source) {
        return (request == null ? "" : request.getContextPath()) + source;
    }

    public static String getAvailClickableShortIconSource(int num) {
        return getAvailShortIconSource(num);
    }

    /** The label of the availability status (a code no state has is unknown). */
    public static String getAvailabilityLabel(java.util.Locale locale, int num) {
        return AVAILABILITY[state(num).ordinal()];
    }

    public static String getAvailabilityLabel(java.util.ResourceBundle bundle, int num) {
        return getAvailabilityLabel(bundle == null ? null : bundle.getLocale(), num);
    }

    public static Object getSeverityIconSource(int num) {
        return "/images/severity_" + severity(num) + ".gif";
    }

    public static String getSeverityLabel(java.util.Locale locale, int num) {
        String s = severity(num);
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    public static String getAvailClickableShortIconDest(javax.servlet.http.HttpServletRequest httpServletRequest, int num) {
        return dest(httpServletRequest, getAvailClickableShortIconSource(num));
    }

    public static String getAvailShortIconSource(int num) {
        return "/images/" + state(num).name().toLowerCase(java.util.Locale.ROOT) + ".gif";
    }

    public static Object getAvailTrafficIconSource(int num) {
        return "/images/traffic_" + state(num).name().toLowerCase(java.util.Locale.ROOT) + ".gif";
    }

    public static String getAvailTrafficIconDest(javax.servlet.http.HttpServletRequest httpServletRequest, int num) {
        return dest(httpServletRequest, (String) getAvailTrafficIconSource(num));
    }

    public static String getSeverityIconDest(javax.servlet.http.HttpServletRequest httpServletRequest, int num) {
        return dest(httpServletRequest, (String) getSeverityIconSource(num));
    }
    public static String getAvailabilityLabel(javax.servlet.http.HttpServletRequest request, int value) { return getAvailabilityLabel(request.getLocale(), value); }
    public static String getSeverityLabel(javax.servlet.http.HttpServletRequest request, int value) { return getSeverityLabel(request.getLocale(), value); }
}
