// Stand-in for the management server SDK class oracle.sysman.emSDK.core.eml.target.MultiTargetUtil (the server is not available here).
// The links to the console's pages (the page's path under /em/console/ with its parameters, URL-encoded) and the
// repository connection of a page.
package oracle.sysman.emSDK.core.eml.target;

public class MultiTargetUtil {

    /** The console page's link: /em/console/PAGE, then each NAME, VALUE pair that has a value (a list: the parameter once for each item). */
    private static String url(String page, Object... parameters) {
        StringBuilder url = new StringBuilder("/em/console/").append(page);
        char separator = '?';
        for (int i = 0; i + 1 < parameters.length; i += 2) {
            if (parameters[i + 1] == null) {
                continue;
            }
            java.util.Collection<?> values = parameters[i + 1] instanceof java.util.Collection
                ? (java.util.Collection<?>) parameters[i + 1] : java.util.List.of(parameters[i + 1]);
            for (Object value : values) {
                url.append(separator).append(parameters[i]).append('=')
                    .append(java.net.URLEncoder.encode(String.valueOf(value), java.nio.charset.StandardCharsets.UTF_8));
                separator = '&';
            }
        }
        return url.toString();
    }

    /** The console's home page. */
    public static String getConsoleHomeURL(oracle.sysman.emSDK.svlt.PageInfo pageInfo) {
        return url("home");
    }

    /** A handle of the page's own on the repository (see EMSecurityContext.getConnection). */
    public static oracle.sysman.emSDK.core.util.jdbc.EMConnection getRepositoryConnection(oracle.sysman.emSDK.svlt.PageInfo pageInfo) {
        return repository();
    }

    /** A handle of the request's own on the repository (see EMSecurityContext.getConnection). */
    public static oracle.sysman.emSDK.core.util.jdbc.EMConnection getRepositoryConnection(javax.servlet.ServletContext servletContext, javax.servlet.http.HttpServletRequest httpServletRequest) {
        return repository();
    }

    private static oracle.sysman.emSDK.core.util.jdbc.EMConnection repository() {
        try {
            oracle.sysman.emSDK.core.util.jdbc.EMConnection conn = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection();
            if (conn == null) {
                throw new IllegalStateException("No repository connection");
            }
            return conn;
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** Polls of a processing page made at the initial refresh rate (milliseconds) before the ongoing one. */
    public static final int NUM_REFRESHES_AT_INITIAL_RATE = 10;

    public static final String REFRESH_RATE_INITIAL = "2000";

    public static final String REFRESH_RATE_ONGOING = "5000";

    /** The console's "Execute SQL" page for the target (of the tab). */
    public static String getExecuteSQLURL(javax.servlet.http.HttpServletRequest httpServletRequest, Object value, Object value2, String str) {
        return url("executeSQL", "target", value, "type", value2, "tab", str);
    }

    /** URL of the console's "Execute SQL" page for the target, preloaded with the statements. */
    public static String getExecuteSQLURL(oracle.sysman.emSDK.svlt.PageInfo pageInfo, String targetName, String targetType, String tab,
                                          java.util.Vector sqlList, java.util.Vector sqlListUnencrypted,
                                          oracle.sysman.emSDK.core.util.jdbc.EMConnection conn) {
        return url("executeSQL", "target", targetName, "type", targetType, "tab", tab, "sql", sqlList);
    }

    /** The target's page of the path (of the tab), with the event to handle. */
    public static String getTargetURL(oracle.sysman.emSDK.svlt.PageInfo pageInfo, String str, String str2, String str3, String str4, Object value, boolean flag) {
        return url(str, "target", str2, "type", str3, "tab", str4, "event", value);
    }

    /** The console's "Execute Host Command" page for the target (of the tab). */
    public static String getExecuteHostCommandURL(oracle.sysman.emSDK.svlt.PageInfo pageInfo, String targetName, String targetType, String tab) {
        return url("executeHostCommand", "target", targetName, "type", targetType, "tab", tab);
    }
}
