/*
 * Maps a per-tenant, per-module counter with its last update time to table EMS_COUNTERS. The
 * primary key is the tenant id and module pair, described by the nested CounterPK. Unlike the
 * multitenant entities in this package, the tenant id here is an ordinary key column, and the
 * named queries filter on it explicitly.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

@Entity
@Table(name = "EMS_COUNTERS")
@IdClass(Counter.CounterPK.class)
@NamedQueries({
     // findByPK binds both key columns, so it returns at most one row. findByModule returns rows
     // across all tenants, and findByTenantId returns every module for one tenant.
     @NamedQuery(
         name = "Counter.findByPK",
         query = "select o from Counter o where o.tenantId = :tenantId and o.module = :module"),
     @NamedQuery(name = "Counter.findByModule", query = "select o from Counter o where o.module = :module"),
     @NamedQuery(name = "Counter.findByTenantId", query = "select o from Counter o where o.tenantId = :tenantId")})
public class Counter
implements Serializable
{
  // Modules
  public static final String TAG_MODULE = "TAG";

  @Id
  @Column(name = "TENANT_ID")
  private Long tenantId;

  @Id
  @Column(name = "MODULE")
  private String module;

  @Column(name = "COUNTER")
  private Long counter;

  @Column(name = "ROW_UPDATED_UTC")
  private Timestamp rowUpdateUtc;

  public final Long getTenantId()
  {
    return tenantId;
  }

  public void setTenantId(Long tenantId)
  {
    this.tenantId = tenantId;
  }

  public String getModule()
  {
    return module;
  }

  public void setModule(String module)
  {
    this.module = module;
  }

  public Long getCounter()
  {
    return counter;
  }

  public void setCounter(Long counter)
  {
    this.counter = counter;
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
    return "[ TenantID:" + tenantId + ", Module: " + module + ", Counter: " + counter + "]";
  }

  // Key class whose tenantId and module must match the entity's @Id fields by name and type.
  public static class CounterPK
  {

    /**
     * Defaults to -1 rather than null, so a key built with no arguments has a non-null tenant id.
     */
    private Long tenantId = -1L;
    private String module;

    public CounterPK()
    {

    }

    public CounterPK(Long tenantId, String module)
    {
      this.tenantId = tenantId;
      this.module = module;
    }

    public Long getTenantId()
    {
      return tenantId;
    }

    public void setTenantId(Long tenantId)
    {
      this.tenantId = tenantId;
    }

    public String getModule()
    {
      return module;
    }

    public void setModule(String module)
    {
      this.module = module;
    }

    @Override
    public int hashCode()
    {
      // The result is 469 plus the combined hash of tenantId and module, for example 469 + h when
      // ObjectUtils.hash returns h.
      int hash = 7;
      hash = 67 * hash + ObjectUtils.hash(tenantId, module);
      return hash;
    }

    @Override
    public boolean equals(Object obj)
    {
      // Uses instanceof, so null and other types fall to false. Otherwise both fields must be
      // equal.
      if (obj instanceof CounterPK) {
        final CounterPK other = (CounterPK) obj;
        return ObjectUtils.equals(other.tenantId, tenantId) &&
            ObjectUtils.equals(other.module, module);

      }
      else {
        return false;
      }
    }
  }
}
