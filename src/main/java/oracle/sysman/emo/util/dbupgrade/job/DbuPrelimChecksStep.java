/*
 * Runs a fixed chain of validators over one shared ValidationContext and ends at the first failure
 * with -1, after writing that failure's message to the job output. The whole chain is skipped when
 * the needPreReq parameter parses as true. Otherwise the source database and host credential
 * references are resolved first, then the checks follow in order: database credentials,
 * repository, RAC instance, new Oracle home and version support. The context is filled step by
 * step, so each validator sees the entries set for the earlier ones as well as its own. The
 * repository and RAC checks fail only on ERROR severity, while the home and version checks fail on
 * any ValidationException.
 */
package oracle.sysman.emo.util.dbupgrade.job;

import java.util.ResourceBundle;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.dbconfig.DBConfigStep;
import oracle.sysman.emo.config.util.validation.OracleHomeValidator;
import oracle.sysman.emo.config.validation.IValidator;
import oracle.sysman.emo.config.validation.ValidationContext;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.dbupgrade.validation.DBCredsValidator;
import oracle.sysman.emo.util.dbupgrade.validation.DBReposValidator;
import oracle.sysman.emo.util.dbupgrade.validation.RACInstanceValidator;
import oracle.sysman.emo.util.dbupgrade.validation.VersionSupportCheck;

/**
 * Runs the preliminary checks of a database upgrade job: credentials,
 * repository and RAC instance checks, the new Oracle home and version support.
 */
public class DbuPrelimChecksStep extends DBConfigStep {

    private static final Log4jLogger s_log = Log4jLogger.getInstance(DbuPrelimChecksStep.class);
    private ResourceBundle           m_configBundle;

    public DbuPrelimChecksStep() {
        m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg", NLSUtil.getClientLocale());
    }

    /**
     * Id of this step.
     * 
     * @return step id.
     */
    @Override
    public String getConfigStepID() {
        return "DBU_PRELIM_CHECKS_STEP_ID";

    }

