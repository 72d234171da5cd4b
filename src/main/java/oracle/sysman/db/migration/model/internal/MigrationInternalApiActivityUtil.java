/*
 * Reads and writes per-activity migration properties and assembles them into JSON for callers.
 * Writes go through stored procedures of the EM_DM_METADATA package, and
 * insertOrUpdateActivityProperties first runs a count query to choose between the insert and
 * update procedures. getActivityProperties joins instance details with their properties and sorts
 * MIGRATION_ID rows into child or parent activities, calling getActivityDPInfoByExecutionGuid once
 * per such row to fetch execution times and status. Every method uses the caller's Connection,
 * closes its own statements in finally blocks, and logs then rethrows any failure, except a status
 * lookup failure inside getActivityDPInfoByExecutionGuid.
 */
package oracle.sysman.db.migration.model.internal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import oracle.sysman.db.migration.model.internal.info.ActivityPropertyUpdateRequestInfo;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.clouddb.activity.MigrationActivityCommonUtil;

import org.codehaus.jettison.json.JSONObject;

/**
 * The MigrationInternalApiActivityUtil contains some of the helper methods which
 * get invoked from framework implementation. These helper methods collaborate
 * with framework implementation.
 * 
 */
public class MigrationInternalApiActivityUtil {
    /**
     * Shared by every method for warning logs on failures and for fine-level logs of the SQL text
     * before it runs.
     */
    private static final Logger s_log = Logger.getLogger(MigrationInternalApiActivityUtil.class);
    /**
     * A single count row is returned, filtered by submission guid through hextoraw and by property name.
     */
    private static final String PROPERY_EXISY_QUERY = "SELECT count(*) AS count \n"
            + "FROM   DB_DM_INSTANCE_DETAILS_E DM JOIN DB_DM_INSTANCE_PROPS_E PR ON (DM.ID = PR.ID) \n"
            + "WHERE  DM.SUBMISSION_GUID = hextoraw(?) AND PR.PROPERTY_NAME = ? ";

    /** Query to retrieve all migration activity properties. */
    private static final String ACTIVITY_PROPERTIES_QUERY = "SELECT  PR.PROPERTY_NAME   AS property_name,  \n"
            + "        PR.PROPERTY_VALUE  AS property_value, \n" + "        EXECUTION_GUID     AS execution_guid  \n"
            + "FROM    DB_DM_INSTANCE_DETAILS_E DM JOIN DB_DM_INSTANCE_PROPS_E PR ON "
            + "(DM.ID = PR.ID) OR (PR.PROPERTY_VALUE = ? AND PR.PROPERTY_NAME ='MIGRATION_ID') "
            + " \n" + "WHERE   DM.SUBMISSION_GUID = hextoraw(?)";

    /** Query to get activity DP status info */
    private static final String ACTIVITY_DP_INFO_QUERY = "SELECT  PAF.SUBMISSION_GUID  AS instance_guid,       \n"
            + "        PAF.EXECUTION_GUID   AS execution_guid,      \n"
            + "        PAF.EXECUTION_NAME   AS instance_name,       \n" + "        PAF.STARTED          AS started,             \n"
            + "        PAF.COMPLETED        AS completed,           \n" + "        PAF.LAST_UPDATED     AS last_updated,        \n"
            + "        S.STATUS AS status                           \n"
            + "FROM    GC$PAF_ALL_EXECUTIONS PAF LEFT OUTER JOIN EM_PAF_STATES S ON " + "(PAF.EXECUTION_GUID = S.EXECUTION_GUID AND "
            + "NVL(S.STATE_TYPE, 0) = 0) \n" + "WHERE   PAF.EXECUTION_GUID  =  hextoraw(?) \n"
            + "ORDER BY last_updated DESC";

    /**
     * Adds one property row through the insert_dm_inst_prop procedure and returns the statement's
     * update count. Used by insertOrUpdateActivityProperties when the count query finds no row for
     * the name.
     */
    public static int insertDMInstanceProps(Connection conn, String submissionGuid, String executionGuid, String propertyName,
            String propertyValue) throws Exception {
        int response;
        // Both guids go through hextoraw here, so callers must pass them as hex strings; the
        // update and delete calls pass the submission guid unconverted.
        String updateSql = "Begin EM_DM_METADATA.insert_dm_inst_prop(p_paf_submission_guid => hextoraw(?) , p_paf_execution_guid => hextoraw(?), p_property_name => ?,  p_property_value => ? ); END;";
        PreparedStatement pstmt = null;
        try {

            pstmt = conn.prepareStatement(updateSql);
            // build prepared statement
            pstmt.setString(1, submissionGuid);
            pstmt.setString(2, executionGuid);
            pstmt.setString(3, propertyName);
            pstmt.setString(4, propertyValue);
            pstmt.execute();
            // Under JDBC, getUpdateCount gives -1 when the current result is a ResultSet or there
            // are no more results, so callers get whatever count the driver reports for the block.
            response = pstmt.getUpdateCount();
        } catch (SQLException ex) {
            s_log
                    .warning(
                            "MigrationActivityUtil.insertDMInstanceProps : Unable to insert property insert property calling getActivityProperties, submissionId="
                                    + submissionGuid + ", executionId = " + executionGuid + " propertyName = " + propertyName
                                    + " propertyValue = " + propertyValue, ex);
            // The exception is rethrown after logging, and the finally block still releases the
            // statement through JDBCUtil.close.
            throw ex;
        } finally {
            JDBCUtil.close(pstmt);
        }
        return response;
    }

