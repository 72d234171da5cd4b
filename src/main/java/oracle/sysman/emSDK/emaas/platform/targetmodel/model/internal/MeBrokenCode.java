/*
 * Shared persistent fields for current and historical broken-state rows of an entity: the entity
 * id as key, a numeric broken code that starts at 0, and a reason text. As a JPA mapped
 * superclass, its columns are mapped into each entity class that extends it. equalsNonTemporal
 * compares only these three fields, so two rows count as the same broken state whatever their
 * inherited time fields hold.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * The super class of the current and historical broken status entities.
 *
 */
@MappedSuperclass
public abstract class MeBrokenCode extends HistoryCandidate implements Serializable
{
  private static final long serialVersionUID = 0;

  @Id
  @Column(name = "ME_ID")
  protected String meId;

  /**
   * Broken code for an entity
   *
   */
  @Column(name = "BROKEN_CODE")
  private Integer brokenCode = 0;

  /**
   * the reason why the entity is broken as indicated in  brokenCode.
   *
   */
  @Column(name = "BROKEN_REASON")
  private String brokenReason;

  public String getMeId()
  {
    return meId;
  }

  public void setMeId(String meId)
  {
      this.meId = meId;
  }

  public void setBrokenCode(Integer brokenCode)
  {
    this.brokenCode = brokenCode;
  }

  public Integer getBrokenCode()
  {
    return brokenCode;
  }

  public String getBrokenReason()
  {
    return brokenReason;
  }

  public void setBrokenReason(String brokenReason)
  {
    this.brokenReason = brokenReason;
  }

  @Override
  public <T extends HistoryCandidate> boolean equalsNonTemporal(T other)
  {

    if (this == other)
    {
      return true;
    }
    if (other == null)
    {
      return false;
    }
    // Exact class match, so instances of two different subclasses never match, even when their
    // field values are identical.
    if (getClass() != other.getClass())
    {
      return false;
    }

    MeBrokenCode meOther = (MeBrokenCode) other;

    // Field-by-field comparison of id, code and reason; inherited fields such as startTime are not
    // consulted.
    return ObjectUtils.equals(this.meId, meOther.getMeId())
            && ObjectUtils.equals(this.brokenCode, meOther.getBrokenCode())
            && ObjectUtils.equals(this.brokenReason, meOther.getBrokenReason());
  }
}
