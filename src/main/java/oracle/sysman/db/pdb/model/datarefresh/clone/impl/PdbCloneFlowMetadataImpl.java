package oracle.sysman.db.pdb.model.datarefresh.clone.impl;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowMetadata;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningStateMetadata;

/**
 * Metadata of the PDB clone wizard flow: its id and its states, in the order the wizard shows them.
 */
public class PdbCloneFlowMetadataImpl implements ProvisioningFlowMetadata
{
  /** Flow id, by which the train bean looks the flow up in the flow list. */
  public static final String FLOW_ID = "PDB_CLONE_FLOW_ID";

  /** State id and state class of each state, in flow order. */
  private static final String[][] s_states = new String[][] {
      {"SOURCE_DESTINATION_STATE", "oracle.sysman.db.pdb.model.datarefresh.clone.states.PdbSrcDestState"},
      {"CONFIGURATION_STATE", "oracle.sysman.db.pdb.model.datarefresh.clone.states.PdbConfigState"},
      {"POST_PROCESSING_STATE", "oracle.sysman.db.pdb.model.datarefresh.clone.states.PdbPostProcessingState"},
      {"SCHEDULE_STATE", "oracle.sysman.db.pdb.model.datarefresh.clone.states.PdbScheduleState"},
      {"REVIEW_STATE", "oracle.sysman.db.pdb.model.datarefresh.clone.states.PdbReviewState"} };

  private final List<ProvisioningStateMetadata> m_stateList;

  public PdbCloneFlowMetadataImpl()
  {
    m_stateList = new ArrayList<ProvisioningStateMetadata>();
    for (String[] state : s_states)
    {
      m_stateList.add(new StateMetadata(state[0], state[1]));
    }
  }

  @Override
  public String getFlowId()
  {
    return FLOW_ID;
  }

  @Override
  public List<ProvisioningStateMetadata> getStateList()
  {
    return m_stateList;
  }

  /**
   * Id and class name of one state; no state of this flow is skipped.
   */
  static class StateMetadata implements ProvisioningStateMetadata
  {
    private final String m_stateId;
    private final String m_className;

    StateMetadata(String stateId, String className)
    {
      m_stateId = stateId;
      m_className = className;
    }

    @Override
    public String getStateId()
    {
      return m_stateId;
    }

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
