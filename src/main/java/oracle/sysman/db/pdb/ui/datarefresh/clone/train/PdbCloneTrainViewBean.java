/*
 * Runs a multi-step wizard for cloning a pluggable database. The constructor builds a provisioning
 * flow from the interview context and caches its five states: source/destination, configuration,
 * post-processing, schedule and review. It then checks the source target and sets m_disableClone
 * if cloning is blocked. Next, previous and train-stop clicks move m_currFlow between those
 * states. Submit validates and saves the current state, submits a deployment procedure from the
 * flow's runtime bean, and redirects to the execution tracking page. Cancel is deferred through a
 * confirmation dialog, and this bean receives the answer as its listener.
 */
package oracle.sysman.db.pdb.ui.datarefresh.clone.train;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.nav.RichCommandNavigationItem;
import oracle.sysman.db.pdb.model.datarefresh.clone.PdbCloneFactory;
import oracle.sysman.db.pdb.model.datarefresh.clone.states.PdbConfigState;
import oracle.sysman.db.pdb.model.datarefresh.clone.states.PdbPostProcessingState;
import oracle.sysman.db.pdb.model.datarefresh.clone.states.PdbReviewState;
import oracle.sysman.db.pdb.model.datarefresh.clone.states.PdbScheduleState;
import oracle.sysman.db.pdb.model.datarefresh.clone.states.PdbSrcDestState;
import oracle.sysman.db.pdb.model.datarefresh.clone.util.PdbCloneUtil;
import oracle.sysman.db.pdb.ui.datarefresh.clone.PdbCloneUiUtil;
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

/**
 * Acts as the page-flow train bean and as the confirmation dialog listener, so handleConfirmation
 * receives the button pressed in the cancel dialog that doCancel opens.
 */
public class PdbCloneTrainViewBean extends AbstractTrainViewBean implements AdvConfirmationDlgListener
{
  /**
   * Replaced in the constructor by the execution context locale; used when formatting the cancel
   * and target-down messages.
   */
  private Locale m_locale = Locale.getDefault();

  /**
   * Built by the clone factory, though only the flow with id "PDB_CLONE_FLOW_ID" is used from it.
   */
  private ProvisioningFlowList m_flowList = null;

  /**
   * Holds the current step and the runtime bean that the states and submitDp share; it stays null
   * when initFlowDetails fails.
   */
  private ProvisioningFlow m_currFlow = null;

  /**
   * Taken from the page model; it supplies the PDB_CLONE_CATEGORY, TARGET_NAME, TARGET_TYPE and
   * RETURN_URL interview parameters.
   */
  private InterviewContext m_interviewContext = null;

  /**
   * Header text for the chosen clone category; null until initTargetProperties runs.
   */
  private String m_displayName = null;

  private ProcedureConfiguration m_procConfiguration = null;

  /**
   * Source target name from the TARGET_NAME interview parameter; together with the type it
   * identifies the target instance checked during initialization.
   */
  private String m_refTargetName = null;

  private String m_refTargetType = null;

  /**
   * Each state field is looked up by id from the flow, and getStateIdFromNode uses them to map
   * train stop labels to state ids.
   */
  private PdbSrcDestState m_srcDestState = null;

  private PdbConfigState m_configState = null;

  private PdbPostProcessingState m_postProcessingState = null;

  private PdbScheduleState m_scheduleState = null;

  private PdbReviewState m_reviewState = null;

  /**
   * Maps each clone category value to the resource key of its header; a category missing from the
   * map yields a null key.
   */
  private Map<String, String> m_cloneCategoryHeaderMap = new HashMap<String, String>();

  /**
   * Set to "drilldown" for every category except "create_tm_pdb", which gets an empty string.
   */
  private String m_trainMode = null;

  private String m_returnUrl = null;

  /**
   * Set when the flow cannot be initialized, the software library is not set up, the target is
   * down, or the target is a root container.
   */
  private boolean m_disableClone = false;

  private static final Logger s_logger = Logger.getLogger(PdbCloneTrainViewBean.class);

