/*
 * Drives a train-style wizard that collects source and destination, schedule and review steps for
 * a provisioning flow and then submits it as a deployment procedure. The constructor reads the
 * interview context from a page-model object, builds the flow through DbClientFactory, caches its
 * three states and records the product and return URLs from the interview parameters. doNext,
 * doPrev and processTrainListener move the flow's current state, with forward moves clearing the
 * review state and the target state first. processSubmit validates and saves the current state,
 * then submitDp submits the procedure and yields the URL to redirect to. All of these share
 * m_currFlow, which is set only during construction.
 */
package oracle.sysman.db.provisioning.ui.dbclient.train;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.nav.RichCommandNavigationItem;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlow;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowAccessControl;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowList;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningFlowException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningStateException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureConfigData;
import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureManager;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.model.dbclient.DbClientFactory;
import oracle.sysman.db.provisioning.model.dbclient.states.DbClientReviewState;
import oracle.sysman.db.provisioning.model.dbclient.states.DbClientScheduleState;
import oracle.sysman.db.provisioning.model.dbclient.states.DbClientSrcDestState;
import oracle.sysman.db.provisioning.ui.dbclient.DbClientUiUtil;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.entity.CloneOhCompSubTypesEnum;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ValidationException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;

/**
 * Acts as the confirmation-dialog listener through handleConfirmation as well as the train's
 * backing bean.
 */
public class DbClientTrainViewBean extends AbstractTrainViewBean implements AdvConfirmationDlgListener
{

    /**
     * Starts as the JVM default and is replaced in the constructor by the execution context's
     * locale.
     */
    private Locale                          m_locale              = Locale.getDefault();
    /**
     * Both flow fields are filled by initFlowDetails; m_currFlow is the "DBCLIENT_FLOW_ID" flow
     * and tracks which state the user is on.
     */
    private ProvisioningFlowList            m_flowList            = null;
    private ProvisioningFlow                m_currFlow            = null;
    private InterviewContext                m_interviewContext    = null;
    private String                          m_displayName         = null;
    /**
     * Holds the PRODUCT interview parameter as text, or null when it is absent; a non-empty value
     * makes the header come from the GSM message bundle.
     */
    private String                          m_product             = null;
    private ProcedureConfiguration          m_procConfiguration   = null;
    private DbClientSrcDestState            m_srcDestState        = null;
    private DbClientScheduleState           m_scheduleState       = null;
    private DbClientReviewState             m_reviewState         = null;
    /**
     * The three URLs come from the interview parameters: the cancel URL is used by processCancel,
     * the submit URL replaces the tracking URL after a successful submission, and the plain one is
     * exposed through getReturnURL.
     */
    private String                          m_returnUrl           = null;
    private String                          m_returnCancelUrl     = null;
    private String                          m_returnSubmitUrl     = null;
    /**
     * Set to true when the software library is not set up, so the page can read it through
     * isDisableSubmit.
     */
    private boolean                         m_disableSubmit       = false;
    private static final Logger             s_logger              =
                                                                          Logger.getLogger(DbClientTrainViewBean.class);

    public DbClientTrainViewBean()
    {
        setEnablePlusOne(true);
        // The whole flow is built here, so every other method works on state prepared at
        // construction time.
        EMExecutionContext context = EMExecutionContext.getExecutionContext();
        m_locale = context.getLocale();
        initFlowDetails();
    }

    public Object getResult()
    {
        return null;
    }

    public String getProcessName()
    {
        return m_displayName;
    }

    public void processCancel(ActionEvent actionEvent)
    {
        // With no cancel URL supplied, cancelling does nothing at all.
        String redirectURL = m_returnCancelUrl;
        if (redirectURL != null)
        {
            try
            {
                FacesContext.getCurrentInstance().getExternalContext().redirect(redirectURL);
            }
            catch (IOException e)
            {
                // A failed redirect is logged and shown as a warning with an empty client id, so
                // it appears as a page-level message.
                s_logger.warning("Error occured while navigating to page.", e);
                FacesContext.getCurrentInstance().addMessage(
                        "",
                        new FacesMessage(FacesMessage.SEVERITY_WARN, e.getMessage(), e
                                .getMessage()));
            }
        }
    }

    public String doCancel()
    {
        // Cancellation is delegated to the shared procedure manager; returning null gives JSF no
        // navigation outcome.
        DbProvCommonProcedureManager procManager = new DbProvCommonProcedureManager();
        procManager.processCancel(null);
        return null;
    }

