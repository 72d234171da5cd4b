/*
 * After backup configuration, refreshes what Enterprise Manager knows about one database target.
 * It re-evaluates the HA_LAD and oracle_ha_rmanconfig collections and a configuration collection
 * chosen by target type. It then updates the target's dynamic properties through
 * StandbyTargetService, using DB_ROLE to tell it whether the database is primary. Output is framed
 * by a header and a footer. Errors are logged and written to the output but not rethrown, so
 * execute always returns null.
 */
package oracle.sysman.emo.util.rec.am;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * Deployment procedure for orchestrating the post backup configuration.
 */
public class PostBackupConfigDP extends BaseDP implements Function {
    private static final EMLogger m_logger = new EMLogger(PostBackupConfigDP.class);

    /**
     * Entry point from the job system for the deployment procedure 
     */
    public Object execute(ExecutionContext execContext, Object[] arglist) throws ProcedureException {
        m_logger.debug("PostBackupConfigDP:execute()");

        setExecutionContext(execContext);

        try {
            // The header is written before argument checks, and the footer after the try block, so
            // the output is framed even when a step fails.
            writeOutput(RecUtils.getHeader());
            if (arglist != null) {
                // Only arglist[0] is checked; an empty array throws an exception that the catch
                // below only logs.
                if (!(arglist[0] instanceof Target)) {
                    m_logger.error("PostBackupConfigDP.execute() Insufficient number of arguments or invalid arguments passed.");
                    throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
                }
                Target dbTarget = (Target) arglist[0];
                if (dbTarget != null) {
                    m_logger.debug("PostBackupConfigDP:execute() target=" + dbTarget.getName());

                    String targetName = dbTarget.getName();
                    String targetType = dbTarget.getType();
                    String collectionName;
                    Object args[];

                    // Re-evaluate the HA_LAD collection.
                    collectionName = "HA_LAD";
                    m_logger.debug("PostBackupConfigDP:execute() run collection");
                    
                    args = new Object[] { collectionName };
                    String outputMsg = MessageFormat.format(m_resourceBundle.getString("BCAM_POST_BACKUPCONFIG_COLLECTION"), args);
                    writeOutput(outputMsg);
                    
                    RecUtils.reevaluateCollection(collectionName, targetName, targetType);

                    // Refresh the rman config collection
                    collectionName = "oracle_ha_rmanconfig";
                    // collectionName is passed straight to the varargs parameter, which has the
                    // same effect as the explicit array used for HA_LAD.
                    outputMsg = MessageFormat.format(m_resourceBundle.getString("BCAM_POST_BACKUPCONFIG_COLLECTION"), collectionName);
                    writeOutput(outputMsg);
                    RecUtils.reevaluateCollection(collectionName, targetName, targetType);

                    // database configuration collection should be run here
                    collectionName = targetType.equals("rac_database") ? "oracle_racconfig" : "oracle_dbconfig";
                    outputMsg = MessageFormat.format(m_resourceBundle.getString("BCAM_POST_BACKUPCONFIG_COLLECTION"), collectionName);
                    writeOutput(outputMsg);
                    RecUtils.reevaluateCollection(collectionName, targetName, targetType);

                    /*
                     * Update the dynamic properties of the database target.
                     */
                    String role  = getTargetScalarValue(dbTarget, "DB_ROLE");
                    writeOutput(m_resourceBundle.getString("BCAM_POST_BACKUPCONFIG_PROPERTIES"));
                  
                    // Without an execution context the property update is skipped silently. The
                    // context connection is cast to OracleConnection, so a connection of another
                    // type throws ClassCastException, which the catch below logs. The primary flag
                    // ignores case, so "PRIMARY" also counts as primary.
                    if (this.getExecutionContext() != null) {
                        Connection repConn = this.getExecutionContext().getContextConnection();
                        StandbyTargetService.updateDynamicProperties((OracleConnection) repConn, targetName, targetType,
                                role.equalsIgnoreCase("Primary")?true:false, ResourceBundle.getBundle(DGMsg.class.getName(),
                                        NLSUtil.getClientLocale()));
                    }
                    }
            }
        } catch (Exception e) {
            // Every exception ends here and is not rethrown, so a failed collection or property
            // update leaves the step with only log and output entries.
            m_logger.error(e.getMessage());
            writeOutput(e.toString());
        }
        writeOutput(RecUtils.getFooter());
        
        return null;
    }
}
