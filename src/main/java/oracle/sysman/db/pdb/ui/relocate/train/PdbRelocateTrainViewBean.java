/*
 * Runs a multi-step wizard that relocates a pluggable database. The bean takes the interview
 * context from a shared procedure-config page model, builds the relocate provisioning flow and
 * caches its five states, then checks the reference target and raises m_disableRelocate when it
 * finds a blocking problem. Train navigation (next, previous and clicks on train stops) moves the
 * flow's current state and resets states along the way. On submit, the current state is validated
 * and saved into the flow's runtime bean. The deployment procedure is then submitted with any
 * stored schedule, and the browser is redirected to its execution tracking page, with the /em
 * context added when it is missing. Cancel goes through a confirmation dialog whose yes button
 * hands back the deferred navigation outcome.
 */
package oracle.sysman.db.pdb.ui.relocate.train;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.nav.RichCommandNavigationItem;
import oracle.sysman.db.pdb.model.datarefresh.clone.util.PdbCloneUtil;
import oracle.sysman.db.pdb.model.relocate.PdbRelocateFactory;
import oracle.sysman.db.pdb.model.relocate.states.PdbRelocateConfigState;
import oracle.sysman.db.pdb.model.relocate.states.PdbRelocatePostProcessState;
import oracle.sysman.db.pdb.model.relocate.states.PdbRelocateReviewState;
import oracle.sysman.db.pdb.model.relocate.states.PdbRelocateScheduleState;
import oracle.sysman.db.pdb.model.relocate.states.PdbRelocateSrcDestState;
import oracle.sysman.db.pdb.ui.relocate.PdbRelocateUiUtil;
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
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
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
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;

