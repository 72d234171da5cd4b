package oracle.sysman.emInternalSDK.si.target.virtualserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.ManyToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.PrimaryKeyJoinColumns;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

/**
 * <p>
 * Metric class for metric <code>VirtOSContainerDedicatedCPUIDsConfig</code>, read from table <code>MGMT$SI_VSVR_OSCONT_CPU_CFG</code>.
 * </p>
 */
@Entity (name = VirtOSContainerDedicatedCPUIDsConfig.ENTITY_NAME)
@ReadOnly
@IdClass(value = VirtOSContainerDedicatedCPUIDsConfig.Keys.class)
@Cacheable (true)
@Cache (expiry = 300000)
@Table (name = "MGMT$SI_VSVR_OSCONT_CPU_CFG")
@MetricAttributes (config = "TRUE", name = "VirtOSContainerDedicatedCPUIDsConfig", type = "RAW")
@XmlAccessorType (XmlAccessType.PROPERTY)
public class VirtOSContainerDedicatedCPUIDsConfig extends ConfigMetric implements Serializable
{
  // Composite key for the @IdClass mapping: the fields target and cpuId must match the entity's
  // @Id attributes by name and type.
  public static class Keys implements Serializable
  {
    /**
     * Keys objects are serialized with the entity, so changing the fields without bumping this id
     * breaks reading older serialized forms.
     */
    private static final long serialVersionUID = 0L;
    protected String target;
    protected Long cpuId;

    /**
     * JPA needs the public no-arg constructor to build keys reflectively.
     */
    public Keys() {}
    public Keys(String target, Long cpuId)
    {
      this.target = target;
      this.cpuId = cpuId;
    }

    public String getTarget()
    {
      return target;
    }

    public Long getCpuId()
    {
      return cpuId;
    }

    @Override
    public boolean equals(Object o)
    {
      if (o == null) return false;
      // An exact class match, so a subclass instance never equals a plain Keys.
      if (getClass() != o.getClass()) return false;
      Keys other = (Keys) o;
      // A null cpuId equals another null cpuId, so null-id rows of one target fold into a single
      // key.
      return Objects.equals(this.target, other.target) && Objects.equals(this.cpuId, other.cpuId) ;
    }

    @Override
    public int hashCode()
    {
      // Hashes the same fields equals compares, keeping equal keys in the same bucket.
      return Objects.hash(target, cpuId);
    }

  }

  private static final long serialVersionUID = 1L;

  public static final String METRIC_GROUP_NAME = "VirtOSContainerDedicatedCPUIDsConfig";

  // Used only by the persistence provider; callers use the single-argument constructor.
  protected VirtOSContainerDedicatedCPUIDsConfig() {}

  // A boxed Long so a missing database value reads as null rather than 0.
  @Column(name="CPU_ID")
  @Id
  protected Long cpuId = null;

  /**
   * <p>
   * Parent metric, joined on the target GUID.
   * </p>
   */
  @ManyToOne (fetch = FetchType.LAZY )
  @PrimaryKeyJoinColumns (
    {
      // Joins on CM_TARGET_GUID only, so all CPU rows of a target share one parent, and loading is
      // deferred until the getter is first used.
      @PrimaryKeyJoinColumn (name = "CM_TARGET_GUID", referencedColumnName = "CM_TARGET_GUID")
    }
  )
  protected VirtOSContainerConfig parentVirtOSContainerConfig = null;

  public static final String NAME_CpuId = "CPU_ID";

  public static final String ENTITY_NAME = "OracleSiVirtualServer_VirtOSContainerDedicatedCPUIDsConfig";

  // Maps the single constructor parameter to the "cpuId" property for bean tools.
  @ConstructorProperties(

    {"cpuId"}

  )
  public VirtOSContainerDedicatedCPUIDsConfig(Long cpuId)
  {
    this.cpuId = cpuId;
  }

  /**
   * <p>
   * Gets the value of <code>cpuId</code>.
   * </p>
   *
   * @return <code>cpuId</code> value, or null if not available
   */
  @ColumnAttributes (columnName = "CPU_ID", type = "NUMBER", isKey = "TRUE", name = "CPU_ID")
  public Long getCpuId()
  {
    return cpuId;
  }

  /**
   * <p>
   * Returns the parent metric (VirtOSContainerConfig) for this element. </p>
   *
   * @return parent metric, or null if not available
   */
  public VirtOSContainerConfig getParentMetricVirtOSContainerConfig()
  {
    // Lazily loaded, so reading it outside an open persistence context may fail; it stays null
    // when no parent row matches.
    return parentVirtOSContainerConfig;
  }

  public static final String[] COLUMN_NAMES =
  {
    "CPU_ID"
  };

  /**
   * <p>
   * Returns a String representation for this object.
   * </p>
   *
   * @return the String representation for this object.
   */
  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("VirtOSContainerDedicatedCPUIDsConfig=[").append("cpuId=").append(getCpuId()).append("\n]");
    return sb.toString();
  }

  /**
   * <p>
   * Compares the object (including values) to another object.
   * </p>
   *
   * @param object Object to be compared to
   * @return true if this object is equivalent to the parameter object, else false.
   */
  @Override
  public boolean equals(Object object)
  {
    if (object == null)
      return false;
    if (this.getClass() != object.getClass())
      return false;
    VirtOSContainerDedicatedCPUIDsConfig other = (VirtOSContainerDedicatedCPUIDsConfig) object;
    // Targets are compared by GUID only; two null targets count as equal.
    if (!Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid()))
      return false;
    // The parent link is left out of equality, so it never triggers a lazy load here.
    if (!Objects.equals(cpuId, other.cpuId))
      return false;
    return true;
  }

  /**
   * <p>
   * Generates a hash code for this object (including values).
   * </p>
   *
   * @return the hash code for this object.
   */
  @Override
  public int hashCode()
  {
    // Uses the same values as equals and skips the lazy parent, so hashing never touches the
    // database.
    return Objects.hash(target == null ? null : target.getTargetGuid(), cpuId);
  }
}