    /**
     * Responsible for updating activity Property value for existing
     * propertyName.
     * 
     * @param conn
     * @param submissionGuid - DP instance
     * @param propertyName name of the property to be updated
     * @param propertyValue value of the property to be updated.
     * @return update status
     * @throws Exception
     */
    public static int updateDMInstanceProps(Connection conn, String submissionGuid, String propertyName, String propertyValue)
            throws Exception {
        int response;
        // Unlike the insert call, the submission guid is bound as is, with no hextoraw, and no
        // execution guid is passed.
        String updateSql = "Begin EM_DM_METADATA.update_dm_inst_prop(p_paf_submission_guid => ? ,p_property_name => ?,  p_property_value => ? ); END;";
        PreparedStatement pstmt = null;

        try {

            pstmt = conn.prepareStatement(updateSql);
            // build prepared statement
            pstmt.setString(1, submissionGuid);
            pstmt.setString(2, propertyName);
            pstmt.setString(3, propertyValue);
            pstmt.execute();
            // The returned count becomes the "updated" value in the JSON built by
            // insertOrUpdateActivityProperties.
            response = pstmt.getUpdateCount();
        } catch (SQLException ex) {
            s_log
                    .warning(
                            "MigrationActivityUtil.insertDMInstanceProps : Unable to insert property insert property calling getActivityProperties, submissionId="
                                    + submissionGuid + ", propertyName = " + propertyName + ", propertyValue = " + propertyValue, ex);
            throw ex;
        } finally {
            JDBCUtil.close(pstmt);
        }
        return response;
    }

    /**
     * Delete property for the activity.
     * 
     * @param conn
     * @param submissionGuid - which represents DP instance_guid
     * @param propertyName property name
     * @return int - status of the delete
     * @throws Exception
     */
    public static int delelteDMInstanceProps(Connection conn, String submissionGuid, String propertyName) throws Exception {
        int response;
        // Removes a property by submission guid and name only; the guid is bound without hextoraw,
        // as in the update call.
        String delelteSql = "Begin EM_DM_METADATA.delete_dm_inst_prop(p_paf_submission_guid => ?, p_property_name => ?); END;";
        PreparedStatement pstmt = null;

        try {

            pstmt = conn.prepareStatement(delelteSql);
            // build prepared statement
            pstmt.setString(1, submissionGuid);
            pstmt.setString(2, propertyName);

            pstmt.execute();
            // This count is returned unchanged and reported by delelteActivityProperties as
            // "updated".
            response = pstmt.getUpdateCount();
        } catch (SQLException ex) {
            s_log
                    .warning(
                            "MigrationActivityUtil.insertDMInstanceProps : Unable to insert property insert property calling getActivityProperties, submissionId="
                                    + submissionGuid + ", propertyName = " + propertyName, ex);
            throw ex;
        } finally {
            JDBCUtil.close(pstmt);
        }
        return response;

    }

    /**
     * Wraps delelteDMInstanceProps for the request object and echoes the submission guid and
     * property name back with the update count; the locale argument is not used here.
     */
    public static JSONObject delelteActivityProperties(Connection conn, Locale locale,
            ActivityPropertyUpdateRequestInfo requestInfo) throws Exception {
        int rowUpdated = delelteDMInstanceProps(conn, requestInfo.getSubmissionGuid(), requestInfo.getPropertyName());
        JSONObject result = new JSONObject();
        result.put("updated", rowUpdated);
        result.put("submissionGuid", requestInfo.getSubmissionGuid());
        result.put("propertyName", requestInfo.getPropertyName());
        return result;
    }

