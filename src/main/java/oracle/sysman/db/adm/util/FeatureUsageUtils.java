/*
 * Records that a feature was used on a database target by calling a stored procedure through that
 * target's JDBC connection. Each attempt happens at most once per session for a given target and
 * feature. The PageInfo overload takes the request from the page and passes it on. The
 * checkVersion overload can return early when the EM connection's version is below the one mapped
 * for the feature. The two-argument method checks the request parameters and the session marker,
 * runs the call, and then sets the marker.
 */
package oracle.sysman.db.adm.util;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

public class FeatureUsageUtils
{
    public static final String DB_CONTROL = "DBC";
    public static final String GRID_CONTROL = "GC";
    public static final String DIAGNOSTIC = "Diagnostic";
    public static final String TUNING = "Tuning";
    public static final String VER_10_2_0_5 = "10.2.0.5.0";

    /** {@value} **/
    public final static String updateLog = "begin dbsnmp.mgmt_update_db_feature_log(?); end; ";

    private static Category s_log = Category.getInstance("em.db.featureUsage");

    /**
     * Double-brace initialisation builds an anonymous HashMap subclass in which each of the four
     * features maps to the same version; any other feature name has no entry, so the version check
     * is skipped for it.
     */
    public static final Map FEATURE_VERSION_MAP = new HashMap()
    {{
        put(DB_CONTROL, VER_10_2_0_5);
        put(GRID_CONTROL, VER_10_2_0_5);
        put(DIAGNOSTIC, VER_10_2_0_5);
        put(TUNING, VER_10_2_0_5);
    }};

    public static void logFeatureUsage(PageInfo pageInfo, String featureName, boolean checkVersion)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        logFeatureUsage(request, featureName, checkVersion);
    }

    public static void logFeatureUsage(HttpServletRequest request, String featureName, boolean checkVersion)
    {
        if (checkVersion)
        {
            EMConnection conn = LoginController.getEMConnection(request);

            boolean isVersion = false;

            // With no EM connection, or no mapped version, logging goes ahead without a version
            // check.
            if (conn != null)
            {
                String version = (String) FEATURE_VERSION_MAP.get(featureName);
                if(version != null)
                {
                    isVersion = conn.isVersionEqualOrHigher(version);
                    if(!isVersion) {
                        return;
                    }
                }
            }
        }
        logFeatureUsage(request, featureName);
    }

    /**
     * Logs a feature usage
     * @param request
     * @param featureName
     */
    public static void logFeatureUsage(HttpServletRequest request, String featureName)
    {
        String type = request.getParameter("type");

        // The type must be exactly "oracle_database"; a null type also returns here.
        if (!"oracle_database".equals(type))
            return;  // Only support for DB targets

        String target = request.getParameter("target");

        if (target == null)
            return;

        HttpSession session = request.getSession(true);
        // Target "orcl" and feature "Tuning" give the key "DBFeatureUsage_orcl_Tuning".
        String attr = "DBFeatureUsage_" + target + "_" + featureName;
        Boolean isTrack = (Boolean) session.getAttribute(attr);

        // Any stored value stops the call; only true is ever stored.
        if (isTrack != null) // track only once
            return;

        OracleCallableStatement stmt = null;

        try
        {
            Connection conn = DBUtil.getDBConnection(request, target);

            if (s_log.isDebugEnabled())
            {
                s_log.debug("FeatureUsageUtils.logFeatureUsage: " + conn);
            }

            if (conn != null)
            {
                // The feature name is the single bind parameter of updateLog.
                stmt = (OracleCallableStatement) conn.prepareCall(updateLog);
                stmt.clearParameters();
                stmt.setString(1, featureName);
                stmt.execute();

                if (s_log.isDebugEnabled())
                {
                    s_log.debug("FeatureUsageUtils.logFeatureUsage: Done");
                }
            }

        }
        catch (Exception e)
        {
            // ignore
            s_log.debug(e,e);
        }
        finally
        {
            // Runs whether or not the call succeeded.
            JDBCUtil.close(stmt);
        }

        // Set even when the connection was null or the call failed, so the attempt is not repeated
        // in this session.
        session.setAttribute(attr, new Boolean(true));
    }
}
