/*
 * Maps one historical version of a tenant's default license for each entity type, keyed by tenant,
 * entity type and endTime through the nested LicenseDefaultHistoryPK. The tenant comes from the
 * tenant_id context property of the EclipseLink multitenant mapping. findByEntityType returns
 * every stored version for one entity type. getKey builds the composite key from the inherited
 * fields plus endTime.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

@Entity(name = "LicenseDefaultHistory")
@Table(name = "EMS_DEFAULT_LICENSE_HIST")
@Multitenant
@NamedQueries( {@NamedQuery(name = "LicenseDefaultHistory.findByEntityType",
                            query = "select o from LicenseDefaultHistory o where o.entityType = :entityType")})
@IdClass(value = LicenseDefaultHistory.LicenseDefaultHistoryPK.class)
@TenantDiscriminatorColumn(name="tenant_id", contextProperty="tenant_id", primaryKey=true, discriminatorType = DiscriminatorType.INTEGER)
public class LicenseDefaultHistory extends LicenseDefault implements Serializable {

  private static final long serialVersionUID = 0L;

  // Third key column; it tells apart versions that share the same tenant and entity type.
  @Id
  @Column(name = "END_TIME_UTC")
  private Timestamp endTime;

  // Required by JPA
  public LicenseDefaultHistory() {

  }

  @Override
  public Timestamp getEndTime() {
    return endTime;
  }

  @Override
  public void setEndTime(Timestamp endTime) {
    this.endTime = endTime;

  }

  @Override
  public Object getKey() {
    // Builds a new key on each call from the current tenantId, entityType and endTime, any of
    // which may be null.
    LicenseDefaultHistoryPK lDefaultPK = new LicenseDefaultHistoryPK(this.getTenantId(), this.getEntityType(), this.getEndTime()) ;
    return lDefaultPK;
  }

  // Returns true for any argument, including null, so this check never tells two history rows
  // apart.
  @Override
  public <T extends HistoryCandidate> boolean equalsNonTemporal(T otherObject) {
    return true;
  }
  /**
  *
  * The Primary Key Class.
  */
  public static class LicenseDefaultHistoryPK
  {
    private Long tenantId;
    private String entityType;
    private Timestamp endTime;

    /**
     * No-argument constructor that lets the persistence provider create the key.
     */
    public LicenseDefaultHistoryPK()
    {
    }

    public LicenseDefaultHistoryPK(Long tenantId, String entity, Timestamp endTime)
    {
      this.tenantId = tenantId;
      this.entityType = entity;
      this.endTime = endTime;
    }

    public Long getTenantId() {
      return tenantId;
    }

    public void setTenantId(Long tenantId) {
      this.tenantId = tenantId;
    }

    public String getEntityType() {
      return entityType;
    }

    public void setEntityType(String meId) {
      this.entityType = meId;
    }

    public Timestamp getEndTime() {
      return endTime;
    }

    public void setEndTime(Timestamp endTime) {
      this.endTime = endTime;
    }

    @Override
      public int hashCode()
      {
        // Seeded with 7 and multiplied by 67, so the result is 469 plus ObjectUtils.hash of the
        // three fields, with int overflow wrapping. It uses the same fields as equals, so equal
        // keys get equal hashes.
        int hash = 7;
        hash = 67 * hash + ObjectUtils.hash(tenantId, entityType, endTime);
        return hash;
      }

      @Override
      public boolean equals(Object obj)
      {
        // instanceof also accepts subclasses, and returns false for null.
        if (obj instanceof LicenseDefaultHistoryPK)
        {
          LicenseDefaultHistoryPK other = (LicenseDefaultHistoryPK) obj;
          return ObjectUtils.equals(this.tenantId, other.tenantId) && ObjectUtils.equals(this.entityType, other.entityType) && ObjectUtils.equals(this.endTime, other.endTime);
        }
        return false;
      }
    }

}