    /**
     * Insert or update property for the activity. If property exists, db call
     * will be made for update else insert property
     * 
     * @param conn
     * @param locale
     * @param requestInfo
     * @return
     * @throws Exception
     */
    public static JSONObject insertOrUpdateActivityProperties(Connection conn, Locale locale,
            ActivityPropertyUpdateRequestInfo requestInfo) throws Exception {
        // check for property available, if yes then update else insert

        int rowUpdated = 0;
        // The existence check and the following write are separate statements, so the branch
        // reflects the row count at the moment of the check. For example, a count of 0 leads to
        // the insert path, any positive count to the update path.
        if (isPropertyExist(conn, requestInfo.getSubmissionGuid(), requestInfo.getPropertyName())) {
            rowUpdated = updateDMInstanceProps(conn, requestInfo.getSubmissionGuid(), requestInfo.getPropertyName(),
                    requestInfo.getPropertyValue());
        } else {
            // Only the insert path uses the execution guid from the request, since the update
            // procedure identifies the row by submission guid and name alone.
            rowUpdated = insertDMInstanceProps(conn, requestInfo.getSubmissionGuid(), requestInfo.getExecutionGuid(),
                    requestInfo.getPropertyName(), requestInfo.getPropertyValue());
        }
        JSONObject result = new JSONObject();
        result.put("updated", rowUpdated);
        result.put("submissionGuid", requestInfo.getSubmissionGuid());
        // The execution guid is echoed from the request even when the update path ran and never
        // sent it to the database.
        result.put("executionGuid", requestInfo.getExecutionGuid());
        result.put("propertyName", requestInfo.getPropertyName());
        result.put("propertyValue", requestInfo.getPropertyValue());

        return result;
    }

    /**
     * Method to find if property exists for the activity.
     * 
     * @param conn
     * @param submissionGuid
     * @param propertyName
     * @return
     * @throws Exception
     */
    private static boolean isPropertyExist(Connection conn, String submissionGuid, String propertyName) throws Exception {
        PreparedStatement stmt = null;
        ResultSet set = null;

        try {
            // The inner try logs and rethrows, while the outer finally closes the statement and
            // result set on both paths.
            try {

                // check log.level
                if (s_log.isFineEnabled()) {
                    s_log.fine(">>>>>>>>>>> isPropertyExist SQL >>>>>>>> : \n " + PROPERY_EXISY_QUERY);
                }

                stmt = conn.prepareStatement(PROPERY_EXISY_QUERY);
                stmt.setString(1, submissionGuid);
                stmt.setString(2, propertyName);

                set = stmt.executeQuery();

                // Starts at -1 so that a missing row gives false; for example a returned count of
                // 3 gives true and 0 gives false.
                int count = -1;
                if (set.next()) {
                    count = set.getInt("count");
                }

                return count > 0 ? true : false;
            } catch (Exception e) {
                s_log.warning("MigrationActivityUtil : Exception occurred when calling isPropertyExist: ", e);
                throw e;
            }
        } finally {
            JDBCUtil.close(stmt, set);
        }

    }

    /**
     * Get activity properties.
     * 
     * @param conn Connection
     * @param locale Locale
     * @param submissionId String
     * @param executionId String
     * @return JSONObject
     * @throws Exception general error
     */
    public static JSONObject getActivityProperties(Connection conn, Locale locale, String submissionId, String executionId)
            throws Exception {
        // A null locale falls back to the JVM default; the chosen locale is passed to each nested
        // status lookup for display names.
        if (locale == null) {
            locale = Locale.getDefault();
        }
        PreparedStatement stmt = null;
        ResultSet set = null;

        try {
            try {
                // check log.level
                if (s_log.isFineEnabled()) {
                    s_log.fine(">>>>>>>>>>> getActivityProperties SQL >>>>>>>> : \n " + ACTIVITY_PROPERTIES_QUERY);
                }

                stmt = conn.prepareStatement(ACTIVITY_PROPERTIES_QUERY);
                // The first placeholder is the property value in the join's MIGRATION_ID branch,
                // so it takes the execution id, and the second is the submission guid for
                // hextoraw. The OR in the join also pulls MIGRATION_ID rows, from any instance,
                // whose value equals this execution id.
                stmt.setString(1, executionId);
                stmt.setString(2, submissionId);

                set = stmt.executeQuery();

                JSONObject result = new JSONObject();
                List<JSONObject> childActivities = new ArrayList<JSONObject>();
                List<JSONObject> parentActivities = new ArrayList<JSONObject>();

                // Each row is either a plain property copied into the result or a MIGRATION_ID
                // link resolved into a child or parent activity.
                while (set.next()) {
                    String name = set.getString("property_name");
                    String value = set.getString("property_value");
                    String actExecID = set.getString("execution_guid");
                    // Rows with a null name, value or execution guid are skipped entirely.
                    if ((name != null) && (value != null) && (actExecID != null)) {
                        if (("MIGRATION_ID").equals(name)) {
                            // A MIGRATION_ID row whose execution guid differs from executionId is
                            // a child, looked up by that row's guid; a matching one is a parent,
                            // looked up by the property value. executionId must be non-null
                            // whenever a MIGRATION_ID row comes back, or equals throws.
                            if (!executionId.equals(actExecID)) {
                                // Each nested lookup prepares and runs its own query on the same
                                // connection while this result set is still open.
                                JSONObject childActivityInfo = getActivityDPInfoByExecutionGuid(conn, locale, actExecID);
                                childActivities.add(childActivityInfo);
                            } else {
                                JSONObject parentActivityInfo = getActivityDPInfoByExecutionGuid(conn, locale, value);
                                parentActivities.add(parentActivityInfo);
                            }
                        } else {
                            // JSONObject.put replaces any earlier value, so if a name repeats, the
                            // last row read wins.
                            result.put(name, value);
                        }
                    }
                }

                // The childActivities and parentActivities keys appear only when at least one
                // entry was found, so callers must handle their absence.
                if (childActivities.size() > 0) {
                    result.put("childActivities", childActivities);
                }

                if (parentActivities.size() > 0) {
                    result.put("parentActivities", parentActivities);
                }

                return result;
            } catch (Exception e) {
                s_log.warning("MigrationActivityUtil : Exception occurred when calling getActivityProperties: ", e);
                throw e;
            }
        } finally {
            JDBCUtil.close(stmt, set);
        }
    }

