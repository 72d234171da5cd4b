package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * The super class of the current and historical target property entities
 * (EMS_TARGET_PROPERTIES and EMS_TARGET_PROPERTIES_HIST).
 */
@MappedSuperclass
public abstract class TargetProperty extends HistoryCandidate implements Serializable
{
  private static final long serialVersionUID = 0L;

  /**
   * Subclasses supply any further key columns.
   */
  @Id
  @Column(name = "ME_ID")
  protected String meId;

  /**
   * The time at which the agent state of the entity last started.
   */
  @Column(name = "AGENT_STATE_START_TIME_UTC")
  protected Timestamp agentStateStartTime;

  public String getMeId()
  {
    return meId;
  }

  public void setMeId(String meId)
  {
    this.meId = meId;
  }

  public Timestamp getAgentStateStartTime()
  {
    return agentStateStartTime;
  }

  public void setAgentStateStartTime(Timestamp agentStateStartTime)
  {
    this.agentStateStartTime = agentStateStartTime;
  }

  @Override
  public <T extends HistoryCandidate> boolean equalsNonTemporal(T other)
  {
    if (this == other)
    {
      return true;
    }
    if (other == null || getClass() != other.getClass())
    {
      return false;
    }
    TargetProperty tpOther = (TargetProperty) other;
    return ObjectUtils.equals(this.meId, tpOther.getMeId())
        && ObjectUtils.equals(this.agentStateStartTime, tpOther.getAgentStateStartTime());
  }
}
