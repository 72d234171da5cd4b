/*
 * Maps one row of the configuration table MGMT$SI_NET_PHYS_ADDR_MEMBERS, both as a JPA entity and
 * as a config metric. Each row links a network id, an IP address and a physical address (the three
 * key columns) to an entity type and name. Rows are identified by the inherited target together
 * with those three keys, and the nested Keys id class mirrors that identity. The persistence
 * provider builds instances through the protected no-argument constructor, while callers use the
 * five-argument one. equals and hashCode combine the target's GUID with all five columns.
 */
package oracle.sysman.emInternalSDK.si.target.network.metrics;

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

/**
 * The EclipseLink cache expiry is in milliseconds, so 300000 drops a cached row after 300 seconds.
 * IdClass names Keys as the composite primary key type for finds by key.
 */
@MetricAttributes(name="NetworkPhysAddrMembership", type="RAW", config="TRUE")
@Entity(name="OracleSiNetwork_NetworkPhysAddrMembership")
@Table(name="MGMT$SI_NET_PHYS_ADDR_MEMBERS")
@Cacheable(true)
@XmlAccessorType(XmlAccessType.PROPERTY)
@Cache(expiry=300000)
@IdClass(NetworkPhysAddrMembership.Keys.class)
public class NetworkPhysAddrMembership
  extends ConfigMetric
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "NetworkPhysAddrMembership";
  
  /**
   * JPA requires a no-argument constructor. Making it protected lets the provider use it while
   * keeping application code on the public constructor.
   */
  protected NetworkPhysAddrMembership() {}
  
  @Id
  @Column(name="NETWORK_ID")
  protected String networkId = null;
  @Id
  @Column(name="IP_ADDR")
  protected String ipAddress = null;
  @Id
  @Column(name="PHYS_ADDR")
  protected String physicalAddress = null;
  
  @Column(name="ENTITY_TYPE")
  protected String entityType = null;
  
  @Column(name="ENTITY_NAME")
  protected String entityName = null;
  
  /**
   * Loaded lazily, only when first reached through the provider, and joined on the shared
   * CM_TARGET_GUID primary key column. It is left out of toString, equals and hashCode, so
   * printing or comparing never touches it.
   */
  @ManyToOne(fetch=FetchType.LAZY)
  @PrimaryKeyJoinColumns({@PrimaryKeyJoinColumn(name="CM_TARGET_GUID", referencedColumnName="CM_TARGET_GUID")})
  protected NetworkConfig parentNetworkConfig = null;
  public static final String NAME_NetworkId = "NetworkId";
  public static final String NAME_IpAddress = "IpAddress";
  public static final String NAME_PhysicalAddress = "PhysicalAddress";
  public static final String NAME_EntityType = "EntityType";
  public static final String NAME_EntityName = "EntityName";
  public static final String ENTITY_NAME = "OracleSiNetwork_NetworkPhysAddrMembership";
  
  @ConstructorProperties({"networkId", "ipAddress", "physicalAddress", "entityType", "entityName"})
  public NetworkPhysAddrMembership(String networkId, String ipAddress, String physicalAddress, String entityType, String entityName)
  {
    this.networkId = networkId;
    this.ipAddress = ipAddress;
    this.physicalAddress = physicalAddress;
    this.entityType = entityType;
    this.entityName = entityName;
  }
  
  @ColumnAttributes(name="NetworkId", type="STRING", isKey="TRUE", columnName="NETWORK_ID")
  public String getNetworkId()
  {
    return this.networkId;
  }
  
  @ColumnAttributes(name="IpAddress", type="STRING", isKey="TRUE", columnName="IP_ADDR")
  public String getIpAddress()
  {
    return this.ipAddress;
  }
  
  @ColumnAttributes(name="PhysicalAddress", type="STRING", isKey="TRUE", columnName="PHYS_ADDR")
  public String getPhysicalAddress()
  {
    return this.physicalAddress;
  }
  
  /**
   * EntityType and EntityName carry no isKey attribute, unlike the three key getters above.
   */
  @ColumnAttributes(name="EntityType", type="STRING", columnName="ENTITY_TYPE")
  public String getEntityType()
  {
    return this.entityType;
  }
  
  @ColumnAttributes(name="EntityName", type="STRING", columnName="ENTITY_NAME")
  public String getEntityName()
  {
    return this.entityName;
  }
  
  /**
   * Returns null on an instance built with the public constructor, because nothing in this class
   * assigns the field.
   */
  public NetworkConfig getParentMetricNetworkConfig()
  {
    return this.parentNetworkConfig;
  }
  
  public static final String[] COLUMN_NAMES = { "NetworkId", "IpAddress", "PhysicalAddress", "EntityType", "EntityName" };
  
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("NetworkPhysAddrMembership=[");
    sb.append("networkId=");
    sb.append(getNetworkId());
    sb.append(",");
    sb.append("ipAddress=");
    sb.append(getIpAddress());
    sb.append(",");
    sb.append("physicalAddress=");
    sb.append(getPhysicalAddress());
    sb.append(",");
    sb.append("entityType=");
    sb.append(getEntityType());
    sb.append(",");
    sb.append("entityName=");
    sb.append(getEntityName());
    sb.append("\n]");
    return sb.toString();
  }
  
  public boolean equals(Object object)
  {
    if (object == null)
      return false;
    if (getClass() != object.getClass())
      return false;
    NetworkPhysAddrMembership other = (NetworkPhysAddrMembership)object;
    // The target is compared by GUID, with a null target standing in as null. Two rows that both
    // lack a target can match, but a row with a target never equals one without.
    if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid()))
      return false;
    if (!Objects.equals(this.networkId, other.networkId))
      return false;
    if (!Objects.equals(this.ipAddress, other.ipAddress))
      return false;
    if (!Objects.equals(this.physicalAddress, other.physicalAddress))
      return false;
    if (!Objects.equals(this.entityType, other.entityType))
      return false;
    if (!Objects.equals(this.entityName, other.entityName))
      return false;
    return true;
  }
  
  public int hashCode()
  {
    // Hashes the same six values that equals compares, in the same order, so the two stay
    // consistent.
    return Objects.hash(new Object[] { this.target == null ? null : this.target.getTargetGuid(), this.networkId, this.ipAddress, this.physicalAddress, this.entityType, this.entityName });
  }
  
  /**
   * The composite key for this entity, with its public no-argument constructor for JPA. It holds
   * the target as a String beside the three key columns, and its value-based equals and hashCode
   * let two Keys built from the same four strings find the same row.
   */
  public static class Keys implements Serializable
  {
    private static final long serialVersionUID = 0L;
    protected String target;
    protected String networkId;
    protected String ipAddress;
    protected String physicalAddress;
    
    public Keys() {}
    
    public Keys(String target, String networkId, String ipAddress, String physicalAddress)
    {
      this.target = target;
      this.networkId = networkId;
      this.ipAddress = ipAddress;
      this.physicalAddress = physicalAddress;
    }
    
    public String getTarget()
    {
      return this.target;
    }
    
    public String getNetworkId()
    {
      return this.networkId;
    }
    
    public String getIpAddress()
    {
      return this.ipAddress;
    }
    
    public String getPhysicalAddress()
    {
      return this.physicalAddress;
    }
    
    /**
     * Compares all four key parts with Objects.equals; keys missing the same parts as null still
     * match.
     */
    public boolean equals(Object object)
    {
      if (object == null)
        return false;
      if (getClass() != object.getClass())
        return false;
      Keys other = (Keys)object;
      if (!Objects.equals(this.target, other.target))
        return false;
      if (!Objects.equals(this.networkId, other.networkId))
        return false;
      if (!Objects.equals(this.ipAddress, other.ipAddress))
        return false;
      if (!Objects.equals(this.physicalAddress, other.physicalAddress))
        return false;
      return true;
    }
    
    public int hashCode()
    {
      return Objects.hash(new Object[] { this.target, this.networkId, this.ipAddress, this.physicalAddress });
    }
  }
}