    /**
     * Get activity DP info by execution guid
     * 
     * @param conn Connection
     * @param locale Locale
     * @param executionId String
     * @return JSONObject
     * @throws Exception SQL exception
     */
    public static JSONObject getActivityDPInfoByExecutionGuid(Connection conn, Locale locale, String executionId) throws Exception {

        PreparedStatement stmt = null;
        ResultSet set = null;

        try {
            try {

                // check log.level
                if (s_log.isFineEnabled()) {
                    s_log.fine(">>>>>>>>>>> ACTIVITY_DP_INFO_QUERY SQL >>>>>>>> : \n " + ACTIVITY_DP_INFO_QUERY);
                }

                stmt = conn.prepareStatement(ACTIVITY_DP_INFO_QUERY);
                stmt.setString(1, executionId);

                set = stmt.executeQuery();
                JSONObject result = new JSONObject();

                // Only the first row is used, and the ORDER BY last_updated DESC makes it the most
                // recently updated one. With no rows, an empty JSONObject is returned.
                if (set.next()) {
                    result.put("instanceGuid", set.getString("instance_guid"));
                    result.put("executionGuid", set.getString("execution_guid"));
                    result.put("instanceName", set.getString("instance_name"));

                    // Timestamps are read with the UTC calendar from MigrationActivityCommonUtil
                    // and written as epoch milliseconds.
                    Date started = set.getTimestamp("started", MigrationActivityCommonUtil.UTC);
                    Date completed = set.getTimestamp("completed", MigrationActivityCommonUtil.UTC);
                    Date lastUpdated = set.getTimestamp("last_updated", MigrationActivityCommonUtil.UTC);

                    // Null timestamps, such as an unfinished run with no completed time, are left
                    // out of the result rather than written as null.
                    if (started != null) {
                        result.put("started", started.getTime());
                    }

                    if (completed != null) {
                        result.put("completed", completed.getTime());
                    }

                    if (lastUpdated != null) {
                        result.put("lastUpdated", lastUpdated.getTime());
                    }

                    // Any failure while building statusInfo is logged and swallowed, so the result
                    // is still returned without the statusInfo key.
                    try {
                        // The status comes from a left outer join, and JDBC getInt returns 0 for
                        // SQL NULL, so an execution with no state row is looked up as code 0.
                        int instanceStatus = set.getInt("status");
                        Status status = MigrationActivityCommonUtil.getStatusByCode(instanceStatus);
                        JSONObject statusInfo = new JSONObject();
                        statusInfo.put("code", instanceStatus);
                        statusInfo.put("name", status.getName());
                        statusInfo.put("displayName", status.getString(locale));
                        result.put("statusInfo", statusInfo);
                    } catch (Exception ex) {
                        // Failing to read the status should not prevent returning
                        // the remaining activity data, so just log the exception
                        s_log.warning("MigrationActivityUtil : Exception occurred when "
                                + "fetching activity DB status. Continue without DP status info", ex);
                    }
                }

                // The caller gets the same object whether or not statusInfo was added; errors
                // outside the status block are logged and rethrown below.
                return result;
            } catch (Exception e) {
                s_log.warning("MigrationActivityUtil : Exception occurred when calling getActivityDPInfoByExecutionGuid: ", e);
                throw e;
            }
        } finally {
            JDBCUtil.close(stmt, set);
        }
    }
}
