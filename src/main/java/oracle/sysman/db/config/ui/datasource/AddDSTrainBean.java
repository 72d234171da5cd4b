/*
 * Drives a two-step train for adding a data source. The constructor reads interview parameters
 * from the HTTP session, loads the add-data-source provisioning flow, and keeps its
 * select-database and data-management states in fields. doNext, doPrev and the train listener move
 * the flow's current state in step with the train, using setStopTrain so the train advances only
 * once the flow move has succeeded. On submit, the values in both states and the storage
 * credentials are collected into a map and passed to DataSourceUtil.addDataSource. The browser is
 * then sent to the submission's execution tracking page, or to a fixed page if no execution is
 * found.
 */
package oracle.sysman.db.config.ui.datasource;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.nav.RichCommandNavigationItem;
import oracle.sysman.db.config.model.common.api.DBConfigDataLoader;
import oracle.sysman.db.config.model.datasource.AddDSDataManagementState;
import oracle.sysman.db.config.model.datasource.DataSourceUtil;
import oracle.sysman.db.config.model.datasource.SelectDatabaseState;
import oracle.sysman.db.config.model.dbclone.DBCloneDataHandlerFactory;
import oracle.sysman.db.config.model.dbclone.DbCloneFactory;
import oracle.sysman.db.config.model.dbclone.DbCloneUtil;
import oracle.sysman.db.config.model.dbclone.util.DBConfigDataUtil;
import oracle.sysman.db.config.ui.dbclone.util.DbCloneUIUtil;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlow;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowAccessControl;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowList;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningFlowException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningStateException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureConfigData;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * 
 * The train bean class for adding a data source.
 * 
 * 
 */