  /**
   *  TrainViewBean constructor
   */
  public PdbCloneTrainViewBean()
  {
    setEnablePlusOne(true);
    EMExecutionContext context = EMExecutionContext.getExecutionContext();
    // The execution context locale replaces the JVM default set on the field.
    m_locale = context.getLocale();

    // These keys must match the values passed in the PDB_CLONE_CATEGORY interview parameter, since
    // both doCancel and initTargetProperties look them up here.
    m_cloneCategoryHeaderMap.put("full_clone_pdb", "CREATE_FULL_CLONE_PDB_HDR");
    m_cloneCategoryHeaderMap.put("create_tm_pdb", "CREATE_TEST_MASTER_PDB_HDR");
    m_cloneCategoryHeaderMap.put("snapshot_clone_pdb", "CREATE_SNAPSHOT_CLONE_PDB_HDR");
    m_cloneCategoryHeaderMap.put("clone_pdb_to_cloud", "CLONE_PDB_TO_ORACLE_CLOUD_HDR");
    m_cloneCategoryHeaderMap.put("clone_pdb_from_cloud", "CLONE_PDB_FROM_ORACLE_CLOUD_HDR");

    // If this fails, the exception is only logged, so m_currFlow, m_interviewContext or
    // m_srcDestState may stay null; initTargetProperties is then skipped and an initialization
    // error is shown instead.
    initFlowDetails();
    if (m_currFlow != null && m_interviewContext != null && m_srcDestState != null)
    {
      initTargetProperties();
    }
    else
    {
      // Disables cloning and adds the same initialization text as both message arguments.
      m_disableClone = true;
      PdbCloneUiUtil.addErrMsgForPageComponents(null, PdbCloneUiUtil.getResourceString("WIZARD_INIT_ERR"), PdbCloneUiUtil.getResourceString("WIZARD_INIT_ERR"));
    }
  }

  public Object getResult()
  {
    return null;
  }

  /**
   * Returns the category header resolved in initTargetProperties, or null if initialization
   * stopped early.
   */
  public String getProcessName()
  {
    return m_displayName;
  }

  public void processCancel(ActionEvent actionEvent)
  {
  }

  /**
   * Process cancel request by showing a confirmation dialog
   * @return always null; navigation is handled through the confirmation dialog
   */
  @Override
  public String doCancel()
  {
    // The base cancel outcome is kept as dialog user data instead of being returned, so navigation
    // happens only after the user confirms.
    String action = super.doCancel();

    // Create a confirmation data instance
    ConfirmationData data = new ConfirmationData("oracle.sysman.db.pdb.ui.datarefresh.clone.PdbCloneUiMsg", null, null, NLSUtil.getClientLocale());
    //Creating the message label with the wizard name
    MessageFormat msgFmt = new MessageFormat(PdbCloneUiUtil.getResourceString("CONFIRM_CANCEL_DP"), m_locale);
    // The category selects the header used as argument 0 of CONFIRM_CANCEL_DP, for example
    // "full_clone_pdb" gives the CREATE_FULL_CLONE_PDB_HDR text.
    String cloneCategory = (String) m_interviewContext.getInterviewParams().get("PDB_CLONE_CATEGORY");
    Object[] arg = { PdbCloneUiUtil.getResourceString(m_cloneCategoryHeaderMap.get(cloneCategory)) };
    String msg = msgFmt.format(arg);
    // Set label to be displayed for confirmation component (the one above the Yes and No button)
    data.setPostQuestionText(msg);

    //Set the button labels and pass the cancel action on as user data
    data.setYesButtonLabelKey("EXIT_WIZARD");
    // The No button reuses the CANCEL label, while Yes means leaving the wizard.
    data.setNoButtonLabelKey("CANCEL");
    // handleConfirmation later returns this value as ACTION when Yes is pressed.
    data.setUserData(action);

    // Show the confirmation dialog
    ConfirmationDlgUtil.showConfirmationDlg(data, "pageFlowScope.trainBean");
    // Returning null keeps the page in place while the dialog is open.
    return null;
  }

