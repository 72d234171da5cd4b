/*
 * Backs a dialog that gathers database credentials and options before submitting a verification
 * job. The constructor reads its keys and the target from page flow scope, then tries preferred
 * credentials; when these yield a credential, a connection opens and the credentials region stays
 * hidden. On OK, actionListener logs in through the credentials segment bean if that region is
 * shown, checks privileges over the open connection, derives a reference-relationship option from
 * checkboxes and runs the submitVerificationJob binding. dbConn, emcCreds and jobCredsRef are
 * shared state: region visibility follows emcCreds, and the connection is closed before each new
 * login and after a successful submission.
 */
package oracle.sysman.db.appdatamodels.ui;

import java.sql.Connection;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMJobBean;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Supports dialog which asks for credentials and schedule details prior to
 * submitting a verification job.
 */
public class ADMVerifyScheduleBean {
    private static Logger m_log = Logger.getLogger(ADMVerifyScheduleBean.class);

    // ----------------- variables ---------------------
    private String ddrmID;
    private String ddrmGuid;
    private String defaultFlag;
    private String appsuiteName;
    private String opsName;
    private String targetName;
    private String targetType;

    /**
     * Starts as a fresh instance; the setter may replace it with null, which actionListener
     * reports as an error instead of submitting.
     */
    private ADMJobBean jobBean = new ADMJobBean();
    /**
     * Opened by checkForPrefCreds or doLogin and released only through closeDbConn, which also
     * resets it to null.
     */
    private Connection dbConn = null;
    /**
     * A non-null value means usable credentials exist, so isCredentialsRegionVisible returns
     * false.
     */
    private EMCredential emcCreds;

    private EMCredsSegmentBean dbCredsBean = null;
    private EMCredentialReference jobCredsRef = null;


    public ADMVerifyScheduleBean() {
        ddrmID = ADMUiUtils.getDdrmidFromPageFlowScope();
        defaultFlag = ADMUiUtils.getStringFromPageFlowScope("defaultFlag");
        appsuiteName = ADMUiUtils.getStringFromPageFlowScope("appsuiteName");
        opsName = ADMUiUtils.getStringFromPageFlowScope("opsName");
        ddrmGuid = ADMUiUtils.getStringFromPageFlowScope("ddrmGuid");

        // Element 0 holds the target name and element 1 its type.
        String info[] = ADMUiUtils.getTargetFromPageFlowScope();
        targetName = info[0];
        targetType = info[1];

        // Must run after targetName and targetType are set, because both are passed to the
        // preferred-credential lookup.
        checkForPrefCreds();
    }

    /**
     * Check for preferred creds. If none found, caller will show panel asking for creds.
     */
    private void checkForPrefCreds() {
        try {
            jobCredsRef = ADMSQLBean.getNewPreferredCredsRef(targetName, targetType);
            // The cast assumes a credential-set reference; a ClassCastException here is caught
            // below like any other lookup failure.
            if (jobCredsRef != null)
                emcCreds = ((EMCredentialReferenceForCredSet) jobCredsRef).getCredential(targetName);
            if (emcCreds != null)  // if creds were found, obtain conn
                dbConn = ADMSQLBean.getTargetDBConnection(targetName, targetType, emcCreds);
        }
        catch (Exception e) {
            // Clearing both fields makes the credentials region visible, so the user is asked for
            // credentials; the failure itself is logged only at fine level.
            jobCredsRef = null;
            emcCreds = null;
            m_log.fine(ADMUiUtils.getMessage("PREFERRED_CREDS_NOT_AVAILABLE"));
        }
    }

    /**
     * Show DB creds panel if no preferred creds were obtained.
     */
    public boolean isCredentialsRegionVisible() {
        return (emcCreds == null);
    }
    /**
     * Ignores its argument; visibility is always derived from emcCreds.
     */
    public void setCredentialsRegionVisible(boolean isCredentialsRegionVisible) {
    }

    public void setJobBean(ADMJobBean jobBean) {
        this.jobBean = jobBean;
    }

    public ADMJobBean getJobBean() {
        return jobBean;
    }

