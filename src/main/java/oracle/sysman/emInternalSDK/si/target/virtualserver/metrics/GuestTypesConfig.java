package oracle.sysman.emInternalSDK.si.target.virtualserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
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
 * Raw Metric- GuestTypesConfig 
 * 
 */
@Entity(name = "OracleSiVirtualServer_GuestTypesConfig")
@ReadOnly
@IdClass(value = GuestTypesConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_VSVR_GUEST_TYPES")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "GuestTypesConfig", type = "RAW")
public class GuestTypesConfig extends ConfigMetric implements Serializable {

  /**
   * Serialization version identifier
   */
  private static final long serialVersionUID = 1L;

  /**
   * Metric Group Name
   */
  public static final String METRIC_GROUP_NAME = "GuestTypesConfig";

  /**
   * No-argument constructor for the persistence provider.
   */
  protected GuestTypesConfig() {
    super();
  }

  /**
   * Guest Type
   */
  @Column(name = "GUEST_TYPE")
  @Enumerated(EnumType.STRING)
  @Id
  protected GuestType guestType = null;

  /**
   * Lazy many-to-one to the parent VirtConfig, joined on the shared CM_TARGET_GUID column rather
   * than a separate foreign key.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @PrimaryKeyJoinColumns({
      @PrimaryKeyJoinColumn(name = "CM_TARGET_GUID", referencedColumnName = "CM_TARGET_GUID") })
  protected VirtConfig parentVirtConfig = null;

  /**
   * Column Name GuestType
   */
  public static final String NAME_GuestType = "GuestType";

  /**
   * Constructor Name GuestType
   * 
   * @param guestType Guest Type
   * 
   */
  @ConstructorProperties({ "guestType" })
  public GuestTypesConfig(final GuestType guestType) {
    // Only the guest type is set; the target and parent stay null until loaded from the table.
    this.guestType = guestType;
  }

  /**
   * Guest Type
   * 
   * @return Guest Type
   */
  @ColumnAttributes(columnName = "GUEST_TYPE", isKey = "TRUE", name = "GuestType", type = "STRING")
  @Enumerated(EnumType.STRING)
  public GuestType getGuestType() {

    return this.guestType;
  }

  /**
   * Null on instances built with the public constructor; reading it on a loaded entity may trigger
   * the lazy fetch.
   */
  public VirtConfig getParentMetricVirtConfig() {
    return this.parentVirtConfig;
  }

  /**
   * Column names in order
   */
  public static final String[] COLUMN_NAMES = { "GuestType" };

  /**
   * Return a String representation of this object
   * 
   * @return a String representation of this object
   */
  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("GuestTypesConfig=[");
    sb.append("guestType=");
    sb.append(getGuestType());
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
    final GuestTypesConfig other = (GuestTypesConfig) object;
    // The target is compared by GUID, and a missing target counts as a null GUID, so the same
    // guest type on two targets is not equal.
    if (!Objects
        .equals(this.target == null ? null : this.target.getTargetGuid(),
            other.target == null ? null : other.target.getTargetGuid())) {
      return false;
    }
    if (!Objects.equals(this.guestType, other.guestType)) {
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
        this.target == null ? null : this.target.getTargetGuid(),
        this.guestType);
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
    public Keys(final String target, final GuestType guestType) {
      // The target field holds the target GUID string.
      this.target = target;
      this.guestType = guestType;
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
     * Return the GUEST_TYPE part of the key
     * 
     * @return Guest Type
     */
    public GuestType getGuestType() {
      return this.guestType;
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
      final GuestTypesConfig.Keys other = (GuestTypesConfig.Keys) object;
      // Both key parts must match; enum constants compare by identity, and two nulls compare
      // equal.
      return Objects.equals(this.target, other.target)
          && Objects.equals(this.guestType, other.guestType);
    }

    /**
     * Compute a hash code for this object
     * 
     * @return int Hash code computed for this object.
     */
    @Override
    public int hashCode() {
      return Objects.hash(this.target, this.guestType);
    }

    /**
     * Target GUID
     */
    protected String target;

    /**
     * Guest Type
     */
    protected GuestType guestType;
  }

  /**
   * Each value string equals its constant's name, which the STRING enumeration mapping relies on.
   */
  public enum GuestType {
    LDOM_CONTROL("LDOM_CONTROL"), LDOM_IO("LDOM_IO"), LDOM_SERVICE(
        "LDOM_SERVICE"), LDOM_ROOT("LDOM_ROOT"), LDOM_GUEST("LDOM_GUEST"), ZONE_WHOLE(
        "ZONE_WHOLE"), ZONE_SPARSE("ZONE_SPARSE"), ZONE_BRANDED_S8(
        "ZONE_BRANDED_S8"), ZONE_BRANDED_S9("ZONE_BRANDED_S9"), ZONE_BRANDED_S10(
        "ZONE_BRANDED_S10"), ZONE_BRANDED_LINUX("ZONE_BRANDED_LINUX"), ZONE_KERNEL(
        "ZONE_KERNEL");

    private String value;

    public String getValue() {
      return this.value;
    }

    /**
     * Returns the same string as getValue.
     */
    public String getName() {
      return this.value;
    }

    GuestType(final String name) {
      this.value = name;
    }
  }

  public static final String ENTITY_NAME = "OracleSiVirtualServer_GuestTypesConfig";
}
