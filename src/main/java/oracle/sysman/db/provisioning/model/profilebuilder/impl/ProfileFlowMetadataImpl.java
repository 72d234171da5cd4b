/*
 * Describes the profile-building flow, with the fixed id "PROFILE_FLOW_ID", as an ordered list of
 * four states. Each state pairs a state id with a fully qualified class name. The list is built
 * once in the constructor from a static table, in table order, and no state is ever skipped.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.impl;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowMetadata;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningStateMetadata;

public class ProfileFlowMetadataImpl implements ProvisioningFlowMetadata
{
  /**
   * Each row is {state id, class name}, read through the two index constants below; the row order
   * becomes the flow's state order.
   */
  private static final String[][] s_profileStates =
  {
    {
      "REF_TARGET_STATE",
      "oracle.sysman.db.provisioning.model.profilebuilder.states.ReferenceTargetState"
    },
    {
      "CONT_OPTIONS_STATE",
      "oracle.sysman.db.provisioning.model.profilebuilder.states.ContentOptionsState"
    },
    {
      "PROFILE_STATE",
      "oracle.sysman.db.provisioning.model.profilebuilder.states.ProfileState"
    },
    {
      "REVIEW_STATE",
      "oracle.sysman.db.provisioning.model.profilebuilder.states.ReviewState"
    }
  };
  private static final int STATE_ID_INDEX = 0;
  private static final int CLASS_NAME_INDEX = 1;
  private List<ProvisioningStateMetadata> m_stateList = null;

  public ProfileFlowMetadataImpl()
  {
    buildStateObjects();
  }

  /**
   * Creates a fresh list on each call, one metadata object per table row.
   */
  private void buildStateObjects()
  {
    DbProfileStateMetadata statemedata = null;
    m_stateList = new ArrayList<ProvisioningStateMetadata>();

    for (String[] statedet : s_profileStates)
    {
      statemedata = new DbProfileStateMetadata(statedet[STATE_ID_INDEX],
                                               statedet[CLASS_NAME_INDEX]);
      m_stateList.add(statemedata);
    }
  }

  public String getFlowId()
  {
    return "PROFILE_FLOW_ID";
  }

  /**
   * Returns the internal list itself, so a caller that modifies it changes this flow's states.
   */
  public List<ProvisioningStateMetadata> getStateList()
  {
    return m_stateList;
  }

  /**
   * An inner class holding one state's id and class name; skipStep always returns false.
   */
  class DbProfileStateMetadata implements ProvisioningStateMetadata
  {
    private String m_stateId = null;
    private String m_className = null;

    public DbProfileStateMetadata(String stateId, String className)
    {
      m_stateId = stateId;
      m_className = className;
    }

    public String getStateId()
    {
      return m_stateId;
    }

    public String getClassName()
    {
      return m_className;
    }

    public boolean skipStep()
    {
      return false;
    }
  }
}
