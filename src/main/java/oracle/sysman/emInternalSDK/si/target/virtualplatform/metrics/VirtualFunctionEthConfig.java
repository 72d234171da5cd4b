/*
 * Maps read-only rows of MGMT$SI_VPLAT_IO_VF_ETH to a cached JPA entity holding a MAC address, MTU
 * and port VLAN id per name. Each row joins lazily upward to a VirtualFunctionConfig through
 * CM_TARGET_GUID and NAME. It joins downward to lists of VirtualFunctionEthVLANConfig and
 * VirtualFunctionEthAltMacAddressConfig rows, whose parentVirtualFunctionEthConfig field owns each
 * link. The nested Keys class identifies a row by target string and name, while equals and
 * hashCode also compare the inherited target's guid and all four data fields.
 */
package oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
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
 * ReadOnly keeps EclipseLink from writing these rows. A Cache expiry of 300000 ms makes a cached
 * copy stale after five minutes.
 */
@MetricAttributes(config = "TRUE", name = "VirtualFunctionEthConfig", type = "RAW")
@Entity(name = "OracleSiVirtualPlatform_VirtualFunctionEthConfig")
@ReadOnly()
@IdClass(VirtualFunctionEthConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_VPLAT_IO_VF_ETH")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class VirtualFunctionEthConfig extends ConfigMetric implements Serializable
{
  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "VirtualFunctionEthConfig";

  /**
   * Empty constructor provided for JPA use.
   */
  protected VirtualFunctionEthConfig()
  {
  }
  @Column(name = "NAME")
  @Id
  protected String name = null;
  /**
   * Plain data here, while the child VirtualFunctionEthAltMacAddressConfig rows hold MAC_ADDRESS
   * as a key column.
   */
  @Column(name = "MAC_ADDRESS")
  protected String MACAddress = null;
  /**
   * mtu and portVlanId are Number, so equals effectively compares their classes too: an Integer
   * 1500 and a Long 1500 are unequal.
   */
  @Column(name = "MTU")
  protected Number mtu = null;
  @Column(name = "PORT_VLAN_ID")
  protected Number portVlanId = null;
  /**
   * Joins this row's NAME to the parent VirtualFunctionConfig's NAME under the same target guid,
   * so the parent is the row sharing this row's key.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @PrimaryKeyJoinColumns(
          {
              @PrimaryKeyJoinColumn(name = "CM_TARGET_GUID",
      referencedColumnName = "CM_TARGET_GUID"),
              @PrimaryKeyJoinColumn(name = "NAME",
      referencedColumnName = "NAME")
          })
  protected VirtualFunctionConfig parentVirtualFunctionConfig = null;
  /**
   * Both lists are owned by the child's parentVirtualFunctionEthConfig field and left null by the
   * public constructor. Neither takes part in equals, hashCode or toString.
   */
  @OneToMany(mappedBy = "parentVirtualFunctionEthConfig")
  protected List<VirtualFunctionEthVLANConfig> childMetricVirtualFunctionEthVLANConfigList = null;
  @OneToMany(mappedBy = "parentVirtualFunctionEthConfig")
  protected List<VirtualFunctionEthAltMacAddressConfig> childMetricVirtualFunctionEthAltMacAddressConfigList = null;

  /**
   * Constructor to instantiate the object.
   * 
   * @param name
   * @param mACAddress
   * @param mtu
   * @param portVlanId
   */
  @ConstructorProperties(
          {
              "name", "MACAddress", "mtu", "portVlanId"
          })
  public VirtualFunctionEthConfig(final String name, final String mACAddress, final Number mtu, final Number portVlanId)
  {
    // The ConstructorProperties order name, MACAddress, mtu, portVlanId matches the parameters.
    // MACAddress is the property name getMACAddress yields, since two leading capitals are kept.
    this.name = name;
    this.MACAddress = mACAddress;
    this.mtu = mtu;
    this.portVlanId = portVlanId;
  }

  @ColumnAttributes(name = "Name", columnName = "NAME", type = "STRING", isKey = "TRUE")
  public String getName()
  {return name; }
  public static final String NAME_Name = "Name";

  /**
   * Only Name carries isKey in this class.
   */
  @ColumnAttributes(name = "MACAddress", columnName = "MAC_ADDRESS", type = "STRING")
  public String getMACAddress()
  {return MACAddress; }
  public static final String NAME_MACAddress = "MACAddress";

  @ColumnAttributes(name = "MTU", columnName = "MTU", type = "NUMBER")
  public Number getMtu()
  {return mtu; }
  public static final String NAME_Mtu = "MTU";

  /**
   * The metric column name PORT_VLAN_ID is the database column text, not PortVlanId.
   * NAME_PortVlanId and COLUMN_NAMES use that same text.
   */
  @ColumnAttributes(name = "PORT_VLAN_ID", columnName = "PORT_VLAN_ID", type = "NUMBER")
  public Number getPortVlanId()
  {return portVlanId; }
  public static final String NAME_PortVlanId = "PORT_VLAN_ID";

  public VirtualFunctionConfig getParentMetricVirtualFunctionConfig()
  {return parentVirtualFunctionConfig;  }

  public List<VirtualFunctionEthVLANConfig> getChildMetricVirtualFunctionEthVLANConfigList()
  {return childMetricVirtualFunctionEthVLANConfigList;  }

  public List<VirtualFunctionEthAltMacAddressConfig> getChildMetricVirtualFunctionEthAltMacAddressConfigList()
  {return childMetricVirtualFunctionEthAltMacAddressConfigList;  }

  public static final String ENTITY_NAME = "OracleSiVirtualPlatform_VirtualFunctionEthConfig";
  /**
   * Four entries in getter order, each equal to a ColumnAttributes name.
   */
  public static final String[] COLUMN_NAMES =
  {
    "Name", "MACAddress", "MTU", "PORT_VLAN_ID",    };

  @Override
  public String toString()
  {
    // For name vf0, MACAddress m1, mtu 1500 and portVlanId 5 this yields
    // VirtualFunctionEthConfig=[name=vf0,MACAddress=m1,mtu=1500,portVlanId=5 followed by a newline
    // and ].
    final StringBuilder sb = new StringBuilder();
    sb.append("VirtualFunctionEthConfig=[");
    sb.append("name=");
    sb.append(getName());sb.append(",");
    sb.append("MACAddress=");
    sb.append(getMACAddress());sb.append(",");
    sb.append("mtu=");
    sb.append(getMtu());sb.append(",");
    sb.append("portVlanId=");
    sb.append(getPortVlanId());
    sb.append("\n]");
    return sb.toString();
  }

  /**
   * Determine if this instance is equal to another, based on all entity properties (not just the
   * primary key attribute) and also the target object's guid.
   * 
   * @param object
   * @return
   */
  @Override
  public boolean equals(final Object object)
  {
    // check for null
    if (object == null)
    {
      return false;
    }

    // check for mispatched class types
    if (getClass() != object.getClass())
    {
      return false;
    }
    
    final VirtualFunctionEthConfig other = (VirtualFunctionEthConfig) object;

    // The guid check runs first, and a missing target object is read as a null guid rather than
    // dereferenced.
    if (!( Objects.equals((target == null? null : target.getTargetGuid()), (other.target == null? null : other.target.getTargetGuid()) )  ))
      {
        return false;
      }

    // Every data field joins the comparison, so two rows sharing a key but with mtu 1500 and 9000
    // are unequal.
    if (!(Objects.equals(this.name, other.name))) return false;
    if (!(Objects.equals(this.MACAddress, other.MACAddress))) return false;
    if (!(Objects.equals(this.mtu, other.mtu))) return false;
    if (!(Objects.equals(this.portVlanId, other.portVlanId))) return false;

    return true;
  }

  @Override
  public int hashCode()
  {
    // Hashes the same five values equals compares, so equal instances get equal hashes.
    return Objects.hash((target == null? null : target.getTargetGuid()), this.name, this.MACAddress, this.mtu, this.portVlanId);
  }

  /**
   * IdClass key of target and name. Two instances differing only in MAC, MTU or VLAN id share one
   * key.
   */
  public static class Keys implements Serializable
  {
    private static final long serialVersionUID = 0;

    /**
     * Empty constructor provided for JPA use.
     */
    public Keys()
    {
    }

    protected String target;
    protected String name;

    /**
     * Constructor to instantiate the object.
     * 
     * @param target
     * @param name
     */
    public Keys(String target, String name)
    {
      this.target = target;
      this.name = name;
    }

    /**
     * Returns the target instance's target guid primary key attribute.
     * 
     * @return
     */
    public String getTarget()
    {
      return target;
    }

    public String getName()
    {
      return name;
    }

    /**
     * Determine if this instance is equal to another.
     * 
     * @param object
     * @return
     */
    @Override
    public boolean equals(final Object object)
    {
      // check for null
      if (object == null)
      {
        return false;
      }
      
      // check for mispatched class types
      if (getClass() != object.getClass())
      {
        return false;
      }

      VirtualFunctionEthConfig.Keys other = (VirtualFunctionEthConfig.Keys) object;

      // Null-tolerant match of target and name, for example Keys(g, vf0) equals Keys(g, vf0).
      return (Objects.equals(target, other.target)&&Objects.equals(name, other.name));
    }

    /**
     * Return a hash code consisting of the primary key attribute(s).
     * 
     * @return
     */
    @Override
    public int hashCode()
    {
      // Hash over the same two fields as equals.
      return Objects.hash(target, name);
    }
  }

}
