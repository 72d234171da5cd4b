/*
 * Maps the current default license row for each tenant and entity type, keyed by those two through
 * the nested LicenseDefaultLatestPK. Unlike in the history entity, endTime here is an ordinary
 * column and not part of the key. A lifecycle callback stamps rowUpdatedTime before every insert
 * and update. The tenant comes from the tenant_id context property of the EclipseLink multitenant
 * mapping, so every named query searches only one tenant's rows.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Table;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.DateUtil;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

/**
 * Object for license defaults.
 */
@Entity(name = ("LicenseDefaultLatest"))
@Multitenant
@Table(name = "EMS_DEFAULT_LICENSE")
@IdClass(value = LicenseDefaultLatest.LicenseDefaultLatestPK.class)
@NamedQueries( {@NamedQuery(name = "LicenseDefaultLatest.findByTenant",
                            query = "select o from LicenseDefaultLatest o where o.entityType = :entityType"),
                @NamedQuery(name = "LicenseDefaultLatest.findDefaultsByTenant",
                            query = "select o from LicenseDefaultLatest o"),
                 @NamedQuery(name = "LicenseDefaultLatest.findByTenantEntityType",
                            query = "select o from LicenseDefaultLatest o where (o.entityType= '*' or o.entityType= :entityType) ")})
@TenantDiscriminatorColumn(name="tenant_id", contextProperty="tenant_id", primaryKey=true, discriminatorType = DiscriminatorType.INTEGER)
public class LicenseDefaultLatest extends LicenseDefault implements Serializable {

  private static final long serialVersionUID = 0L;

  // An ordinary column, so changing it updates the existing row instead of creating a new key.
  @Column(name = "END_TIME_UTC")
  private Timestamp endTime;

  // Set only by updateTimeStamps; the class has no setter for it.
  @Column(name = "ROW_UPDATED_UTC")
  private Timestamp rowUpdatedTime;

  // Required by JPA
  public LicenseDefaultLatest() {

  }

  // Runs before the first insert and before each update, so every write carries the value of
  // DateUtil.getCurrentUtcTimestamp, and any other value placed here is overwritten.
  @PreUpdate
  @PrePersist
  public void updateTimeStamps() {
          rowUpdatedTime = DateUtil.getCurrentUtcTimestamp();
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
  public Timestamp getRowUpdatedTime() {
    return rowUpdatedTime;
  }

  @Override
  public Object getKey() {
    // Uses only tenant and entity type, so a tenant holds at most one row per type. That is why
    // findByTenantEntityType can return two rows: the '*' row and the row for the given type.
    LicenseDefaultLatestPK lDefaultPK = new LicenseDefaultLatestPK(this.getTenantId(), this.getEntityType()) ;
    return lDefaultPK;
  }
  
  // Returns true for any argument, including null.
  @Override
  public <T extends HistoryCandidate> boolean equalsNonTemporal(T otherObject) {
    return true;
  }

  /**
  *
  * The Primary Key Class.
  */
  public static class LicenseDefaultLatestPK
  {
    private Long tenantId;
    private String entityType;

    public LicenseDefaultLatestPK()
    {
    }

    public LicenseDefaultLatestPK(Long tenantId, String entityType)
    {
      this.tenantId = tenantId;
      this.entityType = entityType;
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

    public void setEntityType(String entityType) {
      this.entityType = entityType;
    }

    @Override
      public int hashCode()
      {
        // Uses the same scheme as the history key: 7 * 67 = 469, plus ObjectUtils.hash of tenant
        // and entity type, which are the same fields equals compares.
        int hash = 7;
        hash = 67 * hash + ObjectUtils.hash(tenantId, entityType);
        return hash;
      }

      @Override
      public boolean equals(Object obj)
      {
        // A null argument or an object of another type fails instanceof and yields false.
        if (obj instanceof LicenseDefaultLatestPK)
        {
          LicenseDefaultLatestPK other = ((LicenseDefaultLatestPK) obj);
          return ObjectUtils.equals(this.tenantId, other.tenantId) && ObjectUtils.equals(this.entityType, other.entityType);
        }
        return false;
      }
  }
}