public class AddDSTrainBean extends AbstractTrainViewBean implements
    AdvConfirmationDlgListener
{

  /**
   * Flow states fetched by ID in initializeData; populateInputParams reads the user's inputs from
   * them, and getStateIdFromNode maps train-stop labels to their state IDs.
   */
  private SelectDatabaseState m_selDbState;
  private AddDSDataManagementState m_dataMgmtState;
  private ProvisioningFlowList m_flowList = null;
  /**
   * The ADD_DATASOURCE_FLOW_ID flow taken from m_flowList; its current state is kept in step with
   * the train's current stop.
   */
  private ProvisioningFlow m_currFlow = null;
  private InterviewContext m_interviewContext = null;
  /**
   * Interview parameters read from the session attribute "intwCtx"; they supply
   * DATA_SOURCE_TYPE_DBCS and RETURN_URL.
   */
  private InterviewParams m_intwParams = null;
  /**
   * True only when DATA_SOURCE_TYPE_DBCS is the text "true" in any letter case, since
   * Boolean.valueOf gives false for null or any other text.
   */
  private boolean m_dbcsType;
  /**
   * Target of processCancel's redirect and the value of getReturnURL.
   */
  private String m_returnUrl = null;

  /**
   *  SEL_DB STATE
   */
  public static final String SEL_DB_STATE = "SEL_DB_STATE";
  /**
   * DATA MANAGEMENT STATE
   */
  public static final String DATA_MANAGEMENT_STATE = "DATA_MANAGEMENT_STATE";

  /**
   * The constructor.
   */
  public AddDSTrainBean()
  {
    // The flow and its states must exist before any train action, so they are built here; any
    // failure while fetching the flow ends construction with an IllegalStateException.
    initializeData();
  }

  private void initializeData()
  {
    // Needs an active faces request whose session holds an InterviewParams under "intwCtx"; these
    // reads run before the try block, so their failures are not logged or wrapped here.
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request =
      (HttpServletRequest) context.getExternalContext().getRequest();
    m_intwParams =
      (InterviewParams) request.getSession().getAttribute("intwCtx");
    m_dbcsType =
      Boolean.valueOf((String) m_intwParams.get("DATA_SOURCE_TYPE_DBCS"));
    m_returnUrl =
      (String) m_intwParams.get("RETURN_URL");

    // Get the flow
    try
    {
      // The procedure configuration is looked up by the save-profile loader's dynamic DP name, and
      // the flow list is built from it for the client's locale.
      Connection conn = EMSecurityContext.getConnection();
      DBConfigDataLoader saveDataLoader =
        DBCloneDataHandlerFactory.SAVE_PROFILE.getDBConfigDataLoader();

      ProcedureConfiguration profileProcedureConfig =
        DBConfigDataUtil.getProcedureConfigurationForProcedure(conn,
          saveDataLoader.getDynamicDPName());

      m_flowList =
        DbCloneFactory.instance().getAddDatasourceFlow(profileProcedureConfig,
          DbProvCommonUIUtil.getClientLocale(), null);

      m_currFlow =
        m_flowList.getProvisioningFlow("ADD_DATASOURCE_FLOW_ID");
      m_currFlow.getRuntimeBean().addCustomAttribute("INTERVIEW_CONTEXT",
        m_interviewContext);

      // The casts assume the states registered under these IDs have these types; a
      // ClassCastException is caught by the generic handler below.
      m_selDbState =
        (SelectDatabaseState) m_currFlow.getState("SELECT_DATABASE_STATE");

      m_dataMgmtState =
        (AddDSDataManagementState) m_currFlow.getState("DATA_MGMT_STATE");
    }
    catch (InvalidProvisioningFlowException e)
    {
      // Every failure is logged and rethrown as IllegalStateException, so no bean is left with a
      // partly loaded flow.
      s_log.severe(
        "Exception occured while fetching add data source flow. " +
          e.getMessage(), e);
      throw new IllegalStateException(e);
    }
    catch (InvalidProvisioningStateException e)
    {
      s_log.severe(
        "Exception occured while fetching add data source flow. " +
          e.getMessage(),
        e);
      throw new IllegalStateException(e);
    }
    catch (Exception e)
    {
      s_log.severe(
        "Exception occured while fetching add data source flow. " +
          e.getMessage(),
        e);
      throw new IllegalStateException(e);
    }
  }

  @Override
  public Object getResult()
  {
    // No result object is produced; the data source is submitted in processSubmit instead.
    return null;
  }

  @Override
  public String getProcessName()
  {
    return DbCloneUIUtil.getResourceString("ADD_DATA_SOURCE_PROCESS_NAME");
  }

  @Override
  public void processCancel(ActionEvent actionEvent)
  {
    try
    {
      // An IOException is only logged, so the user stays on the current page.
      FacesContext.getCurrentInstance().getExternalContext().redirect(m_returnUrl);
    }
    catch (IOException e)
    {
      s_log.severe("Error occured while redirection. ", e);
    }
  }

  @Override
  public void processSubmit(ActionEvent actionEvent)
  {
    // Fallback target, used when no execution can be found for the submission.
    String url =
      "/em/faces/cfw-hybrid-setup?Adf-Page-Id=2&target=Cloud&type=oracle_cloud";

    try
    {
      Map<String, Object> inputParams = new HashMap<String, Object>();
      // Exceptions from populateInputParams reach the generic handler and are shown as an error
      // message, so nothing is submitted.
      populateInputParams(inputParams);
      Connection conn = EMSecurityContext.getConnection();

      // The returned GUID serves as the submission ID used below to look up the execution.
      String createInstanceGuid =
        DataSourceUtil.addDataSource(inputParams,
          m_dataMgmtState.getDataMgmtModel().getBackupSchedule(), conn);

      // Point the url to the procedure execution tracking page when available.
      ProcedureManagerFactory pmf =
        ProcedureManagerFactory.instance(conn);

      ProcedureManager procMgr = pmf.getManager();
      ProcedureExecutionManager pem = pmf.getExecutionManager();
      List<ProcedureExecutionInfo> procInfoList =
        pem.getExecutionInfosBySubmissionID(createInstanceGuid);
      // Only the first execution info is used; a null or empty list keeps the fallback URL.
      if (procInfoList != null && procInfoList.size() > 0)
      {
        ProcedureExecutionInfo execInfo = procInfoList.get(0);
        String execGuid = execInfo.getGUID();
        url =
            procMgr.getExecutionTrackingURL(execGuid, DbProvCommonUIUtil
                .getRequest().getSession().getServletContext());
      }
      // This redirect runs only when the submission and the lookup both succeeded; the procedure,
      // SQL and credential errors instead add a FacesMessage with the exception text and do not
      // redirect.
      FacesContext.getCurrentInstance().getExternalContext().redirect(url);
    }
    catch (IOException e)
    {
      // By this point the data source has already been submitted, so a failed redirect is only
      // logged.
      s_log.severe("Error while redirecting to the data sources page.",
        e);
    }
    catch (ProcedureException | SQLException | EMCredentialException e)
    {
      s_log.severe("Error while submitting profile DP.", e);
      FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(
        FacesMessage.SEVERITY_ERROR, "Error while adding the data source.", e.getMessage()));
    }
    catch (Exception e)
    {
      s_log.severe("Error while submitting profile DP.", e);
      FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(
        FacesMessage.SEVERITY_ERROR, "Error while adding the data source.", e.getMessage()));
    }
  }

  /**
   * Copies the inputs from both states into inputParams under fixed keys; numeric backup values
   * are stored as strings, so a backup life of 7 becomes "7".
   */
  private void populateInputParams(Map<String, Object> inputParams)
    throws EMCredentialException, Exception
  {
    inputParams.put("SRC_DB_TARGET_NAME",
      m_selDbState.getTgtInst().getName());
    inputParams.put("SRC_DB_TARGET_TYPE",
      m_selDbState.getTgtInst().getType());
    inputParams.put("DATA_SOURCE_NAME",
      m_selDbState.getDataSourceName());
    inputParams.put("DATA_SOURCE_DESC",
      m_selDbState.getDataSourceDesc());

    inputParams.put("ENCRYPTION_PASSWORD",
      m_dataMgmtState.getDataMgmtModel().getEncryptionPassword());

    inputParams.put("OSS_CONTAINER_NAME",
      m_dataMgmtState.getDataMgmtModel().getContainerName());
    inputParams.put("DATA_MGMT_ENCRYPTION_ALGO",
      m_dataMgmtState.getDataMgmtModel().getEncryptionAlgo());
    inputParams.put("BACKUP_LIFETIME",
      String.valueOf(m_dataMgmtState.getDataMgmtModel().getBackupLife()));
    inputParams.put("BACKUP_LIFETIME_UNITS",
      m_dataMgmtState.getDataMgmtModel().getBackupLifeUnit());
    inputParams.put("MAXIMUM_BACKUPS_TO_KEEP",
      String.valueOf(m_dataMgmtState.getDataMgmtModel().getMaxBackups()));

    // get storage credentials
    EMSecurityContext.getSecurityContext();
    // The selected storage account's GUID picks the credential reference; its UserName and
    // Password attribute values are converted with new String and passed on as STORAGE_USER and
    // STORAGE_PASSWORD.
    EMCredentialService cs =
      EMSecurityContext.getCredentialService();
    EMCredential emc =
      cs.getCredentialReference(
        m_dataMgmtState.getDataMgmtModel().getSelectedStorageAccntDetails().getAccountGuid()).getCredential();

    String userName =
      new String(emc.getAttributeValue("UserName"));
    String password =
      new String(emc.getAttributeValue("Password"));

    inputParams.put("STORAGE_USER", userName);
    inputParams.put("STORAGE_PASSWORD", password);
    inputParams.put(
      "SERVICE_NAME",
      m_dataMgmtState.getDataMgmtModel().getSelectedStorageAccntDetails().getServiceName());
    inputParams.put(
      "IDENTITY_DOMAIN",
      m_dataMgmtState.getDataMgmtModel().getSelectedStorageAccntDetails().getIdentityDomain());
    inputParams.put("OPC_HOST",
      m_dataMgmtState.getDataMgmtModel().getSelectedStorageAccntDetails().getUrl());

    // A host credential is passed as "name:owner" only when its name is neither HostCredsNormal
    // nor HostCredsPriv, ignoring case; for example, HOSTCRED1 owned by USER1 gives
    // "HOSTCRED1:USER1". Otherwise the key is left out of the map.
    EMCredentialReference hostCredRef =
      m_selDbState.getHostCredRef();
    String hostCredName = ConfigUtil.getCredName(hostCredRef);
    if (!"HostCredsNormal".equalsIgnoreCase(hostCredName) && 
          !"HostCredsPriv".equalsIgnoreCase(hostCredName))
    {
      inputParams.put(
          "SRC_HOST_NORMAL_NAMED_CRED",
          hostCredName + ":" +
            DbCloneUtil.getCredOwner(hostCredRef));
    }

    EMCredentialReference dbCredRef =
      m_selDbState.getDbCredRef();

    // Same rule for the database credential: its entry is left out only when the name is
    // DBCredsSYSDBA, ignoring case.
    String dbCredName = ConfigUtil.getCredName(dbCredRef);
    if (!"DBCredsSYSDBA".equalsIgnoreCase(dbCredName))
    {
      inputParams.put(
          "SRC_DB_CRED",
          dbCredName + ":" +
            DbCloneUtil.getCredOwner(dbCredRef));
    }
  }

  @SuppressWarnings({ "rawtypes" })
  @Override
  public HashMap handleConfirmation(ActionEvent event,
      HashMap confirmInputData)
  {
    // Returns an empty map unless the pressed component's ID is sdk_cnf_yes_id; in that case
    // ACTION carries the USER_DATA entry of confirmInputData.
    HashMap action = new HashMap();
    String userAction = event.getComponent().getId();
    if ("sdk_cnf_yes_id".equals(userAction))
    {
      action.put("ACTION",
        confirmInputData.get("USER_DATA"));
    }
    return action;
  }
  
  @Override
  public String getReturnURL()
  {
    return m_returnUrl;
  }

  public void setSelDbState(SelectDatabaseState selDbState)
  {
    this.m_selDbState = selDbState;
  }

  public SelectDatabaseState getSelDbState()
  {
    return m_selDbState;
  }

  public void setDataMgmtState(AddDSDataManagementState dataMgmtState)
  {
    this.m_dataMgmtState = dataMgmtState;
  }

  public AddDSDataManagementState getDataMgmtState()
  {
    return m_dataMgmtState;
  }

  public void setDbcsType(boolean dbcsType)
  {
    this.m_dbcsType = dbcsType;
  }

  public boolean isDbcsType()
  {
    return m_dbcsType;
  }

  /**
   * Copies the embedding, operator, CDP, create-like, lock and custom-property-page flags from
   * procDataBean into a new access control; procDataBean.getIntwCtx() must not be null.
   */
  private ProvisioningFlowAccessControl getAccessControl(
    DbProvCommonProcedureConfigData procDataBean)
  {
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
   * Handle next action.
   * @return The next view.
   */
  @Override
  public String doNext()
  {
    String retval = null;
    try
    {
      // The stop flag is raised before the move, so any exception below leaves it raised and skips
      // super.doNext. The train then stays on its stop and retval stays null; for example, a
      // validation failure shows its messages and returns null.
      setStopTrain(true);
      m_currFlow.getNextState().reset();
      m_currFlow.moveToNextState();
      setStopTrain(false);
      retval = super.doNext();
    }
    catch (PAFException e)
    {
      s_log.severe(
        "Exception occured while fetching dynamic content. " +
          e.getMessage(), e);
    }
    catch (ProvisioningValidationException e)
    {
      // Only validation failures are shown to the user; the other exceptions are only logged.
      DbCloneUIUtil.addErrorMessages(e.getMessageList());
    }
    catch (InvalidProvisioningStateException e)
    {
      s_log.severe("Invalid provisioning state. " + e.getMessage(), e);
    }
    catch (ProcedureVariableNotFoundException e)
    {
      s_log.severe("Unable to find the variable." + e.getMessage(), e);
    }
    return retval;
  }

  /**
   * Handle next action.
   */
  private void nextAction()
  {
    // Same move as doNext, but without resetting the next state and without calling super.doNext;
    // used when a later train stop is clicked.
    try
    {
      setStopTrain(true);
      m_currFlow.moveToNextState();
      setStopTrain(false);
    }
    catch (PAFException e)
    {
      s_log.severe(
        "Exception occured while fetching dynamic content. " +
          e.getMessage(), e);
    }
    catch (ProvisioningValidationException e)
    {
      DbCloneUIUtil.addErrorMessages(e.getMessageList());
    }
    catch (InvalidProvisioningStateException e)
    {
      s_log.severe("Invalid provisioning state. " + e.getMessage(), e);
    }
    catch (ProcedureVariableNotFoundException e)
    {
      s_log.severe("Unable to find the variable." + e.getMessage(), e);
    }
  }

  /**
   * Handle prev action.
   * @return The prev view.
   */
  @Override
  public String doPrev()
  {
    // The current state is reset before moving back, and super.doPrev runs whether or not the flow
    // move succeeded.
    if (m_currFlow != null)
    {
      try
      {
        m_currFlow.getCurrentState().reset();
        m_currFlow.moveToPreviousState();
      }
      catch (InvalidProvisioningStateException e)
      {
        s_log.severe("Unable to move to the previous state: " +
          e.getMessage(), e);
      }
    }
    return super.doPrev();
  }

  /**
   * Clears the stop flag before handling the click; an InvalidProvisioningStateException from
   * moveToState raises it again, so the train keeps its current stop.
   */
  public void processTrainListener(boolean validateComponent)
  {
    try
    {
      // handle click
      setStopTrain(false);
      handleNodeClick();
    }
    catch (InvalidProvisioningStateException e)
    {
      s_log.severe("Exception occured while moving to another state", e);
      setStopTrain(true);
    }
  }

  private void handleNodeClick()
    throws InvalidProvisioningStateException
  {
    String nodeId = getStateIdFromNode();
    if (!DbProvCommonUtil.isNullOrEmpty(nodeId))
    {
      // Clicking the current stop does nothing. A later stop calls nextAction, which moves exactly
      // one state forward however far ahead the clicked stop is; an earlier stop moves the flow
      // straight to that state.
      if (nodeId.equals(m_currFlow.getCurrentState().getStateId()))
      {
        // same node : do nothing
        return;
      }
      else
      {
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

  }

  /**
   * Finds the clicked stop by comparing the navigation item's text with the two train-stop
   * resource strings. It returns null when m_ae is null, when the component is not a
   * RichCommandNavigationItem, or when the text matches neither string, and handleNodeClick then
   * does nothing.
   */
  private String getStateIdFromNode()
  {
    String nodeId = null;
    if (m_ae != null)
    {
      UIComponent comp = m_ae.getComponent();
      if (comp instanceof RichCommandNavigationItem)
      {
        RichCommandNavigationItem rci =
          (RichCommandNavigationItem) comp;
        String text = rci.getText();
        if (!DbProvCommonUtil.isNullOrEmpty(text))
        {
          if (text.equals(DbCloneUIUtil.getResourceString("SELECT_DATABASE_TRAINSTOP_DISPLAYNAME")))
          {
            nodeId = m_selDbState.getStateId();
          }
          else if (text.equals(DbCloneUIUtil.getResourceString("DATA_MANAGEMENT_TRAINSTOP_DISPLAYNAME")))
          {
            nodeId = m_dataMgmtState.getStateId();
          }
        }
      }
    }
    return nodeId;
  }

  private static final Logger s_log =
    Logger.getLogger(AddDSTrainBean.class);

}
