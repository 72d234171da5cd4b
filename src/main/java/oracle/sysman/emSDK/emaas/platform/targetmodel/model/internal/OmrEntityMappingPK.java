/*
 * Composite key for OmrEntityMapping, made of the OMR and OMC entity ids; equality and hashing
 * cover both fields, so it can serve as a map or cache key.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class OmrEntityMappingPK implements Serializable
{
  private static final long serialVersionUID = 0L;
  
  public String omrMeId;
  private String omcMeId;

  public OmrEntityMappingPK()
  {
  }

  public OmrEntityMappingPK(String omrMeId, String omcMeId)
  {
    this.omrMeId = omrMeId;
    this.omcMeId = omcMeId;
  }

  public String getOmrMeId() {
    return omrMeId;
  }

  public void setOmrMeId(String omrMeId) {
    this.omrMeId = omrMeId;
  }

  public String getOmcMeId() {
    return omcMeId;
  }

  public void setOmcMeId(String omcMeId) {
    this.omcMeId = omcMeId;
  }

  @Override
  public int hashCode() {
    return ObjectUtils.hash(omrMeId, omcMeId);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    // The null check must come first, because obj.getClass() would throw on null; comparing
    // classes makes any subclass instance unequal.
    if (getClass() != obj.getClass()) {
      return false;
    }
    if (this == obj) {
      return true;
    }

    final OmrEntityMappingPK other = (OmrEntityMappingPK) obj;
    // Both ids must match; hashCode hashes the same two fields, which keeps the two methods
    // consistent.
    return ObjectUtils.equals(omrMeId, other.omrMeId) && ObjectUtils.equals(this.omcMeId, other.omcMeId);
  }

  @Override
  public String toString() {
    return "OmrEntityMappingPK[ omrMeId=" + omrMeId + ", omcMeId=" + omcMeId + " ]";
  }
  
}
