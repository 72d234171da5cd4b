/*
 * Maps read-only rows of MGMT$SI_VPLAT_IO_VF_ALT_MACS to a cached JPA entity, each row holding one
 * MAC address for a named VirtualFunctionEthConfig. Because both NAME and MAC_ADDRESS are id
 * columns, one name can carry many rows, one per address. The nested Keys class adds the target
 * string to that pair. A lazy many-to-one link joins back to the parent through CM_TARGET_GUID and
 * NAME, and the parent's list of these rows is mapped by that field. equals and hashCode cover the
 * inherited target's guid plus both key fields.
 */
package oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics;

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
 * EclipseLink treats the entity as read-only and drops cached copies 300000 ms, five minutes,
 * after reading them.
 */
@MetricAttributes(config = "TRUE", name = "VirtualFunctionEthAltMacAddressConfig", type = "RAW")
@Entity(name = "OracleSiVirtualPlatform_VirtualFunctionEthAltMacAddressConfig")
@ReadOnly()
@IdClass(VirtualFunctionEthAltMacAddressConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_VPLAT_IO_VF_ALT_MACS")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class VirtualFunctionEthAltMacAddressConfig extends ConfigMetric implements Serializable
{
  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "VirtualFunctionEthAltMacAddressConfig";

  /**
   * Empty constructor provided for JPA use.
   */
  protected VirtualFunctionEthAltMacAddressConfig()
  {
  }
  @Column(name = "NAME")
  @Id
  protected String name = null;
  /**
   * The field keeps the uppercase name MACAddress. The JavaBeans property from getMACAddress is
   * also MACAddress, because a name starting with two capitals is not lowercased, and the
   * ConstructorProperties below relies on that.
   */
  @Column(name = "MAC_ADDRESS")
  @Id
  protected String MACAddress = null;
  /**
   * Joins on the target guid and NAME only, so every address row for one name points at the same
   * VirtualFunctionEthConfig.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @PrimaryKeyJoinColumns(
          {
              @PrimaryKeyJoinColumn(name = "CM_TARGET_GUID",
      referencedColumnName = "CM_TARGET_GUID"),
              @PrimaryKeyJoinColumn(name = "NAME",
      referencedColumnName = "NAME")
          })
  protected VirtualFunctionEthConfig parentVirtualFunctionEthConfig = null;

  /**
   * Constructor to instantiate the object.
   * 
   * @param name
   * @param mACAddress
   */
  @ConstructorProperties(
          {
              "name", "MACAddress"
          })
  public VirtualFunctionEthAltMacAddressConfig(final String name, final String mACAddress)
  {
    // Parameter mACAddress is stored in MACAddress. The parent link stays null for objects built
    // here.
    this.name = name;
    this.MACAddress = mACAddress;
  }

  @ColumnAttributes(name = "Name", columnName = "NAME", type = "STRING", isKey = "TRUE")
  public String getName()
  {return name; }
  public static final String NAME_Name = "Name";

  /**
   * MACAddress is key here, unlike in VirtualFunctionEthConfig, where the same column is plain
   * data.
   */
  @ColumnAttributes(name = "MACAddress", columnName = "MAC_ADDRESS", type = "STRING", isKey = "TRUE")
  public String getMACAddress()
  {return MACAddress; }
  public static final String NAME_MACAddress = "MACAddress";

  /**
   * Null for instances from the public constructor, which never sets it.
   */
  public VirtualFunctionEthConfig getParentMetricVirtualFunctionEthConfig()
  {return parentVirtualFunctionEthConfig;  }

  public static final String ENTITY_NAME = "OracleSiVirtualPlatform_VirtualFunctionEthAltMacAddressConfig";
  /**
   * Two entries matching the ColumnAttributes names in getter order.
   */
  public static final String[] COLUMN_NAMES =
  {
    "Name", "MACAddress",    };

  @Override
  public String toString()
  {
    // For name vf0 and MACAddress m1 the output is
    // VirtualFunctionEthAltMacAddressConfig=[name=vf0,MACAddress=m1 then a newline and ].
    final StringBuilder sb = new StringBuilder();
    sb.append("VirtualFunctionEthAltMacAddressConfig=[");
    sb.append("name=");
    sb.append(getName());sb.append(",");
    sb.append("MACAddress=");
    sb.append(getMACAddress());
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
    
    final VirtualFunctionEthAltMacAddressConfig other = (VirtualFunctionEthAltMacAddressConfig) object;

    // Two absent targets yield null against null, which matches. One present and one absent does
    // not.
    if (!( Objects.equals((target == null? null : target.getTargetGuid()), (other.target == null? null : other.target.getTargetGuid()) )  ))
      {
        return false;
      }

    if (!(Objects.equals(this.name, other.name))) return false;
    // Address comparison is exact String equality, so the same address written in different letter
    // case counts as different.
    if (!(Objects.equals(this.MACAddress, other.MACAddress))) return false;

    return true;
  }

  @Override
  public int hashCode()
  {
    // Hashes the same three values equals compares, in the same order.
    return Objects.hash((target == null? null : target.getTargetGuid()), this.name, this.MACAddress);
  }

  /**
   * IdClass key holding target, name and MACAddress. JPA requires the public no-arg constructor.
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
    protected String MACAddress;

    /**
     * Constructor to instantiate the object.
     * 
     * @param target
     * @param name
     * @param mACAddress
     */
    public Keys(String target, String name, String mACAddress)
    {
      this.target = target;
      this.name = name;
      this.MACAddress = mACAddress;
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

    public String getMACAddress()
    {
      return MACAddress;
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

      VirtualFunctionEthAltMacAddressConfig.Keys other = (VirtualFunctionEthAltMacAddressConfig.Keys) object;

      // Keys(g, vf0, m1) and Keys(g, vf0, m2) differ only in address and so are unequal: two
      // distinct rows for one name.
      return (Objects.equals(target, other.target)&&Objects.equals(name, other.name)&&Objects.equals(MACAddress, other.MACAddress));
    }

    /**
     * Return a hash code consisting of the primary key attribute(s).
     * 
     * @return
     */
    @Override
    public int hashCode()
    {
      // Hashes the same three fields equals compares.
      return Objects.hash(target, name, MACAddress);
    }
  }

}
