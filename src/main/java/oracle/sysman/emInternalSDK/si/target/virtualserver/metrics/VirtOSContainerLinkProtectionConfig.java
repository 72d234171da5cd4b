/*
 * Maps each row of MGMT$SI_VSVR_LINK_PROTECTION to a read-only, cached entity naming one
 * link-protection mode on one network port. The key is both the port ID and the mode, so a port
 * with several modes has one row per mode. Each row links lazily to its parent
 * VirtOSContainerNetworkPortsConfig through the target GUID and port ID columns. The nested enum
 * fixes the allowed modes, and Keys carries the target, port and mode for identity.
 */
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

@Entity(name="OracleSiVirtualServer_VirtOSContainerLinkProtectionConfig")
@ReadOnly
@IdClass(VirtOSContainerLinkProtectionConfig.Keys.class)
@Cacheable(true)
@Cache(expiry=300000)
@Table(name="MGMT$SI_VSVR_LINK_PROTECTION")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE", name="VirtOSContainerLinkProtectionConfig", type="RAW")
public class VirtOSContainerLinkProtectionConfig
  extends ConfigMetric
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "VirtOSContainerLinkProtectionConfig";
  
  /**
   * JPA needs this constructor to create the entity before populating it.
   */
  protected VirtOSContainerLinkProtectionConfig() {}
  
  @Column(name="NETWORK_PORT_ID")
  @Id
  protected Long networkPortID = null;
  /**
   * EnumType.STRING stores the constant's name, so a column value such as IP_NO_SPOOF must match a
   * constant exactly. Renaming a constant breaks the mapping of existing rows.
   */
  @Column(name="LINK_PROTECTION")
  @Enumerated(EnumType.STRING)
  @Id
  protected LinkProtection linkProtection = null;
  /**
   * The parent is joined on CM_TARGET_GUID and the same NETWORK_PORT_ID used as a key. It loads
   * lazily on first access, so reading it needs an active persistence context.
   */
  @ManyToOne(fetch=FetchType.LAZY)
  @PrimaryKeyJoinColumns({@PrimaryKeyJoinColumn(name="CM_TARGET_GUID", referencedColumnName="CM_TARGET_GUID"), @PrimaryKeyJoinColumn(name="NETWORK_PORT_ID", referencedColumnName="NETWORK_PORT_ID")})
  protected VirtOSContainerNetworkPortsConfig parentVirtOSContainerNetworkPortsConfig = null;
  
  public static final String NAME_NetworkPortID = "NetworkPortID";
  public static final String NAME_LinkProtection = "LinkProtection";
  public static final String ENTITY_NAME = "OracleSiVirtualServer_VirtOSContainerLinkProtectionConfig";
  
  /**
   * The constructor leaves the parent null; only the provider sets it.
   */
  @ConstructorProperties({"networkPortID", "linkProtection"})
  public VirtOSContainerLinkProtectionConfig(Long networkPortID, LinkProtection linkProtection)
  {
    this.networkPortID = networkPortID;
    this.linkProtection = linkProtection;
  }
  
  @ColumnAttributes(columnName="NETWORK_PORT_ID", isKey="TRUE", name="NetworkPortID", type="NUMBER")
  public Long getNetworkPortID()
  {
    return this.networkPortID;
  }
  
  @ColumnAttributes(columnName="LINK_PROTECTION", isKey="TRUE", name="LinkProtection", type="STRING")
  @Enumerated(EnumType.STRING)
  public LinkProtection getLinkProtection()
  {
    return this.linkProtection;
  }
  
  /**
   * This returns the lazily loaded parent port row, which is null for instances built through the
   * public constructor.
   */
  public VirtOSContainerNetworkPortsConfig getParentMetricVirtOSContainerNetworkPortsConfig()
  {
    return this.parentVirtOSContainerNetworkPortsConfig;
  }
  
  public static final String[] COLUMN_NAMES = {
    "NetworkPortID", "LinkProtection" };
  
  /**
   * These are the allowed link-protection modes.
   */
  public static enum LinkProtection
  {
    /**
     * Each constant's string equals its own name, so getValue, getName and name() return the same
     * text, for example RESTRICTED.
     */
    MAC_NO_SPOOF("MAC_NO_SPOOF"),  IP_NO_SPOOF("IP_NO_SPOOF"),  DHCP_NO_SPOOF("DHCP_NO_SPOOF"),  RESTRICTED("RESTRICTED");
    
    private String value;
    
    public String getValue()
    {
      return this.value;
    }
    
    public String getName()
    {
      return this.value;
    }
    
    private LinkProtection(String name)
    {
      this.value = name;
    }
  }
  
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("VirtOSContainerLinkProtectionConfig=[");
    sb.append("networkPortID=");
    sb.append(getNetworkPortID());
    sb.append(",");
    sb.append("linkProtection=");
    sb.append(getLinkProtection());
    // The parent is left out, so printing never triggers its lazy load. Port 7 with MAC_NO_SPOOF
    // prints as VirtOSContainerLinkProtectionConfig=[networkPortID=7,linkProtection=MAC_NO_SPOOF,
    // then a line break and ].
    sb.append("\n]");
    return sb.toString();
  }
  
  public boolean equals(Object object)
  {
    if (object == null) {
      return false;
    }
    if (getClass() != object.getClass()) {
      return false;
    }
    VirtOSContainerLinkProtectionConfig other = (VirtOSContainerLinkProtectionConfig)object;
    // Targets are compared by GUID; both null passes this step.
    if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())) {
      return false;
    }
    if (!Objects.equals(this.networkPortID, other.networkPortID)) {
      return false;
    }
    // Enum constants are singletons, so this is an identity check. The parent port is not
    // compared, so equality never fetches it.
    if (!Objects.equals(this.linkProtection, other.linkProtection)) {
      return false;
    }
    return true;
  }
  
  public int hashCode()
  {
    // This hashes the same three values as equals, excluding the lazy parent.
    return Objects.hash(new Object[] {this.target == null ? null : this.target.getTargetGuid(), this.networkPortID, this.linkProtection });
  }
  
  public static class Keys
    implements Serializable
  {
    private static final long serialVersionUID = 0L;
    protected String target;
    protected Long networkPortID;
    protected VirtOSContainerLinkProtectionConfig.LinkProtection linkProtection;
    
    public Keys() {}
    
    public Keys(String target, Long networkPortID, VirtOSContainerLinkProtectionConfig.LinkProtection linkProtection)
    {
      this.target = target;
      this.networkPortID = networkPortID;
      this.linkProtection = linkProtection;
    }
    
    public String getTarget()
    {
      return this.target;
    }
    
    public Long getNetworkPortID()
    {
      return this.networkPortID;
    }
    
    public VirtOSContainerLinkProtectionConfig.LinkProtection getLinkProtection()
    {
      return this.linkProtection;
    }
    
    public boolean equals(Object object)
    {
      if (object == null) {
        return false;
      }
      if (getClass() != object.getClass()) {
        return false;
      }
      Keys other = (Keys)object;
      // All three parts must match; a null part matches only null.
      return (Objects.equals(this.target, other.target)) && (Objects.equals(this.networkPortID, other.networkPortID)) && (Objects.equals(this.linkProtection, other.linkProtection));
    }
    
    public int hashCode()
    {
      return Objects.hash(new Object[] {this.target, this.networkPortID, this.linkProtection });
    }
  }
}
