/*
 * Maps each row of the MGMT$SI_NET_IFC_TGT_COMP view to a read-only, cached JPA entity that holds
 * one network interface's settings and belongs to a target inherited from ConfigMetric.
 * EclipseLink builds rows through the protected no-arg constructor and the annotated fields, while
 * code can build them with the full constructor. After that the values can only be read, because
 * this class declares getters but no setters. Each getter carries ColumnAttributes describing its
 * column, and COLUMN_NAMES lists the same columns by their metric names. Equality and hashing
 * cover the target GUID plus every column, while the nested Keys class gives the composite
 * identity.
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

/**
 * Instances of this class represent <code>NetworkInterfaceTgtComp</code> metric.
 */
@Entity(name = "Common_NetworkInterfaceTgtComp")
@ReadOnly
@IdClass(oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceTgtComp.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_NET_IFC_TGT_COMP")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "NetworkInterfaceTgtComp", type = "RAW")
public class NetworkInterfaceTgtComp extends ConfigMetric implements Serializable {

  /**
   * Changing this value stops instances that were serialized earlier from deserializing into this
   * class.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Matches the name given in MetricAttributes on the class.
   */
  public static final String METRIC_GROUP_NAME = "NetworkInterfaceTgtComp";

  /**
   * JPA needs a no-argument constructor to create a row before it fills the annotated fields;
   * being protected, it can only be called from this package and from subclasses.
   */
  protected NetworkInterfaceTgtComp() {

  }

  @Column(name = "INTERFACE_NAME")
  @Id
  protected String interfaceName = null;

  @Column(name = "FLAGS")
  protected String flags = null;

  @Column(name = "IP_ADDRESS")
  protected String IPAddress = null;

  @Column(name = "SUBNET_MASK")
  protected String subnetMask = null;

  /**
   * The IS_ columns and PERSIST_ACROSS_REBOOT are held as Number, so a null column stays null, and
   * the concrete subclass is whatever the loader or constructor supplied.
   */
  @Column(name = "IS_DHCP")
  protected Number isDHCP = null;

  @Column(name = "IS_IPMP_LINK")
  protected Number isIPMPLink = null;

  @Column(name = "ZONE_NAME")
  protected String zoneName = null;

  @Column(name = "STATE")
  protected String state = null;

  @Column(name = "IS_FAILOVER")
  protected Number isFailover = null;

  @Column(name = "IS_STANDBY")
  protected Number isStandby = null;

  @Column(name = "IS_DEPRECATED")
  protected Number isDeprecated = null;

  @Column(name = "LOGICAL_INTERFACE_ID")
  protected String logicalInterfaceID = null;

  @Column(name = "OVER")
  protected String over = null;

  @Column(name = "IPMP_GROUP")
  protected String IPMPGroup = null;

  @Column(name = "PERSIST_ACROSS_REBOOT")
  protected Number persistAcrossReboot = null;

  /**
   * Metric-level column names, each equal to the name attribute in the matching getter's
   * ColumnAttributes; COLUMN_NAMES gathers them in constructor order.
   */
  public static final String NAME_InterfaceName = "InterfaceName";

  public static final String NAME_Flags = "Flags";

  public static final String NAME_IPAddress = "IPAddress";

  public static final String NAME_SubnetMask = "SubnetMask";

  public static final String NAME_IsDHCP = "IsDHCP";

  public static final String NAME_IsIPMPLink = "IsIPMPLink";

  public static final String NAME_ZoneName = "ZoneName";

  public static final String NAME_State = "State";

  public static final String NAME_IsFailover = "IsFailover";

  public static final String NAME_IsStandby = "IsStandby";

  public static final String NAME_IsDeprecated = "IsDeprecated";

  public static final String NAME_LogicalInterfaceID = "LogicalInterfaceID";

  public static final String NAME_Over = "Over";

  public static final String NAME_IPMPGroup = "IPMPGroup";

  public static final String NAME_PersistAcrossReboot = "PersistAcrossReboot";

  public static final String ENTITY_NAME = "OracleSiServer_NetworkInterfaceTgtComp";

  /**
   * ConstructorProperties gives the property name of each parameter by position, so java.beans
   * tools can match a property to its argument; this array must keep exactly the parameter order
   * when columns are added or moved.
   */
  @ConstructorProperties(
  { "interfaceName", "flags", "IPAddress", "subnetMask", "isDHCP", "isIPMPLink", "zoneName", "state", "isFailover", "isStandby", "isDeprecated", "logicalInterfaceID", "over", "IPMPGroup", "persistAcrossReboot" })
  public NetworkInterfaceTgtComp(String interfaceName, String flags, String IPAddress, String subnetMask, Number isDHCP, Number isIPMPLink, String zoneName, String state,
      Number isFailover, Number isStandby, Number isDeprecated, String logicalInterfaceID, String over, String IPMPGroup, Number persistAcrossReboot) {
    // Arguments are stored as given, with no null checks or conversion; a Number keeps its
    // concrete type, which later decides the result of equals.
    this.interfaceName = interfaceName;
    this.flags = flags;
    this.IPAddress = IPAddress;
    this.subnetMask = subnetMask;
    this.isDHCP = isDHCP;
    this.isIPMPLink = isIPMPLink;
    this.zoneName = zoneName;
    this.state = state;
    this.isFailover = isFailover;
    this.isStandby = isStandby;
    this.isDeprecated = isDeprecated;
    this.logicalInterfaceID = logicalInterfaceID;
    this.over = over;
    this.IPMPGroup = IPMPGroup;
    this.persistAcrossReboot = persistAcrossReboot;
  }

  /**
   * Only this getter is marked isKey and names a componentType and a componentSnapshotType; the
   * other getters give only the column, metric name and type.
   */
  @ColumnAttributes(columnName = "INTERFACE_NAME", componentSnapshotType = "oracle_si_net_ifc_config", componentType = "oracle_si_network_interface_server", isKey = "TRUE", name = "InterfaceName", type = "STRING")
  public String getInterfaceName() {
    return interfaceName;
  }

  @ColumnAttributes(columnName = "FLAGS", name = "Flags", type = "STRING")
  public String getFlags() {
    return flags;
  }

  @ColumnAttributes(columnName = "IP_ADDRESS", name = "IPAddress", type = "STRING")
  public String getIPAddress() {
    return IPAddress;
  }

  @ColumnAttributes(columnName = "SUBNET_MASK", name = "SubnetMask", type = "STRING")
  public String getSubnetMask() {
    return subnetMask;
  }

  /**
   * Returns the stored Number unchanged; compare it numerically, for example with intValue(), when
   * values may come from different sources, because Integer and Long are never equal to each
   * other.
   */
  @ColumnAttributes(columnName = "IS_DHCP", name = "IsDHCP", type = "NUMBER")
  public Number getIsDHCP() {
    return isDHCP;
  }

  @ColumnAttributes(columnName = "IS_IPMP_LINK", name = "IsIPMPLink", type = "NUMBER")
  public Number getIsIPMPLink() {
    return isIPMPLink;
  }

  @ColumnAttributes(columnName = "ZONE_NAME", name = "ZoneName", type = "STRING")
  public String getZoneName() {
    return zoneName;
  }

  @ColumnAttributes(columnName = "STATE", name = "State", type = "STRING")
  public String getState() {
    return state;
  }

  @ColumnAttributes(columnName = "IS_FAILOVER", name = "IsFailover", type = "NUMBER")
  public Number getIsFailover() {
    return isFailover;
  }

  @ColumnAttributes(columnName = "IS_STANDBY", name = "IsStandby", type = "NUMBER")
  public Number getIsStandby() {
    return isStandby;
  }

  @ColumnAttributes(columnName = "IS_DEPRECATED", name = "IsDeprecated", type = "NUMBER")
  public Number getIsDeprecated() {
    return isDeprecated;
  }

  @ColumnAttributes(columnName = "LOGICAL_INTERFACE_ID", name = "LogicalInterfaceID", type = "STRING")
  public String getLogicalInterfaceID() {
    return logicalInterfaceID;
  }

  @ColumnAttributes(columnName = "OVER", name = "Over", type = "STRING")
  public String getOver() {
    return over;
  }

  @ColumnAttributes(columnName = "IPMP_GROUP", name = "IPMPGroup", type = "STRING")
  public String getIPMPGroup() {
    return IPMPGroup;
  }

  @ColumnAttributes(columnName = "PERSIST_ACROSS_REBOOT", name = "PersistAcrossReboot", type = "NUMBER")
  public Number getPersistAcrossReboot() {
    return persistAcrossReboot;
  }

  /**
   * Kept in the same order as the constructor parameters and ConstructorProperties, so index i
   * names the i-th argument; a new column needs adding in all three places to keep that alignment.
   */
  public static final String[] COLUMN_NAMES =
  { NAME_InterfaceName, NAME_Flags, NAME_IPAddress, NAME_SubnetMask, NAME_IsDHCP, NAME_IsIPMPLink, NAME_ZoneName, NAME_State, NAME_IsFailover, NAME_IsStandby, NAME_IsDeprecated,
      NAME_LogicalInterfaceID, NAME_Over, NAME_IPMPGroup, NAME_PersistAcrossReboot };

  /**
   * Output looks like
   * NetworkInterfaceTgtComp=[interfaceName=net0,flags=null,...,persistAcrossReboot=1 and then a
   * newline before the closing bracket. A null field prints as the text null, and the target is
   * not included.
   */
  public String toString() {

    StringBuilder sb = new StringBuilder();
    sb.append("NetworkInterfaceTgtComp=");
    sb.append("[");
    sb.append("interfaceName=").append(getInterfaceName());
    sb.append(",");
    sb.append("flags=").append(getFlags());
    sb.append(",");
    sb.append("IPAddress=").append(getIPAddress());
    sb.append(",");
    sb.append("subnetMask=").append(getSubnetMask());
    sb.append(",");
    sb.append("isDHCP=").append(getIsDHCP());
    sb.append(",");
    sb.append("isIPMPLink=").append(getIsIPMPLink());
    sb.append(",");
    sb.append("zoneName=").append(getZoneName());
    sb.append(",");
    sb.append("state=").append(getState());
    sb.append(",");
    sb.append("isFailover=").append(getIsFailover());
    sb.append(",");
    sb.append("isStandby=").append(getIsStandby());
    sb.append(",");
    sb.append("isDeprecated=").append(getIsDeprecated());
    sb.append(",");
    sb.append("logicalInterfaceID=").append(getLogicalInterfaceID());
    sb.append(",");
    sb.append("over=").append(getOver());
    sb.append(",");
    sb.append("IPMPGroup=").append(getIPMPGroup());
    sb.append(",");
    sb.append("persistAcrossReboot=").append(getPersistAcrossReboot());
    sb.append("\n]");
    return sb.toString();
  }

  /**
   * Two rows are equal only when they are of exactly the same class, share a target GUID and agree
   * on every column. A missing target counts as a null GUID, so two rows without a target can
   * still match. Objects.equals uses each Number's own equals, so isDHCP holding Integer 1 against
   * Long 1 returns false.
   */
  public boolean equals(Object object) {
    if (object == null)
      return false;
    // An exact class check instead of instanceof means a subclass instance never equals a plain
    // one, which keeps equals symmetric.
    if (this.getClass() != object.getClass())
      return false;
    ;
    NetworkInterfaceTgtComp other = (NetworkInterfaceTgtComp) object;

    // The GUID is read null-safely on both sides, so a null target and a target whose GUID is null
    // compare the same way.
    if (!Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid()))
      return false;
    if (!Objects.equals(this.interfaceName, other.interfaceName))
      return false;
    if (!Objects.equals(this.flags, other.flags))
      return false;
    if (!Objects.equals(this.IPAddress, other.IPAddress))
      return false;
    if (!Objects.equals(this.subnetMask, other.subnetMask))
      return false;
    if (!Objects.equals(this.isDHCP, other.isDHCP))
      return false;
    if (!Objects.equals(this.isIPMPLink, other.isIPMPLink))
      return false;
    if (!Objects.equals(this.zoneName, other.zoneName))
      return false;
    if (!Objects.equals(this.state, other.state))
      return false;
    if (!Objects.equals(this.isFailover, other.isFailover))
      return false;
    if (!Objects.equals(this.isStandby, other.isStandby))
      return false;
    if (!Objects.equals(this.isDeprecated, other.isDeprecated))
      return false;
    if (!Objects.equals(this.logicalInterfaceID, other.logicalInterfaceID))
      return false;
    if (!Objects.equals(this.over, other.over))
      return false;
    if (!Objects.equals(this.IPMPGroup, other.IPMPGroup))
      return false;
    if (!Objects.equals(this.persistAcrossReboot, other.persistAcrossReboot))
      return false;

    return true;
  }

  /**
   * Hashes exactly the values that equals compares, so equal rows always hash alike; the target
   * adds only its GUID, or null when there is none.
   */
  public int hashCode() {
    return Objects.hash(target == null ? null : target.getTargetGuid(), interfaceName, flags, IPAddress, subnetMask, isDHCP, isIPMPLink, zoneName, state, isFailover,
        isStandby, isDeprecated, logicalInterfaceID, over, IPMPGroup, persistAcrossReboot);
  }

  public static class Keys implements java.io.Serializable {
    private static final long serialVersionUID = 0L;

    /**
     * Held as a String key value, under the same name as the entity's target id attribute.
     */
    protected String target;

    protected String interfaceName;

    /**
     * The public no-argument constructor JPA uses to create a key before filling its fields.
     */
    public Keys() {

    }

    public Keys(String target, String interfaceName) {
      this.target = target;
      this.interfaceName = interfaceName;
    }

    public String getTarget() {
      return target;
    }

    public String getInterfaceName() {
      return interfaceName;
    }

    /**
     * Keys are equal only when both target and interfaceName match, and a null matches only
     * another null; hashCode below uses the same two fields.
     */
    public boolean equals(Object object) {
      if (object == null)
        return false;
      if (this.getClass() != object.getClass())
        return false;
      ;
      oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceTgtComp.Keys other = (oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceTgtComp.Keys) object;

      if (!Objects.equals(target, other.target))
        return false;
      if (!Objects.equals(interfaceName, other.interfaceName))
        return false;
      return true;
    }

    public int hashCode() {
      return Objects.hash(target, interfaceName);
    }
  }
}
