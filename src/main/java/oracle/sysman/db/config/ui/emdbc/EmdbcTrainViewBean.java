/*
 * Drives a database-creation wizard as a JSF train in two layouts: a nine-page standalone flow and
 * a seven-page embedded flow that drops host selection and scheduling. Each navigation, save or
 * validation call maps the current train step to an index into the matching page-model EL array,
 * resolves that page model, calls its hook, and points the shared ValidationIntgBean's listener at
 * the page that should receive variable updates. When revalidation is needed, doNext hands off to
 * the injected ProgressHandler, which later calls the IProgressIntg methods here to finish the
 * move. Cancel and submit paths raise confirmation dialogs tagged with a user-data string that
 * handleConfirmation branches on. A successful submission stores an execution GUID that
 * getDpExecURL and getDPExecutionGUID read afterwards.
 */
package oracle.sysman.db.config.ui.emdbc;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.config.ui.progress.IProgressIntg;
import oracle.sysman.db.config.ui.progress.ProgressHandler;
import oracle.sysman.db.config.ui.validation.ValidationIntgBean;
import oracle.sysman.db.config.ui.validation.ValidationView;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.dbcreate.DbCreateBean;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Acts as the train bean, as the confirmation-dialog listener through handleConfirmation, and as
 * the progress consumer through the IProgressIntg callbacks. Methods resolve
 * "pageFlowScope.dbCreateDataBean" on each call rather than keeping it in a field, so they read
 * the data bean currently in page-flow scope.
 */
public class EmdbcTrainViewBean extends AbstractTrainViewBean implements AdvConfirmationDlgListener, IProgressIntg
{
    private static final Logger  s_log = Logger.getLogger(EmdbcTrainViewBean.class);

    private String               configurePageTxt    = null;
    private InterviewParams      intviewparams       = null;
    private ResourceBundle       m_configBundle      = null;
    /**
     * Train stop labels keyed "step1" to "step9", localized once in the constructor; the nine keys
     * follow the standalone page order in PAGEMODEL_NAMES.
     */
    private HashMap<String, String> m_stopNames          = null;
    /**
     * Submission id returned by processDP. It is null until a submission returns an id, and each
     * later submission overwrites it, including a prerequisite-only run. getDpExecURL looks
     * executions up by this value.
     */
    private String               executionGUID       = null;
    /**
     * Injected through setProgressHandler. initializeData and the revalidation branch of doNext
     * dereference it, so it must be set before either runs.
     */
    private ProgressHandler      m_progressHandler   = null;
    /**
     * Labels for the progress dialog, built lazily by getDisplayMessages or rebuilt by
     * initDisplayMessages.
     */
    private HashMap<String, String> progressMessages  = null;

    /**
     * Standalone page order. After the step adjustment, an index here equals train step minus one;
     * index 6 is the custom variables page, which may be hidden.
     */
    private static final String[] PAGEMODEL_NAMES = {
            "pageFlowScope.selectHostPageModel", "pageFlowScope.selectTemplatePageModel",
            "viewScope.dbIdentificationPageModel", "viewScope.storageLocationPageModel",
            "viewScope.initParamsPageModel", "viewScope.databaseOptionsPageModel",
            "viewScope.customVarPageModel", "viewScope.schedulePageModel", "viewScope.reviewPageModel" };

    /**
     * Embedded page order, without the host and schedule pages, so custom variables sits at index
     * 5 and review at 6.
     */
    private static final String[] PAGEMODEL_NAMES_EMBEDDED_MODE = {
            "pageFlowScope.selectTemplatePageModel", "viewScope.dbIdentificationPageModel",
            "viewScope.storageLocationPageModel", "viewScope.initParamsPageModel",
            "viewScope.databaseOptionsPageModel", "viewScope.customVarPageModel",
            "viewScope.reviewPageModel" };

    /**
     * Maps EL names whose short page name does not occur in the train action string to the token
     * that does. processTrain substitutes these before matching, and since the values contain no
     * dot, getPageModelName returns them unchanged.
     */
    private static HashMap<String, String> replacePageModelNames = new HashMap<String, String>();

    static {
        replacePageModelNames.put("pageFlowScope.selectHostPageModel", "createDatabaseLaunch");
        replacePageModelNames.put("viewScope.schedulePageModel", "createDbSchedule");
        replacePageModelNames.put("viewScope.reviewPageModel", "dbCreateReview");
    }

    /**
     * Resolves the client-locale message bundle once. A missing key makes ResourceBundle.getString
     * throw MissingResourceException here, so bean creation fails instead of showing a blank
     * label.
     */
    public EmdbcTrainViewBean() {
        super();
        setEnablePlusOne(true);

        // get the config UI message bundle
        Locale locale = NLSUtil.getClientLocale();
        m_configBundle = ResourceBundle.getBundle(
                "oracle.sysman.db.config.ui.DbConfigUiMsg", locale);

        m_stopNames = new HashMap<String, String>();
        m_stopNames.put("step1", m_configBundle.getString("SELECT_HOST"));
        m_stopNames.put("step2", m_configBundle.getString("SELECT_TEMPLATE"));
        m_stopNames.put("step3", m_configBundle.getString("DATABASE_IDENTIFICATION"));
        m_stopNames.put("step4", m_configBundle.getString("STORAGE_LOCATION"));
        m_stopNames.put("step5", m_configBundle.getString("INITIALIZATION_PARAMETERS"));
        m_stopNames.put("step6", m_configBundle.getString("DATABASE_OPTIONS"));
        m_stopNames.put("step7", m_configBundle.getString("CUSTOM_VARIABLES"));
        m_stopNames.put("step8", m_configBundle.getString("SCHEDULE"));
        m_stopNames.put("step9", m_configBundle.getString("REVIEW"));
    }

