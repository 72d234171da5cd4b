// Stand-in for the management server SDK class oracle.sysman.emSDK.core.targetData.TargetUtil (the server is not available here).
// The links to the console's pages of a target: the page's path under /em/console/ with the target, its type and the
// page's parameters given, URL-encoded.
package oracle.sysman.emSDK.core.targetData;

public class TargetUtil {

    /** The console page's link: /em/console/PAGE?target=NAME&type=TYPE, then each NAME, VALUE pair that has a value. */
    private static String url(String page, String target, String type, Object... parameters) {
        StringBuilder url = new StringBuilder("/em/console/").append(page).append("?target=").append(encode(target))
            .append("&type=").append(encode(type));
        for (int i = 0; i + 1 < parameters.length; i += 2) {
            if (parameters[i + 1] != null) {
                url.append('&').append(parameters[i]).append('=').append(encode(String.valueOf(parameters[i + 1])));
            }
        }
        return url.toString();
    }

    private static String encode(String value) {
        return value == null ? "" : java.net.URLEncoder.encode(value, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The page of the target's metric column (of the key's row) over the period. */
    public static String getMetricDetailDest(javax.servlet.http.HttpServletRequest httpServletRequest, Object value, String str, String str2, Object value2, String str3, String str4, String str5, String str6, boolean flag, boolean flag2) {
        return url("monitoring/metricDetail", str, str2, "metric", str3, "metricColumn", str4, "pageType", str5, "keyValue", str6);
    }

    /** The target's page of the path, for the period. */
    public static String getDestination(javax.servlet.http.HttpServletRequest httpServletRequest, Object value, String str, String str2, Object value2, String str3, String str4) {
        return url(str3, str, str2, "pageType", str4);
    }

    /** The target's page of the path, for the period, of the alerts of the severity. */
    public static String getDestination(javax.servlet.http.HttpServletRequest httpServletRequest, Object value, String str, String str2, Object value2, String str3, Object value3, String str4) {
        return url(str3, str, str2, "pageType", value3, "severity", str4);
    }

    /** The target's home page. */
    public static String getTargetDest(javax.servlet.ServletContext servletContext, javax.servlet.http.HttpServletRequest httpServletRequest, Object value, String str, String str2, Object value2) {
        return url("home", str, str2);
    }

    /** As above, with the page to come back to. */
    public static String getDestination(Object value, Object value2, String str, String str2, Object value3, String str3, Object value4, String str4, boolean flag, String str5) {
        return url(str3, str, str2, "pageType", value4, "severity", str4, "returnTo", str5);
    }

    /** The target's home page. */
    public static String getTargetDest(javax.servlet.ServletContext servletContext, javax.servlet.http.HttpServletRequest httpServletRequest, Object value, String str, String str2, java.util.HashMap hashMap, java.util.HashMap hashMap2) {
        return url("home", str, str2);
    }

    /** The display name of the target's type (MGMT_TARGETS.TYPE_DISPLAY_NAME); a target the repository doesn't hold is refused. */
    public static String getTypeName(javax.servlet.ServletContext servletContext, javax.servlet.http.HttpServletRequest httpServletRequest, String str, String str2) {
        try (java.sql.Connection conn = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection();
             java.sql.PreparedStatement ps = conn.prepareStatement("SELECT TYPE_DISPLAY_NAME FROM MGMT_TARGETS WHERE TARGET_NAME = ? AND TARGET_TYPE = ?")) {
            ps.setString(1, str);
            ps.setString(2, str2);
            try (java.sql.ResultSet rs = ps.executeQuery()) {
                if (!rs.next()) {
                    throw new IllegalArgumentException("The target " + str + " (" + str2 + ") does not exist");
                }
                return rs.getString(1) == null ? str2 : rs.getString(1);
            }
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public static void addTargetLinks(javax.servlet.ServletContext servletContext, javax.servlet.http.HttpServletRequest httpServletRequest, oracle.sysman.emSDK.nav.Link link, java.util.Vector vector, boolean flag) {
    }

    /** The page of the target's metric column (of the key values' row) over the period. */
    public static String getMetricDetailDest(javax.servlet.http.HttpServletRequest httpServletRequest, Object value, String str, String str2, java.util.Map map, String str3, String str4, String str5) {
        return url("monitoring/metricDetail", str, str2, "metric", str3, "metricColumn", str4, "pageType", str5, "keyValue", map == null || map.isEmpty() ? null : map);
    }
}
