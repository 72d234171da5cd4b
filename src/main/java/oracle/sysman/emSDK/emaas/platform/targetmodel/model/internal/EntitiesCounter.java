/*
 * Maps, per tenant and entity id, an association count, a tag count and a last update time to
 * table EMS_ENTITIES_COUNTERS. The key is the tenant id and entity id pair, described by the
 * nested EntitiesCounterPK. EntitiesCounterComparator orders counters by entity id.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Comparator;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

@Entity
@Table(name = "EMS_ENTITIES_COUNTERS")
@IdClass(EntitiesCounter.EntitiesCounterPK.class)
@NamedQueries({
    @NamedQuery(
        name = "EntitiesCounter.findByPK",
        query = "select o from EntitiesCounter o where o.tenantId = :tenantId and o.meId = :meId")})
public class EntitiesCounter
implements Serializable
{
  @Id
  @Column(name = "TENANT_ID")
  private Long tenantId;

  @Id
  @Column(name = "ME_ID")
  private String meId;

  // Both counts start at 0 when the no-arg or two-argument constructor is used. The five-argument
  // constructor overwrites them, with null if it is given null.
  @Column(name = "ASSOCIATION_COUNT")
  private Long associationCount = 0L;

  @Column(name = "TAG_COUNT")
  private Long tagCount = 0L;

  @Column(name = "ROW_UPDATED_UTC")
  private Timestamp rowUpdateUtc;

  public EntitiesCounter()
  {

  }

  // Takes a primitive tenant id, which is boxed into the Long field. The counts keep their 0
  // defaults and rowUpdateUtc stays null.
  public EntitiesCounter(long tenantId, String meId)
  {
    this.tenantId = tenantId;
    this.meId = meId;
  }

  public final Long getTenantId()
  {
    return tenantId;
  }

  public void setTenantId(Long tenantId)
  {
    this.tenantId = tenantId;
  }

  // Stores every argument as given, with no defaulting of the counts.
  public EntitiesCounter(Long tenantId, String meId, Long associationCount, Long tagCount, Timestamp rowUpdateUtc)
  {
    this.tenantId = tenantId;
    this.meId = meId;
    this.associationCount = associationCount;
    this.tagCount = tagCount;
    this.rowUpdateUtc = rowUpdateUtc;
  }

  public Long getAssociationCount()
  {
    return associationCount;
  }

  public void setAssociationCount(Long associationCount)
  {
    this.associationCount = associationCount;
  }

  public Long getTagCount()
  {
    return tagCount;
  }

  public void setTagCount(Long tagCount)
  {
    this.tagCount = tagCount;
  }

  public String getMeId()
  {
    return meId;
  }

  public void setMeId(String meId)
  {
    this.meId = meId;
  }

  public Timestamp getRowUpdateUtc()
  {
    return rowUpdateUtc;
  }

  public void setRowUpdateUtc(Timestamp rowUpdateUtc)
  {
    this.rowUpdateUtc = rowUpdateUtc;

  }

  @Override
  public String toString()
  {
    // Leaves out rowUpdateUtc.
    return "[ tenantId: " + tenantId + ", meId: " + meId + ", associationCount: " + associationCount
        + ", tagCount: " + tagCount + "]";

  }

  public static class EntitiesCounterPK
  {

    /**
     * Defaults to -1 rather than null, so a key built with no arguments has a non-null tenant id.
     */
    private Long tenantId = -1L;
    private String meId;

    public EntitiesCounterPK()
    {

    }

    public EntitiesCounterPK(Long tenantId, String meId)
    {
      this.tenantId = tenantId;
      this.meId = meId;
    }

    public Long getTenantId()
    {
      return tenantId;
    }

    public void setTenantId(Long tenantId)
    {
      this.tenantId = tenantId;
    }

    public String getMeId()
    {
      return meId;
    }

    public void setMeId(String meId)
    {
      this.meId = meId;
    }

    @Override
    public int hashCode()
    {
      // Starts at 7 and returns 469 plus the combined hash of tenantId and meId.
      int hash = 7;
      hash = 67 * hash + ObjectUtils.hash(tenantId, meId);
      return hash;
    }

    @Override
    public boolean equals(Object obj)
    {
      // Matches on instanceof, so null returns false. Both tenantId and meId must be equal.
      if (obj instanceof EntitiesCounterPK) {
        final EntitiesCounterPK other = (EntitiesCounterPK) obj;
        return ObjectUtils.equals(other.tenantId, tenantId) &&
            ObjectUtils.equals(other.meId, meId);

      }
      else {
        return false;
      }
    }
  }

  // Places a null counter after any non-null one. Sorting [null, c] gives [c, null], because
  // compare(null, c) returns 1.
  static public class EntitiesCounterComparator
  implements Comparator<EntitiesCounter>
  {
    @Override
    public int compare(EntitiesCounter o1, EntitiesCounter o2)
    {
      if (o1 == null) {
        return 1;
      }
      if (o2 == null) {
        return -1;
      }
      String meId1 = o1.getMeId();
      String meId2 = o2.getMeId();
      // Uses case-sensitive natural String order, so "B" sorts before "a". Each non-null counter
      // must have a non-null meId, or compareTo throws NullPointerException.
      return meId1.compareTo(meId2);
    }

  }
}