    public HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData)
    {
        // The returned map holds an ACTION entry only when the pressed button id is
        // "sdk_cnf_yes_id", copying the caller's USER_DATA value; any other button or a null event
        // yields an empty map.
        HashMap action = new HashMap();
        if (event != null)
        {
            String userAction = event.getComponent().getId();
            if ("sdk_cnf_yes_id".equals(userAction))
            {
                action.put("ACTION", confirmInputData.get("USER_DATA"));
            }
        }
        return action;
    }

    public void processSubmit(ActionEvent actionEvent)
    {
        // A null event makes submission a no-op.
        if (actionEvent == null)
        {
            return;
        }
        ProvisioningState currState = m_currFlow.getCurrentState();
        ProvisioningRuntimeBean runtimeBean = m_currFlow.getRuntimeBean();
        try
        {
            // Validation runs before the state is saved, so a ProvisioningValidationException
            // skips both the save and the submission and its messages are shown on the page.
            if (currState.getValidator() != null)
            {
                currState.getValidator().validate();
            }
            currState.saveStateData(runtimeBean);
            // submitDp returns null when submission fails or no execution record is found, in
            // which case the user stays on the page.
            String dpExecUrl = submitDp();
            if(dpExecUrl != null)
              FacesContext.getCurrentInstance().getExternalContext().redirect(dpExecUrl);
        }
        catch (ProvisioningValidationException e)
        {
            s_logger.severe("Error during validation of state data: " + e.getMessage(), e);
            DbClientUiUtil.addErrorMessages(e.getMessageList());
        }
        catch (LockedVariableException e)
        {
            s_logger.severe("Error saving the state data during DP submission: " + e.getMessage(), e);
            DbProvCommonUIUtil.showErrorMessage(MessageType.ERROR, DbClientUiUtil.getResourceString("DP_SUBMISSION_ERR"), "", e);
        }
        catch (ProcedureVariableNotFoundException e)
        {
            s_logger.severe("Error saving the state data during DP submission: " + e.getMessage(), e);
            DbProvCommonUIUtil.showErrorMessage(MessageType.ERROR, DbClientUiUtil.getResourceString("DP_SUBMISSION_ERR"), "", e);
        }
        catch (IOException e)
        {
            // A failed redirect after a successful submission is only logged; the procedure has
            // already been submitted.
            s_logger.severe("Error while redirecting to the DP execution page: " + e.getMessage(), e);
        }

    }

    private void initFlowDetails()
    {
        DbProvCommonProcedureConfigData procDataBean;

        // The page model is looked up by key; when it is absent, m_interviewContext stays null.
        procDataBean =
                (DbProvCommonProcedureConfigData) DbProvCommonUIUtil.getEMObject("db_provcommon_configprop_pagemodel",
                                                                                 true);
        if (procDataBean != null)
            m_interviewContext = procDataBean.getIntwCtx();
        try
        {
            m_flowList =
                    DbClientFactory.instance().getDbClientProvFlow(m_interviewContext.getConfiguration(),
                                                                   DbProvCommonUIUtil.getClientLocale(),
                                                                   getAccessControl(procDataBean));
            // The flow and its three states are looked up by fixed ids, and each state is cast
            // through Object to its concrete type.
            m_currFlow = m_flowList.getProvisioningFlow("DBCLIENT_FLOW_ID");
            m_currFlow.getRuntimeBean().addCustomAttribute("INTERVIEW_CONTEXT", m_interviewContext);
            m_srcDestState =
                    (DbClientSrcDestState) (Object) m_currFlow.getState("SOURCE_DESTINATION_STATE");
            m_scheduleState =
                    (DbClientScheduleState) (Object) m_currFlow.getState("SCHEDULE_STATE");
            m_reviewState = (DbClientReviewState) (Object) m_currFlow.getState("REVIEW_STATE");

            // With interview parameters present, only a PRODUCT of "GSM" (any case) sets a product
            // type here; without parameters the type is CLIENT and the return URLs stay null.
            InterviewParams intparams = m_interviewContext.getInterviewParams();
            if (intparams != null) {
                Object product = intparams.get("PRODUCT");
                if (product != null)
                {
                    m_product = product.toString();
                    if(m_product.equalsIgnoreCase("GSM"))
                    {
                        m_srcDestState.setProductType(CloneOhCompSubTypesEnum.GSM);
                    }
                }
                m_returnUrl = (String)intparams.get("RETURN_URL");
                m_returnCancelUrl = (String)intparams.get("RETURN_CANCEL_URL");
                m_returnSubmitUrl = (String)intparams.get("RETURN_SUBMIT_URL");
            }
            else
            {
                m_srcDestState.setProductType(CloneOhCompSubTypesEnum.CLIENT);
            }

            // Picks the bundle by product: for PRODUCT "GSM" the header comes from GsmUiMsg, while
            // a null m_product uses DbClientUiMsg.
            m_displayName = DbClientUiUtil.getResourceString("DBCLIENT_HEADER", m_product);
            ProvisioningRuntimeBean runtimeBean = m_currFlow.getRuntimeBean();
            if (runtimeBean !=null)
            {
                if(m_product!=null)
                {
                    // PRODUCT is written to the runtime bean only when known, while the
                    // source-destination state always receives m_product, possibly null.
                    runtimeBean.setStringValue("PRODUCT", m_product, false);
                }
              m_srcDestState.setProduct(m_product);
            }
            // A missing software library disables submission and adds a page-level error (null
            // component id), but loading continues so the pages still render.
            if(!DbProvCommonUtil.isSwlibSetup(EMSecurityContext.getConnection()))
            {
                s_logger.severe("Software library is not configured.");
                m_disableSubmit = true;
                DbClientUiUtil.addErrMsgForPageComponents(null, 
                                                          DbClientUiUtil.getResourceString("SWLIB_NOT_SETUP"),
                                                          DbClientUiUtil.getResourceString("SWLIB_NOT_SETUP"));
            }
            // Loads last, after the product type and product have been set on the state.
            m_srcDestState.loadData();
        }
        catch (InvalidProvisioningFlowException e)
        {
            // Each failure is only logged, leaving whichever fields were assigned before it.
            s_logger.severe("Exception while initializing DB Client flow: " + e.getMessage(), e);
        }
        catch (InvalidProvisioningStateException e)
        {
            s_logger.severe("Exception while initializing DB Client flow: " + e.getMessage(), e);
        }
        catch (Exception e)
        {
            s_logger.severe("Exception while initializing DB Client flow: " + e.getMessage(), e);
        }
    }

    private ProvisioningFlowAccessControl getAccessControl(DbProvCommonProcedureConfigData procDataBean)
    {
        // Copies the page model's role and mode flags into the access control that the factory
        // uses when building the flow.
        ProvisioningFlowAccessControl accessControl = new ProvisioningFlowAccessControl();
        accessControl.setEmbedded(procDataBean.getIntwCtx().isEmbedded());
        accessControl.setOperator(procDataBean.isOperator());
        accessControl.setCdp(procDataBean.isCDP());
        accessControl.setCreateLikeDp(procDataBean.isCreateLikeDP());
        accessControl.setLockModifiable(procDataBean.isLockModifiable());
        accessControl.setVariableInterviewVisible(procDataBean.isRenderCustomPropPage());
        return accessControl;
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emSDK.view.train.AbstractTrainViewBean#processTrainListener(boolean)
     */
    @Override
    public void processTrainListener(boolean validateComponent)
    {
        // The train is cleared to proceed before handling the click.
        try
        {
            // The train is stopped on a state error, or when nextAction fails to move forward;
            // validation problems in nextAction are also turned into messages there.
            setStopTrain(false);
            handleNodeClick();
        }
        catch (InvalidProvisioningStateException e)
        {
            s_logger.severe("Exception occured while moving to another state: " + e.getMessage(), e);
            setStopTrain(true);
        }
    }

    private void handleNodeClick() throws InvalidProvisioningStateException
    {
        // A null id means the clicked item matched no known stop, and the click is ignored.
        String nodeId = getStateIdFromNode();
        if (!DbProvCommonUtil.isNullOrEmpty(nodeId))
        {
            // Clicking the stop the user is already on changes nothing.
            if (nodeId.equals(m_currFlow.getCurrentState().getStateId()))
            {
                return;
            }
            // Any stop ahead of the current one goes through nextAction, which calls
            // moveToNextState once however far ahead the stop is; earlier stops are jumped to
            // directly.
            if (m_currFlow.isStateAfterCurrentState(nodeId))
            {
                nextAction();
            }
            else
            {
                m_currFlow.moveToState(nodeId);
            }
        }
    }

    private String getStateIdFromNode()
    {
        String nodeId = null;
        // The clicked navigation item is matched by its display text against the localized stop
        // names, so labels must equal those bundle strings exactly for a click to resolve.
        if (m_ae != null)
        {
            Object comp = (Object)m_ae.getComponent();
            if (comp instanceof RichCommandNavigationItem)
            {
                RichCommandNavigationItem rci = (RichCommandNavigationItem)comp;
                String text = rci.getText();
                if (!DbProvCommonUtil.isNullOrEmpty(text))
                {
                    if (text.equals(DbClientUiUtil.getResourceString("SRCDEST_TRAINSTOP_DISPLAYNAME")))
                    {
                        nodeId = m_srcDestState.getStateId();
                    }
                    else
                        if (text.equals(DbClientUiUtil.getResourceString("SCHEDULE_TRAINSTOP_DISPLAYNAME")))
                        {
                            nodeId = m_scheduleState.getStateId();
                        }
                        else
                            if (text.equals(DbClientUiUtil.getResourceString("REVIEW_TRAINSTOP_DISPLAYNAME")))
                            {
                                nodeId = m_reviewState.getStateId();
                            }
                }
            }
        }
        return nodeId;
    }

    public String doNext()
    {
        String retval = null;
        try
        {
            // The train is stopped first so that any exception below leaves it stopped; it is
            // cleared and the base navigation runs only after the move succeeds, otherwise the
            // method returns null.
            setStopTrain(true);
            // The review state and the state about to be entered are reset before moving, so data
            // from an earlier pass through them is cleared.
            m_reviewState.reset();
            m_currFlow.getNextState().reset();
            m_currFlow.moveToNextState();
            setStopTrain(false);
            retval = super.doNext();
        }
        catch (PAFException e)
        {
            s_logger.severe("Exception occured while fetching dynamic content. " + e.getMessage(), e);
        }
        catch (ProvisioningValidationException e)
        {
            DbClientUiUtil.addErrorMessages(e.getMessageList());
        }
        catch (InvalidProvisioningStateException e)
        {
            s_logger.severe("Invalid provisioning state: " + e.getMessage(), e);
        }
        catch (ProcedureVariableNotFoundException e)
        {
            s_logger.severe("Unable to find the variable: " + e.getMessage(), e);
        }
        return retval;
    }

    /**
     * Mirrors doNext without the base-class navigation, for moves started by a train-stop click.
     */
    private void nextAction()
    {
        try
        {
            setStopTrain(true);
            m_reviewState.reset();
            m_currFlow.getNextState().reset();
            m_currFlow.moveToNextState();
            setStopTrain(false);
        }
        catch (PAFException e)
        {
            s_logger.severe("Exception occured while fetching dynamic content: " + e.getMessage(), e);
        }
        catch (ProvisioningValidationException e)
        {
            DbClientUiUtil.addErrorMessages(e.getMessageList());
        }
        catch (InvalidProvisioningStateException e)
        {
            s_logger.severe("Invalid provisioning state: " + e.getMessage(), e);
        }
        catch (ProcedureVariableNotFoundException e)
        {
            s_logger.severe("Unable to find the variable: " + e.getMessage(), e);
        }
    }

    public String doPrev()
    {
        // The current state is reset before moving back, and the base doPrev runs even when the
        // flow is null or the move fails.
        if (m_currFlow != null)
        {
            try
            {
                m_currFlow.getCurrentState().reset();
                m_currFlow.moveToPreviousState();
            }
            catch (InvalidProvisioningStateException e)
            {
                s_logger.severe("Unable to move to the previous state: " + e.getMessage(), e);
            }
        }
        return super.doPrev();
    }

    private String submitDp()
    {
        String returnUrl = null;
        boolean submitted = false;
        if (m_currFlow != null)
        {
            ProvisioningRuntimeBean runtimeBean = m_currFlow.getRuntimeBean();
            if (runtimeBean != null)
            {
                ProcedureConfiguration procedureConfiguration = runtimeBean.getProcedureConfiguration();
                String dpInstName = runtimeBean.getProcedureInstanceName();
                // Reads the schedule stored under the key "DBClIENT_SCHEDULE"; without one the
                // configuration keeps its existing schedule.
                Schedule schedule = (Schedule) runtimeBean.getCustomAttribute("DBClIENT_SCHEDULE");
                if (schedule != null)
                {
                    procedureConfiguration.setSchedule(schedule);
                }
                else
                {
                    s_logger.info("Schedule details not available. The DP will be submitted immediately.");
                }
                try
                {
                    Connection conn = EMSecurityContext.getConnection();
                    ProcedureManagerFactory pmf = ProcedureManagerFactory.instance(conn);
                    ProcedureManager procMgr = pmf.getManager();

                    // submitted is set right after submission, so the caller-supplied submit URL
                    // still applies if looking up the tracking URL fails afterwards.
                    String guid = procMgr.submitProcedure(procedureConfiguration, dpInstName);
                    submitted = true;
                    ProcedureExecutionManager pem = pmf.getExecutionManager();
                    List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
                    // Only the first execution record is used; its GUID and the servlet context
                    // build the tracking URL.
                    if (procInfoList != null && procInfoList.size() > 0)
                    {
                        ProcedureExecutionInfo execInfo = procInfoList.get(0);
                        String execGuid = execInfo.getGUID();
                        returnUrl =
                                procMgr.getExecutionTrackingURL(execGuid,
                                                                DbProvCommonUIUtil.getRequest().getSession().getServletContext());
                        if (!DbProvCommonUtil.isNullOrEmpty(returnUrl))
                        {
                            returnUrl = appendEMIfNeeded(returnUrl);
                        }
                    }
                }
                catch (ValidationException e)
                {
                    s_logger.severe("Error occurred while submitting deployment procedure: " + e.getMessage(), e);
                    DbProvCommonUIUtil.showErrorMessage(MessageType.ERROR, DbClientUiUtil.getResourceString("DP_SUBMISSION_ERR"), "", e);
                }
                catch (PAFException e)
                {
                    s_logger.severe("Error occurred while submitting deployment procedure: " + e.getMessage(), e);
                    DbProvCommonUIUtil.showErrorMessage(MessageType.ERROR, DbClientUiUtil.getResourceString("DP_SUBMISSION_ERR"), "", e);
                }
                catch (SQLException e)
                {
                    s_logger.severe("Error occurred while submitting deployment procedure: " + e.getMessage(), e);
                    DbProvCommonUIUtil.showErrorMessage(MessageType.ERROR, DbClientUiUtil.getResourceString("DP_SUBMISSION_ERR"), "", e);
                }
                catch (Exception e)
                {
                    s_logger.severe("Error occurred while submitting deployment procedure: " + e.getMessage(), e);
                    DbProvCommonUIUtil.showErrorMessage(MessageType.ERROR, DbClientUiUtil.getResourceString("DP_SUBMISSION_ERR"), "", e);
                }
            }
        }
        // A caller-supplied submit URL wins once the procedure has been submitted.
        if (submitted && m_returnSubmitUrl != null)
        {
            returnUrl = m_returnSubmitUrl;
        }
        return returnUrl;
    }

    public String getReturnURL()
    {
      return m_returnUrl;
    }

    /**
     * Prefixes URLs that do not already start with an em segment: "/procs/x" becomes
     * "/em/procs/x", "procs" becomes "/em/procs", and "/em/x" is returned unchanged.
     */
    private String appendEMIfNeeded(String url)
    {
        String returl = url;
        if (!DbProvCommonUtil.isNullOrEmpty(url) && !this.startWithEMPrefix(url))
        {
            returl = url.startsWith("/") ? "/em" + url : "/em/" + url;
        }
        return returl;
    }

    /**
     * Splits on "/"; a leading slash makes the first piece empty, so the second piece is checked.
     * For "/em/x" the pieces are "", "em", "x" and the result is true; "em/x" is also true, while
     * a single piece such as "em" has length 1 and gives false.
     */
    private boolean startWithEMPrefix(String pageName)
    {
        boolean retval = false;
        if (!DbProvCommonUtil.isNullOrEmpty(pageName))
        {
            String[] cont = pageName.split("/");
            if (cont != null && cont.length > 1)
            {
                String val = cont[0];
                if (pageName.startsWith("/"))
                {
                    val = cont[1];
                }
                if (val.equalsIgnoreCase("em"))
                    retval = true;
            }
        }
        return retval;
    }

    public InterviewContext getInterviewContext()
    {
        return m_interviewContext;
    }

    /**
     * Gives the pages the cached state objects, which are null if building the flow failed.
     */
    public DbClientSrcDestState getSrcDestState()
    {
        return m_srcDestState;
    }

    public DbClientScheduleState getScheduleState()
    {
        return m_scheduleState;
    }

    public DbClientReviewState getReviewState()
    {
        return m_reviewState;
    }

    public boolean isDisableSubmit()
    {
        return m_disableSubmit;
    }
    
}
