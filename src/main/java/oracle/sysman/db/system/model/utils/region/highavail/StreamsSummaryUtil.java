/*
 * Finds the streams status for a target and stores it in per-thread fields, together with the
 * target name and type actually queried. Callers must call initiliazeStreamsSummary and then read
 * the getters on the same thread. For a target of type oracle_dbsys, it first resolves the key
 * component through getPrimaryDb and queries that target instead. The repository connection comes
 * from the current execution context.
 */
package oracle.sysman.db.system.model.utils.region.highavail;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.dist.streams.StreamsStatusInfo;
import oracle.sysman.emo.dist.streams.StreamsStatusUtil;

/**
  * StreamsSummaryUtil class is a helper class to interact with existing API
  * to get the streams summary related data.
  *
  */
public class StreamsSummaryUtil {

    // Kept per thread, so concurrent requests each read back the result they initialized.
    private static final ThreadLocal<StreamsStatusInfo> compStatusInfo = new ThreadLocal<StreamsStatusInfo>();
    /**
     * Holds the target that was actually queried, which can differ from the caller's target after
     * oracle_dbsys resolution.
     */
    private static final ThreadLocal<String> targetName = new ThreadLocal<String>();
    private static final ThreadLocal<String> targetType = new ThreadLocal<String>();
    
    private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

    /*
     * getPrimaryDb finds the target name and type of the key component
     * the given target relies on
     */
    public static String[] getPrimaryDb(String target, String type) {

        // These start as null so the finally block closes only what was opened.
        PreparedStatement stmt = null;
        ResultSet resultSet = null;
        // The method always returns a two-element array. Both entries stay null when there is no
        // connection, no matching row, or any exception.
        String[] dbArr = new String[2];
        try {
            final EMConnection reposConn =
                (EMConnection)EMExecutionContext.getExecutionContext().getConnection();

            if (reposConn!=null){
                // The inner subquery finds the given target's guid. The association of type
                // relies_on_key_component gives the destination guid, and the outer query turns
                // that guid into a name and type. An "=" subquery that yields several rows makes
                // the database raise an error, which the catch below absorbs.
                stmt =
                        reposConn.prepareStatement("select target_name, target_type from mgmt_targets where target_guid = "+
                                          "(select dest_me_guid from gc_assoc_instances where source_me_guid = "+
                                          "(select target_guid from mgmt_targets where target_name= ? and target_type= ?) "+
                                          "and assoc_type='relies_on_key_component')");

                stmt.setString(1, target);
                stmt.setString(2, type);
                resultSet = stmt.executeQuery();
                // Only the first row is read.
                if (resultSet.next())  {
                    dbArr[0] = resultSet.getString(1);
                    dbArr[1] = resultSet.getString(2);
                } 
            }
        } catch (Exception ex) {
            // Any failure is only logged at debug level, and the caller gets the empty array.
            if (s_log.isDebugEnabled()) {
                s_log.debug("EXCEPTION in StreamSummaryUtil:intializeStreamsSummary " +
                            ex);
            }
        } finally {
            JDBCUtil.close(stmt, resultSet);
        }
        return dbArr;
    }

    /*
     * initiliazeStreamsSummary initalize all data required for Summary
     * for the given target and type
     *
     */
    public static void initiliazeStreamsSummary(String target,
                                                String type) {

        
        String[] dbArr = new String[2];
        String ntarget = target;
        String ntype = type;

        try {
            final EMConnection reposConn =
                (EMConnection)EMExecutionContext.getExecutionContext().getConnection();

            // Only oracle_dbsys targets are resolved, and other types pass through unchanged. If
            // no key component is found, both ntarget and ntype become null and are passed on.
            if (type!=null && type.equals("oracle_dbsys"))  {
                dbArr = getPrimaryDb(target, type);
                ntarget = dbArr[0];
                ntype = dbArr[1]; 
            }

            StreamsStatusUtil statusUtil = StreamsStatusUtil.getInstance();
            StreamsStatusInfo compInfo =
                statusUtil.getOverallStatus(reposConn, ntarget, ntype, null);

            // Per-thread state; each call overwrites only its own thread's last result.
            setCompStatusInfo(compInfo);
            // The stored name and type are the resolved ones, so the bean shows the key component
            // rather than the system.
            setTargetName(ntarget);
            setTargetType(ntype);
            
        } catch (SQLException ex) {
            // On SQLException this thread's fields are cleared so no earlier result is shown.
            setCompStatusInfo(null);
            setTargetName(null);
            setTargetType(null);
            // Only SQLException is caught here. Any runtime exception propagates and leaves this
            // thread's previous values in place.
            if (s_log.isDebugEnabled()) {
                s_log.debug("EXCEPTION in StreamSummaryUtil:intializeStreamsSummary " +
                            ex.toString());
            }
        } 
    }

    public static void setCompStatusInfo(StreamsStatusInfo compStatusInfo) {
        StreamsSummaryUtil.compStatusInfo.set(compStatusInfo);
    }

    /**
     * Returns null on a thread that never initialized or whose last call hit an SQLException.
     */
    public static StreamsStatusInfo getCompStatusInfo() {
        return compStatusInfo.get();
    }

    public static void setTargetName(String targetName) {
        StreamsSummaryUtil.targetName.set(targetName);
    }

    public static String getTargetName() {
        return targetName.get();
    }

    public static void setTargetType(String targetType) {
        StreamsSummaryUtil.targetType.set(targetType);
    }

    public static String getTargetType() {
        return targetType.get();
    }
}
