package oracle.sysman.emInternalSDK.si.target.virtualserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

/**
 * Raw Metric- GuestCoreConfig captures Guest Core Configuration
 * 
 */
@Entity(name = "OracleSiVirtualServer_GuestCoreConfig")
@ReadOnly
@IdClass(value = GuestCoreConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_VSVR_CORE_CONFIG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "GuestCoreConfig", type = "RAW")
public class GuestCoreConfig extends ConfigMetric implements Serializable {

  /**
   * Serialization version identifier 
   */
  private static final long serialVersionUID = 1L;


  /**
   * Metric Group Name
   */
  public static final String METRIC_GROUP_NAME = "GuestCoreConfig";

  /**
   * No-argument constructor for the persistence provider, which builds read-only instances from
   * rows.
   */
  protected GuestCoreConfig() {
    super();
  }

  /**
   * Core ID.
   */
  @Column(name = "CORE_ID")
  @Id
  protected Long coreID = null;

  /**
   * Pinned Core.
   */
  @Column(name = "IS_CORE_PINED")
  protected Number isCorePined = null;

  /**
   * Owning Core
   */
  @Column(name = "IS_CORE_OWNER")
  protected Number isCoreOwner = null;

  /**
   * Inverse side of the relation; the owning mapping is parentGuestCoreConfig in GuestVcpuConfig,
   * keyed on CM_TARGET_GUID and CORE_ID.
   */
  @OneToMany(mappedBy = "parentGuestCoreConfig")
  protected List<GuestVcpuConfig> childMetricGuestVcpuConfigList = null;

  /**
   * Column Name CoreID
   */
  public static final String NAME_CoreID = "CoreID";

  /**
   * Column Name IsCorePined
   */
  public static final String NAME_IsCorePined = "IsCorePined";

  /**
   * Column Name IsCoreOwner
   */
  public static final String NAME_IsCoreOwner = "IsCoreOwner";

  /**
   * Constructor Name CoreID Pinned Core Owning Core
   * 
   * 
   */
  @ConstructorProperties({ "coreID", "isCorePined", "isCoreOwner" })
  public GuestCoreConfig(final Long coreID, final Number isCorePined,
      final Number isCoreOwner) {
    // Only the column values are set; the target and the child list stay null until the entity is
    // loaded from the table.
    this.coreID = coreID;
    this.isCorePined = isCorePined;
    this.isCoreOwner = isCoreOwner;
  }

  /**
   * Core ID.
   * 
   * @return Core ID.
   */
  @ColumnAttributes(columnName = "CORE_ID", isKey = "TRUE", name = "CoreID", type = "NUMBER")
  public Long getCoreID() {

    return this.coreID;
  }

  /**
   * Pinned Core.
   * 
   * @return Pinned Core.
   */
  @ColumnAttributes(columnName = "IS_CORE_PINED", name = "IsCorePined", type = "NUMBER")
  public Number getIsCorePined() {

    return this.isCorePined;
  }

  /**
   * Owning Core
   * 
   * @return Owning Core
   */
  @ColumnAttributes(columnName = "IS_CORE_OWNER", name = "IsCoreOwner", type = "NUMBER")
  public Number getIsCoreOwner() {

    return this.isCoreOwner;
  }

  /**
   * Null on instances built with the public constructor, since only the persistence provider fills
   * this list.
   */
  public List<GuestVcpuConfig> getChildMetricGuestVcpuConfigList() {
    return this.childMetricGuestVcpuConfigList;
  }

  /**
   * Column names in order
   */
  public static final String[] COLUMN_NAMES = { "CoreID", "IsCorePined",
      "IsCoreOwner" };

  /**
   * Return a String representation of this object
   * 
   * @return a String representation of this object
   */
  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("GuestCoreConfig=[");
    sb.append("coreID=");
    sb.append(getCoreID());
    sb.append(",");
    sb.append("isCorePined=");
    sb.append(getIsCorePined());
    sb.append(",");
    sb.append("isCoreOwner=");
    sb.append(getIsCoreOwner());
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
    final GuestCoreConfig other = (GuestCoreConfig) object;
    // The target is compared by its GUID, and a missing target counts as a null GUID, so two rows
    // for different targets with the same core are not equal.
    if (!Objects
        .equals(this.target == null ? null : this.target.getTargetGuid(),
            other.target == null ? null : other.target.getTargetGuid())) {
      return false;
    }
    // Besides the key fields, the non-key columns also take part, so equality is stricter than the
    // Keys identity.
    if (!Objects.equals(this.coreID, other.coreID)) {
      return false;
    }
    if (!Objects.equals(this.isCorePined, other.isCorePined)) {
      return false;
    }
    if (!Objects.equals(this.isCoreOwner, other.isCoreOwner)) {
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
    // Uses the same fields as equals, including the target GUID, so equal objects hash alike.
    return Objects.hash(
        this.target == null ? null : this.target.getTargetGuid(), this.coreID,
        this.isCorePined, this.isCoreOwner);
  }

  /**
   * Key class needed for multi-valued primary keys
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
    public Keys(final String target, final Long coreID) {
      // The target field holds the target GUID string, matching the TARGET_GUID part of the key.
      this.target = target;
      this.coreID = coreID;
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
      final GuestCoreConfig.Keys other = (GuestCoreConfig.Keys) object;
      // Both key parts must match; either may be null, and two nulls compare equal.
      return Objects.equals(this.target, other.target)
          && Objects.equals(this.coreID, other.coreID);
    }

    /**
     * Compute a hash code for this object
     * 
     * @return int Hash code computed for this object.
     */
    @Override
    public int hashCode() {
      // Same fields as equals so Keys work as map keys and cache identities.
      return Objects.hash(this.target, this.coreID);
    }

    /**
     * Target GUID
     */
    protected String target;

    /**
     * Core ID.
     */
    protected Long coreID;
  }

  /**
   * Equal to the name given in the Entity annotation; the two must change together for queries by
   * entity name.
   */
  public static final String ENTITY_NAME = "OracleSiVirtualServer_GuestCoreConfig";

}
