/*
 * Gathers the job command parameters of a database upgrade, resolves the host and source database
 * credentials, and builds an upgrade request that is turned into XML and handed to ConfigUtil to
 * run as an asynchronous remote configuration operation. The single execute method works in a
 * fixed order. It checks credentials first, then builds the source database description, the
 * DBUpgradeOptions from many optional string parameters, the listener list and the optional
 * Windows service credentials, and only then generates the XML and submits it. Missing credentials
 * or a failed XML build end the step with -1 before anything is sent, while a failed submission is
 * rethrown as ConfigException.
 */
package oracle.sysman.emo.util.dbupgrade.job;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.dbconfig.DBConfigHelper;
import oracle.sysman.emo.config.dbconfig.DBConfigStep;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.validation.DatabaseInfo;
import oracle.sysman.emo.util.dbupgrade.DBUpgradeOptions;
import oracle.sysman.emo.util.dbupgrade.ListenerTaskInfo;
import oracle.sysman.emo.util.rconfig.Credentials;

/**
 * A job step with no undo work; every user-facing message that execute writes is looked up in the
 * bundle loaded by the constructor.
 */
public class DbuMainUpgradeStep extends DBConfigStep {
    private static final Log4jLogger s_log = Log4jLogger.getInstance(DbuMainUpgradeStep.class);
    private ResourceBundle          m_configBundle;

    public DbuMainUpgradeStep() {
        // The bundle is loaded once per instance for the client locale, so the messages of a step
        // follow the locale in effect when the step object was created.
        m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg", NLSUtil.getClientLocale());
    }