    /**
     * Registers this bean with the progress handler so its IProgressIntg callbacks are invoked,
     * then rebuilds the progress labels. Throws NullPointerException if setProgressHandler has not
     * been called first.
     */
    public void initializeData()
    {
        s_log.info("Entering method: initializeData");
        m_progressHandler.registerProgressConsumer(this);

        // re-initialize the progress display messages
        initDisplayMessages();
    }

    public Object getResult()
    {
        return null;
    }

    /**
     * A non-empty CUSTOM_PROCESS_NAME interview parameter on the current request overrides the
     * localized default header; a null or empty value falls back to the bundle text.
     */
    public String getProcessName()
    {
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
        String processName = (String)DbProvCommonUtil.getInterviewParam(request, "CUSTOM_PROCESS_NAME");
        if (processName != null && !processName.isEmpty())
        {
            return processName;
        }
        return m_configBundle.getString("EMDBC_HEADER");
    }

    public HashMap<String, String> getStopNames()
    {
        return m_stopNames;
    }

    public String getConfigurePageTxt()
    {
        return configurePageTxt;
    }

    public void setConfigurePageTxt(String configurepage)
    {
        this.configurePageTxt = configurepage;
    }

    /**
     * Only raises the dialog; nothing is cancelled here. The user-data tag selects the branch
     * handleConfirmation takes later. In embedded mode the tag is "returnToProv", where Yes
     * finishes the interview; otherwise it is "cancelWizard", where Yes yields a "cancel" action.
     */
    public void processCancel(ActionEvent actionEvent)
    {
        CreateDbDataBean dataBean = (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
        DbCreateBean bean = dataBean.getDbCreateBean();

        ConfirmationData data = new ConfirmationData("oracle.sysman.db.config.ui.DbConfigUiMsg",
                null, null, m_configBundle.getLocale());

        String msg = null, yesButtonKey = null, noButtonKey = null;
        String userData = null;

        if (bean.isEmbeddedMode())
        {
            msg = m_configBundle.getString("CREATEDB_CONFIRM_RETURN_DP");
            yesButtonKey = "YES";
            noButtonKey = "NO";
            userData = "returnToProv";
        }
        else
        {
            msg = m_configBundle.getString("CREATEDB_CONFIRM_CANCEL_DP");
            yesButtonKey = "EXIT_WIZARD";
            noButtonKey = "CANCEL";
            userData = "cancelWizard";
        }

        data.setPostQuestionText(msg);
        data.setYesButtonLabelKey(yesButtonKey);
        data.setNoButtonLabelKey(noButtonKey);
        data.setUserData(userData);
        data.setCompleteId("confirmPopup");

        ConfirmationDlgUtil.showConfirmationDlg(data, "pageFlowScope.trainBean");
    }

    /**
     * processDP(true) submits in prerequisite-only mode, per the log text. A null GUID ends the
     * method with no dialog and no message; otherwise the dialog is tagged "analyze". Any
     * exception, including one from processDP, is logged and shown in an error dialog.
     */
    public void processPrereqOnlySubmit(ActionEvent actionEvent)
    {
        CreateDbDataBean dataBean = (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
        DbCreateBean bean = dataBean.getDbCreateBean();
        try
        {
            executionGUID = dataBean.processDP(true);
            if (executionGUID != null) {
              ConfirmationData data = new ConfirmationData("oracle.sysman.db.config.ui.DbConfigUiMsg", null, null, this.m_configBundle.getLocale());
              // Both placeholders come from the procedure name, the second with a suffix. For a
              // name of "CreateDb1", the arguments are "CreateDb1" and "CreateDb1_Copy".
              String mesg = MessageFormat.format(this.m_configBundle.getString("CREATEDB_PREREQ_ONLY_DP_SUBMITTED_MSG"), new Object[] { bean.getDeplProcName(), bean.getDeplProcName() + "_Copy" });
              data.setPostQuestionText(mesg);
              data.setNoButtonLabelKey("OK");
              data.setYesButtonLabelKey("VIEW_CREATEDB_DP_EXEC_DET");
              data.setCompleteId("confirmPopup");
              data.setUserData("analyze");
              ConfirmationDlgUtil.showConfirmationDlg(data, "pageFlowScope.trainBean");
            }
          

        } catch (Exception e) {
            s_log.severe("Error submitting DP to create database in prerequisite mode: ", e);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                    m_configBundle.getString("CREATEDB_DP_SUBMISSION_FAILED"), e.getLocalizedMessage());
        }
    }

    /**
     * Embedded mode never asks for confirmation. A preProcessDP failure is reported as a message,
     * but returnToProvConfig still runs with saveProcedure true. Standalone mode only shows the
     * "submit" dialog; the actual processDP(false) call happens in handleConfirmation once Yes is
     * pressed.
     */
    public void processSubmit(ActionEvent actionEvent)
    {
        CreateDbDataBean dataBean = (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
        DbCreateBean bean = dataBean.getDbCreateBean();

            if (bean.isEmbeddedMode())
            {
                try
            {
                dataBean.preProcessDP(false);
            } catch (Exception e)
            {
                s_log.severe("Error during pre processing DP from Create DB in embedded mode: ", e);
                AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(), e
                        .getLocalizedMessage());
            }
            // Runs whether or not preprocessing succeeded, so the interview is finished and saved
            // even after an error.
            returnToProvConfig(bean, true);
            }
            else
            {
                // ShowSubmitDpPopUp
                ConfirmationData data = new ConfirmationData("oracle.sysman.db.config.ui.DbConfigUiMsg",
                        null, null, m_configBundle.getLocale());
                String mesg = MessageFormat.format(m_configBundle
                        .getString("CREATEDB_CONFIRM_SUBMIT_DP"), bean.getDeplProcName());
                data.setPostQuestionText(mesg);
                data.setYesButtonLabelKey("SUBMIT_DP");
                data.setNoButtonLabelKey("CANCEL");
                data.setCompleteId("confirmPopup");
                data.setUserData("submit");
                ConfirmationDlgUtil.showConfirmationDlg(data, "pageFlowScope.trainBean");
            }
    }

    /**
     * Same mode split as processSubmit, but an embedded failure in preProcessDP or finishInterview
     * is only logged, with nothing shown to the user. In both modes super.doSubmit runs afterwards
     * and its outcome is returned, even while the standalone confirmation dialog is still pending.
     */
    @Override
    public String doSubmit()
    {
        CreateDbDataBean dataBean = (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
        DbCreateBean bean = dataBean.getDbCreateBean();

        if (bean.isEmbeddedMode())
        {
            try
            {
                // preprocess the interview params before finish interview
                dataBean.preProcessDP(false);
                InterviewContext interviewContext = bean.getInterviewContext();
                interviewContext.finishInterview(true);

            } catch (Exception e)
            {
                s_log.severe("Error during pre processing DP from Create DB in embedded mode: ", e);
            }
        }
        else
        {
            // ShowSubmitDpPopUp
            ConfirmationData data = new ConfirmationData("oracle.sysman.db.config.ui.DbConfigUiMsg",
                    null, null, m_configBundle.getLocale());
            String mesg = MessageFormat.format(m_configBundle.getString("CREATEDB_CONFIRM_SUBMIT_DP"),
                    bean.getDeplProcName());
            data.setPostQuestionText(mesg);
            data.setYesButtonLabelKey("SUBMIT_DP");
            data.setNoButtonLabelKey("CANCEL");
            data.setCompleteId("confirmPopup");
            data.setUserData("submit");
            ConfirmationDlgUtil.showConfirmationDlg(data, "pageFlowScope.trainBean");
        }

        return super.doSubmit();
    }

    /**
     * Returns null when no execution matches executionGUID or when any lookup step throws; errors
     * are only logged. When one submission has several executions, only the first entry's GUID is
     * used to build the tracking URL.
     */
    public String getDpExecURL()
    {
        String customUrl = null;

        try
        {
            ProcedureExecutionManager pem = ProcedureManagerFactory.instance(
                    EMExecutionContext.getExecutionContext().getConnection())
                    .getExecutionManager();
            List<ProcedureExecutionInfo> procInfoList = pem
                    .getExecutionInfosBySubmissionID(executionGUID);
            if (procInfoList != null && procInfoList.size() > 0)
            {
                ProcedureExecutionInfo execInfo = procInfoList.get(0);
                String execGuid = execInfo.getGUID();
                customUrl = ProcedureManagerFactory.instance(
                        EMExecutionContext.getExecutionContext().getConnection()).getUIManager()
                        .getExecutionTrackingURL(execGuid,
                                (ServletContext)FacesContext.getCurrentInstance()
                                        .getExternalContext().getContext());

            }
        } catch (Exception e)
        {
            s_log.severe("Error while getting the execution tracking URL for Dp submitted to create database: ", e	);
        }
        return customUrl;
    }

    // Overriding getReturn url to point to Procedure manager
    @Override
    public String getReturnURL()
    {
        // Embedded mode keeps the inherited URL. Standalone mode uses the data bean's return URL
        // when it is non-null and non-empty; otherwise it uses the procedure manager page URL
        // built for the current servlet context. Any exception adds an error message and falls
        // back to the inherited URL.
        String returnURL = super.getReturnURL();
        CreateDbDataBean dataBean = (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
        DbCreateBean bean = dataBean.getDbCreateBean();
        ProcedureManagerFactory factory = null;
        try
        {
            if (bean.isEmbeddedMode())
            {
                return returnURL;
            }
            if (dataBean.getReturnUrl() == null || dataBean.getReturnUrl().equals(""))
            {
                EMSecurityContext.getSecurityContext();
                factory = ProcedureManagerFactory.instance(EMSecurityContext.getConnection());
                returnURL = factory.getUIManager().getProcedureManagerURL(
                        (ServletContext)FacesContext.getCurrentInstance().getExternalContext()
                                .getContext());
                return returnURL;
            }
            return dataBean.getReturnUrl();
        } catch (Exception e)
        {
            addMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), e.getMessage());
            return returnURL;
        }
    }

    public void setInterParams(InterviewParams intviewparams)
    {
        this.intviewparams = intviewparams;

    }

    public InterviewParams getInterParams()
    {
        return intviewparams;
    }

    /**
     * Dispatches on the USER_DATA tag set when the dialog was raised and on the id of the pressed
     * button, where "sdk_cnf_yes_id" is Yes. The returned map carries an "ACTION" entry. When no
     * branch sets one, such as No on a "cancelWizard" or "submit" dialog, an empty map is
     * returned.
     */
    public HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData)