  /**
   * Function to handle the confirmation
   */
  public HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData)
  {
    // Create outputData HashMap that you need to return
    HashMap action = new HashMap();
    // Now populate as per the specification, when you return the outputData
    // the Send OUT parameters feature of the component stores the properties
    // in the popup components page flow scope.

    if (event != null)
    {
      // Only the "sdk_cnf_yes_id" button puts ACTION into the map; any other button, or a null
      // event, returns an empty map and the wizard stays open.
      String userAction = event.getComponent().getId();
      if ("sdk_cnf_yes_id".equals(userAction))
      {
        //set the action to cancel
        action.put("ACTION", confirmInputData.get("USER_DATA"));
      }

    }
    // Returns the ACTION entry to the dialog as an output parameter, or an empty map when the
    // wizard stays open.
    return action;
  }

  /**
   * Submit the deployment procedure
   * @param actionEvent Click event
   */
  public void processSubmit(ActionEvent actionEvent)
  {
    //If actionEvent param is wrong, then get out
    if (actionEvent == null)
    {
      // A null event submits nothing and performs no validation.
      return;
    }

    // Submission works on whichever state is current, normally the review step.
    ProvisioningState currState = m_currFlow.getCurrentState();
    ProvisioningRuntimeBean runtimeBean = m_currFlow.getRuntimeBean();

    try
    {
      // A validator is optional; when present, a failed check throws
      // ProvisioningValidationException, whose messages are shown below.
      if (currState.getValidator() != null)
      {
        currState.getValidator().validate();
      }
      // Saving must come before submitDp, which reads the procedure configuration and schedule
      // from this runtime bean.
      currState.saveStateData(runtimeBean);

      //state data has been validated successfully, so it's time to submit the DP
      String dpExecUrl = submitDp();
      // A null URL means submission failed or returned no execution, so the user stays on the page
      // with the error submitDp added.
      if (dpExecUrl != null)
      {
        FacesContext.getCurrentInstance().getExternalContext().redirect(dpExecUrl);
      }
    }
    catch (ProvisioningValidationException e)
    {
      s_logger.severe("Error during validation of state data: " + e.getMessage(), e);
      // Only validation failures add page messages; locked or missing variables and redirect
      // failures are just logged.
      PdbCloneUiUtil.addErrorMessages(e.getMessageList());
    }
    catch (LockedVariableException e)
    {
      s_logger.severe("Error saving the state data during DP submission: " + e.getMessage(), e);
    }
    catch (ProcedureVariableNotFoundException e)
    {
      s_logger.severe("Error saving the state data during DP submission: " + e.getMessage(), e);
    }
    catch (IOException e)
    {
      s_logger.severe("Error while redirecting to the DP execution page: " + e.getMessage(), e);
    }
  }

  /**
   * Load the PDB flow details.
   */
  private void initFlowDetails()
  {
    // Looks up the shared procedure page model, whose interview context and permission flags feed
    // the flow factory.
    DbProvCommonProcedureConfigData procDataBean = (DbProvCommonProcedureConfigData) DbProvCommonUIUtil.getEMObject(
        "db_provcommon_configprop_pagemodel", true);
    // If the page model is absent, m_interviewContext stays null, the getConfiguration call below
    // throws, and the generic catch logs it.
    if (procDataBean != null)
    {
      m_interviewContext = procDataBean.getIntwCtx();
    }

    try
    {
      m_flowList = PdbCloneFactory.instance().getPdbCloneFlow(m_interviewContext.getConfiguration(), DbProvCommonUIUtil.getClientLocale(),
          getAccessControl(procDataBean));
      m_currFlow = m_flowList.getProvisioningFlow("PDB_CLONE_FLOW_ID");
      // Stores the interview context on the runtime bean so it is available to anything holding
      // that bean.
      m_currFlow.getRuntimeBean().addCustomAttribute("INTERVIEW_CONTEXT", m_interviewContext);
      // Each cast assumes the flow registers that id with that state class; a ClassCastException
      // would fall into the generic catch and leave later fields null.
      m_srcDestState = (PdbSrcDestState) m_currFlow.getState("SOURCE_DESTINATION_STATE");
      m_configState = (PdbConfigState) m_currFlow.getState("CONFIGURATION_STATE");
      m_postProcessingState = (PdbPostProcessingState) m_currFlow.getState("POST_PROCESSING_STATE");
      m_scheduleState = (PdbScheduleState) m_currFlow.getState("SCHEDULE_STATE");
      m_reviewState = (PdbReviewState) m_currFlow.getState("REVIEW_STATE");
      m_procConfiguration = m_interviewContext.getConfiguration();
      // Exposed through getReturnURL.
      m_returnUrl = (String) m_interviewContext.getInterviewParams().get("RETURN_URL");
    }
    catch (InvalidProvisioningFlowException e)
    {
      s_logger.severe("Exception occured while initializing PDB clone flow: " + e.getMessage(), e);
    }
    catch (InvalidProvisioningStateException e)
    {
      s_logger.severe("Exception occured while initializing PDB clone flow: " + e.getMessage(), e);
    }
    catch (Exception e)
    {
      // Any other failure also stops initialization partway; the constructor then sees null fields
      // and shows WIZARD_INIT_ERR.
      s_logger.severe("Exception occured while initializing PDB clone flow. " + e.getMessage(), e);
    }
  }

  /**
   * Initialize the clone category, display name and source target details from the interview parameters.
   */
  private void initTargetProperties()
  {
    ProvisioningRuntimeBean runtimeBean = m_currFlow.getRuntimeBean();
    String cloneCategory = (String) m_interviewContext.getInterviewParams().get("PDB_CLONE_CATEGORY");
    // The category is recorded both on the source/destination state and on the runtime bean.
    m_srcDestState.setCloneCategory(cloneCategory);
    runtimeBean.addCustomAttribute("PDB_CLONE_CATEGORY", cloneCategory);
    // Example: "create_tm_pdb" gives "", while "full_clone_pdb" or a null category gives
    // "drilldown".
    m_trainMode = !"create_tm_pdb".equals(cloneCategory) ? "drilldown" : "";
    // A category not in the map passes a null key to getResourceString.
    m_displayName = PdbCloneUiUtil.getResourceString(m_cloneCategoryHeaderMap.get(cloneCategory));
    m_refTargetName = (String) m_interviewContext.getInterviewParams().get("TARGET_NAME");
    m_refTargetType = (String) m_interviewContext.getInterviewParams().get("TARGET_TYPE");

    // When the name or type is missing, only an error is added; the target checks and
    // initSrcDestDetails are skipped.
    if (DbProvCommonUtil.isNullOrEmpty(m_refTargetName) || DbProvCommonUtil.isNullOrEmpty(m_refTargetType))
    {
      s_logger.severe("Target name or type is null or empty.");
      PdbCloneUiUtil.addErrMsgForPageComponents(null, PdbCloneUiUtil.getResourceString("WIZARD_INIT_ERR"), PdbCloneUiUtil.getResourceString("WIZARD_INIT_ERR"));
    }
    else
    {
      try
      {
        // These checks do not stop at the first failure: each failing one adds its own message,
        // and initSrcDestDetails still runs afterwards.
        if (!DbProvCommonUtil.isSwlibSetup(EMSecurityContext.getConnection()))
        {
          s_logger.severe("Software library is not configured.");
          m_disableClone = true;
          PdbCloneUiUtil.addErrMsgForPageComponents(null, PdbCloneUiUtil.getResourceString("SWLIB_NOT_SETUP"), PdbCloneUiUtil.getResourceString("SWLIB_NOT_SETUP"));
        }

        // Throws TargetException when no instance exists for this name and type, which is reported
        // as an initialization error.
        TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(m_refTargetName, m_refTargetType);
        if (!PdbCloneUtil.isTargetUp(EMSecurityContext.getConnection(), m_refTargetName, m_refTargetType))
        {
          s_logger.severe("Target " + m_refTargetName + " is down in EM.");
          m_disableClone = true;
          // The target name fills argument 0 of the PDB_TARGET_DOWN message.
          MessageFormat msgFmt = new MessageFormat(PdbCloneUiUtil.getResourceString("PDB_TARGET_DOWN"), m_locale);
          Object[] arg = { m_refTargetName };
          String msg = msgFmt.format(arg);
          PdbCloneUiUtil.addErrMsgForPageComponents(null, msg, msg);
        }
        // Matches only the exact string "YES" in the IS_ROOT property, so other casing is not
        // treated as root.
        if ("YES".equals(tgtInst.getProperties().getValue("IS_ROOT")))
        {
          s_logger.severe("Target " + m_refTargetName + " is the root container.");
          m_disableClone = true;
          PdbCloneUiUtil.addErrMsgForPageComponents(null, PdbCloneUiUtil.getResourceString("CDB_ROOT_CONTAINER_SELECTED"), PdbCloneUiUtil.getResourceString("CDB_ROOT_CONTAINER_SELECTED"));
        }

        // Source details are filled even when a check above has disabled cloning, so the page can
        // still show the target.
        m_srcDestState.initSrcDestDetails(tgtInst);
      }
      catch (TargetException e)
      {
        s_logger.severe("Unable to create target instance from the target name and type: " + e.getMessage(), e);
        PdbCloneUiUtil.addErrMsgForPageComponents(null, PdbCloneUiUtil.getResourceString("WIZARD_INIT_ERR"), PdbCloneUiUtil.getResourceString("WIZARD_INIT_ERR"));
      }
      catch (Exception e)
      {
        // Uses the localized exception message in the log, unlike the other handlers.
        s_logger.severe("Exception while initializing source target details for the selected PDB: " + e.getLocalizedMessage(), e);
        PdbCloneUiUtil.addErrMsgForPageComponents(null, PdbCloneUiUtil.getResourceString("WIZARD_INIT_ERR"), PdbCloneUiUtil.getResourceString("WIZARD_INIT_ERR"));
      }
    }
  }

  /**
   * Return the provisioning flow access control related information
   * @param procDataBean
   * @return instance of ProvisioningFlowAccessControl
   */
  private ProvisioningFlowAccessControl getAccessControl(DbProvCommonProcedureConfigData procDataBean)
  {
    // Copies six permission and mode flags from the page model into a new access-control object
    // for the flow factory.
    ProvisioningFlowAccessControl accessControl = new ProvisioningFlowAccessControl();
    // The embedded flag comes from the page model's interview context, the same object assigned to
    // m_interviewContext.
    accessControl.setEmbedded(procDataBean.getIntwCtx().isEmbedded());
    accessControl.setOperator(procDataBean.isOperator());
    accessControl.setCdp(procDataBean.isCDP());
    accessControl.setCreateLikeDp(procDataBean.isCreateLikeDP());
    accessControl.setLockModifiable(procDataBean.isLockModifiable());
    accessControl.setVariableInterviewVisible(procDataBean.isRenderCustomPropPage());

    return accessControl;
  }

  /**
   * @param validateComponent validate component
   */
  public void processTrainListener(boolean validateComponent)
  {
    try
    {
      // The train is cleared to move first and is stopped again only if changing state throws;
      // when nextAction fails, it leaves the train stopped itself.
      setStopTrain(false);
      handleNodeClick();
    }
    catch (InvalidProvisioningStateException e)
    {
      s_logger.severe("Exception occured while moving to another state: " + e.getMessage(), e);
      setStopTrain(true);
    }
  }

  /**
   * Handles the node click by moving the flow to the state of the selected node.
   * @throws InvalidProvisioningStateException 
   */
  private void handleNodeClick() throws InvalidProvisioningStateException
  {
    // A label that matches no known stop gives null, and then nothing happens.
    String nodeId = getStateIdFromNode();
    if (!DbProvCommonUtil.isNullOrEmpty(nodeId))
    {
      // Clicking the current stop leaves the flow and its state data untouched.
      if (nodeId.equals(m_currFlow.getCurrentState().getStateId()))
      {
        //If the selected state is same as the current state, there is nothing to do
        return;
      }
      // A forward click advances exactly one state through nextAction, even when the clicked stop
      // lies further ahead.
      if (m_currFlow.isStateAfterCurrentState(nodeId))
      {
        nextAction();
      }
      else
      {
        // A backward click jumps straight to the chosen state without resetting any state, unlike
        // doPrev.
        m_currFlow.moveToState(nodeId);
      }
    }
  }

  /**
   * Return the state id corresponding to the selected node.
   */
  private String getStateIdFromNode()
  {
    String nodeId = null;
    if (m_ae != null)
    {
      // Only command navigation items are mapped; any other component yields null.
      UIComponent comp = m_ae.getComponent();
      if (comp instanceof RichCommandNavigationItem)
      {
        RichCommandNavigationItem rci = (RichCommandNavigationItem) comp;
        String text = rci.getText();
        if (!DbProvCommonUtil.isNullOrEmpty(text))
        {
          // Stops are matched by comparing the rendered label with each resource string, so a
          // changed label text breaks the mapping.
          if (text.equals(PdbCloneUiUtil.getResourceString("SRCDEST_TRAINSTOP_DISPLAYNAME")))
          {
            nodeId = m_srcDestState.getStateId();
          }
          else if (text.equals(PdbCloneUiUtil.getResourceString("CONFIG_TRAINSTOP_DISPLAYNAME")))
          {
            nodeId = m_configState.getStateId();
          }
          else if (text.equals(PdbCloneUiUtil.getResourceString("POSTPROCESS_TRAINSTOP_DISPLAYNAME")))
          {
            nodeId = m_postProcessingState.getStateId();
          }
          else if (text.equals(PdbCloneUiUtil.getResourceString("SCHEDULE_TRAINSTOP_DISPLAYNAME")))
          {
            nodeId = m_scheduleState.getStateId();
          }
          else if (text.equals(PdbCloneUiUtil.getResourceString("REVIEW_TRAINSTOP_DISPLAYNAME")))
          {
            nodeId = m_reviewState.getStateId();
          }
        }
      }
    }
    // Returns the state id for the clicked stop, or null when nothing matched.
    return nodeId;
  }

  /**
   * @see oracle.sysman.emSDK.view.train.AbstractTrainViewBean#doNext
   */
  @Override
  public String doNext()
  {
    String retval = null;
    try
    {
      // The train stays stopped unless every step below succeeds, so a failed move blocks
      // navigation.
      setStopTrain(true);
      // The review state is reset on each forward move, and the next state is reset before the
      // flow enters it.
      m_reviewState.reset();
      m_currFlow.getNextState().reset();
      m_currFlow.moveToNextState();
      setStopTrain(false);
      // Base navigation runs only after the flow has moved; on any caught exception null is
      // returned and the page stays.
      retval = super.doNext();
    }
    catch (PAFException e)
    {
      s_logger.severe("Exception occured while fetching dynamic content. " + e.getMessage(), e);
    }
    catch (ProvisioningValidationException e)
    {
      // Validation failures raised while moving forward are shown on the page; the other errors
      // are only logged.
      PdbCloneUiUtil.addErrorMessages(e.getMessageList());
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
   * Move the flow to the next state without train navigation.
   */
  private void nextAction()
  {
    try
    {
      // Repeats the flow steps of doNext without calling the base navigation, for forward
      // train-stop clicks.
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
      PdbCloneUiUtil.addErrorMessages(e.getMessageList());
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

  /**
   * @see oracle.sysman.emSDK.view.train.AbstractTrainViewBean#doPrev
   */
  @Override
  public String doPrev()
  {
    if (m_currFlow != null)
    {
      try
      {
        // The state being left is reset before moving back.
        m_currFlow.getCurrentState().reset();
        m_currFlow.moveToPreviousState();
      }
      catch (InvalidProvisioningStateException e)
      {
        s_logger.severe("Unable to move to the previous state: " + e.getMessage(), e);
      }
    }
    // Base navigation runs even when the flow is null or moving back failed.
    return super.doPrev();
  }

  /**
   * Submit deployment procedure.
   * @return String exec url.
   */
  private String submitDp()
  {
    String returnUrl = null;
    if (m_currFlow != null)
    {
      ProvisioningRuntimeBean runtimeBean = m_currFlow.getRuntimeBean();
      if (runtimeBean != null)
      {
        ProcedureConfiguration procedureConfiguration = runtimeBean.getProcedureConfiguration();
        String dpInstName = runtimeBean.getProcedureInstanceName();

        // The schedule state is expected to store its schedule under this attribute; without it
        // the procedure is submitted with no schedule set.
        Schedule schedule = (Schedule) runtimeBean.getCustomAttribute("PDB_CLONE_SCHEDULE");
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

          // Submission returns a submission id; the execution id needed for tracking comes from
          // the execution manager.
          String guid = procMgr.submitProcedure(procedureConfiguration, dpInstName);
          ProcedureExecutionManager pem = pmf.getExecutionManager();

          List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);

          // Only the first execution is tracked; an empty list leaves the URL null and no redirect
          // occurs.
          if (procInfoList != null && procInfoList.size() > 0)
          {
            ProcedureExecutionInfo execInfo = procInfoList.get(0);
            String execGuid = execInfo.getGUID();
            // The tracking URL is built from the servlet context of the current HTTP session.
            returnUrl = procMgr.getExecutionTrackingURL(execGuid, DbProvCommonUIUtil.getRequest().getSession().getServletContext());
            if (!DbProvCommonUtil.isNullOrEmpty(returnUrl))
            {
              // Relative tracking paths get the "/em" prefix so the redirect resolves under that
              // context.
              returnUrl = appendEMIfNeeded(returnUrl);
            }
          }
        }
        catch (ValidationException e)
        {
          s_logger.severe("Error occurred while submitting deployment procedure: " + e.getMessage(), e);
          // Each failure path shows the same DP_SUBMISSION_ERR message and returns null.
          DbProvCommonUIUtil.showErrorMessage(MessageType.ERROR, PdbCloneUiUtil.getResourceString("DP_SUBMISSION_ERR"), "", e);
        }
        catch (PAFException e)
        {
          s_logger.severe("Error occurred while submitting deployment procedure: " + e.getMessage(), e);
          DbProvCommonUIUtil.showErrorMessage(MessageType.ERROR, PdbCloneUiUtil.getResourceString("DP_SUBMISSION_ERR"), "", e);
        }
        catch (SQLException e)
        {
          s_logger.severe("Error occurred while submitting deployment procedure: " + e.getMessage(), e);
          DbProvCommonUIUtil.showErrorMessage(MessageType.ERROR, PdbCloneUiUtil.getResourceString("DP_SUBMISSION_ERR"), "", e);
        }
        catch (Exception e)
        {
          s_logger.severe("Error occurred while submitting deployment procedure: " + e.getMessage(), e);
          DbProvCommonUIUtil.showErrorMessage(MessageType.ERROR, PdbCloneUiUtil.getResourceString("DP_SUBMISSION_ERR"), "", e);
        }
      }
    }
    return returnUrl;
  }

  public String getReturnURL()
  {
    return m_returnUrl;
  }

  /**
   * This method appends pageName with em prefix if required.
   *
   * @param pageName
   * @return String
   */
  private String appendEMIfNeeded(String pageName)
  {
    // Examples: "/console/x" and "console/x" both become "/em/console/x", "/EM/x" is unchanged,
    // and null or empty input is returned as is.
    String returl = pageName;
    if (!DbProvCommonUtil.isNullOrEmpty(pageName) && !startWithEMPrefix(pageName))
    {
      if (pageName.startsWith("/"))
      {
        returl = "/em" + pageName;
      }
      else
      {
        returl = "/em/" + pageName;
      }
    }

    return returl;
  }

  /**
   * This method checks whether pageName start with em
   *
   * @param pageName
   * @return boolean
   */
  private boolean startWithEMPrefix(String pageName)
  {
    boolean retval = false;
    if (!DbProvCommonUtil.isNullOrEmpty(pageName))
    {
      // Splitting a leading-slash path gives an empty first element, so "/em/x" yields "", "em",
      // "x" and the check uses element 1.
      String[] cont = pageName.split("/");
      // A value with no slash splits into one element and is treated as unprefixed.
      if (cont != null && cont.length > 1)
      {
        String val = cont[0];
        if (pageName.startsWith("/"))
        {
          val = cont[1];
        }

        // The comparison ignores case, so "Em/page" also counts as prefixed.
        if (val.equalsIgnoreCase("em"))
        {
          retval = true;
        }
      }
    }
    return retval;
  }

  /**
   * Gets the targetContextTargetName attribute of the PdbCloneTrainViewBean object
   * @return    The targetContextTargetName value
   */
  public String getTargetContextTargetName()
  {
    return m_refTargetName;
  }

  /**
   * Gets the targetContextTargetType attribute of the PdbCloneTrainViewBean object
   * @return    The targetContextTargetType value
   */
  public String getTargetContextTargetType()
  {
    return m_refTargetType;
  }

  /**
   * Get the interview context object
   * @return the interviewContext
   */
  public InterviewContext getInterviewContext()
  {
    return m_interviewContext;
  }

  /**
   * @return the srcDestState
   */
  public PdbSrcDestState getSrcDestState()
  {
    return m_srcDestState;
  }

  /**
   * @return the configState
   */
  public PdbConfigState getConfigState()
  {
    return m_configState;
  }

  /**
   * @return the postProcessingState
   */
  public PdbPostProcessingState getPostProcessingState()
  {
    return m_postProcessingState;
  }

  /**
   * @return the scheduleState
   */
  public PdbScheduleState getScheduleState()
  {
    return m_scheduleState;
  }

  /**
   * @return the reviewState
   */
  public PdbReviewState getReviewState()
  {
    return m_reviewState;
  }

  /**
   * @param m_trainMode the trainMode
   */
  public void setTrainMode(String m_trainMode)
  {
    // Overrides the mode derived from the clone category in initTargetProperties.
    this.m_trainMode = m_trainMode;
  }

  /**
   * @return the trainMode
   */
  public String getTrainMode()
  {
    return m_trainMode;
  }

  public Locale getLocale()
  {
    return m_locale;
  }

  public boolean isDisableClone()
  {
    // True when initialization or a target check found a reason to block cloning.
    return m_disableClone;
  }
}
