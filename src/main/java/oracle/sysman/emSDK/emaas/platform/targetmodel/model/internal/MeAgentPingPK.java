/*
 * Single-field key naming an agent ping row by entity id alone; equals and hashCode both read only
 * meId, so they stay consistent with each other.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * Primary key for agent ping results
 *
 */
public class MeAgentPingPK implements Serializable
{
  /**
   * Public as well as reachable through the getter and setter, so direct writes change the same
   * value that equals and hashCode read.
   */
  public String meId;

  public MeAgentPingPK()
  {
  }

  public MeAgentPingPK(
                        String meId)
  {
    this.meId = meId;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    final MeAgentPingPK other = (MeAgentPingPK) obj;
    if (!ObjectUtils.equals(this.meId, other.meId))
      return false;
    return true;
  }

  @Override
  public int hashCode()
  {
    return ObjectUtils.hashCode(meId);
  }

  public String getMeId()
  {
    return meId;
  }

  public void setMeId(String meId)
  {
    this.meId = meId;
  }

}