    {
        HashMap action = new HashMap();
        String dialogType = (String)confirmInputData.get("USER_DATA");
        String userAction = event.getComponent().getId();

        if ("cancelWizard".equals(dialogType))
        {
            // in case of "cancel", pass the cancel action back to the confirmation dialog
            if ("sdk_cnf_yes_id".equals(userAction))
                action.put("ACTION", "cancel");
        }
        else if ("returnToProv".equals(dialogType))
        {
            // Finishing the interview is attempted before "cancelembedded" is set. A failure is
            // only logged, so the action is returned even when the interview was not finished.
            if ("sdk_cnf_yes_id".equals(userAction))
            {
                CreateDbDataBean dataBean = null;

                try
                {
                    dataBean = (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
                    // preprocess the interview params before finish interview
                    dataBean.preProcessDP(false);
                    InterviewContext interviewContext = dataBean.getDbCreateBean()
                            .getInterviewContext();
                    interviewContext.finishInterview(true);

                } catch (Exception e)
                {
                    s_log.severe("Error canceling DP to create database: ", e);
                }

                action.put("ACTION", "cancelembedded");

            }
        }
        else if ("analyze".equals(dialogType)) // For Prereq settings
        {
            // Yes yields "viewDPExec" for the run whose GUID processPrereqOnlySubmit stored; any
            // other button on this dialog yields "cancel".
            if ("sdk_cnf_yes_id".equals(userAction))
            {
                action.put("ACTION", "viewDPExec");
            }
            else
            {
                action.put("ACTION", "cancel");
            }

        }

        // OK-button clicked for submit DP
        else if ("submit".equals(dialogType))
        {
            if ("sdk_cnf_yes_id".equals(userAction))
            {
                CreateDbDataBean dataBean = (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
                try
                {
                    // A null GUID is turned into an exception so it takes the same error-dialog
                    // path. In that case, or on any other failure, no "ACTION" entry is set and
                    // the returned map stays empty.
                    executionGUID = dataBean.processDP(false);
                    if (executionGUID == null)
                    {
                        s_log.severe("Error submitting DP to create database. ExecutionGUID is null.", new Object[] {  });
                        throw new Exception(m_configBundle.getString("CREATEDB_DP_SUBMISSION_FAILED"));
                    }

                    action.put("ACTION", "viewDPExec");

                } catch (Exception e)
                {
                    s_log.severe("Error submitting DP to create database: ", e);
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                            m_configBundle.getString("CREATEDB_DP_SUBMISSION_FAILED"), e
                                    .getLocalizedMessage());
                }
            }
        }
        return action;
    }

    /**
     * Finishes the interview, persisting the procedure when saveProcedure is true. Only
     * PAFException is caught and shown as a message; runtime exceptions propagate to the caller.
     */
    public void returnToProvConfig(DbCreateBean bean, boolean saveProcedure)
    {
        try
        {
            InterviewContext interviewContext = bean.getInterviewContext();
            interviewContext.finishInterview(saveProcedure);
        } catch (PAFException e)
        {
            s_log.severe("Error returning to DB Provisioning config page from Create DB in embedded mode: ", e	);
            AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(), e
                    .getLocalizedMessage());
        }
    }

