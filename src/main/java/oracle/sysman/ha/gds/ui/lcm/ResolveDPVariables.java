/*
 * Replaces {ORACLE_BASE} and {ORACLE_HOME} placeholders in a target's database file area and
 * recovery area properties with real directory paths, then writes the resolved paths back onto the
 * same target. executeComputeStep reads the target from its first argument and pulls the host
 * name, Oracle home and both areas from the target's properties. It fetches the Oracle base
 * through ConfigUtil only when an {ORACLE_BASE} placeholder is present, while the Oracle home is
 * substituted straight from the target property. The three getMsgString overloads format job log
 * lines from the ShardLCMMsg bundle, which executeComputeStep loads before any of them run.
 */
package oracle.sysman.ha.gds.ui.lcm;

import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.regex.Matcher;

import oracle.sysman.db.rsc.ha.ShardLCMMsg;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.dbclone.func.HAAbstractComputeStep;

/*
 * This compute step serves the purpose of resolving DP Variables to their 
 * actual values, if any, before being used in the DP
 */
public class ResolveDPVariables extends HAAbstractComputeStep
{
    private static final EMLogger sm_logger = new EMLogger("oracle.sysman.ha.gds.ui.lcm.ResolveDPVariable");
    /**
     * The braces are escaped because { starts a quantifier in Java regular expressions; these
     * patterns feed replaceAll, while the plain *_VAR forms below serve the literal contains
     * checks.
     */
    public static final String ORACLE_BASE_REGEXP = "\\{ORACLE_BASE\\}";
    public static final String ORACLE_HOME_REGEXP = "\\{ORACLE_HOME\\}";
    public static final String ORACLE_BASE_VAR = "{ORACLE_BASE}";
    public static final String ORACLE_HOME_VAR = "{ORACLE_HOME}";
    public static final String DBFILES_LOC_VAR = "dest_db_database_area";
    public static final String DBREC_LOC_VAR = "dest_db_recovery_area";

    private static final String DEST_HOST_NAME_DP_VAR = "dest_host_name";
    private static final String DEST_ORACLE_HOME_DP_VAR = "dest_oracle_home";

    /**
     * Loaded at the start of each executeComputeStep call for the client locale; every
     * getMsgString overload depends on it already being set.
     */
    private ResourceBundle m_dbShardRB;