public class PdbRelocateTrainViewBean extends AbstractTrainViewBean implements
                                                                   AdvConfirmationDlgListener
{

  /**
   * Starts as the JVM default; initFlowDetails replaces it with the execution-context locale, and
   * it is used to format the target-down message.
   */
  private Locale                     m_locale                    =
    Locale.getDefault();
  /**
   * Holds the flows built by the relocate factory; only the PDB_RELOCATE_FLOW_ID flow is taken
   * from it.
   */
  private ProvisioningFlowList       m_flowList                  = null;
  /**
   * Stays null when flow initialization fails, and most navigation and submit methods dereference
   * it.
   */
  private ProvisioningFlow           m_currFlow                  = null;
  private InterviewContext           m_interviewContext          = null;
  private String                     m_displayName               = null;
  private ProcedureConfiguration     m_procConfiguration         = null;
  private String                     m_refTargetName             = null;
  private String                     m_refTargetType             = null;
  /**
   * The five cached states let getStateIdFromNode map train stops to state ids and let pages bind
   * to each state through the getters; they stay null from the point where initialization threw.
   */
  private PdbRelocateSrcDestState    m_srcDestState              = null;
  private PdbRelocateConfigState     m_configState               = null;
  private PdbRelocatePostProcessState
                                     m_postProcessState          = null;
  private PdbRelocateScheduleState   m_scheduleState             = null;
  private PdbRelocateReviewState     m_reviewState               = null;
  /**
   * Set to "drilldown" in initTargetProperties; the page may replace it through setTrainMode.
   */
  private String                     m_trainMode                 = null;
  private String                     m_returnUrl                 = null;
  /**
   * Set true on an initialization failure, a missing software library, a down target or a
   * root-container target; nothing in this class clears it again.
   */
  private boolean                    m_disableRelocate           = false;

  private static final Logger        s_logger                    =
    Logger.getLogger(PdbRelocateTrainViewBean.class);

  public PdbRelocateTrainViewBean()
  {
    super();

    setEnablePlusOne(true);

    // Must run first because initTargetProperties reads m_currFlow, m_interviewContext and
    // m_srcDestState, which are filled here.
    initFlowDetails();
    // If initFlowDetails failed, those fields are null; the call is then skipped and an
    // initialization error is shown instead.
    if (m_currFlow != null && m_interviewContext != null && m_srcDestState != null)
    {
      initTargetProperties();
    }
    else
    {
      // Raises the flag the page reads through isDisableRelocate, together with a page-level error
      // message.
      m_disableRelocate = true;
      PdbRelocateUiUtil.addErrMsgForPageComponents(
        null,
        PdbRelocateUiUtil.getResourceString("WIZARD_INIT_ERR"),
        PdbRelocateUiUtil.getResourceString("WIZARD_INIT_ERR"));
    }

  }

  @Override
  public Object getResult()
  {
    // The wizard hands no result object back to its caller.
    return null;
  }

  @Override
  public String getProcessName()
  {
    // The localized RELOCATE_PDB_HDR header set in initTargetProperties; null if initialization
    // stopped before that point.
    return m_displayName;
  }

  @Override
  public void processCancel(ActionEvent actionEvent)
  {
  }

  @Override
  public String doCancel()
  {
    // The outcome from the superclass is not returned here; it is held as the dialog's user data,
    // and null is returned so the page stays put until the user answers.
    String action = super.doCancel();

    ConfirmationData data =
      new ConfirmationData("oracle.sysman.db.pdb.ui.relocate.PdbRelocateUiMsg",
          null, null, NLSUtil.getClientLocale());
    data.setPostQuestionText(PdbRelocateUiUtil.getResourceString("CONFIRM_CANCEL_DP"));
    data.setYesButtonLabelKey("EXIT_WIZARD");
    data.setNoButtonLabelKey("CANCEL");
    data.setUserData(action);

    // The second argument is the page-flow-scope expression for this bean, which implements
    // AdvConfirmationDlgListener and so receives handleConfirmation.
    ConfirmationDlgUtil.showConfirmationDlg(data, "pageFlowScope.trainBean");

    return null;
  }

  @Override
  public HashMap handleConfirmation(ActionEvent event,
      HashMap confirmInputData)
  {
    // Returns an empty map for a null event or any button other than the one with component id
    // sdk_cnf_yes_id. On yes, ACTION carries the USER_DATA stored by doCancel, which is the
    // outcome from super.doCancel.
    HashMap action = new HashMap();
    if (event != null)
    {
      String userAction = event.getComponent().getId();

      if ("sdk_cnf_yes_id".equals(userAction))
        action.put("ACTION", confirmInputData.get("USER_DATA"));
    }

    return action;
  }

  /**
   * Validates and saves the current state, submits the deployment procedure
   * and redirects to its execution page.
   * 
   * @param actionEvent
   *          action event
   */
  @Override
  public void processSubmit(ActionEvent actionEvent)
  {
    // A null event does nothing: no validation, no save and no submission.
    if (actionEvent == null)
      return;

    ProvisioningState currState = m_currFlow.getCurrentState();
    ProvisioningRuntimeBean runtimeBean = m_currFlow.getRuntimeBean();

    try
    {
      // The validator is optional. A failure throws ProvisioningValidationException, whose
      // messages are shown, and saving and submission are skipped.
      if (currState.getValidator() != null)
      {
        currState.getValidator().validate();
      }

      // Saving comes before submitDp because submission reads the procedure configuration and
      // instance name from the same runtime bean.
      currState.saveStateData(runtimeBean);
      String dpExecUrl = submitDp();
      // A null URL means submission failed or produced no execution info, so the user stays on the
      // page; submitDp has already shown any submission error.
      if (dpExecUrl != null)
      {
        FacesContext.getCurrentInstance().getExternalContext()
          .redirect(dpExecUrl);
      }
    }
    catch (ProvisioningValidationException e)
    {
      s_logger.severe("Error during validation of state data: "
          + e.getMessage(), e);
      PdbRelocateUiUtil.addErrorMessages(e.getMessageList());
    }
    catch (LockedVariableException e)
    {
      // Locked or missing procedure variables are only logged here; no message is added for the
      // user.
      s_logger.severe("Error saving the state data during DP submission: "
          + e.getMessage(), e);
    }
    catch (ProcedureVariableNotFoundException e)
    {
      s_logger.severe("Error saving the state data during DP submission: "
          + e.getMessage(), e);
    }
    catch (IOException e)
    {
      s_logger
        .severe("Error while redirecting to the DP execution page: "
            + e.getMessage(), e);
    }

  }

  /**
   * Gets the flow details from the procedure config data.
   */
  private void initFlowDetails()
  {

    // Replaces the default locale before any message is formatted.
    m_locale = EMExecutionContext.getExecutionContext().getLocale();

    /* Get the procedure config data bean */
    DbProvCommonProcedureConfigData procDataBean =
      (DbProvCommonProcedureConfigData) DbProvCommonUIUtil.getEMObject(
          "db_provcommon_configprop_pagemodel", true);

    // With no page-model bean, every flow field stays null and the constructor takes its error
    // branch.
    if (procDataBean != null)
    {
      m_interviewContext = procDataBean.getIntwCtx();

      // Without an interview context, no flow is built; the early return leaves every flow field
      // null.
      if (m_interviewContext == null)
      {
        s_logger.severe("Error while initializing PDB Relocate flow: "
            + "Interview Context is null.");
        return;
      }

      try
      {
        // The flow is built from the interview configuration, the client locale and the access
        // flags copied from the page-model bean.
        m_flowList =
          PdbRelocateFactory.instance().getPdbRelocateFlow(
            m_interviewContext.getConfiguration(),
            DbProvCommonUIUtil.getClientLocale(),
            getAccessControl(procDataBean));

        m_currFlow =
          m_flowList.getProvisioningFlow("PDB_RELOCATE_FLOW_ID");
        // The runtime bean carries the interview context as a custom attribute, so code that
        // receives only the runtime bean can reach it.
        m_currFlow.getRuntimeBean().addCustomAttribute("INTERVIEW_CONTEXT",
          m_interviewContext);

        // Each state is cast to its concrete class. A wrong type raises ClassCastException, which
        // the generic catch logs, and every field assigned after that point stays null.
        m_srcDestState =
          (PdbRelocateSrcDestState) m_currFlow.getState("SOURCE_DESTINATION_STATE");

        m_configState =
          (PdbRelocateConfigState) m_currFlow.getState("CONFIGURATION_STATE");

        m_postProcessState =
          (PdbRelocatePostProcessState) m_currFlow.getState("POST_PROCESSING_STATE");

        m_scheduleState =
          (PdbRelocateScheduleState) m_currFlow.getState("SCHEDULE_STATE");

        m_reviewState =
          (PdbRelocateReviewState) m_currFlow.getState("REVIEW_STATE");

        m_procConfiguration = m_interviewContext.getConfiguration();
        // Read from the interview parameters and exposed through getReturnURL.
        m_returnUrl =
          (String) m_interviewContext.getInterviewParams().get("RETURN_URL");
      }
      catch (InvalidProvisioningFlowException e)
      {
        s_logger.severe("Error while initializing PDB Relocate flow: "
            + e.getMessage(), e);
      }
      catch (InvalidProvisioningStateException e)
      {
        s_logger.severe("Error while initializing PDB Relocate flow: "
            + e.getMessage(), e);
      }
      catch (Exception e)
      {
        // Any other failure is logged the same way and leaves the remaining fields unset.
        s_logger.severe("Error while initializing PDB Relocate flow: "
            + e.getMessage(), e);
      }
    }
    else
    {
      s_logger.severe("Error while initializing PDB Relocate flow: "
          + "Procedure config data not avaialble.");
    }
  }

  /**
   * Initializes the target properties.
   */
  private void initTargetProperties()
  {
    ProvisioningRuntimeBean runtimeBean = m_currFlow.getRuntimeBean();

    // Default mode for the train; setTrainMode can change it later.
    m_trainMode = "drilldown";
    m_displayName =
      PdbRelocateUiUtil.getResourceString("RELOCATE_PDB_HDR");

    m_refTargetName =
      (String) m_interviewContext.getInterviewParams().get("TARGET_NAME");
    m_refTargetType =
      (String) m_interviewContext.getInterviewParams().get("TARGET_TYPE");
    // Both the target name and the target type are required. Otherwise a generic initialization
    // error is shown and no target lookup or data load happens.
    if (!DbProvCommonUtil.isNullOrEmpty(m_refTargetName)
        && !DbProvCommonUtil.isNullOrEmpty(m_refTargetType))
    {

      try
      {
        // The software-library check does not return early, so the target checks below still run
        // and several errors can appear together.
        if (!DbProvCommonUtil.isSwlibSetup(EMSecurityContext.getConnection()))
        {
          s_logger.severe("Software library is not configured.");
          m_disableRelocate = true;
          PdbRelocateUiUtil.addErrMsgForPageComponents(
            null,
            PdbRelocateUiUtil.getResourceString("SWLIB_NOT_SETUP"),
            PdbRelocateUiUtil.getResourceString("SWLIB_NOT_SETUP"));
        }

        // Looks up the reference target by name and type; a failed lookup throws TargetException,
        // handled below.
        TargetInstance tgtInst =
          TargetManager.getInstance().getTargetInstance(m_refTargetName,
            m_refTargetType);
        // Add the reference target instance to the runtime bean
        runtimeBean.addCustomAttribute("REF_TARGET_INSTANCE", tgtInst);

        // Checks target status through the EM security connection. For a down target, the target
        // name fills argument {0} of the PDB_TARGET_DOWN message, formatted with m_locale.
        if (!PdbCloneUtil.isTargetUp(EMSecurityContext.getConnection(),
          m_refTargetName, m_refTargetType))
        {
          s_logger.severe("Target " + m_refTargetName + " is down in EM.");
          m_disableRelocate = true;

          MessageFormat msgFmt =
            new MessageFormat(
              PdbRelocateUiUtil.getResourceString("PDB_TARGET_DOWN"), m_locale);
          Object arg[] = { m_refTargetName };

          String msg = msgFmt.format(arg);

          PdbRelocateUiUtil.addErrMsgForPageComponents(null, msg, msg);
        }

        // A target whose IS_ROOT property is exactly "YES" is the root container, and relocation
        // is refused.
        if ("YES".equals(tgtInst.getProperties().getValue("IS_ROOT")))
        {
          s_logger.severe("Target " + m_refTargetName
              + " is the root container.");
          m_disableRelocate = true;
          PdbRelocateUiUtil.addErrMsgForPageComponents(
            null,
            PdbRelocateUiUtil.getResourceString("CDB_ROOT_CONTAINER_SELECTED"),
            PdbRelocateUiUtil.getResourceString("CDB_ROOT_CONTAINER_SELECTED"));
        }

        // Load source destination data from procedure on page load
        m_srcDestState.loadDataFromProcedure(runtimeBean);
      }
      catch (TargetException e)
      {
        // A lookup failure shows the generic initialization error; m_disableRelocate is not
        // changed in this branch.
        s_logger.severe("Unable to create target instance from the target name and type: "
            + e.getMessage(), e);
        PdbRelocateUiUtil
          .addErrMsgForPageComponents(
            null,
            PdbRelocateUiUtil.getResourceString("WIZARD_INIT_ERR"),
            PdbRelocateUiUtil.getResourceString("WIZARD_INIT_ERR"));
      }
      catch (Exception e)
      {
        s_logger.severe("Exception while initializing source target details for the selected PDB: "
            + e.getLocalizedMessage(), e);
        PdbRelocateUiUtil
          .addErrMsgForPageComponents(
            null,
            PdbRelocateUiUtil.getResourceString("WIZARD_INIT_ERR"),
            PdbRelocateUiUtil.getResourceString("WIZARD_INIT_ERR"));
      }
    }
    else
    {
      s_logger.severe("Target name or type is null or empty.");
      PdbRelocateUiUtil
        .addErrMsgForPageComponents(
          null,
          PdbRelocateUiUtil.getResourceString("WIZARD_INIT_ERR"),
          PdbRelocateUiUtil.getResourceString("WIZARD_INIT_ERR"));
    }
  }

  private ProvisioningFlowAccessControl getAccessControl(
      DbProvCommonProcedureConfigData procDataBean)
  {
    // Copies six flags from the page-model bean; the caller has already checked that its interview
    // context is non-null.
    ProvisioningFlowAccessControl accessControl =
      new ProvisioningFlowAccessControl();

    accessControl.setEmbedded(procDataBean.getIntwCtx().isEmbedded());
    accessControl.setOperator(procDataBean.isOperator());
    accessControl.setCdp(procDataBean.isCDP());
    accessControl.setCreateLikeDp(procDataBean.isCreateLikeDP());
    accessControl.setLockModifiable(procDataBean.isLockModifiable());
    accessControl.setVariableInterviewVisible(procDataBean.isRenderCustomPropPage());

    return accessControl;
  }

  /**
   * The train is stopped when the move fails with an invalid state or nextAction stops it. The validateComponent
   * flag is not consulted.
   */
  public void processTrainListener(boolean validateComponent)
  {
    try
    {
      // The stop flag is cleared before handling the click. nextAction sets it and leaves it set
      // if the forward move fails, and a failed backward move sets it in the catch below.
      setStopTrain(false);
      handleNodeClick();
    }
    catch (InvalidProvisioningStateException e)
    {
      s_logger.severe("Exception occured while moving to another state: "
          + e.getMessage(), e);
      setStopTrain(true);
    }
  }

  private void handleNodeClick() throws InvalidProvisioningStateException
  {
    // A click on the current stop does nothing. A later stop goes through nextAction, which
    // advances exactly one state. An earlier stop jumps straight there through moveToState,
    // without any reset.
    String nodeId = getStateIdFromNode();
    if (!DbProvCommonUtil.isNullOrEmpty(nodeId))
    {
      if (nodeId.equals(m_currFlow.getCurrentState().getStateId()))
        return;

      if (m_currFlow.isStateAfterCurrentState(nodeId))
        nextAction();
      else
        m_currFlow.moveToState(nodeId);
    }
  }

  private String getStateIdFromNode()
  {
    String nodeId = null;

    // m_ae is the action event inherited from the superclass. The clicked navigation item is
    // matched by its displayed text against the localized train-stop labels, so those labels must
    // stay distinct. Unmatched text yields null, which handleNodeClick ignores.
    if (m_ae != null)
    {
      UIComponent comp = m_ae.getComponent();
      if (comp instanceof RichCommandNavigationItem)
      {
        RichCommandNavigationItem rci = (RichCommandNavigationItem) comp;
        String text = rci.getText();
        if (!DbProvCommonUtil.isNullOrEmpty(text))
        {

          if (PdbRelocateUiUtil.getResourceString("SRCDEST_TRAINSTOP_DISPLAYNAME").equals(
            text))
            nodeId = m_srcDestState.getStateId();
          else
            if (PdbRelocateUiUtil.getResourceString("CONFIG_TRAINSTOP_DISPLAYNAME").equals(
              text))
              nodeId = m_configState.getStateId();
            else
              if (PdbRelocateUiUtil.getResourceString("POST_PROCESS_TRAINSTOP_DISPLAYNAME").equals(
                text))
                nodeId = m_postProcessState.getStateId();
              else
                if (PdbRelocateUiUtil.getResourceString("SCHEDULE_TRAINSTOP_DISPLAYNAME").equals(
                  text))
                  nodeId = m_scheduleState.getStateId();
                else
                  if (PdbRelocateUiUtil.getResourceString("REVIEW_TRAINSTOP_DISPLAYNAME").equals(
                    text))
                    nodeId = m_reviewState.getStateId();
        }
      }
    }

    return nodeId;
  }

  @Override
  public String doNext()
  {
    String retval = null;

    try
    {
      // The stop flag is set before the move and cleared only after it succeeds, so a thrown
      // exception leaves the train stopped and super.doNext is not reached.
      setStopTrain(true);

      // Both resets happen before the move; the review state is reset even when it is not the next
      // state.
      m_reviewState.reset();
      m_currFlow.getNextState().reset();
      m_currFlow.moveToNextState();

      setStopTrain(false);

      // Reached only after a successful move. After any caught exception, null is returned and the
      // page stays.
      retval = super.doNext();
    }
    catch (PAFException e)
    {
      s_logger.severe("Exception occured while fetching dynamic content: "
          + e.getMessage(), e);
    }
    catch (ProvisioningValidationException e)
    {
      // Validation messages from the state are shown to the user; the other exceptions are only
      // logged.
      PdbRelocateUiUtil.addErrorMessages(e.getMessageList());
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

  private void nextAction()
  {
    try
    {
      // Same sequence as doNext but without super.doNext, for train clicks. A failure leaves the
      // stop flag set, which processTrainListener's caller then sees.
      setStopTrain(true);

      m_reviewState.reset();
      m_currFlow.getNextState().reset();
      m_currFlow.moveToNextState();

      setStopTrain(false);

    }
    catch (PAFException e)
    {
      s_logger.severe("Exception occured while fetching dynamic content: "
          + e.getMessage(), e);
    }
    catch (ProvisioningValidationException e)
    {
      PdbRelocateUiUtil.addErrorMessages(e.getMessageList());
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

  @Override
  public String doPrev()
  {
    if (m_currFlow != null)
    {
      try
      {
        // The current state is reset before moving back. A failed move is logged and super.doPrev
        // is still called.
        m_currFlow.getCurrentState().reset();
        m_currFlow.moveToPreviousState();
      }
      catch (InvalidProvisioningStateException e)
      {
        s_logger.severe("Unable to move to the previous state: "
            + e.getMessage(), e);
      }
    }
    return super.doPrev();
  }

  /**
   * Submits the deployment procedure.
   * 
   * @return the execution tracking URL, or null if it is not available
   */
  private String submitDp()
  {
    String returnUrl = null;
    if (m_currFlow != null)
    {
      ProvisioningRuntimeBean runtimeBean = m_currFlow.getRuntimeBean();

      if (runtimeBean != null)
      {
        ProcedureConfiguration procedureConfiguration =
          runtimeBean.getProcedureConfiguration();
        String dpInstName = runtimeBean.getProcedureInstanceName();
        Schedule schedule =
          (Schedule) runtimeBean.getCustomAttribute("PDB_RELOCATE_SCHEDULE");
        // Without a stored PDB_RELOCATE_SCHEDULE attribute, the procedure configuration keeps
        // whatever schedule it already has.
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
          // The factory is bound to the EM security connection. submitProcedure returns a
          // submission GUID, which is mapped to its execution infos, and only the first entry is
          // used.
          ProcedureManagerFactory pmf =
            ProcedureManagerFactory.instance(conn);
          ProcedureManager procMgr = pmf.getManager();
          String guid =
            procMgr.submitProcedure(procedureConfiguration, dpInstName);
          // get DP execution url based on the submission id
          ProcedureExecutionManager pem = pmf.getExecutionManager();
          List<ProcedureExecutionInfo> procInfoList =
            pem.getExecutionInfosBySubmissionID(guid);

          if (procInfoList != null && procInfoList.size() > 0)
          {
            ProcedureExecutionInfo execInfo = procInfoList.get(0);
            String execGuid = execInfo.getGUID();
            // The tracking URL is resolved against the servlet context of the current request's
            // session.
            returnUrl =
              procMgr.getExecutionTrackingURL(execGuid, DbProvCommonUIUtil.getRequest().getSession().getServletContext());
            if (!DbProvCommonUtil.isNullOrEmpty(returnUrl))
            {
              returnUrl = appendEMIfNeeded(returnUrl);
            }
          }

        }
        catch (ValidationException e)
        {
          // Each failure shows the same DP_SUBMISSION_ERR message and leaves returnUrl null, so
          // processSubmit does not redirect.
          s_logger.severe("Error occurred while submitting deployment procedure: "
              + e.getMessage(), e);
          DbProvCommonUIUtil.showErrorMessage(
            MessageType.ERROR,
            PdbRelocateUiUtil.getResourceString("DP_SUBMISSION_ERR"),
            "", e);
        }
        catch (PAFException e)
        {
          s_logger.severe("Error occurred while submitting deployment procedure: "
              + e.getMessage(), e);
          DbProvCommonUIUtil.showErrorMessage(
            MessageType.ERROR,
            PdbRelocateUiUtil.getResourceString("DP_SUBMISSION_ERR"),
            "", e);
        }
        catch (SQLException e)
        {
          s_logger.severe("Error occurred while submitting deployment procedure: "
              + e.getMessage(), e);
          DbProvCommonUIUtil.showErrorMessage(
            MessageType.ERROR,
            PdbRelocateUiUtil.getResourceString("DP_SUBMISSION_ERR"),
            "", e);
        }
        catch (Exception e)
        {
          s_logger.severe("Error occurred while submitting deployment procedure: "
              + e.getMessage(), e);
          DbProvCommonUIUtil.showErrorMessage(
            MessageType.ERROR,
            PdbRelocateUiUtil.getResourceString("DP_SUBMISSION_ERR"),
            "", e);
        }
      }
    }

    return returnUrl;
  }

  private String appendEMIfNeeded(String url)
  {
    // prefix the url with the em context if it is missing
    String returl = url;
    // For example, "console/x" becomes "/em/console/x", "/console/x" also becomes "/em/console/x",
    // and "/em/x" is returned unchanged.
    if (!DbProvCommonUtil.isNullOrEmpty(url) && !startWithEMPrefix(url))
    {
      returl = url.startsWith("/") ? "/em" + url : "/em/" + url;
    }
    return returl;
  }

  private boolean startWithEMPrefix(String pageName)
  {
    boolean retval = false;
    if (!DbProvCommonUtil.isNullOrEmpty(pageName))
    {
      // "/em/x" splits into ["", "em", "x"], so with a leading slash the second element is
      // checked. "em/x" splits into ["em", "x"], so the first element is checked. The comparison
      // ignores case.
      String[] cont = pageName.split("/");
      // A single segment never counts: "em" gives ["em"] of length 1 and returns false, so
      // appendEMIfNeeded turns it into "/em/em", while "/em" gives ["", "em"] and returns true.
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

  public String getReturnURL()
  {
    // Null when flow initialization failed before RETURN_URL was read.
    return m_returnUrl;
  }

  public String getTargetContextTargetName()
  {
    // Name and type of the reference target from the interview parameters; either one may be null
    // or empty, in which case initialization showed an error.
    return m_refTargetName;
  }

  public String getTargetContextTargetType()
  {
    return m_refTargetType;
  }

  /**
   * Gets the interview context.
   * 
   * @return the interview context
   */
  public InterviewContext getInterviewContext()
  {
    return m_interviewContext;
  }

  /**
   * @return the m_srcDestState
   */
  public PdbRelocateSrcDestState getSrcDestState()
  {
    return m_srcDestState;
  }

  /**
   * @return the m_configState
   */
  public PdbRelocateConfigState getConfigState()
  {
    return m_configState;
  }

  /**
   * @return the m_postProcessState
   */
  public PdbRelocatePostProcessState getPostProcessState()
  {
    return m_postProcessState;
  }

  /**
   * @return the m_scheduleState
   */
  public PdbRelocateScheduleState getScheduleState()
  {
    return m_scheduleState;
  }

  /**
   * @return the m_reviewState
   */
  public PdbRelocateReviewState getReviewState()
  {
    return m_reviewState;
  }

  /**
   * @return the m_disableRelocate
   */
  public boolean isDisableRelocate()
  {
    // Read by the page to block the relocate action after a failed initialization check.
    return m_disableRelocate;
  }

  /**
   * Returns the m_locale.
   * 
   * @return the m_locale
   */
  public Locale getLocale()
  {
    return m_locale;
  }

  /**
   * Returns the m_trainMode.
   * 
   * @return the m_trainMode
   */
  public String getTrainMode()
  {
    return m_trainMode;
  }

  /**
   * @param m_trainMode
   *          the m_trainMode to set
   */
  public void setTrainMode(String m_trainMode)
  {
    this.m_trainMode = m_trainMode;
  }

}