    /**
     * Maps the current train step to the page model index, skipping the custom variables page
     * when it is not rendered.
     *
     * @return the current step index value
     */
    private int getAdjustedCurrentStepIndex()
    {
        int adjustedCurrentIndex;
        CreateDbDataBean dataBean = (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");

        adjustedCurrentIndex = getCurrentStep();
        // Embedded example with the custom variables page hidden: the train shows six steps, so
        // step 6 is review. It becomes 7 here and 6 after the decrement, which is
        // "viewScope.reviewPageModel" in PAGEMODEL_NAMES_EMBEDDED_MODE.
        if (dataBean.getDbCreateBean().isEmbeddedMode())
        {
            // Embedded mode mapping for current adjusted index
            if (adjustedCurrentIndex == 6)
            {
                // custom store vars does not have control
                if (!dataBean.isRenderCustomPropPage())
                {
                    adjustedCurrentIndex++;
                }
            }
        }
        else
        {
            // Standalone mode mapping for current adjusted index
            if (adjustedCurrentIndex == 7)
            {
                // custom store vars does not have control
                if (!dataBean.isRenderCustomPropPage())
                {
                    // Standalone with the custom page hidden, step 7 is the schedule page: 7
                    // becomes 8, then index 7, "viewScope.schedulePageModel". Without the bump,
                    // the hidden custom variables model would be resolved.
                    adjustedCurrentIndex++;
                }
            }
            else if (adjustedCurrentIndex == 8)
            {

                if (!dataBean.isRenderCustomPropPage())
                {
                    // With the page hidden, step 8 is review: 8 becomes 9, then index 8. When the
                    // page is shown, steps 7 and 8 map straight to indexes 6 and 7.
                    adjustedCurrentIndex++;
                }
            }
        }
        // cause the train index is off by 1 from the internal index
        adjustedCurrentIndex -= 1;

        return adjustedCurrentIndex;
    }

    /**
     * Maps the previous train step to the page model index, skipping the custom variables page
     * when it is not rendered.
     *
     * @return the previous step index value
     */
    private int getAdjustedPrevStepIndex()
    {
        int adjustedPrevStepIndex;
        CreateDbDataBean dataBean = (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");

        // Only standalone prev step 7 needs a bump. A prev step of 8, or an embedded prev step of
        // 6, would need a current step that a train without the custom page does not have.
        // Standalone review at step 8 with the page hidden gives prev 7, bumped to 8, index 7
        // (schedule). Embedded review at step 6 gives prev 5, index 4 (database options), with no
        // bump.
        adjustedPrevStepIndex = getCurrentStep() - 1;
        if (!dataBean.getDbCreateBean().isEmbeddedMode())
        {
            // Standalone mode mapping for prev adjusted index

            if (adjustedPrevStepIndex == 7)
            {
                // custom store vars does not have control
                if (!dataBean.isRenderCustomPropPage())
                {
                    adjustedPrevStepIndex++;
                }
            }
        }

        // cause the train index is off by 1 from the internal index
        adjustedPrevStepIndex -= 1;

        return adjustedPrevStepIndex;
    }

    /**
     * Maps the next train step to the page model index, skipping the custom variables page
     * when it is not rendered.
     *
     * @return the next step index value
     */
    private int getAdjustedNextStepIndex()
    {
        int adjustedNextStepIndex;
        CreateDbDataBean dataBean = (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");

        // Applies the same bumps as the current-step mapping to the step after the current one.
        // Standalone with the custom page hidden, from database options at step 6: next step 7
        // becomes 8, index 7 (schedule). Embedded, from step 5: next step 6 becomes 7, index 6
        // (review).
        adjustedNextStepIndex = getCurrentStep() + 1;
        if (dataBean.getDbCreateBean().isEmbeddedMode())
        {
            // Embedded mode mapping for next adjusted index
            if (adjustedNextStepIndex == 6)
            {
                // custom store vars does not have control
                if (!dataBean.isRenderCustomPropPage())
                {
                    adjustedNextStepIndex++;
                }
            }
        }
        else
        {
            // Standalone mode mapping for next adjusted index
            if (adjustedNextStepIndex == 7)
            {
                // custom store vars does not have control
                if (!dataBean.isRenderCustomPropPage())
                {
                    adjustedNextStepIndex++;
                }
            }
            else if (adjustedNextStepIndex == 8)
            {

                if (!dataBean.isRenderCustomPropPage())
                {
                    adjustedNextStepIndex++;
                }
            }
        }
        // cause the train index is off by 1 from the internal index
        adjustedNextStepIndex -= 1;

        return adjustedNextStepIndex;
    }

    /**
     * A non-blank outcome from the current page's onNext is returned as is, skipping validation
     * and the move. If the software is installed, revalidation is needed and validation steps
     * exist, the progress handler's outcome is returned and the next page is not prepared;
     * onProgressActionSuccess does that work later. Otherwise the next page model is prepared,
     * made the listener, and super.doNext decides navigation. Any exception adds an error message
     * and returns null.
     */
    @Override
    public String doNext()
    {
        EmdbcBasePageModel emdbcPageModel = null;
        DbCreateBean bean = ((CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();

        if (bean.isEmbeddedMode())
        {
            emdbcPageModel = (EmdbcBasePageModel) AdfUtil.resolveVariable(PAGEMODEL_NAMES_EMBEDDED_MODE[getAdjustedCurrentStepIndex()]);
        }
        else
        {
            emdbcPageModel = (EmdbcBasePageModel) AdfUtil.resolveVariable(PAGEMODEL_NAMES[getAdjustedCurrentStepIndex()]);
        }
        try
        {
            String outcome;

            // catch the outcome of onNext.
            outcome = emdbcPageModel.onNext();
            // Blank or whitespace-only outcomes count as no outcome and let the move continue.
            if (outcome != null && !outcome.trim().equals(""))
                return outcome;

            // set the pagemodel(the present page) for listener
            ValidationIntgBean intgBean = emdbcPageModel.getCreateDbDataBean().getValidationIntgBean();
            // The current page is made the listener first, so it is the one registered if the
            // method returns early into the progress flow.
            intgBean.setValidationListener(emdbcPageModel);

            // If the software is installed and revalidation is needed, then check for
            // launching the progress
            if (bean.isSoftwareInstalled() && intgBean.isRevalidationNeeded())
            {
                // A null or empty step list skips progress and falls through to the normal move,
                // even when revalidation was flagged.
                ArrayList<String> validationSteps = intgBean.getValidationStepNames();
                if (validationSteps != null && validationSteps.size() > 0)
                {
                    s_log.info("Launching ValidationProgress dialog from doNext");
                    return m_progressHandler.launchProgress();
                }
            }

            // initialise the next page model and set the bean as a listener for next page model
            EmdbcBasePageModel emdbcPageModelNext = null;
            if (bean.isEmbeddedMode())
            {
                emdbcPageModelNext = (EmdbcBasePageModel) AdfUtil.resolveVariable(PAGEMODEL_NAMES_EMBEDDED_MODE[getAdjustedNextStepIndex()]);
            }
            else
            {
                emdbcPageModelNext = (EmdbcBasePageModel) AdfUtil.resolveVariable( PAGEMODEL_NAMES[getAdjustedNextStepIndex()]);
            }
            // A page visited before reports itself initialized, so initializeData does not run on
            // it a second time.
            if (!emdbcPageModelNext.isInitialized())
            {
                emdbcPageModelNext.initializeData();
            }
            // From here the next page receives variable notifications, matching the page the train
            // is about to show.
            intgBean.setValidationListener(emdbcPageModelNext); // For variables listening

            return super.doNext();
        }
        catch (Exception e)
        {
            s_log.warning("Error during onNext of page model.", e);
            addMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), e.getMessage());
        }

        return null;
    }

    /**
     * The listener moves to the previous page before the current page's onPrev runs. An onPrev
     * failure is only logged and super.doPrev runs regardless, so the current page model cannot
     * block a backward move.
     */
    @Override
    public String doPrev()
    {
        EmdbcBasePageModel emdbcPageModelPrev = null;
        DbCreateBean bean = ((CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
        if (bean.isEmbeddedMode())
        {
            emdbcPageModelPrev = (EmdbcBasePageModel) AdfUtil.resolveVariable(PAGEMODEL_NAMES_EMBEDDED_MODE[getAdjustedPrevStepIndex()]);
        }
        else
        {
            emdbcPageModelPrev = (EmdbcBasePageModel) AdfUtil.resolveVariable(PAGEMODEL_NAMES[getAdjustedPrevStepIndex()]);
        }

        EmdbcBasePageModel emdbcPageModelCurr = null;
        if (bean.isEmbeddedMode())
        {
            emdbcPageModelCurr = (EmdbcBasePageModel) AdfUtil.resolveVariable(PAGEMODEL_NAMES_EMBEDDED_MODE[getAdjustedCurrentStepIndex()]);
        }
        else
        {
            emdbcPageModelCurr = (EmdbcBasePageModel) AdfUtil.resolveVariable(PAGEMODEL_NAMES[getAdjustedCurrentStepIndex()]);
        }
        CreateDbDataBean dataBean = emdbcPageModelPrev.getCreateDbDataBean();

        dataBean.getValidationIntgBean().setValidationListener(emdbcPageModelPrev);
        try
        {
            emdbcPageModelCurr.onPrev();
        } catch (Exception e)
        {
            s_log.warning("Exception while doPrev.", e);
        }

        return super.doPrev();
    }

    public String getDPExecutionGUID()
    {
        return executionGUID;
    }

    /**
     * Any non-null return value from the validation dialog counts as a request to continue, and
     * doNext runs again. An outcome of "showValidationResults" reopens the dialog by script
     * instead of navigating. A null return value does nothing.
     */
    public void returnFromValidation(ReturnEvent event)
    {
        boolean isSubmit = event.getReturnValue() != null;
        if (isSubmit)
        {
            String outcome = doNext();
            if ("showValidationResults".equals(outcome))
            {
                AdfUtil.addScript("DbConfigLib.launchValidationDialog()");
            }
            else
            {
                // navigate to the outcome of doNext
                FacesContext context = FacesContext.getCurrentInstance();
                // The outcome of doNext is dispatched explicitly through the NavigationHandler,
                // since this listener method returns nothing for JSF to navigate by.
                context.getApplication().getNavigationHandler()
                        .handleNavigation(context, null, outcome);
            }
        }
    }

    /**
     * On any value change in the current page, discards cached validation steps, user responses
     * and result counts, then refreshes the message segment, so results from earlier input are not
     * shown as current.
     */
    public void invalidatePreviousResults(ValueChangeEvent event)
    {
        EmdbcBasePageModel emdbcPageModel = null;
        DbCreateBean bean = ((CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
        if (bean.isEmbeddedMode())
        {
            emdbcPageModel = (EmdbcBasePageModel) AdfUtil.resolveVariable(PAGEMODEL_NAMES_EMBEDDED_MODE[getAdjustedCurrentStepIndex()]);
        }
        else
        {
            emdbcPageModel = (EmdbcBasePageModel) AdfUtil.resolveVariable(PAGEMODEL_NAMES[getAdjustedCurrentStepIndex()]);
        }
        ValidationIntgBean intgBean = emdbcPageModel.getCreateDbDataBean().getValidationIntgBean();
        // set the pagemodel for listener
        intgBean.setValidationListener(emdbcPageModel);
        intgBean.clearStepsCache();
        // when the user modifies a response or changes something, we need to clear any previous
        // responses
        intgBean.clearUserResponse();
        // Clear out the validation result counts on change in the response
        intgBean.clearValidationCountsCache();
        // refresh now validation results may not be valid
        ValidationView.refreshValidationMessageSegment();
    }

    /**
     * Does the same clearing as the value-change variant, for callers with no event to pass.
     */
    public void invalidatePreviousResults()
    {
        EmdbcBasePageModel emdbcPageModel = null;
        DbCreateBean bean = ((CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
        if (bean.isEmbeddedMode())
        {
            emdbcPageModel = (EmdbcBasePageModel) AdfUtil.resolveVariable(PAGEMODEL_NAMES_EMBEDDED_MODE[getAdjustedCurrentStepIndex()]);
        }
        else
        {
            emdbcPageModel = (EmdbcBasePageModel) AdfUtil.resolveVariable(PAGEMODEL_NAMES[getAdjustedCurrentStepIndex()]);
        }
        ValidationIntgBean intgBean = emdbcPageModel.getCreateDbDataBean().getValidationIntgBean();
        // set the pagemodel(the present page) for listener
        intgBean.setValidationListener(emdbcPageModel);

        intgBean.clearStepsCache();
        intgBean.clearUserResponse();

        // Clear out the validation result counts on change in the response
        intgBean.clearValidationCountsCache();
        // refresh now validation results may not be valid
        ValidationView.refreshValidationMessageSegment();
    }

    /**
     * Only moves the validation listener to the page at the given zero-based index of the chosen
     * array; it runs no page hook and performs no navigation.
     */
    public void goToPrevious(int index, boolean isEmbed)
    {
        EmdbcBasePageModel emdbcPageModel = null;
        if (isEmbed)
        {
            emdbcPageModel = (EmdbcBasePageModel) AdfUtil.resolveVariable(PAGEMODEL_NAMES_EMBEDDED_MODE[index]);
        }
        else
        {
            emdbcPageModel = (EmdbcBasePageModel) AdfUtil.resolveVariable(PAGEMODEL_NAMES[index]);
        }
        CreateDbDataBean bean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
        bean.getValidationIntgBean().setValidationListener(emdbcPageModel);
    }

    /**
     * Handles a click on a train stop. currentStep is the one-based position in the full page
     * array after adjustment, not the raw train step, so it is comparable with destStep, which is
     * found by scanning the same array. The destination is the first page whose short name occurs
     * in the train action string.
     */
    public void processTrain(ActionEvent ae)
    {
        int currentStep = getAdjustedCurrentStepIndex() + 1;
        int destStep = 0;    // Step numbers in the train start at 1
        String dest = getTrainAction();
        DbCreateBean bean = ((CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
        String[] pageModels = null;
        boolean isEmbed = false;
        if (bean.isEmbeddedMode())
        {
            pageModels = PAGEMODEL_NAMES_EMBEDDED_MODE;
            isEmbed = true;
        }
        else
        {
            pageModels = PAGEMODEL_NAMES;
        }
        // For "viewScope.storageLocationPageModel", the name tested is "storageLocation".
        // "viewScope.reviewPageModel" is first replaced by "dbCreateReview" and tested as is.
        for (int index = 0; index < pageModels.length; index++)
        {
            String pageModel = pageModels[index];
            if (replacePageModelNames.containsKey(pageModel))
            {
                pageModel = replacePageModelNames.get(pageModel);
            }
            if (dest.contains(getPageModelName(pageModel)) == true)
            {
                destStep = index+1;
                break;    // Found it. So, break out since we know the destination train step number
            }
        }
        // A forward jump calls doNext once regardless of distance, so only the current page's
        // onNext and validation run. A null, "progressLaunched" or "showValidationResults" outcome
        // stops the train, and the last also opens the validation dialog. A backward jump only
        // retargets the validation listener, with no onPrev call.
        int offset = destStep - currentStep;
        if (offset > 0)
        {
            String outcome = doNext();
            if (outcome == null || (outcome != null && outcome.equals("progressLaunched")))
            {
                setStopTrain(true);
            }
            else if (outcome.equals("showValidationResults"))
            {
                setStopTrain(true);
                AdfUtil.addScript("DbConfigLib.launchValidationDialog()");
            }
        }
        else if (offset < 0)
        {
            goToPrevious(destStep - 1, isEmbed);    // goToPrevious() wants index whereas train step number is displayed starting from 1
        }
    }

    /**
     * Reduces an EL name to the token matched against the train action. For
     * "pageFlowScope.selectTemplatePageModel", the split yields two parts, and the text before
     * "PageModel" gives "selectTemplate". With more than two parts the last part is returned
     * unchanged; a name with no dot is returned as it is.
     */
    private static String getPageModelName(String pageModel)
    {
        if (pageModel.indexOf(".") > -1)
        {
            String[] tkns = pageModel.split("\\.");
            if (tkns.length == 2)
            {
                return tkns[1].split("PageModel")[0];
            }
            return tkns[tkns.length - 1];
        }
        return pageModel;
    }

    /**
     * Method to save Deployment Procedure.
     */
    public void doSave()
    {

        EmdbcBasePageModel emdbcPageModel = null;
        DbCreateBean bean = ((CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
        CreateDbDataBean dataBean = (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
        if (bean.isEmbeddedMode())
        {
            emdbcPageModel = (EmdbcBasePageModel) AdfUtil.resolveVariable(PAGEMODEL_NAMES_EMBEDDED_MODE[getAdjustedCurrentStepIndex()]);
        }
        else
        {
            emdbcPageModel = (EmdbcBasePageModel) AdfUtil.resolveVariable(PAGEMODEL_NAMES[getAdjustedCurrentStepIndex()]);
        }

        try
        {
            // The page model's save does the work. The success message reads the saved name after
            // save returns, so it shows whatever name the data bean holds, such as the one
            // returnFromConfigDpNameDialog stored. Any failure shows the exception text in an
            // error dialog and is not rethrown.
            emdbcPageModel.save();
            String msg = MessageFormat.format(m_configBundle.getString("SAVE_DP_SUCCESSFUL"), dataBean.getSavedDPName());
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg);
        }
        catch (Exception e)
        {
            s_log.severe("Error during doSave of page model ", e);
            String errMsg = e.getMessage();
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, errMsg);
        }
    }

    /**
     * Chooses one of two help topic ids from the DbCreateBean's isRacDb flag.
     */
    public String getHelpID()
    {
        DbCreateBean bean = ((CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
        if (bean.isRacDb())
        {
            return "db_prov_create_db_rac";
        }
        return "db_prov_create_db_si";

    }

    /**
     * Saves only when the dialog returned a "returnDpConfigName" parameter other than
     * "CANCEL_ACTION". The name is stored on the data bean before doSave runs, so the success
     * message shows it.
     */
    public void returnFromConfigDpNameDialog(ReturnEvent event)
    {
        // process dialog data
        if (event.getReturnParameters() != null)
        {
            String returnVal = (String)event.getReturnParameters().get("returnDpConfigName");
            if (returnVal != null && !returnVal.equals("CANCEL_ACTION"))
            {
                CreateDbDataBean dataBean = (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
                dataBean.setSavedDPName(returnVal);
                doSave();
            }
        }
    }

    /**
     * Runs validation on the current page's integration bean and hands both its boolean result and
     * any exception back to the caller, the progress side of the flow.
     */
    @Override
    public boolean performAction() throws Exception
    {
        EmdbcBasePageModel emdbcPageModel = null;
        DbCreateBean bean = ((CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
        if (bean.isEmbeddedMode())
        {
            emdbcPageModel = (EmdbcBasePageModel) AdfUtil.resolveVariable(PAGEMODEL_NAMES_EMBEDDED_MODE[getAdjustedCurrentStepIndex()]);
        }
        else
        {
            emdbcPageModel = (EmdbcBasePageModel) AdfUtil.resolveVariable(PAGEMODEL_NAMES[getAdjustedCurrentStepIndex()]);
        }

        ValidationIntgBean validationBean = emdbcPageModel.getCreateDbDataBean()
                .getValidationIntgBean();
        return validationBean.performValidation();
    }

    /**
     * Supplies the step list for the progress dialog; it is the same list doNext checks for
     * emptiness before launching progress.
     */
    @Override
    public ArrayList<String> getProgressStepNames()
    {
        EmdbcBasePageModel emdbcPageModel = null;
        DbCreateBean bean = ((CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
        if (bean.isEmbeddedMode())
        {
            emdbcPageModel = (EmdbcBasePageModel) AdfUtil.resolveVariable(PAGEMODEL_NAMES_EMBEDDED_MODE[getAdjustedCurrentStepIndex()]);
        }
        else
        {
            emdbcPageModel = (EmdbcBasePageModel) AdfUtil.resolveVariable(PAGEMODEL_NAMES[getAdjustedCurrentStepIndex()]);
        }

        ValidationIntgBean validationBean = emdbcPageModel.getCreateDbDataBean()
                .getValidationIntgBean();
        return validationBean.getValidationStepNames();
    }

    /**
     * Completes the forward move that doNext deferred: the next page model is initialized if
     * needed, the listener moves to it, and super.doNext runs. An initialization failure is
     * reported as a message but does not stop the move. Navigation to the outcome happens here
     * through the NavigationHandler, and null is returned.
     */
    @Override
    public String onProgressActionSuccess()
    {
        EmdbcBasePageModel emdbcPageModelNext = null;
        DbCreateBean bean = ((CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
        if (bean.isEmbeddedMode())
        {
            emdbcPageModelNext = (EmdbcBasePageModel) AdfUtil.resolveVariable(PAGEMODEL_NAMES_EMBEDDED_MODE[getAdjustedNextStepIndex()]);
        }
        else
        {
            emdbcPageModelNext = (EmdbcBasePageModel) AdfUtil.resolveVariable(PAGEMODEL_NAMES[getAdjustedNextStepIndex()]);
        }

        ValidationIntgBean validationBean = emdbcPageModelNext.getCreateDbDataBean()
                .getValidationIntgBean();
        // initialise the next page model and set the bean as a listener for next page model

        try
        {
            if (!emdbcPageModelNext.isInitialized())
            {
                // initialise the page data
                emdbcPageModelNext.initializeData();
            }
        } catch (Exception ex)
        {
            addMessage(FacesMessage.SEVERITY_ERROR, ex.getMessage(), ex.getMessage());
        }
        validationBean.setValidationListener(emdbcPageModelNext); // For variables listening
        String outcome = super.doNext();

        FacesContext context = FacesContext.getCurrentInstance();
        context.getApplication().getNavigationHandler()
                .handleNavigation(context, null, outcome);
        return null;
    }

    /**
     * Performs no navigation. The message segment is refreshed and the validation dialog is
     * reopened by script, so the failed results can be reviewed.
     */
    @Override
    public String onProgressActionFailure()
    {
        // refresh now validation results may not be valid
        ValidationView.refreshValidationMessageSegment();
        AdfUtil.addScript("DbConfigLib.launchValidationDialog()");
        return null;
    }

    @Override
    public String onProgressException(Exception ex)
    {
        return null;
    }

    @Override
    public HashMap<String, String> getDisplayMessages()
    {
        // Builds the labels on first use, so the dialog has them even if initializeData never ran.
        if (progressMessages == null)
        {
            initDisplayMessages();
        }
        return progressMessages;
    }

    @Override
    public String getProgressHandlerEL()
    {
        return "pageFlowScope.progressHandler";
    }

    /**
     * Maps the four progress keys to localized validation texts. Each call replaces the whole map,
     * dropping any map set through setProgressMessages.
     */
    public void initDisplayMessages()
    {
        progressMessages = new HashMap<String, String>();
        progressMessages.put("TASK_NAME", m_configBundle.getString("VALIDATION"));
        progressMessages.put("COMPLETED_MESSAGE", m_configBundle.getString("VALIDATION_SUCCEEDED"));
        progressMessages.put("COMPLETED_WITH_WARNINGS_MESSAGE",
                m_configBundle.getString("VALIDATION_COMPLETED_WARNINGS"));
        progressMessages.put("FAILED_MESSAGE", m_configBundle.getString("VALIDATION_FAILED"));
    }

    public void setProgressHandler(ProgressHandler progressHandler)
    {
        m_progressHandler = progressHandler;
    }

    public ProgressHandler getProgressHandler()
    {
        return m_progressHandler;
    }

    public void setProgressMessages(HashMap<String, String> progressMessages)
    {
        this.progressMessages = progressMessages;
    }

    public HashMap<String, String> getProgressMessages()
    {
        return progressMessages;
    }

    /**
     * Resolved on every call from the page model for the current adjusted step, so the bean
     * returned follows whichever page the train is on.
     */
    public ValidationIntgBean getValidationIntgBean()
    {
        EmdbcBasePageModel emdbcPageModel = null;
        DbCreateBean bean = ((CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
        if (bean.isEmbeddedMode())
        {
            emdbcPageModel = (EmdbcBasePageModel) AdfUtil.resolveVariable(PAGEMODEL_NAMES_EMBEDDED_MODE[getAdjustedCurrentStepIndex()]);
        }
        else
        {
            emdbcPageModel = (EmdbcBasePageModel) AdfUtil.resolveVariable(PAGEMODEL_NAMES[getAdjustedCurrentStepIndex()]);
        }

        return emdbcPageModel.getCreateDbDataBean()
                .getValidationIntgBean();
    }

    /**
     * Embedded flows start at template selection because their page list has no host page.
     */
    public String getDefaultActivity()
    {
        DbCreateBean bean = ((CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
        if (bean.isEmbeddedMode())
        {
            return "selectTemplate";
        }
        else {
            return "createDatabaseLaunch";
        }
    }

    @Override
    public String performStepAction() {
        return null;
    }

    @Override
    public String getCurrentMessage() {
        return null;
    }
    /**
     * Delegates to ConfigUtil on every call; the result is not cached in this bean.
     */
    public boolean isSwlibSetup()
    {
        boolean isSwlibSetup = false;
        isSwlibSetup = ConfigUtil.isSwlibSetup();
        return isSwlibSetup;
    }
}
