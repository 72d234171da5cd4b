/*
 * Maps one fabric configuration row, with its id, media type, MTU, status, friendly name and
 * description, onto a cached persistence entity whose getters also carry metric column metadata
 * and serve JAXB property access. The public constructor sets all six column values, and a
 * one-to-many list exposes the physical address membership rows whose parentFabricConfig mapping
 * points back here. Equality and hashing combine the inherited target's GUID with the six column
 * values and ignore the child list.
 */
package oracle.sysman.emInternalSDK.si.target.fabric.metrics;

import java.io.Serializable;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;

/**
 * EclipseLink expiry is in milliseconds, so cached instances are dropped after 300000 ms, that is
 * five minutes.
 */
@Entity(name = "OracleSiFabric_FabricConfig")
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_FABRICS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "FabricConfig", type = "RAW")
public class FabricConfig
extends ConfigMetric implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Default constructor is protected.
   */
  protected FabricConfig() {
  }

  /**
   * Must stay equal to the name attribute of the class-level metric annotation.
   */
  public static final String METRIC_GROUP_NAME = "FabricConfig";

  /**
   * Every column getter below declares isKey FALSE, the fabric id included.
   */
  @Column(name = "FABRIC_ID")
  protected String fabricId = null;
  @Column(name = "MEDIA_TYPE")
  protected String mediaType = null;
  /**
   * Held as the abstract Number, so the value keeps whatever concrete numeric type the caller or
   * provider supplies, and that type decides equality below.
   */
  @Column(name = "MTU")
  protected Number mtu = null;
  @Column(name = "STATUS")
  protected String status = null;
  @Column(name = "FRIENDLY_NAME")
  protected String friendlyName = null;
  @Column(name = "DESCRIPTION")
  protected String description = null;
  /**
   * Inverse side of the relationship: the join is described by the parentFabricConfig field of the
   * member class, so JPA only persists links set on that side; the list stays null for objects
   * built by the constructor.
   */
  @OneToMany(mappedBy = "parentFabricConfig")
  protected java.util.List<FabricPhysAddrMembership> childMetricFabricPhysAddrMembershipList = null;

  public static final String NAME_FabricId = "FabricId";
  public static final String NAME_MediaType = "MediaType";
  public static final String NAME_Mtu = "Mtu";
  public static final String NAME_Status = "Status";
  public static final String NAME_FriendlyName = "FriendlyName";
  public static final String NAME_Description = "Description";

  /**
   * This constructor is used to create this object in Java code.
   */
  @SuppressWarnings("unused")
  @java.beans.ConstructorProperties({
    "fabricId",
    "mediaType",
    "mtu",
    "status",
    "friendlyName",
    "description"})
  public FabricConfig(
    String fabricId,
    String mediaType,
    Number mtu,
    String status,
    String friendlyName,
    String description) {
    super();
    // Values are stored as given, without null or range checks.
    this.fabricId = fabricId;
    this.mediaType = mediaType;
    this.mtu = mtu;
    this.status = status;
    this.friendlyName = friendlyName;
    this.description = description;
  }

  @ColumnAttributes(name = NAME_FabricId, isKey = "FALSE", columnName = "FABRIC_ID", type = "STRING")
  public String getFabricId() {
    return this.fabricId;
  }

  @ColumnAttributes(name = NAME_MediaType, isKey = "FALSE", columnName = "MEDIA_TYPE", type = "STRING")
  public String getMediaType() {
    return this.mediaType;
  }

  @ColumnAttributes(name = NAME_Mtu, isKey = "FALSE", columnName = "MTU", type = "NUMBER")
  public Number getMtu() {
    return this.mtu;
  }

  @ColumnAttributes(name = NAME_Status, isKey = "FALSE", columnName = "STATUS", type = "STRING")
  public String getStatus() {
    return this.status;
  }

  @ColumnAttributes(name = NAME_FriendlyName, isKey = "FALSE", columnName = "FRIENDLY_NAME", type = "STRING")
  public String getFriendlyName() {
    return this.friendlyName;
  }

  @ColumnAttributes(name = NAME_Description, isKey = "FALSE", columnName = "DESCRIPTION", type = "STRING")
  public String getDescription() {
    return this.description;
  }

  /**
   * Returns the list field itself rather than a copy; it is null unless a persistence provider has
   * filled it.
   */
  public java.util.List<FabricPhysAddrMembership> getChildMetricFabricPhysAddrMembershipList() {
    return this.childMetricFabricPhysAddrMembershipList;
  }
  /**
   * Same six names as the NAME_ constants, in constructor order.
   */
  public static final String[] COLUMN_NAMES =
    new String[]{"FabricId", "MediaType", "Mtu", "Status", "FriendlyName", "Description"};

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("FabricConfig=[");
    sb.append("fabricId=");
    sb.append(this.getFabricId());
    sb.append(",");
    sb.append("mediaType=");
    sb.append(this.getMediaType());
    sb.append(",");
    sb.append("mtu=");
    sb.append(this.getMtu());
    sb.append(",");
    sb.append("status=");
    sb.append(this.getStatus());
    sb.append(",");
    sb.append("friendlyName=");
    sb.append(this.getFriendlyName());
    sb.append(",");
    sb.append("description=");
    sb.append(this.getDescription());
    // A line break precedes the closing bracket, and a null MTU prints as "mtu=null".
    sb.append("\n]");
    return sb.toString();
  }

  @Override
  public boolean equals(java.lang.Object object) {
    if (object == null) {
      return false;
    }
    // Exact class match, so subclass instances never compare equal to this class.
    if (this.getClass() != object.getClass()) {
      return false;
    }
    final FabricConfig other = (FabricConfig) object;
    // Targets are compared through their GUID, with a missing target treated as a null GUID.
    if (!java.util.Objects.equals(this.target == null ? null : this.target.getTargetGuid(),
                                  other.target == null ? null : other.target.getTargetGuid())) {
      return false;
    }
    if (!java.util.Objects.equals(this.fabricId, other.fabricId)) {
      return false;
    }
    if (!java.util.Objects.equals(this.mediaType, other.mediaType)) {
      return false;
    }
    // Number equality goes through the concrete type's equals, so an Integer 1500 and a Long 1500
    // leave two otherwise identical objects unequal.
    if (!java.util.Objects.equals(this.mtu, other.mtu)) {
      return false;
    }
    if (!java.util.Objects.equals(this.status, other.status)) {
      return false;
    }
    if (!java.util.Objects.equals(this.friendlyName, other.friendlyName)) {
      return false;
    }
    if (!java.util.Objects.equals(this.description, other.description)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Same seven components as equals; the child list is excluded, so hashing never touches the
    // collection, which JPA loads lazily by default for one-to-many.
    return java.util.Objects.hash(this.target == null ? null : this.target.getTargetGuid(), this.fabricId, this.mediaType, this.mtu, this.status, this.friendlyName, this.description);
  }

  public static final String ENTITY_NAME = "OracleSiFabric_FabricConfig";
}
