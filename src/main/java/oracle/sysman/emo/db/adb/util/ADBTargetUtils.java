package oracle.sysman.emo.db.adb.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Tells the kinds of autonomous database targets apart: transaction processing (ATP) or data
 * warehouse (ADW), on dedicated infrastructure or serverless (shared). ATP on dedicated
 * infrastructure has a target type of its own; for the others the target property "IsDedicated"
 * tells.
 */
public final class ADBTargetUtils
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance(ADBTargetUtils.class);

    /** Autonomous transaction processing, serverless or dedicated. */
    public static final String TYPE_ATP = "oracle_cloud_atp";

    /** Autonomous transaction processing on dedicated infrastructure. */
    public static final String TYPE_ATPD = "oracle_cloud_atpd";

    /** Autonomous data warehouse. */
    public static final String TYPE_ADW = "oracle_cloud_adw";

    /** Target property that tells a database on dedicated infrastructure. */
    public static final String PROP_IS_DEDICATED = "IsDedicated";

    /** A property of a target, from the repository. */
    private static final String TARGET_PROPERTY_SQL =
        "SELECT p.property_value FROM mgmt_target_properties p, mgmt_targets t "
      + "WHERE p.target_guid = t.target_guid AND t.target_name = ? AND t.target_type = ? "
      + "AND p.property_name = ?";

    private ADBTargetUtils()
    {
    }

    /** Tells whether the target type is one of the autonomous database types. */
    public static boolean isADB(String targetType)
    {
        return TYPE_ATP.equals(targetType) || TYPE_ATPD.equals(targetType)
            || TYPE_ADW.equals(targetType);
    }

    /** Tells whether the target is an autonomous transaction processing database on dedicated
     * infrastructure. */
    public static boolean isATPDedicated(String targetName, String targetType)
    {
        return TYPE_ATPD.equals(targetType)
            || (TYPE_ATP.equals(targetType) && isDedicated(targetName, targetType));
    }

    /** Tells whether the target is a serverless autonomous transaction processing database. */
    public static boolean isATPServerless(String targetName, String targetType)
    {
        return TYPE_ATP.equals(targetType) && !isDedicated(targetName, targetType);
    }

    /** Tells whether the target is an autonomous data warehouse on dedicated infrastructure. */
    public static boolean isADWDedicated(String targetName, String targetType)
    {
        return TYPE_ADW.equals(targetType) && isDedicated(targetName, targetType);
    }

    /** Tells whether the target is a serverless autonomous data warehouse. */
    public static boolean isADWServerless(String targetName, String targetType)
    {
        return TYPE_ADW.equals(targetType) && !isDedicated(targetName, targetType);
    }

    /**
     * Reads the "IsDedicated" property of the target from the repository; false when the
     * property is missing or cannot be read.
     */
    private static boolean isDedicated(String targetName, String targetType)
    {
        if (targetName == null || targetType == null)
            return false;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            EMExecutionContext ctx = EMExecutionContext.getExecutionContext();
            Connection conn = (ctx == null) ? null : ctx.getConnection();
            if (conn == null)
                return false;
            stmt = conn.prepareStatement(TARGET_PROPERTY_SQL);
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            stmt.setString(3, PROP_IS_DEDICATED);
            rs = stmt.executeQuery();
            return rs.next() && "true".equalsIgnoreCase(rs.getString(1));
        }
        catch (Exception e)
        {
            s_log.error("Cannot read the property " + PROP_IS_DEDICATED + " of " + targetName, e);
            return false;
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
    }
}
