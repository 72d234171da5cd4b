package oracle.sysman.db.provupgrade.ui.pagemodel;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlow;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowAccessControl;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowList;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningFlowException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningStateException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureConfigData;
import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureManager;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provupgrade.model.DbUpgradeModelConstants;
import oracle.sysman.db.provupgrade.model.DbUpgradeModelFactory;
import oracle.sysman.db.provupgrade.model.beans.TargetTypeMetadata;
import oracle.sysman.db.provupgrade.model.states.PathDetailsState;
import oracle.sysman.db.provupgrade.model.states.SelectDatabaseState;
import oracle.sysman.db.provupgrade.ui.view.DbUpgradeBasePageViewBean;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;

/**
 * Train bean of the database upgrade wizard. It loads the upgrade flows of the procedure being
 * configured and follows the flow of the chosen upgrade target type (grid infrastructure, cluster
 * database, single instance database, SIHA or ASM). The backing bean of the page shown registers
 * itself here, so that Next first has the page check and save its input, then moves the flow on.
 */
public class DbUpgradeTrainPageModelBean extends AbstractTrainViewBean
{
  /** Page flow name of this bean. */
  public static final String TRAIN_BEAN = "trainBean";

  /** Page id of the database selection page. */
  public static final String SELECT_DB_PAGE = "db-upgrade-seldb";

  /** Page id of the path details page. */
  public static final String PATH_DETAILS_PAGE = "db-upgrade-pathdetails";

  private static final Logger s_logger = Logger.getLogger(DbUpgradeTrainPageModelBean.class);

  private ProvisioningFlowList m_flowList = null;
  private ProvisioningFlow m_currFlow = null;
  private InterviewContext m_interviewContext = null;
  private List<TargetTypeMetadata> m_targetTypes = null;
  private TargetTypeMetadata m_selectedTarget = null;
  private DbUpgradeBasePageViewBean m_upgBaseViewBean = null;
  private String m_returnUrl = null;

  /** Pages whose page model has been loaded for the current target type. */
  private final Set<String> m_initializedPages = new HashSet<String>();

  public DbUpgradeTrainPageModelBean()
  {
    super();
    setEnablePlusOne(true);
    initializeFlowDetails();
  }

  /**
   * Loads the upgrade flows and target types, then starts on the flow of the target type given by
   * the target the wizard was launched from (or saved in the procedure), or of the first type.
   */
  private void initializeFlowDetails()
  {
    DbProvCommonProcedureConfigData procDataBean =
        (DbProvCommonProcedureConfigData) DbProvCommonUIUtil.getEMObject(DbProvCommonProcedureManager.PROC_CONFIG_PAGE_MODEL, true);
    if (procDataBean == null || procDataBean.getIntwCtx() == null)
    {
      s_logger.severe("The interview context of the upgrade procedure is not available.");
      return;
    }
    m_interviewContext = procDataBean.getIntwCtx();
    Locale locale = DbProvCommonUIUtil.getClientLocale();
    try
    {
      Connection conn = EMSecurityContext.getConnection();
      m_flowList = DbUpgradeModelFactory.instance().getDbUpgradeFlowList(conn, m_interviewContext.getConfiguration(),
                                                                          locale, getAccessControl(procDataBean));
      m_targetTypes = DbUpgradeModelFactory.instance().getTargetTypeMetadata().getTargetTypes(locale, conn);
      if (m_targetTypes == null || m_targetTypes.isEmpty())
      {
        s_logger.severe("No upgrade target type is defined.");
        return;
      }
      m_currFlow = m_flowList.getProvisioningFlow(m_targetTypes.get(0).getFlowId());

      SelectDatabaseState selState = getSelectDbState();
      String tgtName = getInterviewParam("TARGET_NAME");
      String tgtType = getInterviewParam("TARGET_TYPE");
      m_returnUrl = getInterviewParam("RETURN_URL");
      if (selState != null && !DbProvCommonUtil.isNullOrEmpty(tgtName) && !DbProvCommonUtil.isNullOrEmpty(tgtType))
      {
        selState.updateFromTargetContext(tgtName, tgtType, m_targetTypes);
        selState.setUpdateFromTargetContext(true);
      }
      TargetTypeMetadata type = selState == null ? null : selState.getSelectedTargetType();
      if (type != null)
      {
        m_selectedTarget = type;
        switchFlow(type);
      }
    }
    catch (SQLException e)
    {
      s_logger.severe("Unable to load the upgrade flows: " + e.getMessage(), e);
    }
    catch (ProvAppMetadataNotFoundException e)
    {
      s_logger.severe("Unable to load the upgrade target types: " + e.getMessage(), e);
    }
    catch (InvalidProvisioningFlowException e)
    {
      s_logger.severe("Unable to load the upgrade flows: " + e.getMessage(), e);
    }
    catch (InvalidProvisioningStateException e)
    {
      s_logger.severe("Unable to load the upgrade flows: " + e.getMessage(), e);
    }
  }

