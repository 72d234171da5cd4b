/*
 * Backs a page that collects host credentials and then starts the interview for the PDB migration
 * deployment procedure. The constructor reads the target name and type from the request, runs
 * source CDB validations, and resolves the host name. It then sets up the credentials segment for
 * that host. launchMigrationWizard checks the chosen credential, validates it and the Oracle home
 * against that host, and passes target, type, migration type and credential to the procedure UI
 * manager. m_target, m_targetType and m_hostName are shared by all steps, and the validations must
 * run before the host lookup because they may rewrite the target.
 */
package oracle.sysman.db.pdb.ui.migration;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.pdb.model.migration.DBDataFetcher;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;
import oracle.sysman.emSDK.core.job.procedure.ui.ProcedureUIManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.util.validation.OracleHomeValidator;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetAuthUtils;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.db.validation.CDBValidator;
import oracle.sysman.emo.db.validation.CredentialValidator;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.validation.ValidationContext;
import oracle.sysman.emo.validation.ValidationException;
import oracle.sysman.emo.validation.ValidationResult;

/**
 * Bean providing action methods and properties for the migration launch page.
 */
public class LaunchPageBean {
    /**
     * The name of the source target.
     */
    private String m_target = null;

    /**
     * The type of the source target.
     */
    private String m_targetType = null;

    /**
     * True if datapump should be used for migration.
     */
    private boolean m_useDatapump = true;

    /**
     * True if the describe method should be used for migration.
     */
    private boolean m_useDesc = false;

    /**
     * Host Creds Segment bean.
     */
    EMCredsSegmentBean m_hostCredsSegBean = null;

    /**
     * Logger to write messages.
     */
    private static final Log4jLogger s_log = Log4jLogger.getInstance(LaunchPageBean.class);

    /**
     * Bundle to get messages from
     */
    private ResourceBundle m_configBundle = null;

    /**
     * Flag based on complete validations result
     * if 'false' do NOT disable the continue button
     * if 'true' disable the continue button
     */
    private boolean m_continueDisabled = false;

    /**
     * Host name for the source CDB.
     */
    private String m_hostName;

    /**
     * Constructor.
     */
    public LaunchPageBean() {
        // Reads from the current Faces request, so the bean can only be built while one is active;
        // a missing parameter leaves the field null.
        HttpServletRequest request = getRequest();
        m_target = request.getParameter("target");
        m_targetType = request.getParameter("type");

        // Only created here; it is configured later by initHostCredsBean once the host name is
        // known.
        m_hostCredsSegBean = EMCredentialObjectFactory.createCredsSegmentBean("migrationHostCreds");

        Locale locale = NLSUtil.getClientLocale();
        this.m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.pdb.ui.DbPdbUiMsg", locale);

        // Runs before the DBTarget lookup because it may replace m_target and m_targetType with
        // the parent CDB, so the host name is resolved for the target actually validated.
        performSourceValidations();

        try {
            // On SQLException m_hostName stays null and is still passed to initHostCredsBean and
            // later used in the credential and Oracle home checks.
            DBTarget target = new DBTarget(this.m_target, this.m_targetType);
            this.m_hostName = target.getAbsoluteHostNamefromRepos();
        }
        catch (SQLException e) {
            s_log.debug("Exception while getting host name in LaunchPageBean(): ", e);
        }

        initHostCredsBean(this.m_hostName);
    }

    private HttpServletRequest getRequest() {
        FacesContext context = FacesContext.getCurrentInstance();
        return (HttpServletRequest) context.getExternalContext().getRequest();
    }

    /**
     * Page validation hook.
     * @return always false
     */
    public boolean performAction() {
        return false;
    }

    /**
     * Progress bar hook; not used by this page.
     */
    public ArrayList<String> getProgressStepNames()
    {
        return null;
    }

    /**
     * Progress bar hook; not used by this page.
     */
    public String onProgressActionSuccess() {
        return null;
    }

    /**
     * Progress bar hook; not used by this page.
     */
    public String onProgressActionFailure() {
        return null;
    }

    /**
     * Progress bar hook; not used by this page.
     */
    public String onProgressException(Exception ex) {
        return null;
    }

    /**
     * Progress bar hook; not used by this page.
     */
    public HashMap<String, String> getDisplayMessages() {
        return null;
    }

