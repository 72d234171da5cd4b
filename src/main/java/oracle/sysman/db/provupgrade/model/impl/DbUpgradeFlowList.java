/*
 * Builds the list of database upgrade provisioning flows and hands it, with a procedure
 * configuration or a procedure execution, to ProvisioningFlowFactory. Construction reads the flow
 * ids stored under DBPROV_UPGRADE_FLOW_LIST and builds a DbUpgradeFlowMetadata for each, which
 * resolves its states from the shared DbUpgradeStatePool. Each checked failure during construction
 * becomes InvalidProvisioningFlowException. getDbUpgradeFlowList then uses whichever of the two
 * objects the chosen constructor stored.
 */
package oracle.sysman.db.provupgrade.model.impl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.db.provcommon.model.provisioningflow.ProvisioningFlowFactory;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowAccessControl;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowList;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowMetadata;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningFlowException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningStateException;
import oracle.sysman.db.provupgrade.model.DbUpgradeMetadataModel;
import oracle.sysman.db.provupgrade.model.api.DbUpgradeProvisioningFlowList;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;

public class DbUpgradeFlowList implements DbUpgradeProvisioningFlowList
{

  /** The procedure configuration object */
  ProcedureConfiguration m_procConfiguration = null;

  /** The procedure execution object */
  ProcedureExecution m_procExecution = null;

  /** The ProvisioningFlowMetadata list */
  List<ProvisioningFlowMetadata> m_provisioningFlowList = null;

  /** The flow list locale */
  private Locale m_locale = null;

  /**
   * DbUpgradeFlowList Constructs the DBUpgradeFlowList object when the configuration object is passed
   * 
   * @param conn
   * @param configuration
   * @param statePool
   * @param locale
   * @throws InvalidProvisioningFlowException
   */
  public DbUpgradeFlowList(Connection conn, ProcedureConfiguration configuration,
      DbUpgradeStatePool statePool, Locale locale) throws InvalidProvisioningFlowException
  {
    this.m_locale = locale;
    // A configuration-based instance; m_procExecution stays null, and getDbUpgradeFlowList takes
    // the configuration branch.
    m_procConfiguration = configuration;

    try
    {
      // Metadata is built eagerly, so a missing or malformed flow fails construction rather than a
      // later call.
      buildMetadata(conn, statePool);
    }
    catch (SQLException e)
    {
      // Only the message is carried into the new exception; the original exception is not attached
      // as its cause.
      throw new InvalidProvisioningFlowException(e.getMessage());
    }
    catch (ProvAppMetadataNotFoundException e)
    {
      throw new InvalidProvisioningFlowException(e.getMessage());
    }
    catch (ProvAppIllegalDataFormatException e)
    {
      throw new InvalidProvisioningFlowException(e.getMessage());
    }
    catch (InvalidProvisioningFlowException e)
    {
      // An InvalidProvisioningFlowException from a flow's metadata is rewrapped with the same
      // message.
      throw new InvalidProvisioningFlowException(e.getMessage());
    }
  }

  /**
   * DbUpgradeFlowList Constructs the DBUpgradeFlowList object when the execution object is passed
   * 
   * @param conn
   * @param execution
   * @param statePool
   * @param locale
   * @throws InvalidProvisioningFlowException
   */
  public DbUpgradeFlowList(Connection conn, ProcedureExecution execution, DbUpgradeStatePool statePool,
      Locale locale) throws InvalidProvisioningFlowException
  {
    this.m_locale = locale;
    // An execution-based instance; m_procConfiguration stays null, so getDbUpgradeFlowList uses
    // the execution.
    m_procExecution = execution;

    try
    {
      buildMetadata(conn, statePool);
    }
    catch (SQLException e)
    {
      throw new InvalidProvisioningFlowException(e.getMessage());
    }
    catch (ProvAppMetadataNotFoundException e)
    {
      throw new InvalidProvisioningFlowException(e.getMessage());
    }
    catch (ProvAppIllegalDataFormatException e)
    {
      throw new InvalidProvisioningFlowException(e.getMessage());
    }
    catch (InvalidProvisioningFlowException e)
    {
      throw new InvalidProvisioningFlowException(e.getMessage());
    }
  }

  /** {@inheritDoc} */
  @Override
  public ProvisioningFlowList getDbUpgradeFlowList(ProvisioningFlowAccessControl accessControl)
      throws InvalidProvisioningFlowException, InvalidProvisioningStateException
  {

    // A non-null configuration takes precedence; otherwise the execution stored by the other
    // constructor is passed.
    if (m_procConfiguration != null)
    {
      return ProvisioningFlowFactory.instance().getProvisioningFlows(m_provisioningFlowList,
          m_procConfiguration, m_locale, accessControl);
    }

    return ProvisioningFlowFactory.instance().getProvisioningFlows(m_provisioningFlowList,
        m_procExecution, m_locale, accessControl);
  }

  /**
   * <p>
   * Builds the metadata of every upgrade flow.
   */
  private void buildMetadata(Connection conn, DbUpgradeStatePool statePool) throws SQLException,
      ProvAppMetadataNotFoundException, ProvAppIllegalDataFormatException,
      InvalidProvisioningFlowException
  {

    List<String> flowIds = getProvisioningFlow(conn);

    // A fresh list each build; flows are added in the order their ids were read, and one failing
    // flow aborts the whole build.
    m_provisioningFlowList = new ArrayList<ProvisioningFlowMetadata>();

    for (String flowId : flowIds)
    {
      DbUpgradeFlowMetadata flowMetadata = new DbUpgradeFlowMetadata(conn, flowId, statePool);

      m_provisioningFlowList.add(flowMetadata);
    }
  }

  /**
   * <p>
   * Reads the ids of the upgrade flows.
   * 
   * @return the flow ids
   */
  private List<String> getProvisioningFlow(Connection conn) throws SQLException,
      ProvAppMetadataNotFoundException, ProvAppIllegalDataFormatException
  {
    // The same "12.1.0.5.0" argument is used by DbUpgradeFlowMetadata when it reads each flow's
    // state ids.
    return DbUpgradeMetadataModel.getListData(conn,
        "12.1.0.5.0", "DBPROV_UPGRADE_FLOW_LIST");
  }
}
