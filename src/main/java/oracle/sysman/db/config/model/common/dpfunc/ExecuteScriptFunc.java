/*
 * Prepares a job step that runs a SQL script against a database target. execute checks the
 * required execution-data variables and resolves host credentials. It registers the host target,
 * and the database target unless it is an autonomous cloud database, with credentials in the job's
 * target lists. It then writes the script location back to the execution data. Host credentials
 * come from HOST_CREDS when set, otherwise from the Oracle Home's associated named credential,
 * otherwise from the host's preferred credentials. A missing script name is derived from the
 * software library entity given by POST_SQL_SCRIPT_URN. Every failure surfaces as a
 * ProcedureException carrying only the message.
 */
package oracle.sysman.db.config.model.common.dpfunc;

import oracle.sysman.db.config.model.dbclone.DbCloneUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.rman.util.RMANModelUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.util.ConfigUtil;

public class ExecuteScriptFunc extends DBConfigDpFunction
{
    private static final Logger logger = Logger.getLogger(ExecuteScriptFunc.class);

    /**
     * Names of execution-data variables; IS_CLOUD_ADB_TARGET, POST_SQL_SCRIPT_NAME and
     * FULL_SQL_SCRIPT_LOC are also written back.
     */
    private static final String POST_SQL_SCRIPT_URN                  = "POST_SQL_SCRIPT_URN"; 
    private static final String RUN_AS_VAR                           = "RUN_AS";
    private static final String DB_USER_PWD_VAR                      = "DB_USER_PWD";
    private static final String POST_SQL_SCRIPT_NAME_VAR             = "POST_SQL_SCRIPT_NAME";
    private static final String SWLIB_TEMPORARY_STAGE_LOCATION_VAR   = "SWLIB_TEMPORARY_STAGE_LOCATION";
    private static final String HOST_TARGET_VAR                      = "TARGET_HOST";
    private static final String HOST_CREDS_VAR                       = "HOST_CREDS";
    private static final String DB_TARGET_NAME_VAR                   = "DB_TARGET_NAME";
    private static final String DB_TARGET_TYPE_VAR                   = "DB_TARGET_TYPE";
    private static final String FULL_SQL_SCRIPT_LOC_VAR              = "FULL_SQL_SCRIPT_LOC";
    private static final String IS_CLOUD_ADB_TARGET                  = "IS_CLOUD_ADB_TARGET";

    /**
     * Target lists in the execution data that receive the host target and the database target.
     */
    private static final String DB_TARGET_LIST                       = "dbTargetList";
    private static final String HOST_TARGET_LIST                     = "hostTargetList";

    /**
     * Preferred credential set used for host lookups; the two usages below are the keys under
     * which credentials are attached to targets.
     */
    private static final String DEFAULT_HOST_PREF_CREDS_USAGE        = "HostCredsNormal";
    private static final String HOST_CREDS_USAGE                     = "dbhost_creds";
    private static final String DB_CREDS_USAGE                       = "target_database_creds";