    /**
     * Action behind the launch button. It stops at the first failing step with an error dialog and
     * returns, in this order: credential present, credential valid for the host, Oracle home
     * check, repository connection, then procedure lookup and interview launch.
     */
    public void launchMigrationWizard() {

        s_log.debug("Entering method: launchMigrationWizard");

        EMCredential hostCred = null;
        EMCredentialReference hostCredRef = null;
        try {
            hostCredRef = this.m_hostCredsSegBean.getCredentialReference();
            hostCred = hostCredRef.getCredential();
            // A reference that yields no credential gets the same error dialog as one whose lookup
            // throws EMCredentialException.
            if (hostCred == null) {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, this.m_configBundle.getString("ERR_HOST_CREDS_REQ"),
                        this.m_configBundle.getString("ERR_HOST_CREDS_REQ"));
                return;
            }
        }
        catch (EMCredentialException e) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, this.m_configBundle.getString("ERR_HOST_CREDS_REQ"),
                    this.m_configBundle.getString("ERR_HOST_CREDS_REQ"));
            s_log.debug("Exception in getting host credentials from credsSegBean", e);
            return;
        }

        // Validate the host credentials.
        ValidationContext context = getCredValCtxt(hostCredRef);
        CredentialValidator credVldtr = new CredentialValidator(context);
        // Replaced by the validator's return value; if validate throws, the host name is inserted
        // into ERR_INVALID_HOST_CREDS through MessageFormat and shown.
        ValidationResult res = new ValidationResult();
        try {
            res = credVldtr.validate();
        }
        catch (Exception e) {
            String errMsg = MessageFormat.format(m_configBundle.getString("ERR_INVALID_HOST_CREDS"), m_hostName);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, errMsg);
            return;
        }

        // A validation that completes with a false result is reported with the same host-specific
        // message as one that threw.
        if (res.getResult() == false) {
            String errMsg = MessageFormat.format(m_configBundle.getString("ERR_INVALID_HOST_CREDS"), m_hostName);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, errMsg);
            return;
        }

        // Validate the Oracle home against the host credentials
        try {
            // Any exception from the Oracle home check is shown to the user with its own message
            // as both summary and detail.
            validateOracleHomeOwner(hostCredRef);
        }
        catch (Exception ve) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, ve.getMessage(), ve.getMessage());
            return;
        }

        EMConnection reposConn = null;
        try {
            // The execution context's connection is cast to EMConnection because
            // ProcedureManagerFactory needs the repository connection in that type.
            reposConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
        }
        catch (SQLException ex) {
            s_log.debug("Exception getting Repository Connection : ", ex);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, ex.getMessage(), ex.getMessage());
            return;
        }
        ProcedureManagerFactory procFact = ProcedureManagerFactory.instance(reposConn);

        ProcedureMetadataManager metadataMgr = procFact.getMetadataManager();
        String procName = "pdb_migration_procedure";
        try {
            // Only the latest version of the named procedure is used; its GUID identifies what the
            // interview launches.
            Procedure migProc = metadataMgr.getLatestProcedureByName(procName);
            String guid = migProc.getGUID();

            ProcedureUIManager uiMgr = procFact.getUIManager();

            InterviewParams intvwParams = new InterviewParams();
            intvwParams.put("TARGET_NAME", this.m_target);
            intvwParams.put("TARGET_TYPE", this.m_targetType);
            String migType = null;
            // Only m_useDatapump decides the migration type, so true gives "Datapump" and false
            // gives "Describe"; m_useDesc is not read here.
            if (this.m_useDatapump)
                migType = "Datapump";
            else
                migType = "Describe";
            intvwParams.put("MIG_TYPE", migType);
            intvwParams.put("HOST_CREDS", hostCredRef);
            // Points back to this page with the current target and type, which may already be the
            // parent CDB, so the constructor re-runs with those values on return.
            intvwParams.put("RETURN_URL",
                    "/em/faces/db-pdb-migration-launch?target=" + this.m_target + "&type=" + this.m_targetType);
            uiMgr.launchInterviewFromADFPage(guid, getRequest(), intvwParams);
        }
        catch (PAFException pfe) {
            // Only PAFException is caught here; the leaving log line runs whether the launch
            // succeeded or not.
            s_log.debug("Exception launching the DP from the migration launch page", pfe);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, pfe.getMessage(), pfe.getMessage());
        }
        s_log.debug("Leaving method: launchMigrationWizard");
    }

    /**
     * Passes target and type as properties and lets IntegrationManager build the homepage URL for
     * m_targetType; after a PDB-to-CDB swap this is the CDB's homepage.
     */
    public String getReturnUrl() {
        String returnURL = null;
        HashMap props = new HashMap();
        props.put("target", this.m_target);
        props.put("type", this.m_targetType);
        returnURL = IntegrationManager.getTargetHomepageURL(this.m_targetType, props);
        return returnURL;
    }

    public void setTarget(String m_target) {
        this.m_target = m_target;
    }

    public String getTarget() {
        return this.m_target;
    }

    public void setTargetType(String m_targetType) {
        this.m_targetType = m_targetType;
    }

    public String getTargetType() {
        return this.m_targetType;
    }

    public void setUseDatapump(boolean m_useDatapump) {
        this.m_useDatapump = m_useDatapump;
    }

    public boolean isUseDatapump() {
        return this.m_useDatapump;
    }

    public void setUseDesc(boolean m_useDesc) {
        this.m_useDesc = m_useDesc;
    }

    public boolean isUseDesc() {
        return this.m_useDesc;
    }

    public void setHostCredsSegBean(EMCredsSegmentBean m_hostCredsSegBean) {
        this.m_hostCredsSegBean = m_hostCredsSegBean;
    }

    public EMCredsSegmentBean getHostCredsSegBean() {
        return this.m_hostCredsSegBean;
    }

    /**
     * Configures the segment for editing credentials in the TARGETS stripe, authenticated against
     * the given host, allowing new credentials and always saving them. The instruction text has
     * the host name placed at {0}. applyInputSettings is called last so it sees all the settings
     * above. Any exception is only logged, which can leave the segment partly configured.
     */
    private void initHostCredsBean(String hostName) {
        try {
            this.m_hostCredsSegBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            this.m_hostCredsSegBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
            this.m_hostCredsSegBean.setStripeName("TARGETS");
            this.m_hostCredsSegBean.setTitle("");
            this.m_hostCredsSegBean.setInstruction(MessageFormat.format(m_configBundle.getString("MIG_HOST_CRED_INSTR"),
                    hostName));
            this.m_hostCredsSegBean.setNewCredAllowed(true);
            this.m_hostCredsSegBean.setAlwaysSaveNewCred(true);
            this.m_hostCredsSegBean.setAuthenticatingTargetType("host");
            this.m_hostCredsSegBean.setTarget(hostName, "host");
            this.m_hostCredsSegBean.applyInputSettings();
        }
        catch (Exception e) {
            s_log.debug("Exception getting hostCredsBean : ", e);
        }
    }

    public void setContinueDisabled(boolean m_continueDisabled) {
        this.m_continueDisabled = m_continueDisabled;
    }

    public boolean isContinueDisabled() {
        return this.m_continueDisabled;
    }

    /**
     * Validates the source CDB and sets m_continueDisabled from the outcome, posting the failure
     * details as page messages.
     */
    private void performSourceValidations() {

        s_log.debug("Entering performSourceValidations() in LaunchPageBean.");

        // If Launch page is called from CDB perform validation on CDB instead on PDB.
        try {

            // A PDB is replaced by its parent CDB only when the logged-in user is a CDB
            // administrator for it; otherwise, or on PDBException, the target stays as given.
            if (TargetUtils.isPluggableDB(m_target, m_targetType)) {
                PluggableDB pdb = new PluggableDB(m_target);
                if (TargetAuthUtils.isLoggedInUserCDBA(pdb)) {
                    ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(m_target);
                    m_target = cdb.getTargetName();
                    m_targetType = cdb.getTargetType();
                }
            }
        }
        catch (PDBException e) {
            s_log.debug("Exception while setting CDB context for the calling PDB: ", e);
        }

        ValidationContext context = new ValidationContext();
        context.setTargetName(m_target);
        context.setTargetType(m_targetType);
        // Requires at least 12.1.0.0.0 and asks for the PDB limit check; every skip flag is "NO",
        // so the backup, log mode, open mode and upgrade checks all run.
        context.put("MinimumVersion", "12.1.0.0.0");
        context.put("CHECK_PDB_LIMIT_EXCEEDED", "YES");

        context.put("skipBackupCheck", "NO");
        context.put("skipLogModeCheck", "NO");
        context.put("skipOpenModeCheck", "NO");
        context.put("skipUpgradeCheck", "NO");
        context.put("readOnlyMode", "NO");

        CDBValidator cdbValidator = new CDBValidator(context);
        ValidationResult result = null;
        try {
            result = cdbValidator.validate();
        }
        catch (ValidationException ve) {
            // If validation throws, continue stays enabled and no messages are posted.
            m_continueDisabled = false;
            s_log.debug("Exiting performSourceValidations() in LaunchPageBean with Exception.");
            return;
        }
        // Continue is disabled exactly when the overall result is false.
        m_continueDisabled = !result.getResult();

        if (m_continueDisabled) {
            // Only on failure are ERROR and WARNING entries added as global Faces messages (null
            // client id); other message types are dropped.
            Iterator results = result.getResultsList().iterator();
            while (results.hasNext()) {
                ValidationResult.Message msg = (ValidationResult.Message) results.next();
                if (msg.getMessageType() == ValidationResult.MessageType.ERROR
                        || msg.getMessageType() == ValidationResult.MessageType.WARNING) {
                    FacesContext.getCurrentInstance().addMessage(null,
                            new FacesMessage(getFacesSeverity(msg.getMessageType()), msg.getMessage(), msg.getMessage()));
                }
            }
        }

        s_log.debug("Exiting performSourceValidations() in LaunchPageBean.");
    }

    /**
     * Maps ERROR to SEVERITY_ERROR and WARNING to SEVERITY_WARN; any other type, including null,
     * falls through to SEVERITY_INFO.
     */
    private FacesMessage.Severity getFacesSeverity(ValidationResult.MessageType sev) {

        if (sev == ValidationResult.MessageType.ERROR) {
            return FacesMessage.SEVERITY_ERROR;
        }
        else if (sev == ValidationResult.MessageType.WARNING) {
            return FacesMessage.SEVERITY_WARN;
        }
        else {
            return FacesMessage.SEVERITY_INFO;
        }
    }

    /**
     * Loads repository properties into a Database so getDbHome can supply the Oracle home. If that
     * load fails, the failure is only logged and the check continues with whatever getDbHome
     * returns. The context is the config-validation ValidationContext, a different class from the
     * one imported for the CDB checks. It is keyed on m_hostName with the host credential and the
     * OMS Perl path. A failing check surfaces as an exception, which launchMigrationWizard shows
     * as a dialog.
     */
    private void validateOracleHomeOwner(EMCredentialReference hostCredRef) throws Exception {
        Database cdb = new Database(this.m_target, this.m_targetType);
        try {
            DBDataFetcher ftchr = new DBDataFetcher(this.m_target, this.m_targetType);
            ftchr.fetchReposProperties(cdb);
        }
        catch (Exception ex) {
            s_log.debug("Exception while getting CDB PRoperties from Repos in getPermCheckValCtxt(): ", ex);
        }
        oracle.sysman.emo.config.validation.ValidationContext ctxt = new oracle.sysman.emo.config.validation.ValidationContext();
        ServletContext servletContext = (ServletContext) FacesContext.getCurrentInstance().getExternalContext()
                .getContext();
        // Looks up the OMS Perl path from the servlet context, so this needs an active Faces
        // request.
        String omsPerlPath = DBVerify.getOMSPerlPath(servletContext, null);
        ctxt.setTargetName(this.m_hostName);
        ctxt.setTargetType("host");
        ctxt.setEMCredentialReference(hostCredRef);
        ctxt.put("ORACLE_HOME", cdb.getDbHome());
        ctxt.put("OMS_PERL_PATH", omsPerlPath);
        // We do not compare version here.
        ctxt.put("VERSION_TO_COMPARE_WITH", "SKIP");
        Locale locale = NLSUtil.getClientLocale();
        OracleHomeValidator oracleHomeValidator = new OracleHomeValidator(locale);
        oracleHomeValidator.validate(ctxt);
    }

    /**
     * Builds the context that CredentialValidator reads; the credential reference goes under
     * CREDENTIAL_REFERENCE, checked against m_hostName as a host target.
     */
    private ValidationContext getCredValCtxt(EMCredentialReference hostCredRef) {
        ValidationContext context = new ValidationContext();
        context.setTargetName(this.m_hostName);
        context.setTargetType("host");
        context.put("CREDENTIAL_REFERENCE", hostCredRef);
        return context;
    }
}
