/*
 * Stores, per tenant and entity id, a deleted flag, processed and upgraded flags held as Integer 0
 * or 1, and a creation time, in table EMS_ENTITY_FOR_CONVERSION. The named queries fetch
 * unprocessed rows oldest first, processed rows for one entity id, and upgraded rows whose
 * processed flag is 0 or 1. getKey builds the matching EntityForConversionPK, and valid is a flag
 * that exists only in memory.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

/*
 * Entities whose data is queued for conversion, tracked by processed and upgraded flags.
 */

@Entity
@NamedQueries({@NamedQuery(
     name = "EntityForConversion.findUnprocessed",
     query = "select o from EntityForConversion o where o.isProcessed=0 order by o.createdDate"),
    @NamedQuery(
        name = "EntityForConversion.findProcessed",
        query = "select o from EntityForConversion o where o.meId = :meId and o.isProcessed=1"),
    @NamedQuery(
        name = "EntityForConversion.findUpgraded",
        query = "select o from EntityForConversion o where o.isUpgraded=1 and o.isProcessed IN (0,1)")})
@Table(name = "EMS_ENTITY_FOR_CONVERSION")
@IdClass(EntityForConversionPK.class)
@Multitenant
@TenantDiscriminatorColumn(
    name = "tenant_id",
    contextProperty = "tenant_id",
    primaryKey = true,
    discriminatorType = DiscriminatorType.INTEGER)
public class EntityForConversion
extends ZDTContext
{

  private static final long serialVersionUID = 0;

  @Id
  @Column(name = "ME_ID", nullable = false)
  private String meId;

  // Part of the primary key, so one entity id can have one row for each deleted value within a
  // tenant.
  @Id
  @Column(name = "IS_DELETED", nullable = false)
  private Integer isDeleted;

  // Has no default, so it stays null until set.
  @Column(name = "IS_PROCESSED", nullable = false)
  private Integer isProcessed;

  // Starts at 0, so a new object is not matched by findUpgraded until it is set to 1.
  @Column(name = "IS_UPGRADED", nullable = false)
  private Integer isUpgraded = 0;

  @Column(name = "CREATED_DATE")
  private Timestamp createdDate;

  // Not persisted. Every instance starts as true, including instances loaded from the database.
  @Transient
  private boolean valid = true;

  public Integer getIsDeleted()
  {
    return isDeleted;
  }

  public void setIsDeleted(Integer isDeleted)
  {
    this.isDeleted = isDeleted;
  }

  public String getMeId()
  {
    return meId;
  }

  public void setMeId(String meId)
  {
    this.meId = meId;
  }

  public Integer getIsProcessed()
  {
    return isProcessed;
  }

  public void setIsProcessed(Integer isProcessed)
  {
    this.isProcessed = isProcessed;
  }

  public Integer getIsUpgraded()
  {
    return isUpgraded;
  }

  public void setIsUpgraded(Integer isUpgraded)
  {
    this.isUpgraded = isUpgraded;
  }

  public Timestamp getCreatedDate()
  {
    return createdDate;
  }

  public void setCreatedDate(Timestamp createdDate)
  {
    this.createdDate = createdDate;
  }

  public boolean isValid()
  {
    return valid;
  }

  public void setValid(boolean valid)
  {
    this.valid = valid;
  }

  // Builds a new key from the current meId and isDeleted on each call. Setter calls made later do
  // not change a key already returned.
  public EntityForConversionPK getKey()
  {
    return new EntityForConversionPK(meId, isDeleted);
  }

  @Override
  public String toString()
  {
    // Leaves out createdDate and valid.
    return "EntityForConversion [meId=" + meId + ", isDeleted=" + isDeleted + ", isProcessed=" + isProcessed + ", isUpgraded=" + isUpgraded + "]";
  }

}
