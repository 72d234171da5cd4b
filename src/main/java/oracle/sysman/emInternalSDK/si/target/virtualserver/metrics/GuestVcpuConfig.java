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
 * Metric - GuestVcpuConfig captures Guest Vcpu Configuration
 * 
 */
@Entity(name = "OracleSiVirtualServer_GuestVcpuConfig")
@ReadOnly
@IdClass(value = GuestVcpuConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_VSVR_VCPU_CONFIG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "GuestVcpuConfig", type = "RAW")
public class GuestVcpuConfig extends ConfigMetric implements Serializable {

  /**
   * Serialization version identifier
   */
  private static final long serialVersionUID = 1L;

  /**
   * Metric Group Name
   */
  public static final String METRIC_GROUP_NAME = "GuestVcpuConfig";

  /**
   * No-argument constructor for the persistence provider.
   */
  protected GuestVcpuConfig() {
    super();
  }

  /**
   * Core ID
   */
  @Column(name = "CORE_ID")
  @Id
  protected Long coreID = null;

  /**
   * Processor ID
   */
  @Column(name = "PROCESSOR_ID")
  @Id
  protected Long processorId = null;

  /**
   * VCPU ID
   */
  @Column(name = "VCPU_ID")
  protected Number vcpuId = null;

  /**
   * Lazy link to the owning GuestCoreConfig, joined on both the target GUID and CORE_ID so a vCPU
   * row maps to the core of the same target.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @PrimaryKeyJoinColumns({
      @PrimaryKeyJoinColumn(name = "CM_TARGET_GUID", referencedColumnName = "CM_TARGET_GUID"),
      @PrimaryKeyJoinColumn(name = "CORE_ID", referencedColumnName = "CORE_ID") })
  protected GuestCoreConfig parentGuestCoreConfig = null;

  /**
   * Column Name CoreID
   */
  public static final String NAME_CoreID = "CoreID";

  /**
   * Column Name ProcessorId
   */
  public static final String NAME_ProcessorId = "PROCESSOR_ID";

  /**
   * Column Name VcpuId
   */
  public static final String NAME_VcpuId = "VCPU_ID";

  /**
   * Constructor Core ID 
   * Processor ID 
   * VCPU ID
   */
  @ConstructorProperties({ "coreID", "processorId", "vcpuId" })
  public GuestVcpuConfig(final Long coreID, final Long processorId,
      final Number vcpuId) {
    // Only column values are set; the target and parent stay null until loaded.
    this.coreID = coreID;
    this.processorId = processorId;
    this.vcpuId = vcpuId;
  }

  /**
   * Core ID
   * 
   * @return Core ID
   */
  @ColumnAttributes(columnName = "CORE_ID", isKey = "TRUE", name = "CoreID", type = "NUMBER")
  public Long getCoreID() {

    return this.coreID;
  }

  /**
   * Processor ID
   * 
   * @return Processor ID
   */
  @ColumnAttributes(columnName = "PROCESSOR_ID", isKey = "TRUE", name = "PROCESSOR_ID", type = "NUMBER")
  public Long getProcessorId() {

    // Second key part alongside the core ID.
    return this.processorId;
  }

  /**
   * VCPU ID 
   * 
   * @return VCPU ID 
   */
  @ColumnAttributes(columnName = "VCPU_ID", name = "VCPU_ID", type = "NUMBER")
  public Number getVcpuId() {

    return this.vcpuId;
  }

  /**
   * Null on instances built with the public constructor; reading it on a loaded entity may trigger
   * the lazy fetch.
   */
  public GuestCoreConfig getParentMetricGuestCoreConfig() {
    return this.parentGuestCoreConfig;
  }

  /**
   * Column names in order
   */
  public static final String[] COLUMN_NAMES = { "CoreID", "PROCESSOR_ID",
      "VCPU_ID" };

