package oracle.sysman.db.config.ui.emdbu;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletContext;

import oracle.sysman.db.config.ui.progress.IProgressIntg;
import oracle.sysman.db.config.ui.progress.ProgressHandler;
import oracle.sysman.db.config.ui.validation.ValidationIntgBean;
import oracle.sysman.db.config.ui.validation.ValidationView;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.validation.ValidationContext;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.dbupgrade.validation.BlackoutValidator;
import oracle.sysman.emo.util.dbupgrade.validation.DBCredsValidator;
import oracle.sysman.emo.util.dbupgrade.validation.DBReposValidator;
import oracle.sysman.emo.util.dbupgrade.validation.RACInstanceValidator;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class EmdbuTrainViewBean extends AbstractTrainViewBean implements AdvConfirmationDlgListener, IProgressIntg {

    private static final Log4jLogger s_log = Log4jLogger.getInstance(EmdbuTrainViewBean.class);
    private ResourceBundle m_configBundle = null;
    private HashMap<String, String> m_stopNames = null;
    private HashMap<String, String> m_progressMessages = null;
    private EmdbuDataBean m_emdbuDataBean = null;
    private boolean m_disableTrain = false;
    private ProgressHandler m_progressHandler = null;

    private String m_heldWarning = null;

    private static final String STEP_NAMES[] = new String[] { "emdbuNewHome", "emdbuOptions", "emdbuListeners",
            "emdbuSchedule", "emdbuReview" };
    private static final String STEP_NAMES_RAC[] = new String[] { "emdbuNewHome", "emdbuOptions", "emdbuSchedule",
            "emdbuReview" };
    private static final String PAGEMODEL_NAMES[] = new String[] { "pageFlowScope.emdbuNewHomePageModel",
            "pageFlowScope.emdbuOptionsPageModel", "pageFlowScope.emdbuListenersPageModel",
            "pageFlowScope.emdbuSchedulePageModel", "pageFlowScope.emdbuReviewPageModel" };
    private static final String PAGEMODEL_NAMES_RAC[] = new String[] { "pageFlowScope.emdbuNewHomePageModel",
            "pageFlowScope.emdbuOptionsPageModel", "pageFlowScope.emdbuSchedulePageModel",
            "pageFlowScope.emdbuReviewPageModel" };

    public EmdbuTrainViewBean() {
        setEnablePlusOne(false);

        Locale locale = NLSUtil.getClientLocale();
        m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg", locale);

        /*
         * initialize the steps for the train page
         */
        m_stopNames = new HashMap<String, String>();
        // The map keys run from step1 to step5. The RAC flow hides the listener stop through
        // isHideListenerStep rather than dropping step3 here.
        m_stopNames.put("step1", m_configBundle.getString("EMDBU_STEP_NEW_HOME"));
        m_stopNames.put("step2", m_configBundle.getString("EMDBU_STEP_OPTIONS"));
        m_stopNames.put("step3", m_configBundle.getString("EMDBU_STEP_LISTENERS"));
        m_stopNames.put("step4", m_configBundle.getString("EMDBU_STEP_SCHEDULE"));
        m_stopNames.put("step5", m_configBundle.getString("EMDBU_STEP_REVIEW"));

    }

    /*
     * Returns the result of performing the "train flow". For an upgrade, the result is null.
     */
    public Object getResult() {
        return null;
    }

    public String getProcessName() {
        return m_configBundle.getString("EMDBU_HEADER");
    }

    public void processCancel(ActionEvent actionEvent) {
    }

    public void processSubmit(ActionEvent actionEvent) {
        s_log.debug("Entering method: processSubmit");
        Locale locale = NLSUtil.getClientLocale();
        String rb = "oracle.sysman.db.config.ui.DbConfigUiMsg";
        ResourceBundle bundle = ResourceBundle.getBundle(rb, locale);
        String mesg = null;

        // doSubmit returns null after showing its own error dialog, so the confirmation popup only
        // appears after a successful submission.
        if (doSubmit() != null) {
            ConfirmationData data = new ConfirmationData(rb, null, null, locale);
            mesg = MessageFormat.format(bundle.getString("JOB_SUBMITTED_MSG"), m_emdbuDataBean.getJobName());
            data.setPostQuestionText(mesg);
            data.setNoButtonLabelKey("OK");
            data.setYesButtonLabelKey("VIEW_JOB");

            // once the user click on the respond button
            // control will be transferred to this handler
            data.setCompleteId("confirmPopup");

            // this will launch the popup
            ConfirmationDlgUtil.showConfirmationDlg(data, "pageFlowScope.trainBean");
        }
        s_log.debug("Leaving method: processSubmit");
    }

    @SuppressWarnings("unchecked")
    public HashMap handleConfirmation(ActionEvent event, HashMap checkBoxData) {
        s_log.debug("Entering method: handleConfirmation");
        HashMap action = new HashMap();
        // Only the confirmation dialog's yes button leads to the job view. Any other component
        // cancels.
        if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
            action.put("ACTION", "viewjob");
        } else {
            action.put("ACTION", "cancel");
        }
        s_log.debug("Leaving method: handleConfirmation");
        return action;
    }

    public HashMap<String, String> getStopNames() {
        return m_stopNames;
    }

    /*
     * input parameter for train context
     */
    public String getTargetContextTargetName() {
        return m_emdbuDataBean.getTarget();
    }

    /*
     * input parameter for train context
     */
    public String getTargetContextTargetType() {
        return m_emdbuDataBean.getType();
    }

    /*
     * overriding the doNext() in AbstractTrainViewBean, so that we can do the following: 1) perform the local
     * validations of the current page, and launch the validation progress if revalidation is needed. 2) release the
     * warning (if any) and advance to the next step.
     */
    @Override
    public String doNext() {
        s_log.debug("Entering method: doNext");

        if (isDisableTrain()) {
            /*
             * This flag is set 1. if there is blackout on repository/upgrade-target. 2. if validation of any one of the
             * dbcreds/db-repository fails.
             */
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                    m_configBundle.getString("REPOS_UPGRADE_ERROR_SUMMARY"),
                    m_configBundle.getString("REPOS_UPGRADE_ERROR_DETAIL"));
            s_log.debug("Leaving method: doNext with null path 2");
            return null;
        }
        // Steps are 1-based while the page model array is 0-based, so step 2 of the full flow
        // resolves index 1, pageFlowScope.emdbuOptionsPageModel.
        EmdbuBasePageModel emdbuPageModel = (EmdbuBasePageModel) AdfUtil.resolveVariable(getPageModelArray()[getCurrentStep() - 1]);
        try {
            boolean localValidationResult = false;
            try {
                localValidationResult = emdbuPageModel.performLocalValidations();
            } catch (ValidationException ve) {
                s_log.debug("Exception caught: ", ve);
                // A warning does not block the step. It is kept in m_heldWarning and shown only
                // once the train has actually advanced.
                if (ve.getSeverity() == ValidationException.Severity.WARNING) {
                    holdWarning(ve.getMessage());
                    localValidationResult = true;
                } else if (ve.getSeverity() == ValidationException.Severity.ERROR
                        || ve.getSeverity() == ValidationException.Severity.FATAL) {
                    // Errors and fatal problems are rethrown as a plain Exception, so the outer
                    // catch shows them as a faces error and doNext returns null.
                    throw new Exception(ve.getMessage());
                }
            }

            // This is reached with false when performLocalValidations returns false, or when an
            // exception has a severity other than the three handled above. The user stays on the
            // current step.
            if (!localValidationResult) {
                return null;
            }

            // The listener must point at the current page before the revalidation check, because
            // the progress dialog reports its results to this listener.
            m_emdbuDataBean.getValidationIntgBean().setValidationListener(emdbuPageModel);

            // performLocalValidations() must happen before this. It can update this
            // flag.
            if (m_emdbuDataBean.getValidationIntgBean().isRevalidationNeeded()) {
                ValidationIntgBean validationBean = m_emdbuDataBean.getValidationIntgBean();
                ArrayList<String> validationSteps = validationBean.getValidationStepNames();
                // Revalidation only launches the progress dialog when there are steps to run. With
                // a null or empty list the flow falls through and advances directly.
                if (validationSteps != null && validationSteps.size() > 0) {
                    s_log.debug("Launching ValidationProgress dialog from doNext");
                    return m_progressHandler.launchProgress();
                }
            }

            // Using the 1-based current step as a 0-based index resolves the next page's model.
            // For example, step 2 of the full flow resolves emdbuListenersPageModel.
            emdbuPageModel = (EmdbuBasePageModel) AdfUtil.resolveVariable(getPageModelArray()[getCurrentStep()]);
            if (!emdbuPageModel.isInitialized()) {
                emdbuPageModel.initializeData();
            }
            // only set the validation object at this point
            m_emdbuDataBean.getValidationIntgBean().setValidationListener(emdbuPageModel);

            s_log.debug("Leaving method: doNext with showValidationResults");

            // The held warning is released just before super.doNext(), so it only shows up when
            // the move succeeds.
            releaseWarning();
            return super.doNext();
        } catch (Exception e) {
            s_log.debug("Exception caught: ", e);
            addMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), e.getMessage());
        }
        return null;
    }

    /**
     * This is called when "back" button is clicked. It points the validation listener at the page model of the
     * previous step.
     */
    @Override
    public String doPrev() {
        s_log.debug("Entering method: doPrev");
        // grab model for the previous step
        EmdbuBasePageModel emdbuPageModel = (EmdbuBasePageModel) AdfUtil.resolveVariable(getPageModelArray()[getCurrentStep() - 2]);
        m_emdbuDataBean.getValidationIntgBean().setValidationListener(emdbuPageModel);

        s_log.debug("Leaving method: doPrev");
        return super.doPrev();
    }

    /**
     * @param emdbuDataBean
     *            the emdbuDataBean to set
     */
    public void setEmdbuDataBean(EmdbuDataBean emdbuDataBean) {
        this.m_emdbuDataBean = emdbuDataBean;
    }

    /**
     * @return the emdbuDataBean
     */
    public EmdbuDataBean getEmdbuDataBean() {
        return m_emdbuDataBean;
    }

    /*
     * This is used by the train page template, to hide the Listener info step for a RAC database
     */
    public boolean isHideListenerStep() {
        // The comparison ignores case. It also decides which of the two step and page model arrays
        // apply, so it changes all index arithmetic.
        return getTargetContextTargetType().equalsIgnoreCase("rac_database");
    }

    @Override
    public String getReturnURL() {
        s_log.debug("Entering method: getReturnURL");
        // Without a return URL from the base class, the target's home page is built from its name
        // and type.
        String returnURL = super.getReturnURL();
        if (returnURL == null) {
            HashMap props = new HashMap();
            props.put("target", getEmdbuDataBean().getTarget());
            props.put("type", getEmdbuDataBean().getType());
            // Fetch Home page using target Types.
            returnURL = IntegrationManager.getTargetHomepageURL(getEmdbuDataBean().getType(), props);
        }
        s_log.debug("Leaving method: getReturnURL with " + returnURL);
        return returnURL;
    }

    /*
     * Discrete task flow return from validation dialog returns to this handler in the train viewbean. We check the
     * event's return value to obtain whether the click was for "Return to Task Selection" or "OK".
     */
    public void returnFromValidation(ReturnEvent event) {
        s_log.debug("Entering method: returnFromValidation");
        // A non-null return value from the validation dialog means the user pressed OK. A null
        // value means the user chose to return to task selection.
        boolean isSubmit = event.getReturnValue() != null;
        if (isSubmit) {
            String outcome = doNext();
            // A null outcome means doNext stayed on the page and has already reported why. For
            // "progressLaunched", the progress handler drives navigation later through
            // onProgressActionSuccess.
            if (outcome == null || outcome.equals("progressLaunched")) {
                // Launching the progress bar. Not necessary to go to the
                // navigation handler.
                return;
            }
            // For any other outcome, call the navigation handler.

            if (outcome.equals("showValidationResults")) {
                AdfUtil.addScript("DbConfigLib.launchValidationDialog()");
            } else {
                FacesContext context = FacesContext.getCurrentInstance();
                context.getApplication().getNavigationHandler()
                        .handleNavigation(context, (String) null, outcome);
            }
        }
        s_log.debug("Leaving method: returnFromValidation");
    }

    /*
     * On any MAF commandComponent, valueChangeListener is executed BEFORE the actionListener/action. Therefore this
     * method of valueChangeListener is used in our pages to reset the validation results, before the doNext() is
     * triggered by clicking on the "Next" button.
     */
    public void invalidatePreviousResults(ValueChangeEvent event) {
        s_log.debug("Entering method: invalidatePreviousResults");
        EmdbuBasePageModel emdbuPageModel;
        emdbuPageModel = (EmdbuBasePageModel) AdfUtil.resolveVariable(getPageModelArray()[getCurrentStep() - 1]);
        // The current page's results are dropped before doNext runs, because the value change
        // listener fires before the Next action.
        emdbuPageModel.invalidateValidationResults();

        /*
         * the valueChangeListener is registered even on the first step, treat the first step specially. On step 1, we
         * force a re-initialization of other pages to force them to reload their data, since they are all dependent on
         * some of the data on step1.
         */
        if (getCurrentStep() == 1) {
            // resetting the initialized flag of the subsequent pages, which forces re-initialization of their data.
            for (int i = 2; i <= getPageModelArray().length; i++) {
                // With i running from 2 up to the array length, indices 1 to length-1 are reset.
                // Every page after step 1 reloads its data on its next visit.
                emdbuPageModel = (EmdbuBasePageModel) AdfUtil.resolveVariable(getPageModelArray()[i - 1]);
                emdbuPageModel.setInitialized(false);
            }

        }
        // The message segment is refreshed so that stale validation results disappear at once.
        ValidationView.refreshValidationMessageSegment();
        s_log.debug("Leaving method: invalidatePreviousResults");
    }

    public void processTrain(ActionEvent ae) {
        s_log.debug("Entering method: processTrain");
        int curStepIndex = getCurrentStep();
        String destStepAction = getTrainAction();
        int destStepIndex = -1;

        // On a RAC target the listener step is absent, so later steps shift down by one. For
        // example, emdbuSchedule is step 4 in the full flow but step 3 for RAC.
        String[] stepNames = isHideListenerStep() ? STEP_NAMES_RAC : STEP_NAMES;

        // The first name contained in the action wins. The result is 1-based so it can be compared
        // with getCurrentStep().
        for (int i = 0; i < stepNames.length; i++) {
            if (destStepAction.contains(stepNames[i])) {
                destStepIndex = i + 1;
                break;
            }
        }

        // An action naming no known step stops the train instead of navigating.
        if (destStepIndex == -1) {
            setStopTrain(true);
        } else if (destStepIndex - curStepIndex >= 1) {
            // going forward runs the same checks as the "Next" button
            String outcome = doNext();
            // Jumping forward any distance runs the current page's checks once through doNext. A
            // blocked or deferred outcome stops the train.
            if (outcome == null || (outcome != null && outcome.equals("progressLaunched"))) {
                setStopTrain(true);
            } else {
                // index arithmetic to access appropriate page model.
                EmdbuBasePageModel emdbuPageModel = (EmdbuBasePageModel) AdfUtil.resolveVariable(getPageModelArray()[destStepIndex - 1]);
                m_emdbuDataBean.getValidationIntgBean().setValidationListener(emdbuPageModel);
            }
        } else if (destStepIndex - curStepIndex <= 0) {
            // index arithmetic to access appropriate page model.
            EmdbuBasePageModel emdbuPageModel = (EmdbuBasePageModel) AdfUtil.resolveVariable(getPageModelArray()[destStepIndex - 1]);
            m_emdbuDataBean.getValidationIntgBean().setValidationListener(emdbuPageModel);
        }

        s_log.debug("Leaving method: processTrain");
    }

    private String[] getPageModelArray() {
        return isHideListenerStep() ? PAGEMODEL_NAMES_RAC : PAGEMODEL_NAMES;
    }

    @Override
    public String doSubmit() {
        s_log.debug("Entering method: doSubmit");
        Locale locale = NLSUtil.getClientLocale();
        String rb = "oracle.sysman.db.config.ui.DbConfigUiMsg";
        ResourceBundle bundle = ResourceBundle.getBundle(rb, locale);
        String mesg = null;

        // The review page is always the last entry in either page model array.
        EmdbuReviewPageModel reviewPage = (EmdbuReviewPageModel) AdfUtil.resolveVariable(getPageModelArray()[getPageModelArray().length - 1]);
        try {
            reviewPage.submitJob();
            ConfirmationData data = new ConfirmationData(rb, null, null, locale);

            mesg = MessageFormat.format(bundle.getString("JOB_SUBMITTED_MSG"), m_emdbuDataBean.getJobName());
            AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, mesg, null);
            // The "viewjob" outcome is non-null. processSubmit uses this to decide whether to show
            // the job confirmation popup.
            return "viewjob";
        } catch (Exception e) {
            s_log.debug("Exception caught: " + e.getMessage());
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, bundle.getString("JOB_SUBMISSION_FAILED"),
                    e.getLocalizedMessage());
        }

        s_log.debug("Leaving method: doSubmit");
        return null;
    }

    /**
     * Looks up the OMS Perl path, then checks the target credentials, the database connection, role and repository,
     * RAC instance association and blackouts, and initializes the first page.
     */
    public void initializeData() {
        s_log.debug("Entering method: initializeData");

        try {
            ServletContext servletContext = (ServletContext) FacesContext.getCurrentInstance().getExternalContext().getContext();
            // A failed lookup of the Perl path is reported but does not disable the train.
            String omsPerlPath = DBVerify.getOMSPerlPath(servletContext, null);
            m_emdbuDataBean.setOmsPerlPath(omsPerlPath);
        } catch (Exception e) {
            addMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), e.getMessage());
        }

        EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
        DBMetaConnection metaconn = (DBMetaConnection) secContext.getTargetConnection(getEmdbuDataBean().getTarget(),
                getEmdbuDataBean().getType());
        // With no target connection, none of the checks run. The progress consumer is also never
        // registered, and the messages are then built lazily by getDisplayMessages.
        if (metaconn != null) {
            EMCredentialReference credRef = metaconn.getCredentialReference();

            // A missing credential reference disables the train. Every later check is guarded by
            // isDisableTrain(), so it is skipped.
            if (credRef == null) {
                String msg = m_configBundle.getString("EMDBU_COMMMON_DB_CREDREF_MISSING");
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
                setDisableTrain(true);
            }

            // This context is shared by the credential, repository and RAC instance validators.
            // Each one adds what the next needs, such as the DB target.
            ValidationContext vctx = new ValidationContext();

            // Check db credentials.
            if (!isDisableTrain()) {
                // Check db creds only if the credref was obtained without problems.
                vctx.setEMCredentialReference(credRef);
                try {
                    new DBCredsValidator().validate(vctx);
                } catch (ValidationException ve) {
                    s_log.debug("DB Creds Validation failed.", ve);
                    setDisableTrain(true);
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, ve.getMessage(), ve.getMessage());
                }
                // populate databean
                getEmdbuDataBean().setDbCredRef(credRef);
            }

            // Check the db connection, the db role and the repository.
            if (!isDisableTrain()) {
                DBTarget dbTarget = new DBTarget(getEmdbuDataBean().getTarget(), getEmdbuDataBean().getType());
                String dbName = null;
                String dbRole = null;
                try {
                    dbName = dbTarget.getDBName();
                    dbRole = dbTarget.getTargetDatabaseRole();
                    s_log.debug("Checking db connection, db name and db role found=" + dbName + ":" + dbRole);
                } catch (SQLException e) {
                    s_log.debug("DB Connection not available,", e);
                }
                // A SQLException leaves the name or the role null, so a failed connection ends up
                // in the same error as an empty name.
                if (dbName == null || dbName.length() <= 0 || dbRole == null) {
                    setDisableTrain(true);
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                            m_configBundle.getString("EMDBU_TARGET_DB_CONNECTION_ERROR"),
                            m_configBundle.getString("EMDBU_TARGET_DB_CONNECTION_ERROR"));
                } else {
                    // checkDBRole returning true disables the train and shows a role error naming
                    // the target.
                    if (checkDBRole(dbRole)) {
                        setDisableTrain(true);
                        AdfUtil.showMessageDialog(
                                AdfUtil.MESSAGE_TYPE.ERROR,
                                MessageFormat.format(m_configBundle.getString("EMDBU_TARGET_DB_ROLE_ERROR"),
                                        dbTarget.getName()), null);
                    } else {
                        vctx.setDBTarget(dbTarget);
                        try {
                            new DBReposValidator().validate(vctx);
                        } catch (ValidationException ve) {
                            // local error or warning.
                            if (ve.getSeverity() == ValidationException.Severity.ERROR) {
                                setDisableTrain(true);
                                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                        m_configBundle.getString("REPOS_UPGRADE_ERROR_SUMMARY"), ve.getMessage());
                            } else if (ve.getSeverity() == ValidationException.Severity.WARNING) {
                                // display warning only during the initialization step.
                                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING,
                                        m_configBundle.getString("REPOS_UPGRADE_WARNING_SUMMARY"), ve.getMessage());
                            }
                        }
                    }
                }
            }

            // Check for RAC Instance association.
            if (!isDisableTrain()) {
                RACInstanceValidator racValidator = new RACInstanceValidator();
                try {
                    racValidator.validate(vctx);
                } catch (ValidationException ve) {
                    // target found is an instance
                    s_log.debug("entered the racinstance validator");
                    if (ve.getSeverity() == ValidationException.Severity.ERROR) {
                        Object[] arg = { racValidator.getParentRACTarget() };
                        String detailMessage = MessageFormat.format(m_configBundle.getString("RAC_INSTANCE_UPGRADE_INFO"), arg);
                        // don't Set this to have this message as the toplevel
                        // failure message - instead pass it through as
                        // information
                        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION,
                                m_configBundle.getString("RAC_INSTANCE_UPGRADE_CHECK"), detailMessage, true);

                        // Once the target has been retargeted to the parent RAC database,
                        // isHideListenerStep becomes true. From then on the RAC step and page
                        // model arrays are used.
                        getEmdbuDataBean().setTarget(racValidator.getParentRACTarget());
                        getEmdbuDataBean().setType("rac_database");
                    }
                }

                // Check for any Blackouts. Do in the initialization phase.
                s_log.debug("Starting blackout check.");
                // A fresh context is built so that the blackout check uses the possibly retargeted
                // name and type, not the DB target set above.
                vctx = new ValidationContext();
                vctx.setTargetName(getEmdbuDataBean().getTarget());
                vctx.setTargetType(getEmdbuDataBean().getType());
                try {
                    new BlackoutValidator().validate(vctx);
                } catch (ValidationException ve) {
                    // error if target in blackout, warning if upgrade target
                    // in blackout.
                    AdfUtil.MESSAGE_TYPE type = null;
                    // Only ERROR disables the train. Every other severity is shown as a warning
                    // and the flow can continue.
                    if (ve.getSeverity() == ValidationException.Severity.ERROR) {
                        type = AdfUtil.MESSAGE_TYPE.ERROR;
                        setDisableTrain(true);
                    } else {
                        type = AdfUtil.MESSAGE_TYPE.WARNING;
                    }
                    AdfUtil.showMessageDialog(type, ve.getMessage(), ve.getMessage());
                }
                s_log.debug(" Finished blackout check.");

                // Only the first page is loaded up front. Later pages initialize lazily when
                // doNext or onProgressActionSuccess reaches them.
                EmdbuNewHomePageModel emdbuPageModel = (EmdbuNewHomePageModel) AdfUtil.resolveVariable(getPageModelArray()[0]);
                try {
                    emdbuPageModel.initializeData();
                } catch (Exception e) {
                    // A failure here is only logged, and the train stays enabled.
                    s_log.error("Exception occured during initialization: " + e.getMessage());
                }
            }

            // register this viewbean with the progress bean
            m_progressHandler.registerProgressConsumer(this);
            initDisplayMessages();
        }
    }

    /**
     * Passing true disables the train and blocks doNext, whatever the parameter name says.
     */
    public void setDisableTrain(boolean enableNext) {
        m_disableTrain = enableNext;
    }

    public boolean isDisableTrain() {
        return m_disableTrain;
    }

    /*
     * Implementation of IProgressIntg
     * 
     * the following are all the methods of this implementation.
     */
    public ArrayList<String> getProgressStepNames() {
        ValidationIntgBean validationBean = m_emdbuDataBean.getValidationIntgBean();
        return validationBean.getValidationStepNames();
    }

    public String onProgressActionSuccess() {
        ValidationIntgBean validationBean = m_emdbuDataBean.getValidationIntgBean();

        // This is the same next page lookup as in doNext: the 1-based current step used as a
        // 0-based index.
        EmdbuBasePageModel emdbuPageModel = (EmdbuBasePageModel) AdfUtil.resolveVariable(getPageModelArray()[getCurrentStep()]);
        try {
            if (!emdbuPageModel.isInitialized()) {
                emdbuPageModel.initializeData();
            }
            // end handling initialize
        } catch (Exception ex) {
            addMessage(FacesMessage.SEVERITY_ERROR, ex.getMessage(), ex.getMessage());
        }
        // only set the validation object at this point
        validationBean.setValidationListener(emdbuPageModel);
        // The held warning is released only after super.doNext() has moved the train.
        String outcome = super.doNext();
        releaseWarning();
        FacesContext context = FacesContext.getCurrentInstance();
        // Navigation is performed here directly, because this callback returns null instead of an
        // outcome.
        context.getApplication().getNavigationHandler().handleNavigation(context, (String) null, outcome);
        return null;
    }

    public String onProgressActionFailure() {
        ValidationView.refreshValidationMessageSegment();
        // On failure the train does not move. The validation dialog is opened over the refreshed
        // messages instead.
        AdfUtil.addScript("DbConfigLib.launchValidationDialog()");
        return null;
    }

    public String onProgressException(Exception ex) {
        // adfs has its own mechanism for reporting exceptions
        return null;
    }

    public boolean performAction() throws Exception {
        ValidationIntgBean validationBean = m_emdbuDataBean.getValidationIntgBean();
        return validationBean.performValidation();
    }

    public String getHelpID() {
        return "upgrade_db_em";
    }

    // Accessors for p:progressHandler
    // the following get/set progressHandler methods are used by progress template to auto-inject its instance into
    // this view bean.
    public void setProgressHandler(ProgressHandler progressHandler) {
        this.m_progressHandler = progressHandler;
    }

    public ProgressHandler getProgressHandler() {
        return m_progressHandler;
    }

    /*
     * Returns the display messages for Validation.
     */
    public HashMap<String, String> getDisplayMessages() {
        // The messages are built on first use, because initializeData fills them only when a
        // target connection exists.
        if (m_progressMessages == null)
            initDisplayMessages();
        return m_progressMessages;
    }

    /*
     * This returns the EL name that should be used to obtain the progress bean in the pages that use
     * dbcomp:emdbuTrain in their definition.
     */
    public String getProgressHandlerEL() {
        return "pageFlowScope.progressHandler";
    }

    public void initDisplayMessages() {
        m_progressMessages = new HashMap<String, String>();
        m_progressMessages.put("TASK_NAME", m_configBundle.getString("VALIDATION"));
        m_progressMessages.put("COMPLETED_MESSAGE",
                m_configBundle.getString("VALIDATION_SUCCEEDED"));
        m_progressMessages.put("COMPLETED_WITH_WARNINGS_MESSAGE",
                m_configBundle.getString("VALIDATION_COMPLETED_WARNINGS"));
        m_progressMessages.put("FAILED_MESSAGE", m_configBundle.getString("VALIDATION_FAILED"));
    }

    /*
     * Accessor to validation bean, which is currently embedded in the dataBean.
     */
    public ValidationIntgBean getValidationIntgBean() {
        return m_emdbuDataBean.getValidationIntgBean();
    }

    public void holdWarning(String warning) {
        m_heldWarning = warning;
    }

    public void releaseWarning() {
        // A held warning is shown at most once and then cleared. A later holdWarning call replaces
        // an unreleased one.
        if (m_heldWarning != null) {
            addMessage(FacesMessage.SEVERITY_WARN, m_heldWarning, m_heldWarning);
            m_heldWarning = null;
        }
    }

    /*
     * Overriding methods in AbstractTrainViewBean which are not used in emdbuTrain flow
     */
    @Override
    public String performStepAction() {
        return null;
    }

    @Override
    public String getCurrentMessage() {
        return null;
    }

    // true for the physical standby and snapshot standby roles, which block the flow
    private boolean checkDBRole(String dbRole) {
        if (dbRole.equalsIgnoreCase("PRIMARY")) {
            return false;
        }
        if (dbRole.equalsIgnoreCase("PHYSICAL STANDBY")) {
            return true;
        }
        if (dbRole.equalsIgnoreCase("SNAPSHOT STANDBY")) {
            return true;
        }
        return false;
    }
}
