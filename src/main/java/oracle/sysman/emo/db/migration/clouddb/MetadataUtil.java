/*
 * Records migration runs in repository metadata through PL/SQL calls on the connection taken from
 * the current execution context. insertMigrationMetadata resolves source and destination target
 * GUIDs from the first entry of each payload list and writes one instance-details record keyed by
 * the response's submission id. insertDMInstanceDetailsForRollback instead copies the GUIDs and
 * action type from the execution being rolled back, then adds a MIGRATION_ID property that points
 * at that execution. upsertClobToDMMetadata stores a named value against an execution and commits
 * inside its own block. Each method wraps SQLException in a plain Exception that carries the ids
 * involved.
 */
package oracle.sysman.emo.db.migration.clouddb;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

public class MetadataUtil {

    private static final Logger s_log = Logger.getLogger(CloudMigrateDataLoaderFactory.class);

    public static void insertDMInstanceDetails(String sourceTargetGuid, String destTargetGuid, String action, String type, CloudMigrateResponse response) throws Exception {

        // GUID strings are converted with hextoraw, so they must be hex text. Parameters bind in
        // this order: submission id, source GUID, destination GUID, action, action type.
        String updateSql = "Begin EM_DM_METADATA.insert_dm_inst_details(p_paf_submission_guid => hextoraw(?) " + ", p_src_target_guid => hextoraw(?)"
                + ", p_dest_target_guid => hextoraw(?)"
                + ",    p_action => ?" + ", p_action_type => ?"
                + "  ); END;";

        PreparedStatement pstmt = null;
        Connection conn = null;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            pstmt = conn.prepareStatement(updateSql);
            // The response must already carry a submission id, since it becomes the record's key.
            pstmt.setString(1, response.getSubmissionId());
            pstmt.setString(2, sourceTargetGuid);
            pstmt.setString(3, destTargetGuid);
            pstmt.setString(4, action);
            pstmt.setString(5, type);
            pstmt.execute();
        }
        catch (SQLException ex) {
            // The failure is logged and rethrown with both ids, so it can be matched to its run.
            s_log.severe("Unable to update submission details into metadata tables, submissionId=" + response.getSubmissionId() + ", executionId = " + response.getExecutionId() + " Error: " + ex.getMessage(), ex);
            throw new Exception("Unable to update submission details into metadata tables, submissionId=" + response.getSubmissionId()
                            + ", executionId = " + response.getExecutionId() + " Error: " + ex.getMessage(), ex);
        }
        finally {
            // Only the statement is closed here; the connection from the execution context is not
            // closed.
            JDBCUtil.close(pstmt);
        }
    }

    private static void insertDMInstanceProps(String propertyName, String propertyValue, CloudMigrateResponse response) throws Exception {

        // Unlike the details call, this binds the execution id as well, tying the property to one
        // execution of the submission.
        String updateSql = "Begin EM_DM_METADATA.insert_dm_inst_prop(p_paf_submission_guid => hextoraw(?) , p_paf_execution_guid => hextoraw(?)"
                + ", p_property_name => ?" + ",    p_property_value => ?"
                + " ); END;";

        PreparedStatement pstmt = null;
        Connection conn = null;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            pstmt = conn.prepareStatement(updateSql);
            pstmt.setString(1, response.getSubmissionId());
            pstmt.setString(2, response.getExecutionId());
            pstmt.setString(3, propertyName);
            pstmt.setString(4, propertyValue);
            pstmt.execute();
        }
        catch (SQLException ex) {
            s_log.severe("Unable to update property into metadata tables, submissionId=" + response.getSubmissionId() + ", executionId = " + response.getExecutionId() +
                            " propertyName = " + propertyName + " propertyValue = " + propertyValue + " Error: " + ex.getMessage(), ex);
            throw new Exception("Unable to update property into metadata tables, submissionId=" + response.getSubmissionId() + ", executionId = " + response.getExecutionId() +
                            " propertyName = " + propertyName + " propertyValue = " + propertyValue + " Error: " + ex.getMessage(), ex);
        }
        finally {
            JDBCUtil.close(pstmt);
        }
    }
    
    /**
     * Only the first source and first destination entry are used. If either list is null or empty,
     * its GUID stays null and is passed on as null.
     */
    public static void insertMigrationMetadata(CloudMigrateResponse response, CloudMigrateInfo payload) throws Exception {
        String sourceTargetGuid = null;
        String destTargetGuid = null;
        if (payload.getSource() != null && !payload.getSource().isEmpty()) {
            LiftInfo source = payload.getSource().get(0);
            if (source != null && source.getDatabaseInfo() != null) {
                DatabaseInfo dbInfo = source.getDatabaseInfo();
                // An empty target id is looked up by target name and type and written back into
                // the payload's DatabaseInfo, so later readers of the same payload see the
                // resolved GUID.
                if (ConfigDataUtil.isNullOrEmpty(dbInfo.getTargetMeId())) {
                    sourceTargetGuid = ConfigDataUtil.getTargetGuid(dbInfo.getTargetName(), dbInfo.getTargetType());
                    dbInfo.setTargetMeId(sourceTargetGuid);
                } else {
                    sourceTargetGuid = dbInfo.getTargetMeId();
                }
            }
        }

        if (payload.getDestination() != null && !payload.getDestination().isEmpty()) {
            ShiftInfo dest = payload.getDestination().get(0);
            if (dest != null && dest.getDatabaseInfo() != null) {
                DatabaseInfo dbInfo = dest.getDatabaseInfo();
                if (ConfigDataUtil.isNullOrEmpty(dbInfo.getTargetMeId())) {
                    destTargetGuid = ConfigDataUtil.getTargetGuid(dbInfo.getTargetName(), dbInfo.getTargetType());
                    dbInfo.setTargetMeId(destTargetGuid);
                } else {
                    destTargetGuid = dbInfo.getTargetMeId();
                }
            }
        }

        insertDMInstanceDetails(sourceTargetGuid, destTargetGuid, payload.getAction(), payload.getType(), response);
    }


    public static void insertDMInstanceDetailsForRollback(CloudMigrateResponse response, ActivityOpsRequestPayload payload) throws Exception {

        // Index 0 holds the source GUID, index 1 the destination GUID and index 2 the original
        // action type. All three are null when the execution id matches no row.
        String[] metadata = getMetadataInfo(payload.getExecutionId());
        // The new record takes the rollback request's action but keeps the original run's action
        // type.
        insertDMInstanceDetails(metadata[0], metadata[1], payload.getAction(), metadata[2], response);
        // Links the new record to the execution being rolled back.
        insertDMInstanceProps("MIGRATION_ID", payload.getExecutionId(), response);
    }

    private static String[] getMetadataInfo(String execGuid) throws Exception {

		// Joins executions to instance details on submission GUID, which finds the record written
		// for the given execution's submission.
		final String GET_METADATA_QUERY =
						"select dm.src_target_guid, dm.dest_target_guid, dm.action_type from GC$PAF_ALL_EXECUTIONS pe,DB_DM_INSTANCE_DETAILS_E dm\n" +
						"      where pe.execution_guid = hextoraw(?)  and pe.submission_guid = dm.submission_guid";
        
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Connection conn = null;
        String textualData = null;
        String[] metadata = new String[3];
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            pstmt = conn.prepareStatement(GET_METADATA_QUERY);
            pstmt.setString(1, execGuid);
            rs = pstmt.executeQuery();
            if (rs != null) {
                // Only the first row is read; any further matches are ignored.
                if (rs.next()) {
                    metadata[0] = rs.getString(1);
                    metadata[1] = rs.getString(2);
                    metadata[2] = rs.getString(3);
                }
            }
        }
        catch (SQLException ex) {
            // Logged at warning level, unlike the insert failures, but still rethrown.
            s_log.warning("Unable to fetch metadata for execution guid  = " + execGuid +" " + ex.getMessage(), ex);
            throw new Exception("Unable to fetch metadata for execution guid = " + execGuid +" " + ex.getMessage(), ex);
        }
        finally {
            JDBCUtil.close(pstmt, rs);
        }
        return metadata;
    }

    public static void upsertClobToDMMetadata(String executionId, String varName,
                                              String varValue) throws Exception {
        OracleCallableStatement cstmt = null;
        // The COMMIT inside the block commits the upsert together with any other pending work on
        // the shared connection.
        StringBuilder plsql = new StringBuilder();
        plsql.append("BEGIN").append("\n");
        plsql.append("EM_DM_METADATA.upsert_clob(hextoraw(?),?,?)").append(";").append("\n");
        plsql.append("COMMIT").append(";").append("\n");
        plsql.append("END").append(";").append("\n");

        try {
            cstmt =
                  (OracleCallableStatement)EMExecutionContext.getExecutionContext().getConnection().prepareCall(plsql.toString());
            cstmt.setString(1, executionId);
            cstmt.setString(2, varName);
            cstmt.setString(3, varValue);
            cstmt.execute();
        } catch (SQLException sqle) {
            throw new Exception("Error occured while upserting to DM Metadata: " + sqle.getMessage() +
                                "\nexecId: " + executionId + "\nVariable: " + varName +
                                "\nValue: " + varValue);
        } finally {
            JDBCUtil.close(cstmt);
        }
    }
 
}