    /**
     * Method to implement execution of validations This will be invoked by the
     * framework to initiate executing action
     * 
     * @param context is an instance of context that gives access to job command
     * parameters and the command manager.
     * 
     * @return It returns an int value of '0' for success and '-1' for failure.
     */
    @Override
    public int execute(final ConfigContext context) throws ConfigException {
        s_log.debug("Entering method: execute in DbuPrelimChecksStep");
        int retVal = 0;

        String runPrereq = context.getJobCmdParam("needPreReq");
        // Boolean.parseBoolean turns an absent value or anything other than "true" in any letter
        // case into false, so the checks run unless the job explicitly sets needPreReq to true;
        // when they are skipped the step returns 0.
        if (!Boolean.parseBoolean(runPrereq)) {

            // source db credentials
            EMCredentialReference dbCredRef = null;

            String sourceTargetName = context.getJobCmdParam("sourceTargetName");
            String sourceTargetType = context.getJobCmdParam("sourceTargetType");

            try {
                // A lookup exception is only logged and then treated like a missing reference,
                // which ends the step with -1.
                dbCredRef = context.getCredentialReference("sourcedb_op_creds", sourceTargetName, sourceTargetType);
            }
            catch (Exception e) {
                s_log.debug("Failed to get the DBCredentialReference.");
            }
            if (dbCredRef == null) {
                writeOutput(m_configBundle.getString("EMDBU_COMMMON_DB_CREDREF_MISSING"),
                        context.getCommandManager());
                s_log.debug("Leaving method with failure: Missing DBCredentialReference");
                return -1;
            }

            // construct host credential
            EMCredentialReference hostCredRef = null;
            try {
                s_log.debug("About to extract host credential reference");
                // Unlike the database lookup, a thrown exception here writes the exception's own
                // message instead of the missing-credential text.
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

            // One context object is reused for every validator below, and entries are added to it
            // as the chain goes on.
            ValidationContext vctx = new ValidationContext();

            s_log.debug("Starting DB CredRef validation.");
            // The database credential reference is set first for the credential check and stays in
            // the context until it is replaced by the host credential before the home check.
            vctx.setEMCredentialReference(dbCredRef);

            IValidator validator = new DBCredsValidator();
            try {
                validator.validate(vctx);
            } catch (ValidationException ve) {
                s_log.debug("DB Credential validation failed.");
                writeOutput(ve.getMessage(), context.getCommandManager());
                return (-1);
            }

            s_log.debug("Completed DB CredRef validation.");

            s_log.debug("Starting Repos Validation.");
            s_log.debug("Started repos validation.");
            // The repository and RAC checks read the database target from the context, which
            // carries the source name, type and database credential reference.
            DBTarget dbTarget = new DBTarget(sourceTargetName, sourceTargetType);
            dbTarget.setCredRef(dbCredRef);
            vctx.setDBTarget(dbTarget);
            IValidator reposValidator = new DBReposValidator();
            try {
                reposValidator.validate(vctx);
            } catch (ValidationException ve) {
                // Only ERROR severity fails the step; a warning is swallowed and the chain goes on
                // to the RAC check.
                if (ve.getSeverity() == ValidationException.Severity.ERROR) {
                    writeOutput(ve.getMessage(), context.getCommandManager());
                    s_log.debug("Leaving method: execute in DbuPrelimChecksStep with -1; (trying to upgrade the repository database)");
                    return (-1);
                }
                else {
                    // ignore warning
                }
            }
            s_log.debug("Completed repos validation.");

            s_log.debug("RAC instance Validation");
            IValidator racValidator = new RACInstanceValidator();
            try {
                // Uses the same context as the repository check and the same rule: errors fail the
                // step and warnings are ignored.
                racValidator.validate(vctx);
            } catch (ValidationException ve) {
                if (ve.getSeverity() == ValidationException.Severity.ERROR) {
                    writeOutput(ve.getMessage(), context.getCommandManager());
                    s_log.debug("Leaving method: execute in DbuPrelimChecksStep with -1; (trying to upgrade the rac instance database)");
                    return (-1);
                }
                else {
                    // ignore warning
                }
            }
            s_log.debug("Completed RAC instance Validation");

            s_log.debug("New Oracle Home Validation");
            String dbInstTargetForOperations = context.getJobCmdParam("prefInstanceTarget");
            String newOracleHome = context.getJobCmdParam("targetOracleHome");
            String omsPerlPath = context.getJobCmdParam("omsPerlPath");
            String targetVersion = context.getJobCmdParam("targetVersion");

            // The target switches from the source database to the preferred instance as
            // "oracle_database", and the host credential replaces the database credential, so the
            // home check runs against that instance's host.
            vctx.setTargetName(dbInstTargetForOperations);
            vctx.setTargetType("oracle_database");
            vctx.setEMCredentialReference(hostCredRef);
            vctx.put("ORACLE_HOME", newOracleHome);
            vctx.put("OMS_PERL_PATH", omsPerlPath);
            vctx.put("VERSION_TO_COMPARE_WITH", targetVersion);

            // The home validator is built with the client locale; any ValidationException from it
            // fails the step, whatever its severity.
            IValidator oracleHomeValidator = new OracleHomeValidator(NLSUtil.getClientLocale());
            try {
                oracleHomeValidator.validate(vctx);
            } catch (ValidationException ve) {
                writeOutput(ve.getMessage(), context.getCommandManager());
                s_log.debug("Leaving method: execute in DbuPrelimChecksStep with -1: ",ve);
                return (-1);
            }

            s_log.debug("Completed New Oracle Home Validation");

            // Version related Validations..

            s_log.debug("Version Support Checks");
            String sourceVersion = context.getJobCmdParam("sourceVersion");

            // The version check receives the source and target versions under its own keys, while
            // the target version is also still present under VERSION_TO_COMPARE_WITH from the home
            // check.
            vctx.put("sourceVersion", sourceVersion);
            vctx.put("destVersion", targetVersion);
            IValidator versionChecker = new VersionSupportCheck();

            try {
                versionChecker.validate(vctx);
            } catch (ValidationException ve) {
                writeOutput(ve.getMessage(), context.getCommandManager());
                s_log.debug("Leaving method: execute in DbuPrelimChecksStep with -1: ",ve);
                return (-1);
            }
            s_log.debug("Completed Version Support Checks");

        }
        // Reached either when needPreReq skipped all checks or when every validator passed, and in
        // both cases 0 is returned.
        s_log.debug("Leaving method: execute in DbuPrelimChecksStep with " + retVal);
        return retVal;
    }

}
