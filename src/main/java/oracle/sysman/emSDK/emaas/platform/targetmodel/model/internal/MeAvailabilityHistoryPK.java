/*
 * Composite key for availability history rows: the entity id plus the time its status stopped
 * being valid, the same pair MeAvailabilityHistory.getKey builds from its own meId and endTime.
 * equals and hashCode use both fields, and toString gives the bracketed form that
 * MeAvailabilityHistory.toString returns.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class MeAvailabilityHistoryPK implements Serializable
{
  private static final long serialVersionUID = 0;
  private String meId;
  private Timestamp endTime;

  public MeAvailabilityHistoryPK()
  {
  }

    public MeAvailabilityHistoryPK(String meId, Timestamp endTime)
  {
    this.meId = meId;
    this.endTime = endTime;
  }

  public String getMeId()
  {
    return meId;
  }

  public void setMeId(String meId)
  {
    this.meId = meId;
  }

  public Timestamp getEndTime()
  {
    return endTime;
  }

  public void setEndTime(Timestamp endTime)
  {
    this.endTime = endTime;
  }

  @Override
  public int hashCode()
  {
    // Seed 7 and multiplier 19 give 2527 + 19*h(meId) + h(endTime), wrapping on int overflow.
    int hash = 7;
    hash = 19 * hash + ObjectUtils.hashCode(this.meId);
    hash = 19 * hash + ObjectUtils.hashCode(this.endTime);
    return hash;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (obj == null)
    {
      return false;
    }
    if (getClass() != obj.getClass())
    {
      return false;
    }
    final MeAvailabilityHistoryPK other = (MeAvailabilityHistoryPK) obj;
    if (!ObjectUtils.equals(this.meId, other.meId))
    {
      return false;
    }
    if (!ObjectUtils.equals(this.endTime, other.endTime))
    {
      return false;
    }
    return true;
  }

  /**
   * @return The literal form of the key attributes of this availability history key
   */
  @Override
  public String toString()
  {
    // Prints as MeAvailabilityHistoryPK [id : time], with the Timestamp in its own toString form.
    return "MeAvailabilityHistoryPK ["
            + meId
            + " : " + endTime
            + "]";
  }
}