    /**
     * Handle "OK" button being pushed on  the schedule verification job dialog.
     */
    public void actionListener(ActionEvent actionEvent) {

        // With preferred credentials the login step is skipped; otherwise doLogin must succeed,
        // and it replaces jobCredsRef with the reference of the persisted credentials.
        if (isCredentialsRegionVisible() && !doLogin())
            return;

        try {
            // A null jobCredsRef falls through to the EMPTY_CREDENTIALS error below.
            if (jobBean != null && jobCredsRef != null) {
                jobBean.setDbCredRef(jobCredsRef);

                // Make sure TDM package is available and user has suffficient privs to run
                // verification job.
                String pkg = "MGMT_DDRM_GENERIC_DRV";
                // For example "Oracle EBS" gives MGMT_DDRM_EBS_DRV with the flag true, while
                // "GENERIC" or null keeps the generic package with the flag false.
                boolean isGAOPReq = false;
                if (appsuiteName != null && appsuiteName.equals("Oracle EBS")) {
                    pkg = "MGMT_DDRM_EBS_DRV";
                    isGAOPReq = true;
                }
                else if (appsuiteName != null && appsuiteName.equals("Fusion")) {
                    pkg = "MGMT_DDRM_FUSION_DRV";
                    isGAOPReq = true;
                }
                if (m_log.isFineEnabled())
                    m_log.fine("TDM package check, suite/pkg: " + appsuiteName + "/" + pkg);
                // Uses whichever connection is open; returning here leaves the dialog and
                // connection open for another try.
                if (!ADMSQLBean.checkTDMPrivs(dbConn, "CREATE", isGAOPReq)) {
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", 
                                              ADMUiUtils.getMessage("TDM_PACKAGE_INSUFF_PRIVS"));
                    return;
                }

                // These two branches exclude each other: the first needs "GENERIC" or a TEMPLATE
                // operation, the second needs neither.
                if (isCustomOrFromTemplate()) {
                    RichSelectBooleanCheckbox cbSynchronize = (RichSelectBooleanCheckbox)AdfUtil.findComponent("emT:cbSynchronize");
                    if (cbSynchronize.isSelected())
                        jobBean.setRefRelOption("3");
                  
                }
               else if (isFromMetadata()) {
                    RichSelectBooleanCheckbox cbDictionary = (RichSelectBooleanCheckbox)AdfUtil.findComponent("emT:cbDictionary");
                    RichSelectBooleanCheckbox cbMetadata = (RichSelectBooleanCheckbox)AdfUtil.findComponent("emT:cbMetadata");
                    // Both boxes give "5", dictionary alone "3", metadata alone "4"; with neither
                    // checked the job bean keeps its current option.
                    if (cbDictionary.isSelected() && cbMetadata.isSelected())
                        jobBean.setRefRelOption("5");  // both
                    else if (cbDictionary.isSelected())
                        jobBean.setRefRelOption("3");  // DK
                    else if (cbMetadata.isSelected())
                        jobBean.setRefRelOption("4");  // ADM
                }

                // A null result means the submission succeeded, so the connection is closed and
                // the dialog dismissed; any other value is an error text shown while the dialog
                // stays open.
                String msg = (String) AdfUtil.invokeEL("#{bindings.submitVerificationJob.execute}");
                if (msg == null) {
                    closeDbConn();
                    AdfFacesContext.getCurrentInstance().returnFromDialog(null, null);
                }
                else
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", 
                                              ADMUiUtils.getMessage("SUBMIT_VERIFICATION_JOB_ERR", msg));

            }
            else if (jobBean == null)
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", 
                                          ADMUiUtils.getMessage("SUBMIT_VERIFICATION_JOB_ERR", 
                                                                JSFUtils.getStringFromBundle("JOB_BEAN_IS_NULL")));
            else
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", 
                                          ADMUiUtils.getMessage("SUBMIT_VERIFICATION_JOB_ERR", 
                                                                JSFUtils.getStringFromBundle("EMPTY_CREDENTIALS")));
        }
        catch (Exception e) {
            // Failures in the privilege check, component lookups or binding call end here and keep
            // the dialog open.
            String err = ADMUiUtils.getMessage("SUBMIT_VERIFICATION_JOB_EXC", e.getMessage());
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", err);
        }
    }

    /**
     * Reads the entered reference, opens a connection with it, then persists the credentials and
     * swaps jobCredsRef for the stored reference looked up by its guid; returns true only when
     * both the connection and persistence succeed.
     */
    private boolean doLogin() {
        boolean loginSucceeded = false;

        try {
            jobCredsRef = dbCredsBean.getCredentialReference();
            if (jobCredsRef != null)
                emcCreds = jobCredsRef.getCredential();
            // Releases any earlier connection so that pressing OK repeatedly does not leave
            // connections open.
            closeDbConn();
            dbConn = ADMSQLBean.getTargetDBConnection(targetName, targetType, emcCreds);
            if (dbConn != null) {
                try {
                    String credGuid = ADMSQLBean.persistCredentials(dbCredsBean);
                    EMSecurityContext.getSecurityContext();
                    EMCredentialService cs = EMSecurityContext.getCredentialService();
                    jobCredsRef = cs.getCredentialReference(credGuid);
                    loginSucceeded = true;
                }
                catch (Exception e) {
                    jobCredsRef = null;
                    emcCreds = null;
                    String persistMsg = ADMUiUtils.getMessage("CREDS_BEAN_PERSIST_EXC", e.getMessage());
                    m_log.warning(persistMsg, e);
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, persistMsg, persistMsg);
                }
            }
            else {
                // A null connection counts as a failed login without any message dialog.
                jobCredsRef = null;
                emcCreds = null;
            }
        }
        catch (Exception e) {
            emcCreds = null;
            String msg;
            // An exception without a message gets a generic login text logged as severe; otherwise
            // the message is embedded in a database-specific text logged as a warning.
            if (e.getMessage() == null) {
                msg = ADMUiUtils.getMessage("DATABASE_LOGIN_EXCEPTION");
                m_log.severe(msg, e);
            }
            else {
                msg = ADMUiUtils.getMessage("DB_LOGIN_EXC_FOR_DB", e.getMessage());
                m_log.warning(msg, e);
            }
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
        }

        return loginSucceeded;
    }

    /**
     * Close errors are logged at fine level and ignored; nulling the field makes repeated calls
     * harmless.
     */
    private void closeDbConn() {
        if (dbConn != null) {
            try {
                dbConn.close();
            }
            catch (Exception e) {
                m_log.fine(e.toString());
            }
            dbConn = null;
        }
    }

    /**
     * Configures the segment for editing, limited to DBCreds for this target; on any exception the
     * bean may stay null or partly configured, with only a warning logged.
     */
    public void initDbCredsBean() {
        try {
            dbCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("db_appdatamodels_dbcreds");
            dbCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            dbCredsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
            dbCredsBean.setStripeName("TARGETS");
            dbCredsBean.setTitle(null);
            dbCredsBean.setInstruction(null);
            dbCredsBean.setNewCredAllowed(true);
            dbCredsBean.setSearchByCredName(true);
            dbCredsBean.setSearchByCredSet(true);
            dbCredsBean.setSupportedCredTypes(new String[] { "DBCreds" });
            dbCredsBean.setAuthenticatingTargetType(targetType);
            dbCredsBean.setTarget(targetName, targetType);
            dbCredsBean.applyInputSettings();
             dbCredsBean.setPasswordVerificationAllowed(false);
             dbCredsBean.setShowTestButton(false);
             dbCredsBean.setAlwaysSaveNewCred(true);
        }
        catch (Exception e) {
            m_log.warning(e.toString(), e);
        }
    }


    public void setDbCredsBean(EMCredsSegmentBean dbCredsBean) {
        this.dbCredsBean = dbCredsBean;
    }

    /**
     * Builds the segment bean lazily on first access.
     */
    public EMCredsSegmentBean getDbCredsBean() {
        if (dbCredsBean == null)
            initDbCredsBean();
        return dbCredsBean;
    }
    
    public boolean isDisableAdditionalSchemas() {
        // Additional schemas stay disabled while the dictionary checkbox is unchecked.
        return !((RichSelectBooleanCheckbox)AdfUtil.findComponent("emT:cbDictionary")).isSelected();
    }

    private boolean isSourceDatabase() {
        // Only the exact value "Y" counts; null or any other value gives false.
        if (defaultFlag != null && defaultFlag.equals("Y"))
            return true;
        return false;
    }

    
    /**
     * For example defaultFlag "Y", designer privilege on ddrmGuid and appsuiteName "GENERIC" give
     * true; without that privilege the result is always false.
     */
    public boolean isCustomOrFromTemplate()
    {
        if (!isSourceDatabase())
            return false;
        if (ADMUiUtils.hasDesignerPrivilege(ddrmGuid))
        {
            if ((appsuiteName != null && appsuiteName.equals("GENERIC")) || 
                (opsName != null && opsName.contains("TEMPLATE")))
                return true;
        }
        return false;
    }
    
    
    /**
     * For example defaultFlag "Y", appsuiteName "Oracle EBS" and opsName "VERIFY" give true; a
     * null suite or operation name gives false, and no designer privilege is required.
     */
    public boolean isFromMetadata()
    {
        if (!isSourceDatabase())
            return false;
            if (appsuiteName != null && !appsuiteName.equals("GENERIC")) 
                if (opsName != null && !opsName.contains("TEMPLATE")) 
                        return true;
        return false;
    }
}
