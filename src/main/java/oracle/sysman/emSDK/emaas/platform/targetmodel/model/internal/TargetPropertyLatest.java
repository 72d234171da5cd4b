/*
 * Maps rows of EMS_TARGET_PROPERTIES as per-tenant target property records and adds an end-time
 * column to the fields inherited from TargetProperty. Rows are split by an integer tenant_id that
 * the persistence context supplies and that is part of the primary key, so the JPQL queries filter
 * only on meId. The native query names tenant_id itself and takes it as the first positional
 * parameter; the second parameter is a collection of entity ids.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.IdClass;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

/**
 * The persistent class for the EMS_TARGET_PROPERTIES database table.
 * <p>
 * Uses Entity MultiTenant column support
 */
@Entity(name = "TargetPropertyLatest")
@IdClass(TargetPropertyPK.class)
@NamedQueries(
{
    @NamedQuery(name = "TargetPropertyLatest.findAll",  query = "select o from TargetPropertyLatest o"),
    @NamedQuery(name = "TargetPropertyLatest.findByPK", query = "select o from TargetPropertyLatest o where o.meId = :meId"),
})
@NamedNativeQueries(
{
  // The IN list reads its values from the bound collection cast to ems_short_string_table, and the
  // cardinality hint tells the optimizer to assume 10 rows there.
  @NamedNativeQuery(name="TargetPropertyLatest.findByEntityIds", query = "SELECT t.*  FROM ems_target_properties t WHERE " +
      "tenant_id = ? " +
      "AND t.me_id IN (     SELECT /*+ cardinality(x 10) */ *      FROM TABLE(CAST(? AS ems_short_string_table)) x ) ")

})
@Multitenant
@Table(name="EMS_TARGET_PROPERTIES")
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty="tenant_id", primaryKey=true, discriminatorType=DiscriminatorType.INTEGER)
public class TargetPropertyLatest extends TargetProperty
  implements Serializable
{

  private static final long serialVersionUID = 0L;

  /**
   * The end time UTC.
   */
  @Column(name = "END_TIME_UTC")
  private Timestamp endTime;

  @Override
  public TargetPropertyPK getKey()
  {
    // Builds a new key from the inherited meId on each call, so the key always follows the current
    // meId; toString prints only this key.
    return new TargetPropertyPK(meId);
  }

  @Override
  public Timestamp getEndTime()
  {
    return this.endTime;
  }

  @Override
  public void setEndTime(Timestamp endTime)
  {
    this.endTime = endTime;
  }

  @Override
  public String toString()
  {
    return getKey().toString();
  }
}