    /**
     * Builds the database upgrade request from the job command parameters and
     * submits it as an asynchronous remote configuration operation.
     * 
     * @param context
     *            is an instance of context that gives access to job command
     *            parameters and the command manager.
     * @return error code. “0” error code indicates the step executed
     *         successfully. Non-Zero values indicates that there is a failure in
     *         the step.
     * @throws ConfigException
     *             If submitting the upgrade request fails.
     */
    @Override
    public int execute(ConfigContext context) throws ConfigException {
        s_log.debug("Entering method: execute in DbuMainUpgradeStep");
        int retVal = 0;

        // Reuses the helper stored in the context under "DBConfigHelper", creating one from the
        // command parameters and storing it the first time, so steps sharing the context see one
        // instance.
        DBConfigHelper configHelper = (DBConfigHelper) (context.getContextObject("DBConfigHelper"));
        if (configHelper == null) {
            configHelper = new DBConfigHelper(context.getCommandParameters());
            context.setContextObject("DBConfigHelper", configHelper);
        }

        // Each parameter is read as a plain string and is null when the job does not carry it;
        // none of these values is checked before use.
        String newOracleHome = context.getJobCmdParam("targetOracleHome");
        String sourceTargetName = context.getJobCmdParam("sourceTargetName");
        String sourceTargetType = context.getJobCmdParam("sourceTargetType");
        String sourceDbHome = context.getJobCmdParam("sourceOracleHome");
        String sid = context.getJobCmdParam("targetSID");
        String dbname = context.getJobCmdParam("targetDbName");
        String dbuser = context.getJobCmdParam("targetDBUser");
        String dbpassword = context.getJobCmdParam("targetDBPassword");
        String dbrole = context.getJobCmdParam("targetDBRole");
        // The preferred instance is the target the request is later submitted against, also for a
        // RAC source.
        String dbInstTargetForOperations = context.getJobCmdParam("prefInstanceTarget");
        String omsPerlPath = context.getJobCmdParam("omsPerlPath");
        context.getJobCmdParam("sourceVersion");
        String targetVersion = context.getJobCmdParam("targetVersion");

        // The stage directory is passed on only when the provisioning component is present, in the
        // submission variant that also records an incident code.
        String stageBaseDir = context.getJobCmdParam("stageBaseDir");

        // construct host credential
        EMCredentialReference hostCredRef = null;
        try {
            s_log.debug("About to extract host credential reference");
            // The host credential reference is mandatory: a null result writes the
            // missing-host-credential message and a thrown exception writes its own message, and
            // both end the step with -1.
            hostCredRef = context.getCredentialReference("target_host_creds", sourceTargetName, sourceTargetType);
            if (hostCredRef == null) {
                writeOutput(m_configBundle.getString("PRECHECK_MISSING_HOST_CRED"), context.getCommandManager());
                s_log.debug("EMCredentialReference for host creds was null");
                return -1;
            }

        } catch (Exception e) {
            s_log.debug("Exception caught: ", e);
            writeOutput(e.getMessage(), context.getCommandManager());
            return -1;
        }

        // get the source db credential reference
        EMCredentialReference dbCredRef = null;
        try {
            // Any exception here is only logged, so a lookup failure and a missing reference both
            // reach the null check below and give the same message.
            dbCredRef = context.getCredentialReference("sourcedb_op_creds", sourceTargetName, sourceTargetType);
        } catch (Exception e) {
            s_log.debug("Failed to get the DBCredentialReference.");
        }

        if (dbCredRef == null) {
            writeOutput(m_configBundle.getString("EMDBU_COMMMON_DB_CREDREF_MISSING"), context.getCommandManager());
            s_log.debug("Leaving method with failure: Missing DBCredentialReference");
            return -1;
        }

        // The credential reference is read only when the user or the password parameter is absent,
        // and then it supplies all three values, replacing any role given as a parameter; when
        // both parameters are present, the role parameter is used as it stands, even if null.
        if ((dbpassword == null) || (dbuser == null)) {
            // extract username, password and role
            try {
                dbuser = ConfigUtil.getDBUsername(dbCredRef);
                dbpassword = ConfigUtil.getDBPassword(dbCredRef);
                dbrole = ConfigUtil.getDBRole(dbCredRef);

            } catch (Exception e) {
                writeOutput(
                        MessageFormat.format(m_configBundle.getString("MAIN_UPGRADE_EXCEPTION_NAMED_CRED_DB"), e.getMessage()),
                        context.getCommandManager());
                s_log.debug("Exception caught: ", e);
                return -1;
            }
        }

        // construct db credentials
        Credentials sourceDbCreds = new Credentials(dbuser, dbpassword, dbrole, sourceDbHome, null, null );

        // construct db info
        DatabaseInfo sourceDbInfo = new DatabaseInfo(sourceDbHome);
        // The source database is described by the source Oracle home, the target SID and the
        // target database name, together with the credentials resolved above.
        sourceDbInfo.setDbSid(sid);
        sourceDbInfo.setGdbName(dbname);
        sourceDbInfo.setCreds(sourceDbCreds);

        // construct upgrade options
        String diagdest = context.getJobCmdParam("diagnosticDestination");
        String disableArchive = context.getJobCmdParam("disableArchiveLogMode");
        String fraloc = context.getJobCmdParam("flashRecoveryArea");
        String frasize = context.getJobCmdParam("flashRecoverySize");
        String updTimezone = context.getJobCmdParam("upgradeTimezone");
        String recompile = context.getJobCmdParam("recompileInvalidObjects");
        String parallelism = context.getJobCmdParam("degreeOfParallelism");
        String backupLocation = context.getJobCmdParam("backupLocation");
        String restoreSettings = context.getJobCmdParam("restoreSettings");
        String upgradeParallelism = context.getJobCmdParam("upgradeParallelism");
        String isCreateGRP = context.getJobCmdParam("isCreateGRP");
        String existingGRP = context.getJobCmdParam("existingGRP");
        String isExistingBackup = context.getJobCmdParam("isExistingBackup");
        String existingBackupRestoreScript = context.getJobCmdParam("existingBackupRestoreScript");
        String isReadOnlyTablespaces = context.getJobCmdParam("isReadOnlyTablespaces");
        String isGatheringStatistics = context.getJobCmdParam("isGatheringStatistics");
        String auditFileDest = context.getJobCmdParam("auditFileDest");

        DBUpgradeOptions options = new DBUpgradeOptions();
        // Each option is set in its own try block, so a value that cannot be parsed affects only
        // that option and never stops the step.
        options.setDiagnosticDest(diagdest);

        try {
            // Boolean.parseBoolean does not throw: null or any text other than "true" in any
            // letter case gives false, so "TRUE" turns the option on and "yes" leaves it off.
            options.setDisableArchiveLogMode(Boolean.parseBoolean(disableArchive));
        } catch (Exception e) {
            // do nothing
        }
        options.setFlashRecoveryArea(fraloc);

        try {
            // Integer.parseInt throws on null or on text such as "2G", which skips the setter so
            // the option keeps whatever a new DBUpgradeOptions holds; "4096" sets 4096.
            options.setFlashRecoverySize(Integer.parseInt(frasize));
        } catch (Exception e) {
            // do nothing
        }

        try {
            options.setUpgradeTimezone(Boolean.parseBoolean(updTimezone));
        } catch (Exception e) {
            // do nothing
        }

        try {
            options.setRecompileInvalidObjects(Boolean.parseBoolean(recompile));
        } catch (Exception e) {
            // do nothing
        }

        try {
            // Same parsing rule as the recovery size: "4" sets a degree of 4, while an absent or
            // empty value leaves the default untouched.
            options.setDegreeOfParallelism(Integer.parseInt(parallelism));
        } catch (Exception e) {
            // do nothing
        }

        options.setBackupLocation(backupLocation);

        try {
            options.setRestoreSettings(Boolean.parseBoolean(restoreSettings));
        } catch (Exception e) {
            // do nothing
        }

        try {
            // Upgrade parallelism is passed as the raw string, unlike the numeric degree of
            // parallelism above.
            options.setUpgradeParallelism(upgradeParallelism);
            s_log.debug("upgrade parallelism = " + upgradeParallelism);
        } catch (Exception e) {
            // do nothing
        }

        try {
            options.setCreateGRP(Boolean.parseBoolean(isCreateGRP));
        } catch (Exception e) {
            // do nothing
        }

        try {
            options.setExistingGRP(existingGRP);
        } catch (Exception e) {
            // do nothing
        }

        try {
            options.setReadOnlyTablespaces(Boolean.parseBoolean(isReadOnlyTablespaces));
        } catch (Exception e) {
            // do nothing
        }

        try {
            options.setGatheringStatistics(Boolean.parseBoolean(isGatheringStatistics));
        } catch (Exception e) {
            // do nothing
        }

        try {
            options.setAuditFileDest(auditFileDest);
        } catch (Exception e) {
            // do nothing
        }

        try {
            options.setExistingBackup(Boolean.parseBoolean(isExistingBackup));
        } catch (Exception e) {
            // do nothing
        }

        try {
            options.setExistingBackupRestoreScript(existingBackupRestoreScript);
        } catch (Exception e) {
            // do nothing
        }

        try {
            options.setIsTargetOracleHomeVersion121AndAbove(targetVersion != null && targetVersion.compareTo("12.1") >= 0);
        } catch (Exception e) {
            // do nothing
        }

        ArrayList<ListenerTaskInfo> lsnrTaskList = null;

        try {
            // The listeners parameter is an object, expected to be a String array, and each entry
            // is parsed into one ListenerTaskInfo; an absent or empty array leaves the list null.
            String[] listeners = (String[]) context.getJobCmdParamObject("listeners");
            // An exception from the cast or from parsing stops the loop, and the entries added
            // before it remain in the list that is sent.
            if ((listeners != null) && (listeners.length > 0)) {
                lsnrTaskList = new ArrayList<ListenerTaskInfo>();
                for (int i = 0; i < listeners.length; i++) {
                    ListenerTaskInfo task = new ListenerTaskInfo();
                    task.parseString(listeners[i]);
                    lsnrTaskList.add(task);
                }
            }
        } catch (Exception e) {
            // do nothing
        }

        // construct dbux request
        DbuxRequestGen req = new DbuxRequestGen("Upgrade");
        // Only the exact type "rac_database" marks the request as RAC; any other type keeps the
        // request's default database type.
        if (sourceTargetType.equals("rac_database")) {
            req.setDbType("dbTypeRAC");
        }
        req.setNewOracleHome(newOracleHome);
        req.setSourceDbInfo(sourceDbInfo);
        req.setUpgradeOptions(options);
        req.setListenerList(lsnrTaskList);

        try {
            // Windows service credentials are optional: they are added only when the reference
            // exists and isSecureHome is exactly "Y", and a failure is logged as severe while the
            // request is still submitted without them.
            EMCredentialReference windowsSecurityCredsRef = context.getCredentialReference("windows_svc_creds",
                    sourceTargetName, sourceTargetType);

            String secureHome = context.getJobCmdParam("isSecureHome");

            if ((windowsSecurityCredsRef != null) && ("Y".equals(secureHome))) {
                String userName = windowsSecurityCredsRef.getCredential().getTargetUsername();
                String winSecPassword = new String(windowsSecurityCredsRef.getCredential().getAttributeValue("HostPassword"));
                // The service credentials are bound to the new Oracle home, not the source home,
                // under the role "windows_svc".
                Credentials windowsSecurityCreds = new Credentials( userName, winSecPassword, "windows_svc", newOracleHome, null, null );
                req.setWindowsServiceCredentials(windowsSecurityCreds);
            }
        } catch (Exception e) {
            s_log.severe("Error getting win svc creds: ", e);
        }

        String rconfXml = "";
        try {
            // XML generation is the last local step; if it fails the user sees the request error
            // message and the step returns -1 before anything is submitted.
            rconfXml = req.toXML();

        } catch (Exception e) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("exception creating dbux request xml ", e);
            }
            writeOutput(MessageFormat.format(m_configBundle.getString("MAIN_UPGRADE_ERROR_DBUPGRADE_REQUEST"), e.getMessage()),
                    context.getCommandManager());
            return -1;
        }

        try {
            // The request runs against the preferred instance as an "oracle_database" target using
            // the host credentials, whatever the source target type.
            Target target = new JobTarget(dbInstTargetForOperations, "oracle_database");

            // A missing or non-"true" provComponentPresent parameter selects the plain
            // asynchronous call; "true" selects the variant that also takes the stage directory
            // and an incident code.
            boolean isProvCompPresent = Boolean.parseBoolean(context.getJobCmdParam("provComponentPresent"));

            if (isProvCompPresent) {
                ConfigUtil.performAsyncRConfigOperationWithIncident(context.getCommandManager(), target, hostCredRef,
                        newOracleHome, rconfXml, "CONFIG_TYPE_DBUPGRADE", targetVersion, omsPerlPath,
                        stageBaseDir, "EM-05507");
            } else {
                ConfigUtil.performAsyncRConfigOperation(context.getCommandManager(), target, hostCredRef, newOracleHome,
                        rconfXml, "CONFIG_TYPE_DBUPGRADE", targetVersion, omsPerlPath);
            }
            // For RAC the submission message names the instance the request was sent to; otherwise
            // a generic submission message is written.
            if (sourceTargetType.equals("rac_database")) {
                writeOutput(
                        MessageFormat.format(m_configBundle.getString("MAIN_UPGRADE_REQUEST_SUBMIT_RAC"),
                                dbInstTargetForOperations), context.getCommandManager());
            } else {
                writeOutput(m_configBundle.getString("MAIN_UPGRADE_REQUEST_SUBMIT"), context.getCommandManager());
            }
        } catch (RemoteOperationException ex) {
            writeOutput(ex.getMessage(), context.getCommandManager());
            throw new ConfigException(ex.getMessage());
        } catch (CommException ex) {
            writeOutput(ex.getMessage(), context.getCommandManager());
            throw new ConfigException(ex.getMessage());
        } catch (Exception ex) {
            writeOutput(ex.getMessage(), context.getCommandManager());
            throw new ConfigException(ex.getMessage());
        }

        s_log.debug("Leaving method: execute in DbuMainUpgradeStep with " + retVal);
        // A return of 0 means the request was handed off without an exception; the upgrade itself
        // runs asynchronously after this step ends.
        return retVal;
    }

    /**
     * Undo action for this step; nothing is undone.
     * 
     * @param context
     *            is an instance of context that gives access to job command
     *            parameters and the command manager.
     * @return always “0”.
     * @throws ConfigException
     *             never thrown by this implementation.
     */
    @Override
    public int undo(ConfigContext context) throws ConfigException {
        return 0;
    }

    /**
     * Id of this step.
     * 
     * @return step id.
     */
    @Override
    public String getConfigStepID() {
        return "DBU_MAIN_UPGRADE_STEP_ID";
    }

}