  /**
   * Return a String representation of this object
   * 
   * @return a String representation of this object
   */
  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("GuestVcpuConfig=[");
    sb.append("coreID=");
    sb.append(getCoreID());
    sb.append(",");
    sb.append("processorId=");
    sb.append(getProcessorId());
    sb.append(",");
    sb.append("vcpuId=");
    sb.append(getVcpuId());
    sb.append("\n]");
    return sb.toString();
  }

  /**
   * Return whether a currently allocated object is equivalent (for our
   * purposes) to this instance
   * 
   * @param object
   *          Another object to be compared
   * @return boolean true if they are equivalent, otherwise false
   */
  @Override
  public boolean equals(final Object object) {
    if (object == null) {
      return false;
    }
    if (getClass() != object.getClass()) {
      return false;
    }
    final GuestVcpuConfig other = (GuestVcpuConfig) object;
    // The target is compared by GUID, and a missing target counts as a null GUID.
    if (!Objects
        .equals(this.target == null ? null : this.target.getTargetGuid(),
            other.target == null ? null : other.target.getTargetGuid())) {
      return false;
    }
    if (!Objects.equals(this.coreID, other.coreID)) {
      return false;
    }
    if (!Objects.equals(this.processorId, other.processorId)) {
      return false;
    }
    // The non-key VCPU ID also takes part, so equality is stricter than the Keys identity.
    if (!Objects.equals(this.vcpuId, other.vcpuId)) {
      return false;
    }
    return true;
  }

  /**
   * Compute a hash code for this object
   * 
   * @return int Hash code computed for this object.
   */
  @Override
  public int hashCode() {
    // Same fields as equals, with the target reduced to its GUID.
    return Objects.hash(
        this.target == null ? null : this.target.getTargetGuid(), this.coreID,
        this.processorId, this.vcpuId);
  }

  /**
   * Key class needed for multi-valued primary keys
   * 
   */
  public static class Keys implements Serializable {
    /**
     * Serialization version identifier
     */
    private static final long serialVersionUID = 0L;

    /**
     * Constructor
     */
    public Keys() {
    }

    /**
     * Constructor specifying field values
     */
    public Keys(final String target, final Long coreID, final Long processorId) {
      // The target field holds the target GUID string; the three fields mirror the entity's key
      // parts.
      this.target = target;
      this.coreID = coreID;
      this.processorId = processorId;
    }

    /**
     * Return the TARGET_GUID part of the key
     * 
     * @return Target GUID
     */
    public String getTarget() {
      return this.target;
    }

    /**
     * Return the CORE_ID part of the key
     * 
     * @return Core ID
     */
    public Long getCoreID() {
      return this.coreID;
    }

    /**
     * Return the PROCESSOR_ID part of the key
     * 
     * @return Processor ID
     */
    public Long getProcessorId() {
      return this.processorId;
    }

    /**
     * Return whether a currently allocated object is equivalent (for our
     * purposes) to this instance
     * 
     * @param object
     *          Another object to be compared
     * @return boolean true if they are equivalent, otherwise false
     */
    @Override
    public boolean equals(final Object object) {
      if (object == null) {
        return false;
      }
      if (getClass() != object.getClass()) {
        return false;
      }
      final GuestVcpuConfig.Keys other = (GuestVcpuConfig.Keys) object;
      // All three key parts must match; nulls compare equal to nulls.
      return Objects.equals(this.target, other.target)
          && Objects.equals(this.coreID, other.coreID)
          && Objects.equals(this.processorId, other.processorId);
    }

    /**
     * Compute a hash code for this object
     * 
     * @return int Hash code computed for this object.
     */
    @Override
    public int hashCode() {
      // Same fields as equals so Keys hash consistently.
      return Objects.hash(this.target, this.coreID, this.processorId);
    }

    /**
     * Target GUID
     */
    protected String target;

    /**
     * Core ID
     */
    protected Long coreID;

    /**
     * Processor ID
     */
    protected Long processorId;
  }

  /**
   * Equal to the name given in the Entity annotation; the two must change together.
   */
  public static final String ENTITY_NAME = "OracleSiVirtualServer_GuestVcpuConfig";
}