  private String getInterviewParam(String name)
  {
    if (m_interviewContext == null || m_interviewContext.getInterviewParams() == null)
    {
      return null;
    }
    Object value = m_interviewContext.getInterviewParams().get(name);
    return value == null ? null : value.toString();
  }

  private ProvisioningFlowAccessControl getAccessControl(DbProvCommonProcedureConfigData procDataBean)
  {
    ProvisioningFlowAccessControl accessControl = new ProvisioningFlowAccessControl();
    accessControl.setEmbedded(procDataBean.getIntwCtx().isEmbedded());
    accessControl.setOperator(procDataBean.isOperator());
    accessControl.setCdp(procDataBean.isCDP());
    accessControl.setCreateLikeDp(procDataBean.isCreateLikeDP());
    accessControl.setLockModifiable(procDataBean.isLockModifiable());
    accessControl.setVariableInterviewVisible(procDataBean.isRenderCustomPropPage());
    return accessControl;
  }

  /**
   * Makes the flow of the given target type the current one; the flows share their states, so
   * the database selection made so far is kept.
   */
  private void switchFlow(TargetTypeMetadata type) throws InvalidProvisioningFlowException
  {
    if (m_flowList != null && type != null && !DbProvCommonUtil.isNullOrEmpty(type.getFlowId()))
    {
      m_currFlow = m_flowList.getProvisioningFlow(type.getFlowId());
    }
  }

  /**
   * A new upgrade target type was chosen on the database selection page: the flow of that type
   * becomes the current one, the version and platform lists are loaded for it, and the pages after
   * the selection page are loaded afresh when next shown.
   */
  public void updateFlowDataForNewUpgradeTargetType(TargetTypeMetadata type)
  {
    m_selectedTarget = type;
    try
    {
      switchFlow(type);
    }
    catch (InvalidProvisioningFlowException e)
    {
      s_logger.severe("No upgrade flow for the target type " + (type == null ? null : type.getType()), e);
    }
    SelectDatabaseState selState = getSelectDbState();
    if (selState != null)
    {
      selState.initPlatformListAndVersionList(type);
    }
    boolean selPageLoaded = m_initializedPages.contains(SELECT_DB_PAGE);
    m_initializedPages.clear();
    if (selPageLoaded)
    {
      m_initializedPages.add(SELECT_DB_PAGE);
    }
  }

  /**
   * True the first time a page is shown for the current target type, so that its page model loads
   * its data; false afterwards, so the values entered are kept when coming back to the page.
   */
  public boolean shouldPageBeReinitialized(String pageId)
  {
    return m_initializedPages.add(pageId);
  }

  /** Registers the backing bean of the page shown. */
  public void setUpgBaseViewBean(DbUpgradeBasePageViewBean upgBaseViewBean)
  {
    m_upgBaseViewBean = upgBaseViewBean;
  }

  public DbUpgradeBasePageViewBean getUpgBaseViewBean()
  {
    return m_upgBaseViewBean;
  }

