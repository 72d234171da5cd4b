/*
 * Validates a metadata purge request and runs one of two database purge procedures, turning the
 * outcome into a response with an HTTP status code. execute first calls validate, which resolves
 * purgeType from the payload string and stores it in a field; the switch that follows reads that
 * field, so validation must run first. Validation errors give 400, a completed purge gives 200,
 * and an exception thrown during the purge gives 501 with the exception's message. Each purge
 * method binds one parameter into a PL/SQL block and runs it on the execution context's
 * connection.
 */
package oracle.sysman.db.migration.model.metadata;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.clouddb.metadata.MetadataCleanupOpsRequestPayload;
import oracle.sysman.emo.util.common.CommonUtil;

public class MetadataCleanup {

    private MetadataCleanupOpsRequestPayload payload;
    private static final Logger s_log =
        Logger.getLogger(MetadataCleanup.class);
    /**
     * Set only by validate(), and null until it runs.
     */
    private PurgeType purgeType;
    
    public MetadataCleanup(MetadataCleanupOpsRequestPayload payload) {
        this.payload = payload;
    }

    public CleanupResponse execute() {
        CleanupResponse resp = new CleanupResponse();
        // An unknown purge_type throws IllegalArgumentException from inside validate(), before the
        // try block. It is caught here and returned as a 400 response with its message.
        List<String> msgs;
        try {
            msgs = validate();
        } catch (IllegalArgumentException e) {
            msgs = Arrays.asList(e.getMessage());
        }
        // An empty list means the payload passed every check for its purge type.
        if (msgs != null && msgs.size() > 0) {
            resp.setErrorMessages(msgs);
            resp.setStatusCode(HttpServletResponse.SC_BAD_REQUEST);
            resp.setMessage("Failed");
            return resp;
        }
        try {
            // purgeType is non-null at this point, because getPurgeType either returns a constant
            // or throws, and a throw is turned into the 400 response above.
            switch (purgeType) {
            case OBSOLETE_TARGETS:
                removeObsoleteTargetsMetadata();
                break;
            case ACTIVITY_FINISHED_SINCE:
                removeDaysMetadata();
                break;
            // Reached only if a PurgeType constant has no case of its own in this switch.
            default:
                resp.setErrorMessages(Arrays.asList("Invalid purge_type"));
                resp.setStatusCode(HttpServletResponse.SC_BAD_REQUEST);
                resp.setMessage("Failed");
                return resp;
            }
            resp.setStatusCode(HttpServletResponse.SC_OK);
            resp.setMessage("Metadata purged successfully.");
            return resp;
        } catch (Exception e) {
            s_log.severe("Unable to purge metadata , Error: " + e.getMessage(),
                         e);
            resp.setErrorMessages(Arrays.asList(e.getMessage()));
            resp.setStatusCode(HttpServletResponse.SC_NOT_IMPLEMENTED);
            resp.setMessage("Failed");
            return resp;
        }
    }

    private void removeObsoleteTargetsMetadata() throws Exception {
        String updateSql = "Begin EM_DM_METADATA.purge_dm_data_obsolete(p_tgt_type => ? ); END;";
        PreparedStatement pstmt = null;
        Connection conn = null;
        // A category other than SOURCE or DESTINATION, including null, is sent as BOTH. For
        // example, "source" becomes SOURCE, while "both" or null stays BOTH.
        String tgtCategory = "BOTH";
        if (payload.getTargetCategory() != null &&
            payload.getTargetCategory().equalsIgnoreCase("SOURCE")) {
            tgtCategory = "SOURCE";
        }
        if (payload.getTargetCategory() != null &&
            payload.getTargetCategory().equalsIgnoreCase("DESTINATION")) {
            tgtCategory = "DESTINATION";
        }
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            pstmt = conn.prepareStatement(updateSql);
            pstmt.setString(1, tgtCategory);
            pstmt.execute();
        } catch (SQLException ex) {
            s_log.severe("Unable to purge metadata for obsolete targets, Error: " +
                         ex.getMessage(), ex);
            // The SQLException is kept as the cause, and its message is copied into the new
            // exception so that execute can report it.
            throw new Exception("Unable to purge metadata for obsolete targets, Error: "+ex.getMessage(),ex);
        } finally {
            // Only the statement is closed here. The connection comes from the execution context
            // and is not closed in this method.
            JDBCUtil.close(pstmt);
        }
    }

    private void removeDaysMetadata() throws Exception {
        String updateSql = "Begin EM_DM_METADATA.purge_dm_data_days(p_days => ? ); END;";
        PreparedStatement pstmt = null;
        Connection conn = null;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            pstmt = conn.prepareStatement(updateSql);
            // ACTIVITY_FINISHED_SINCE validation has already required getDays to be at least 1
            // before this runs.
            pstmt.setInt(1, payload.getDays());
            pstmt.execute();
        } catch (SQLException ex) {
            s_log.severe("Unable to purge metadata, Error: " + ex.getMessage(),
                         ex);
            throw new Exception("Unable to purge metadata, Error: "+ex.getMessage(),ex);
        } finally {
            JDBCUtil.close(pstmt);
        }
    }

    private List<String> validate() {
        purgeType = getPurgeType(payload);
        return purgeType.validate(payload);
    }

    private PurgeType getPurgeType(MetadataCleanupOpsRequestPayload payload) {
        for (PurgeType purgeType : PurgeType.values()) {
            // Matching ignores case, so "obsolete_targets" resolves to OBSOLETE_TARGETS. A null
            // purge type matches no constant, because equalsIgnoreCase(null) returns false, so it
            // falls through to the throw.
            if (purgeType.toString().equalsIgnoreCase(payload.getPurgeType())) {
                return purgeType;
            }
        }
        // The message lists every valid constant, joined by CommonUtil.arrayToStringCSV.
        throw new IllegalArgumentException("Invalid 'purge_type' specified: " +
                                           payload.getPurgeType() +
                                           ". Valid Values: " +
                                           CommonUtil.arrayToStringCSV(PurgeType.values()));
    }

}
