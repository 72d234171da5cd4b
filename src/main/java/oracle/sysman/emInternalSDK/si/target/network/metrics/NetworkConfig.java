/*
 * Maps one row of the MGMT$SI_NETWORKS table to an EclipseLink-cached JPA entity, with a 300000 ms
 * (five-minute) expiry, that describes a logical network: its addresses, gateway, declared VLAN id
 * and PKEY, status, friendly name and description. No column here is marked @Id, and each
 * ColumnAttributes entry has isKey FALSE. A one-to-many relation exposes the
 * NetworkPhysAddrMembership rows whose parentNetworkConfig points back at this network. The
 * all-fields constructor fills the nine columns but not that child list. equals and hashCode use
 * the inherited target's guid with the nine columns and leave the child list out.
 */
package oracle.sysman.emInternalSDK.si.target.network.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;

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
 * -- Contains fundamental information about the existing logical networks
 */

@Entity(name="OracleSiNetwork_NetworkConfig")
@Cacheable(true)
@Cache(expiry=300000)
@Table(name="MGMT$SI_NETWORKS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(type="RAW", config="TRUE", name="NetworkConfig")
public class NetworkConfig extends ConfigMetric implements Serializable
{
  /**
   * Identifies the serialized form; changing it breaks deserialization of older serialized
   * instances.
   */
  private static final long serialVersionUID = 1L;
  /**
   * Holds the same text as the name in MetricAttributes; keep the two in step when renaming.
   */
  public static final String METRIC_GROUP_NAME = "NetworkConfig";

  /** Default constructor */
  protected NetworkConfig()
  {
  } 


  // Column attributes (Non key attributes)
  @Column(name="NETWORK_ID")
  protected String networkId = null;
  /**
   * Each address is kept as plain text, and no format check is applied anywhere in the class.
   */
  @Column(name="IPV4_ADDR")
  protected String ipv4Address = null;
  @Column(name="IPV6_ADDR")
  protected String ipv6Address = null;
  @Column(name="GATEWAY")
  protected String gateway = null;
  /**
   * The Java name, metric name and constructor parameter say declaredVlanId, while the table
   * column is VLAN_ID; renaming either side needs the Column and ColumnAttributes values kept
   * aligned.
   */
  @Column(name="VLAN_ID")
  protected String declaredVlanId = null;
  /**
   * Like the VLAN field, the declaredPKey name differs from its PKEY column, and it is stored as a
   * string.
   */
  @Column(name="PKEY")
  protected String declaredPKey = null;
  @Column(name="STATUS")
  protected String status = null;
  @Column(name="FRIENDLY_NAME")
  protected String friendlyName = null;
  @Column(name="DESCRIPTION")
  protected String description = null;

  /** Foreign key collection **/
  @OneToMany(mappedBy="parentNetworkConfig")
  protected List<NetworkPhysAddrMembership> childMetricNetworkPhysAddrMembershipList;

  // Public constants for METRIC Names
  public static final String NAME_NetworkId="NetworkId";
  /**
   * Metric names are capitalised property names, not column names, and COLUMN_NAMES lists them in
   * constructor order.
   */
  public static final String NAME_Ipv4Address="Ipv4Address";
  public static final String NAME_Ipv6Address="Ipv6Address";
  public static final String NAME_Gateway="Gateway";
  public static final String NAME_DeclaredVlanId="DeclaredVlanId";
  public static final String NAME_DeclaredPKey="DeclaredPKey";
  public static final String NAME_Status="Status";
  public static final String NAME_FriendlyName="FriendlyName";
  public static final String NAME_Description="Description";

  // Public constants for METRIC Entity Name
  public static final String ENTITY_NAME="OracleSiNetwork_NetworkConfig";

  /** "Constructor Set all fields" */
  @ConstructorProperties(value={"networkId","ipv4Address","ipv6Address","gateway","declaredVlanId","declaredPKey","status","friendlyName","description"})
  public NetworkConfig(String networkId, String ipv4Address, String ipv6Address, String gateway, String declaredVlanId, String declaredPKey, String status, String friendlyName, String description)
  {
    // Arguments are stored unchecked, so nulls are allowed; the child membership list is not set
    // here, so objects built this way hold null for it.
    this.networkId = networkId;
    this.ipv4Address = ipv4Address;
    this.ipv6Address = ipv6Address;
    this.gateway = gateway;
    this.declaredVlanId = declaredVlanId;
    this.declaredPKey = declaredPKey;
    this.status = status;
    this.friendlyName = friendlyName;
    this.description = description;
  }


  // Column attributes (Non key attributes)
  @ColumnAttributes(columnName="NETWORK_ID", isKey="FALSE", type="STRING", name="NetworkId")
  public String getNetworkId() { return this.networkId; } 
  /**
   * The ColumnAttributes name must equal the matching NAME_ constant, and columnName must equal
   * the Column annotation on the field.
   */
  @ColumnAttributes(columnName="IPV4_ADDR", isKey="FALSE", type="STRING", name="Ipv4Address")
  public String getIpv4Address() { return this.ipv4Address; } 
  @ColumnAttributes(columnName="IPV6_ADDR", isKey="FALSE", type="STRING", name="Ipv6Address")
  public String getIpv6Address() { return this.ipv6Address; } 
  @ColumnAttributes(columnName="GATEWAY", isKey="FALSE", type="STRING", name="Gateway")
  public String getGateway() { return this.gateway; } 
  @ColumnAttributes(columnName="VLAN_ID", isKey="FALSE", type="STRING", name="DeclaredVlanId")
  public String getDeclaredVlanId() { return this.declaredVlanId; } 
  @ColumnAttributes(columnName="PKEY", isKey="FALSE", type="STRING", name="DeclaredPKey")
  public String getDeclaredPKey() { return this.declaredPKey; } 
  @ColumnAttributes(columnName="STATUS", isKey="FALSE", type="STRING", name="Status")
  public String getStatus() { return this.status; } 
  @ColumnAttributes(columnName="FRIENDLY_NAME", isKey="FALSE", type="STRING", name="FriendlyName")
  public String getFriendlyName() { return this.friendlyName; } 
  @ColumnAttributes(columnName="DESCRIPTION", isKey="FALSE", type="STRING", name="Description")
  public String getDescription() { return this.description; } 

  /** Foreign key collection **/
  public List<NetworkPhysAddrMembership> getChildMetricNetworkPhysAddrMembershipList() { return this.childMetricNetworkPhysAddrMembershipList; }

  /** COLUMN NAME INFORMATION */
  public static final String[] COLUMN_NAMES = new String[] {NAME_NetworkId,NAME_Ipv4Address,NAME_Ipv6Address,NAME_Gateway,NAME_DeclaredVlanId,NAME_DeclaredPKey,NAME_Status,NAME_FriendlyName,NAME_Description};

  /**
   * Lists the nine columns in constructor order, ends with a newline before the bracket, and omits
   * the child list, so printing does not touch the related rows.
   */
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("NetworkConfig=[");
    sb.append("networkId=");
    sb.append(getNetworkId());
    sb.append(",");
    sb.append("ipv4Address=");
    sb.append(getIpv4Address());
    sb.append(",");
    sb.append("ipv6Address=");
    sb.append(getIpv6Address());
    sb.append(",");
    sb.append("gateway=");
    sb.append(getGateway());
    sb.append(",");
    sb.append("declaredVlanId=");
    sb.append(getDeclaredVlanId());
    sb.append(",");
    sb.append("declaredPKey=");
    sb.append(getDeclaredPKey());
    sb.append(",");
    sb.append("status=");
    sb.append(getStatus());
    sb.append(",");
    sb.append("friendlyName=");
    sb.append(getFriendlyName());
    sb.append(",");
    sb.append("description=");
    sb.append(getDescription());
    // The newline splits the output so that the closing bracket sits alone on the last line.
    sb.append("\n]");
    return sb.toString();
  }
  
  /**
   * The equals compares the target guid and all column fields.
   */
  @Override
  public boolean equals(Object object) 
  {
	 if (object == null) {
	  return false;
	 }
   if (getClass() != object.getClass()) {
	  return false;
	 }
	     
	 final NetworkConfig other = (NetworkConfig) object;
    // target is inherited from ConfigMetric; a null target is compared as a null guid, so two
    // networks without a target pass this step.
    if (!Objects.equals((target == null) ? null : target.getTargetGuid(), (other.target == null) ? null : other.target.getTargetGuid())) {
      return false;
    }
    if (!Objects.equals(this.networkId, other.networkId)) {
      return false;
    }
    if (!Objects.equals(this.ipv4Address, other.ipv4Address)) {
      return false;
    }
    if (!Objects.equals(this.ipv6Address, other.ipv6Address)) {
      return false;
    }
    if (!Objects.equals(this.gateway, other.gateway)) {
      return false;
    }
    if (!Objects.equals(this.declaredVlanId, other.declaredVlanId)) {
      return false;
    }
    if (!Objects.equals(this.declaredPKey, other.declaredPKey)) {
      return false;
    }
    if (!Objects.equals(this.status, other.status)) {
      return false;
    }
    if (!Objects.equals(this.friendlyName, other.friendlyName)) {
      return false;
    }
    // The child membership list is deliberately not compared, so two networks with identical
    // columns are equal whatever their related rows are.
    if (!Objects.equals(this.description, other.description)) {
      return false;
    }
    return true;
  }
  
  @Override
  public int hashCode() 
  {
		// Hashes the target guid plus the nine columns in the same order as equals, excluding the
		// child list, so equal objects give equal hashes.
		return Objects.hash((target == null) ? null : target.getTargetGuid(), this.networkId, this.ipv4Address, this.ipv6Address, this.gateway, this.declaredVlanId, this.declaredPKey, this.status, this.friendlyName, this.description);
  }
  

}
