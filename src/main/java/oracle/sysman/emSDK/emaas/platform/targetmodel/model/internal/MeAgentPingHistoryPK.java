/*
 * Composite key value for agent ping history rows, naming a row by entity id, ping status and UTC
 * collection time together. Equality and hashing both use all three fields, so two keys that
 * differ in any one of them name different rows.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * Primary key for agent ping results
 *
 */
public class MeAgentPingHistoryPK implements Serializable
{
  private String meId;
  private MeAgentPing.AgentPingStatus status;
  private Timestamp collectionTimeUtc;

  /**
   * Leaves all three fields null until the setters fill them in.
   */
  public MeAgentPingHistoryPK()
  {
  }

  public MeAgentPingHistoryPK(
                               String meId,
                               MeAgentPing.AgentPingStatus pingResult,
                               Timestamp collectedAtUTC)
  {
    this.meId = meId;
    this.status = pingResult;
    this.collectionTimeUtc = collectedAtUTC;
  }

  @Override
  public int hashCode()
  {
    // Folds the three field hashes with seed 7 and multiplier 19, giving 2527 + 361*h(meId) +
    // 19*h(status) + h(time); int overflow just wraps, which does not matter for hashing.
    int hash = 7;
    hash = 19 * hash + ObjectUtils.hashCode(this.meId);
    hash = 19 * hash + ObjectUtils.hashCode(this.status);
    hash = 19 * hash + ObjectUtils.hashCode(this.collectionTimeUtc);
    return hash;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    // Exact class match rather than instanceof, so an instance of a subclass is never equal to
    // this key, and equals stays symmetric.
    if (getClass() != obj.getClass())
      return false;
    final MeAgentPingHistoryPK other = (MeAgentPingHistoryPK) obj;
    if (!ObjectUtils.equals(this.meId, other.meId))
      return false;
    if (!ObjectUtils.equals(this.status, other.status))
      return false;
    if (!ObjectUtils.equals(this.collectionTimeUtc, other.collectionTimeUtc))
      return false;
    return true;
  }

  public String getMeId()
  {
    return meId;
  }

  public void setMeId(String meId)
  {
    this.meId = meId;
  }

  public MeAgentPing.AgentPingStatus getStatus()
  {
    return status;
  }

  public void setStatus(MeAgentPing.AgentPingStatus pingResult)
  {
    this.status = pingResult;
  }

  public Timestamp getCollectionTimesUTC()
  {
    return collectionTimeUtc;
  }

  public void setCollectionTimeUTC(Timestamp collectionTimeUtc)
  {
    this.collectionTimeUtc = collectionTimeUtc;
  }

  @Override
  public String toString()
  {
    return "MeAgentPingHistoryPK{" + "meId=" + meId + ", status=" + status + ", collectionTimeUTC="
        + collectionTimeUtc + '}';
  }

}
