/*
 * Records one feature usage in the repository by calling the GC$FEATURE_USAGE.LOG_FEATURE stored
 * procedure over a connection the caller supplies. Any SQLException is logged and swallowed, so
 * callers never get one from this method.
 */
package oracle.sysman.emInternalSDK.db.consolidation.util;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class FeatureUsageUtil
{
    private static final Logger s_log = Logger.getLogger(FeatureUsageUtil.class);

    public static void logFeatureUsage(
        Connection reposConn,
        String packLabel,
        String featureId,
        String targetName,
        String targetType)
    {
        String sqlFU = "begin GC$FEATURE_USAGE.LOG_FEATURE(?,?,?,?); end;";
        OracleCallableStatement logFUStmt = null;
        try
        {
            logFUStmt = (OracleCallableStatement) reposConn.prepareCall(sqlFU);
            logFUStmt.clearParameters();
            logFUStmt.setString(1, packLabel);
            logFUStmt.setString(2, featureId);
            logFUStmt.setString(3, targetName);
            logFUStmt.setString(4, targetType);
            logFUStmt.execute();
        }
        catch (SQLException se)
        {
            // The failure is only logged at severe level, and the method returns normally even
            // though nothing was recorded.
            s_log.severe("Error logging feature usage: ", se);
        }
        finally
        {
            // Hands the statement to JDBCUtil.close on every path, including when prepareCall
            // threw and it is still null; the connection itself is left open for the caller.
            JDBCUtil.close(logFUStmt);
        }
    } //logFeatureUsage
}