    @Override
    public Object execute(ExecutionContext ctx, Object[] arg) throws ProcedureException
    {
        ExecutionData data = ctx.getExecutionData();
        // Without execution data nothing is checked or set and null is returned.
        if (data == null)
        {
            return null;
        }

        try
        {
            TargetList hostTargets = data.getTargetList(HOST_TARGET_LIST);
            String host = getVariableValueAsString(data, HOST_TARGET_VAR);

            if(isNullOrEmpty(host))
            {
                throw new ProcedureException("TARGET_HOST is a mandatory parameter.");
            }

            writeDebugMsgToJobLog(ctx, "TARGET_HOST = " + host);

            String dbTargetName = getVariableValueAsString(data, DB_TARGET_NAME_VAR);
            String dbTargetType = getVariableValueAsString(data, DB_TARGET_TYPE_VAR);
            boolean autonomousCloudDb = false;

            if(isNullOrEmpty(dbTargetName) || isNullOrEmpty(dbTargetType))
            {
                String errMsg = "'DB_TARGET_NAME' and 'DB_TARGET_TYPE' are mandatory parameters.";
                logger.severe(errMsg);
                throw new ProcedureException(errMsg);
            }

            // Only "dbTypeRAC" is mapped; any other value is used as the target type unchanged.
            if ("dbTypeRAC".equals(dbTargetType))
            {
                dbTargetType = "rac_database";
            }

            writeDebugMsgToJobLog(ctx, "DB_TARGET_NAME = " + dbTargetName);
            writeDebugMsgToJobLog(ctx, "DB_TARGET_TYPE = " + dbTargetType);

            // ATP and ADW types mark the target as autonomous cloud. For these, no database
            // credential or database target is created, and FULL_SQL_SCRIPT_LOC gets the bare
            // path.
            if ("oracle_cloud_atp".equals(dbTargetType) || "oracle_cloud_adw".equals(dbTargetType))
            {
                autonomousCloudDb = true;
                setVariableValue(IS_CLOUD_ADB_TARGET, "Y", data);
            }

            EMCredentialReference hostCredRef = null;
            String hostCreds = getVariableValueAsString(data, HOST_CREDS_VAR);

            if (!isNullOrEmpty(hostCreds))
            {
                // get credential reference
                try
                {
                    // Failure with explicitly named host credentials is fatal, unlike the Oracle
                    // Home lookup below, which only logs.
                    hostCredRef = getCredentialReference(hostCreds, host, "host", DEFAULT_HOST_PREF_CREDS_USAGE);
                }
                catch(Exception e)
                {
                    String errMsg = "Error while getting Host Credentials for host '" + hostCreds + "': " + e.getLocalizedMessage();
                    logger.severe(errMsg, e.getLocalizedMessage());
                    throw new ProcedureException(errMsg);
                }
            }
            else
            {
                // No host named credentials given.
                // Fetch Oracle Home preferred credentials.
                // If not found then fetch the host's preferred credentials.

                writeDebugMsgToJobLog(ctx, "\n\tHost Named Credentials not provided." + "Preferred Credentials will be used.");

                EMCredentialReferenceForCredName credDetails = null;
                try
                {
                    // Any failure here, including the cast, is only logged; credDetails then stays
                    // null so the host fallback below runs.
                    String oracleHome = DbCloneUtil.getOracleHome(dbTargetName, dbTargetType);
                    hostCredRef = DbProvCommonUtil.getAssocCredNameForOracleHome(host, oracleHome);
                    credDetails = (EMCredentialReferenceForCredName) hostCredRef;
                }
                catch(Exception e)
                {
                    String errMsg = "Error while getting Oracle Home preferred credentials: " + e.getLocalizedMessage();
                    logger.warning(errMsg, e);
                    writeErrMsgToJobLog(ctx, "\n\t" + errMsg);
                }
                // Falls back to the host's preferred credentials when no Oracle Home credential
                // was found or its name is blank.
                if((credDetails == null) || DbProvCommonUtil.isNullOrEmpty(credDetails.getCredName()))
                {
                    writeDebugMsgToJobLog(ctx, "\n\tFetching Preferred Credential from the Host target.");
                    hostCredRef = RMANModelUtil.getCredentialReference(null, host, "host", DEFAULT_HOST_PREF_CREDS_USAGE);
                }
            }

            // The host target gets the reference as resolved, which may still be a credential-set
            // reference.
            Target hostTarget = hostTargets.createTarget(host, "host");
            hostTarget.addCredential(HOST_CREDS_USAGE, hostCredRef);

            // A credential-set reference is replaced by the named credential it maps to on this
            // host; that converted reference is what the database target receives.
            if(hostCredRef instanceof EMCredentialReferenceForCredSet)
            {
                EMCredentialReferenceForCredSet prefHostCreds = (EMCredentialReferenceForCredSet) hostCredRef;
                hostCredRef = prefHostCreds.getAssociatedNamedCredentialReference(host);
            }

            String runAsUser = getVariableValueAsString(data, RUN_AS_VAR);
            String dbUserPwd = getVariableValueAsString(data, DB_USER_PWD_VAR);
            String postSQLScript = getVariableValueAsString(data, POST_SQL_SCRIPT_NAME_VAR);
            String stageLoc = getVariableValueAsString(data, SWLIB_TEMPORARY_STAGE_LOCATION_VAR);
            String sqlScriptUrn  = getVariableValueAsString(data, POST_SQL_SCRIPT_URN);

            // Checked before the script name is resolved, so missing credentials fail even when
            // the URN lookup would work.
            if(isNullOrEmpty(runAsUser) || isNullOrEmpty(dbUserPwd))
            {
                String errMsg = "'RUN_AS' and 'DB_USER_PWD' are mandatory parameters.";
                logger.severe(errMsg);
                throw new ProcedureException(errMsg);
            }

            // A POST_SQL_SCRIPT_NAME given by the caller is used as is; only a name taken from the
            // URN's main file is trimmed below.
            if(isNullOrEmpty(postSQLScript))
            {
                ProvisionContext pctx = new SwlibProvisionContext(ctx.getContextConnection());

                postSQLScript = ConfigUtil.getMainFilePath(pctx, sqlScriptUrn);

                if(isNullOrEmpty(postSQLScript))
                {
                    String errMsg = "'POST_SQL_SCRIPT_NAME' is a mandatory parameter.";
                    logger.severe(errMsg);
                    throw new ProcedureException(errMsg);
                }

                // Keeps only the part after the last '/'; for "dir/run.sql" this
                // gives "run.sql".
                if (postSQLScript.indexOf('/') >= 0)
                {
                    postSQLScript = postSQLScript.substring(postSQLScript.lastIndexOf('/') + 1);
                }

                // Stores the derived file name so the execution data carries it.
                setVariableValue(POST_SQL_SCRIPT_NAME_VAR, postSQLScript, data);
            }

            if(isNullOrEmpty(stageLoc))
            {
                String errMsg = "'SWLIB_TEMPORARY_STAGE_LOCATION' is a mandatory parameter.";
                logger.severe(errMsg);
                throw new ProcedureException(errMsg);
            }

            writeDebugMsgToJobLog(ctx, RUN_AS_VAR + " = " + runAsUser);
            writeDebugMsgToJobLog(ctx, DB_USER_PWD_VAR + " = ************");
            writeDebugMsgToJobLog(ctx, POST_SQL_SCRIPT_NAME_VAR + " = " + postSQLScript);
            writeDebugMsgToJobLog(ctx, SWLIB_TEMPORARY_STAGE_LOCATION_VAR + " = " + stageLoc);

            if (!autonomousCloudDb)
            {
                TargetList dbTargets = data.getTargetList(DB_TARGET_LIST);
                String role = "sysdba";

                // Only the user "sys", in any case, connects as SYSDBA; every other user
                // connects with the normal role.
                if (runAsUser.equalsIgnoreCase("sys")==false)
                    role = "normal";

                // The nanosecond timestamp makes each call's credential name distinct, e.g.
                // "ORCL_scott_123456789".
                String credName= dbTargetName + "_" + runAsUser + "_" + System.nanoTime();

                // The credential combines RUN_AS, DB_USER_PWD and the chosen role under the
                // generated name.
                EMCredentialReference dbCredRef = createDBCredential(ctx, dbTargetName, dbTargetType, dbUserPwd, runAsUser, role, credName);

                Target dbTarget = dbTargets.createTarget(dbTargetName, dbTargetType);
                dbTarget.addCredential(DB_CREDS_USAGE, dbCredRef);
                dbTarget.addCredential(HOST_CREDS_USAGE, hostCredRef);
            }

            // Defaults to the Windows separator unless ConfigUtil reports a Unix host, e.g.
            // "C:\stage" + "\" + "run.sql".
            String sep = "\\";
            if (ConfigUtil.isTargetOSUnix(ctx.getContextConnection(), host, "host"))
            {
                sep = "/";
            }

            // A script name given with a leading '/' can leave a Unix path with a doubled
            // separator, e.g. "/stage" + "/" + "/run.sql".
            String fullPath = stageLoc + sep + postSQLScript;
            // Autonomous targets get the plain path. Others get it prefixed with "@", the SQL*Plus
            // run-script form, e.g. "@/stage/run.sql".
            if (autonomousCloudDb)
            {
                setVariableValue(FULL_SQL_SCRIPT_LOC_VAR, fullPath, data);
            }
            else
            {
                String sqlCmd = "@" + fullPath;
                setVariableValue(FULL_SQL_SCRIPT_LOC_VAR, sqlCmd, data);
            }
            writeDebugMsgToJobLog(ctx, "SQL File will be downloaded to '" + fullPath + "' on target '" + host + "'.");
        }
        catch (Exception e)
        {
            // Every exception, including the ProcedureExceptions thrown above, is rethrown as a
            // new ProcedureException carrying only the localized message.
            logger.severe(e.getLocalizedMessage());
            throw new ProcedureException(e.getLocalizedMessage());
        }
        return null;
    }
}
