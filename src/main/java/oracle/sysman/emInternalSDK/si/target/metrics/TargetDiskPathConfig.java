/*
 * Maps one row of a read-only table that links disk paths to storage targets onto a JPA entity
 * that is also exposed as a RAW config metric. Each row holds a disk path, LUN, initiator and
 * target identifiers, and a protocol. The nested Keys class is the composite primary key named by
 * @IdClass, and its fields are matched by name against the entity's @Id attributes. JPA creates
 * rows through the protected no-arg constructor, while the five-argument constructor leaves the
 * inherited target unset. Entity equality compares the target GUID and all five columns, whereas
 * Keys equality compares only its three key values.
 */
package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

@Entity(name="Common_TargetDiskPathConfig")
@ReadOnly()
@IdClass(value=TargetDiskPathConfig.Keys.class)
@Cacheable(value=true)
@Cache(expiry=300000)
@Table(name="MGMT$SI_STRG_TGT_DSK_PATH_CFG")
@XmlAccessorType(value=XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE", name="TargetDiskPathConfig", type="RAW")
public class TargetDiskPathConfig extends ConfigMetric implements Serializable {
  /**
   * JPA requires an id class to be serializable, to have a public no-argument constructor, and to
   * define value-based equals and hashCode. Looking up an entity by its composite key depends on
   * those two methods.
   */
  public static class Keys implements Serializable {
    private static final long serialVersionUID = 0L;

    protected String target;
    protected String diskPath;
    protected String targetIdentifier;

    /**
     * JPA uses this no-argument form when it needs to instantiate a key.
     */
    public Keys() {
    }

    public Keys(String target, String diskPath, String targetIdentifier) {
      this.target = target;
      this.diskPath = diskPath;
      this.targetIdentifier = targetIdentifier;
    }

    public String getTarget() {
      return target;
    }

    public String getDiskPath() {
      return diskPath;
    }

    public String getTargetIdentifier() {
      return targetIdentifier;
    }

    @Override
    public boolean equals(Object object) {
      if (object == null) {
        return false;
      }
      if (getClass() != object.getClass()) {
        return false;
      }
      Keys other = (Keys)object;

      // A match requires all three parts, and nulls in the same positions count as equal. For
      // example, (t1, /dev/sda, null) equals another (t1, /dev/sda, null) but not (t1, /dev/sda,
      // tgtA).
      return Objects.equals(target, other.target) && Objects.equals(diskPath, other.diskPath) &&
        Objects.equals(targetIdentifier, other.targetIdentifier);
    }

    @Override
    public int hashCode() {
      // Hashes the same three parts that equals compares, keeping the two methods consistent.
      return Objects.hash(target, diskPath, targetIdentifier);
    }

  }

  private static final long serialVersionUID = 1L;

  public static final String METRIC_GROUP_NAME = "TargetDiskPathConfig";

  protected TargetDiskPathConfig() {
  }

  @Column(name="DISK_PATH")
  @Id()
  protected String diskPath = null;

  public static final String NAME_DiskPath = "DiskPath";
  @Column(name="LUN_IDENTIFIER")
  protected String lunIdentifier = null;

  public static final String NAME_LunIdentifier = "LunIdentifier";
  @Column(name="INITIATOR_IDENTIFIER")
  protected String initiatorIdentifier = null;

  public static final String NAME_InitiatorIdentifier = "InitiatorIdentifier";
  @Column(name="TGT_IDENTIFIER")
  @Id()
  protected String targetIdentifier = null;

  public static final String NAME_TargetIdentifier = "TargetIdentifier";
  @Column(name="PROTOCOL")
  protected String protocol = null;

  public static final String NAME_Protocol = "Protocol";
  public static final String ENTITY_NAME = "Host_TargetDiskPathConfig";

  @ConstructorProperties(
    {"diskPath", "lunIdentifier", "initiatorIdentifier", "targetIdentifier", "protocol"}
  )
  public TargetDiskPathConfig(String diskPath, String lunIdentifier, String initiatorIdentifier,
                              String targetIdentifier, String protocol) {
    this.diskPath = diskPath;
    this.lunIdentifier = lunIdentifier;
    this.initiatorIdentifier = initiatorIdentifier;
    this.targetIdentifier = targetIdentifier;
    this.protocol = protocol;
  }

  @ColumnAttributes(columnName="DISK_PATH", isKey="TRUE", name="DiskPath", type="STRING")
  public String getDiskPath() {
    return diskPath;
  }

  @ColumnAttributes(columnName="LUN_IDENTIFIER", name="LunIdentifier", type="STRING")
  public String getLunIdentifier() {
    return lunIdentifier;
  }

  @ColumnAttributes(columnName="INITIATOR_IDENTIFIER", name="InitiatorIdentifier", type="STRING")
  public String getInitiatorIdentifier() {
    return initiatorIdentifier;
  }

  @ColumnAttributes(columnName="TGT_IDENTIFIER", isKey="TRUE", name="TargetIdentifier",
                    type="STRING")
  public String getTargetIdentifier() {
    return targetIdentifier;
  }

  @ColumnAttributes(columnName="PROTOCOL", name="Protocol", type="STRING")
  public String getProtocol() {
    return protocol;
  }

  /**
   * Lists the property names in constructor order, which differ from table columns such as
   * TGT_IDENTIFIER.
   */
  public static final String[] COLUMN_NAMES =
    {"DiskPath", "LunIdentifier", "InitiatorIdentifier", "TargetIdentifier", "Protocol"};

  /**
   * Returns String representation of the object
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("TargetDiskPathConfig=[");
    sb.append("diskPath=");
    sb.append(getDiskPath());
    sb.append(",");
    sb.append("lunIdentifier=");
    sb.append(getLunIdentifier());
    sb.append(",");
    sb.append("initiatorIdentifier=");
    sb.append(getInitiatorIdentifier());
    sb.append(",");
    sb.append("targetIdentifier=");
    sb.append(getTargetIdentifier());
    sb.append(",");
    sb.append("protocol=");
    sb.append(getProtocol());
    sb.append("\n]");
    return sb.toString();
  }

  /**
   * Compares another object for equality
   */
  @Override
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    // Requires the exact same class, so an instance of a subclass never equals this one.
    if (this.getClass() != object.getClass()) {
      return false;
    }
    TargetDiskPathConfig other = (TargetDiskPathConfig)object;
    // A missing target counts as a null GUID, so two target-less rows can be equal, but a row with
    // a target never equals one without.
    if (!Objects.equals(target == null ? null : target.getTargetGuid(),
                        other.target == null ? null : other.target.getTargetGuid())) {
      return false;
    }
    if (!Objects.equals(diskPath, other.diskPath)) {
      return false;
    }
    if (!Objects.equals(lunIdentifier, other.lunIdentifier)) {
      return false;
    }
    if (!Objects.equals(initiatorIdentifier, other.initiatorIdentifier)) {
      return false;
    }
    if (!Objects.equals(targetIdentifier, other.targetIdentifier)) {
      return false;
    }
    if (!Objects.equals(protocol, other.protocol)) {
      return false;
    }
    return true;
  }

  /**
   * Computes the hashCode of this object
   */
  @Override
  public int hashCode() {
    // Hashes the same six values that equals compares, so equal entities always share a hash code.
    return Objects.hash((target == null ? null : target.getTargetGuid()), diskPath, lunIdentifier,
                        initiatorIdentifier, targetIdentifier, protocol);
  }

}
