/*
 * Holds one upgrade flow: its id and the ordered metadata of its states. The constructor reads the
 * flow's state ids from the list data stored under the flow id, looks each up in the
 * DbUpgradeStatePool, and turns any failure, including a state the pool cannot resolve, into
 * InvalidProvisioningFlowException.
 */
package oracle.sysman.db.provupgrade.model.impl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowMetadata;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningStateMetadata;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningFlowException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningStateException;
import oracle.sysman.db.provupgrade.model.DbUpgradeMetadataModel;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;

public class DbUpgradeFlowMetadata implements ProvisioningFlowMetadata
{

  /** the flow id */
  private String m_flowId = null;

  /** The list of provisioningStateMetadatas */
  private List<ProvisioningStateMetadata> m_stateMetadataList = null;

  /**
   * DbUpgradeFlowMetadata
   * 
   * @param conn
   * @param flowId
   * @param statePool
   * @throws InvalidProvisioningFlowException
   */
  public DbUpgradeFlowMetadata(Connection conn, String flowId, DbUpgradeStatePool statePool)
      throws InvalidProvisioningFlowException
  {
    // Set before buildStateList, which reads the flow id from this field.
    m_flowId = flowId;
    try
    {
      buildStateList(conn, statePool);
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
    catch (InvalidProvisioningStateException e)
    {
      throw new InvalidProvisioningFlowException(e.getMessage());
    }
  }

  /**
   * <p>
   * Looks up the metadata of every state of the flow in the state pool.
   */
  private void buildStateList(Connection conn, DbUpgradeStatePool statePool) throws SQLException,
      ProvAppMetadataNotFoundException, ProvAppIllegalDataFormatException, InvalidProvisioningStateException
  {

    List<String> stateIdList = getStateList(conn, m_flowId);

    // With no state ids or no pool, the state list stays null rather than empty, so getStateList
    // returns null.
    if (stateIdList != null && stateIdList.size() > 0 && statePool != null)
    {
      m_stateMetadataList = new ArrayList<>();
      for (String stateId : stateIdList)
      {
        System.out.println("buildStateList() - State id for flow is : " + stateId);

        DbUpgradeStateMetadata stateMetadata = statePool.getStateMetadata(stateId);

        // One id the pool cannot resolve fails the whole flow.
        if (stateMetadata == null)
        {
          throw new InvalidProvisioningStateException("Unable to find metadata for stateid : " + stateId);
        }

        // States keep the order in which their ids were read.
        m_stateMetadataList.add(stateMetadata);
      }
    }
  }

  /** {@inheritDoc} */
  @Override
  public String getFlowId()
  {
    return m_flowId;
  }

  /** {@inheritDoc} */
  @Override
  public List<ProvisioningStateMetadata> getStateList()
  {
    // Returns the internal list itself, or null when no states were built.
    return m_stateMetadataList;
  }

  /**
   * <p>
   * Reads the state ids of the given flow.
   * 
   * @return the state ids
   */
  private List<String> getStateList(Connection conn, String flowId) throws SQLException,
      ProvAppMetadataNotFoundException, ProvAppIllegalDataFormatException
  {

    // The flow id doubles as the name of the list holding that flow's state ids, read with the
    // same "12.1.0.5.0" argument DbUpgradeFlowList uses for flow ids.
    return DbUpgradeMetadataModel.getListData(conn,
        "12.1.0.5.0", flowId);
  }
}