    @Override
    public Object executeComputeStep() throws ProcedureException
    {
        m_dbShardRB = ResourceBundle.getBundle(ShardLCMMsg.class.getName(), NLSUtil.getClientLocale());

        try {
            Object[] args = getArguments();
            checkNullArguments();

            Target tgt = null;
            if ((args[0] != null) && (args[0] instanceof Target)) {
                tgt = (Target) args[0];
            }
            else {
                throwInsufficientArgs();
            }

            // This credential is used only for the remote Oracle base lookup further down.
            EMCredentialReference credRef = getCredRefFromCredMap(tgt, "dest_host_cred");

            String destHostName = getStringTargetProperty(tgt, DEST_HOST_NAME_DP_VAR);
            String oracleHome = getStringTargetProperty(tgt, DEST_ORACLE_HOME_DP_VAR);
            // destDbArea is dereferenced below without a null check, so it must be present; a null
            // value surfaces through the catch block as a ProcedureException.
            String destDbArea = getStringTargetProperty(tgt, DBFILES_LOC_VAR);
            String destRecArea = getStringTargetProperty(tgt, DBREC_LOC_VAR);

            EMSecurityContext.getSecurityContext();
            EMConnection conn = (EMConnection) EMSecurityContext.getConnection();
            String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(getExecutionContext().getServletContext(), null);

            /*
             * First lets check if we need to proceed at all for resolving any DP variables
             */
            writeDebugMsgToJobLog((getMsgString("DB_FILES_LOC", destDbArea)));
            // The recovery area is optional, so its uses below guard against a null value.
            if ((destRecArea != null) && !"".equals(destRecArea)) {
                writeDebugMsgToJobLog((getMsgString("DB_REC_AREA_LOC", destRecArea)));
            }

            // proceed with resolving only if any of db files loc or db rec area loc contain any of the variables like :
            // either {ORACLE_BASE} or {ORACLE_HOME}
            if (destDbArea.contains(ORACLE_BASE_VAR) || (destRecArea != null && destRecArea.contains(ORACLE_BASE_VAR))
                    || destDbArea.contains(ORACLE_HOME_VAR) || (destRecArea != null && destRecArea.contains(ORACLE_HOME_VAR))) {
                // These two messages only log the decision; each block below re-checks the
                // placeholders itself.
                writeDebugMsgToJobLog(getMsgString("RESOLVING_VARIABLES"));
            }
            else {
                writeDebugMsgToJobLog(getMsgString("NOT_RESOLVING_VARIABLES"));
            }

            if (destDbArea.contains(ORACLE_BASE_VAR) || (destRecArea != null && destRecArea.contains(ORACLE_BASE_VAR))) {
                writeDebugMsgToJobLog((getMsgString("FETCHING_ORACLE_BASE")));
                // Reached only when an {ORACLE_BASE} placeholder exists, so the lookup using the
                // connection, credential and Perl path is skipped otherwise.
                String oraBase = ConfigUtil.getOracleBase(conn, destHostName, credRef, omsPerlPath, oracleHome);
                writeDebugMsgToJobLog((getMsgString("GOT_ORACLE_BASE", oraBase)));
                if (destDbArea.contains(ORACLE_BASE_VAR)) {
                    // oraBase is quoted as a replaceAll replacement, so a '$' or '\' in it is kept
                    // literally.
                    destDbArea = destDbArea.replaceAll(ORACLE_BASE_REGEXP, Matcher.quoteReplacement(oraBase));
                    // Example: "{ORACLE_BASE}/oradata" with an Oracle base of "/u01/app/oracle"
                    // becomes "/u01/app/oracle/oradata"; every occurrence is replaced, not just
                    // the first.
                    writeDebugMsgToJobLog((getMsgString("UPDATED_DB_FILES_LOC", destDbArea)));
                }
                if (destRecArea != null && destRecArea.contains(ORACLE_BASE_VAR)) {
                    destRecArea = destRecArea.replaceAll(ORACLE_BASE_REGEXP, Matcher.quoteReplacement(oraBase));
                    writeDebugMsgToJobLog((getMsgString("UPDATED_DB_REC_LOC", destRecArea)));
                }

            }

            // Runs after the base substitution and tests the updated strings, so an {ORACLE_HOME}
            // that arrived inside the fetched Oracle base value is also replaced here.
            if (destDbArea.contains(ORACLE_HOME_VAR) || (destRecArea != null && destRecArea.contains(ORACLE_HOME_VAR))) {
                writeDebugMsgToJobLog((getMsgString("ORACLE_HOME_IS", oracleHome)));
                if (destDbArea.contains(ORACLE_HOME_VAR)) {
                    destDbArea = destDbArea.replaceAll(ORACLE_HOME_REGEXP, Matcher.quoteReplacement(oracleHome));
                    writeDebugMsgToJobLog((getMsgString("UPDATED_DB_FILES_LOC", destDbArea)));
                }
                if (destRecArea != null && destRecArea.contains(ORACLE_HOME_VAR)) {
                    destRecArea = destRecArea.replaceAll(ORACLE_HOME_REGEXP, Matcher.quoteReplacement(oracleHome));
                    writeDebugMsgToJobLog((getMsgString("UPDATED_DB_REC_LOC", destRecArea)));
                }

            }
            // MessageFormat renders a null recovery area as the text "null" in the log.
            writeDebugMsgToJobLog(getMsgString("FINAL_VALUES", destDbArea, destRecArea));
            setTargetPropertyForStringVal(tgt, DBFILES_LOC_VAR, destDbArea);
            // A missing recovery area is written back as null, unchanged.
            setTargetPropertyForStringVal(tgt, DBREC_LOC_VAR, destRecArea);

            // The result travels through the target properties set above, not through the return
            // value.
            return null;
        }
        catch (Exception ex) {
            // Any failure, including a NullPointerException, is rethrown carrying only its
            // message; the original exception is not attached as a cause.
            throw new ProcedureException(ex.getMessage());
        }
    }

    private String getMsgString(String msgId)
    {
        return m_dbShardRB.getString(msgId);
    }

    private String getMsgString(String msgId, String arg1)
    {
        // MessageFormat fills {0} in the bundle text with arg1 and treats single quotes in that
        // text as quoting.
        return MessageFormat.format(m_dbShardRB.getString(msgId), arg1);
    }

    private String getMsgString(String msgId, String arg1, String arg2)
    {
        return MessageFormat.format(m_dbShardRB.getString(msgId), arg1, arg2);
    }
}
