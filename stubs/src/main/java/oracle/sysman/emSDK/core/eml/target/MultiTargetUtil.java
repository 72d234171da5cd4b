// Stand-in for the management server SDK class oracle.sysman.emSDK.core.eml.target.MultiTargetUtil (the server is not available here).
package oracle.sysman.emSDK.core.eml.target;

public class MultiTargetUtil {

    public static String getConsoleHomeURL(oracle.sysman.emSDK.svlt.PageInfo pageInfo) {
        return null;
    }

    public static oracle.sysman.emSDK.core.util.jdbc.EMConnection getRepositoryConnection(oracle.sysman.emSDK.svlt.PageInfo pageInfo) {
        return null;
    }

    public static oracle.sysman.emSDK.core.util.jdbc.EMConnection getRepositoryConnection(javax.servlet.ServletContext servletContext, javax.servlet.http.HttpServletRequest httpServletRequest) {
        return null;
    }

    /** Polls of a processing page made at the initial refresh rate (milliseconds) before the ongoing one. */
    public static final int NUM_REFRESHES_AT_INITIAL_RATE = 10;

    public static final String REFRESH_RATE_INITIAL = "2000";

    public static final String REFRESH_RATE_ONGOING = "5000";

    public static String getExecuteSQLURL(javax.servlet.http.HttpServletRequest httpServletRequest, Object value, Object value2, String str) {
        return null;
    }

    /** URL of the console's "Execute SQL" page for the target, preloaded with the statements. */
    public static String getExecuteSQLURL(oracle.sysman.emSDK.svlt.PageInfo pageInfo, String targetName, String targetType, String tab,
                                          java.util.Vector sqlList, java.util.Vector sqlListUnencrypted,
                                          oracle.sysman.emSDK.core.util.jdbc.EMConnection conn) {
        return null;
    }

    public static String getTargetURL(oracle.sysman.emSDK.svlt.PageInfo pageInfo, String str, String str2, String str3, String str4, Object value, boolean flag) {
        return null;
    }
    public static String getExecuteHostCommandURL(oracle.sysman.emSDK.svlt.PageInfo pageInfo, String targetName, String targetType, String tab) { return null; }
}
