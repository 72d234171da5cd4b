package oracle.sysman.db.config.model.datasource.impl;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowMetadata;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningStateMetadata;

/**
 * The Class AddDatasourceFlowMetadataImpl.
 */
public class AddDatasourceFlowMetadataImpl implements ProvisioningFlowMetadata
{

  /** The state list. */
  private List<ProvisioningStateMetadata> m_stateList    = null;

  private static final String[][]         s_addDSStates     =
                                                              { {
                                                                "SELECT_DATABASE_STATE",
                                                                "oracle.sysman.db.config.model.datasource.SelectDatabaseState" },
                                                               { "DATA_MGMT_STATE", "oracle.sysman.db.config.model.datasource.AddDSDataManagementState" }
                                                              };

  /** The state id index. */
  private static final int                STATE_ID_INDEX = 0;

  /** The class name index. */
  private static final int                CLASS_NAME_INDEX    = 1;

  /**
   * Instantiates a new add datasource flow metadata impl.
   */
  public AddDatasourceFlowMetadataImpl()
  {
    buildStateObjects();
  }

  /**
   * Builds the add datasource state objects.
   */
  private void buildStateObjects()
  {
    DbProfileStateMetadata statemedata = null;

    m_stateList = new ArrayList<ProvisioningStateMetadata>();
    for (String[] statedet : s_addDSStates) {
      statemedata = new DbProfileStateMetadata(statedet[STATE_ID_INDEX], statedet[CLASS_NAME_INDEX]);
      m_stateList.add(statemedata);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowMetadata#getFlowId()
   */
  @Override
  public String getFlowId()
  {
    return "ADD_DATASOURCE_FLOW_ID";
  }

  /*
   * (non-Javadoc)
   * 
   * @see oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowMetadata#getStateList()
   */
  @Override
  public List<ProvisioningStateMetadata> getStateList()
  {
    return m_stateList;
  }

  /**
   * The Class DbProfileStateMetadata.
   */
  class DbProfileStateMetadata implements ProvisioningStateMetadata
  {

    /** The m_state id. */
    private String m_stateId   = null;

    /** The m_class name. */
    private String m_className = null;

    /**
     * Instantiates a new db profile state metadata.
     *
     * @param stateId the state id
     * @param className the class name
     */
    public DbProfileStateMetadata(String stateId, String className)
    {
      m_stateId = stateId;
      m_className = className;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningStateMetadata#getStateId()
     */
    @Override
    public String getStateId()
    {
      return m_stateId;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningStateMetadata#getClassName()
     */
    @Override
    public String getClassName()
    {
      return m_className;
    }

    @Override
    public boolean skipStep()
    {
      return false;
    }

  }

}