  /** The upgrade target type chosen (grid infrastructure, cluster database …). */
  public TargetTypeMetadata getSelectedTarget()
  {
    return m_selectedTarget;
  }

  public void setSelectedTarget(TargetTypeMetadata selectedTarget)
  {
    m_selectedTarget = selectedTarget;
  }

  /** The upgrade target types to choose from. */
  public List<TargetTypeMetadata> getTargetTypes()
  {
    return m_targetTypes;
  }

  public ProvisioningFlow getCurrentFlow()
  {
    return m_currFlow;
  }

  /**
   * A state of the current flow; null (logged) when the flow has no such state.
   */
  public ProvisioningState getState(String stateId)
  {
    if (m_currFlow == null)
    {
      return null;
    }
    try
    {
      return m_currFlow.getState(stateId);
    }
    catch (InvalidProvisioningStateException e)
    {
      s_logger.severe("The upgrade flow has no state " + stateId, e);
      return null;
    }
  }

  public SelectDatabaseState getSelectDbState()
  {
    return (SelectDatabaseState) getState(DbUpgradeModelConstants.STATE_DBUPGRADE_SELECT_DATABASE);
  }

  public PathDetailsState getPathDetailsState()
  {
    return (PathDetailsState) getState(DbUpgradeModelConstants.STATE_DBUPGRADE_PATH_DETAILS);
  }

  /**
   * Has the page shown check and save its input, then moves the flow to its next state; the train
   * stays on the page when the input or the state's validation fails.
   */
  @Override
  public String doNext()
  {
    if (m_currFlow == null)
    {
      return null;
    }
    if (m_upgBaseViewBean != null)
    {
      if (!m_upgBaseViewBean.handleDoNext())
      {
        setStopTrain(true);
        return null;
      }
      m_upgBaseViewBean.saveData();
    }
    if (DbUpgradeModelConstants.STATE_DBUPGRADE_PATH_DETAILS.equals(m_currFlow.getCurrentState().getStateId()))
    {
      DbUpgradePathDetailsPageModel pathModel =
          (DbUpgradePathDetailsPageModel) DbProvCommonUIUtil.getEMObject("db_upgrade_pathdet_pagemodel", true);
      if (pathModel != null)
      {
        pathModel.saveData();
      }
    }
    String retval = null;
    try
    {
      setStopTrain(true);
      m_currFlow.moveToNextState();
      setStopTrain(false);
      retval = super.doNext();
    }
    catch (ProvisioningValidationException e)
    {
      addMessages(e.getMessageList());
    }
    catch (InvalidProvisioningStateException e)
    {
      s_logger.severe("Invalid provisioning state. " + e.getMessage(), e);
    }
    catch (ProcedureVariableNotFoundException e)
    {
      s_logger.severe("Unable to find the variable. " + e.getMessage(), e);
    }
    catch (PAFException e)
    {
      s_logger.severe("Unable to save the page data. " + e.getMessage(), e);
    }
    return retval;
  }

  @Override
  public String doPrev()
  {
    if (m_currFlow != null)
    {
      try
      {
        m_currFlow.moveToPreviousState();
      }
      catch (InvalidProvisioningStateException e)
      {
        s_logger.severe("Unable to move to the previous state: " + e.getMessage(), e);
      }
    }
    return super.doPrev();
  }

  private void addMessages(List<ProvisioningFlowMessage> messages)
  {
    if (messages == null)
    {
      return;
    }
    for (ProvisioningFlowMessage msg : messages)
    {
      if (ProvisioningFlowMessage.MESSAGE_TYPE.ERROR.equals(msg.getMessageType()))
      {
        DbProvCommonUIUtil.addErrorMessage(msg.getComponentId(), msg.getErrorMessage(), msg.getErrorMessage());
      }
      else
      {
        DbProvCommonUIUtil.addInfoMessage(msg.getComponentId(), msg.getErrorMessage(), msg.getErrorMessage());
      }
    }
  }

  @Override
  public String getReturnURL()
  {
    return m_returnUrl;
  }

  @Override
  public Object getResult()
  {
    return null;
  }
}
