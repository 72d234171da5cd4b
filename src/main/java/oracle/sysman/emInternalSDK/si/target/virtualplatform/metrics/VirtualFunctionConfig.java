/*
 * Maps read-only rows of MGMT$SI_VPLAT_IO_VF to a cached JPA entity that sits in the middle of a
 * hierarchy. A lazy many-to-one link reaches the parent IoDeviceConfig through CM_TARGET_GUID and
 * NAME. Two one-to-many lists hold VirtualFunctionEthConfig and VirtualFunctionFCConfig child
 * rows, and each child's parentVirtualFunctionConfig field owns its relation. The nested Keys
 * class identifies a row by target string and name only, while equals and hashCode also compare
 * the port count and the inherited target's guid.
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
 * Rows come only from reads: ReadOnly stops EclipseLink from writing them, and each cached
 * instance expires 300000 ms, five minutes, after it is read.
 */
@MetricAttributes(config = "TRUE", name = "VirtualFunctionConfig", type = "RAW")
@Entity(name = "OracleSiVirtualPlatform_VirtualFunctionConfig")
@ReadOnly()
@IdClass(VirtualFunctionConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_VPLAT_IO_VF")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class VirtualFunctionConfig extends ConfigMetric implements Serializable
{
  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "VirtualFunctionConfig";

  /**
   * Empty constructor provided for JPA use.
   */
  protected VirtualFunctionConfig()
  {
  }
  @Column(name = "NAME")
  @Id
  protected String name = null;
  /**
   * The field can hold any Number subclass. equals compares it with Objects.equals, under which an
   * Integer 4 and a Long 4 differ because each class's equals checks the other's class.
   */
  @Column(name = "NUMBER_OF_PORTS")
  protected Number numberOfPorts = null;
  /**
   * The join maps this row's own NAME column to the parent's NAME, so a virtual function links to
   * the IoDeviceConfig row sharing its target guid and name.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @PrimaryKeyJoinColumns(
          {
              @PrimaryKeyJoinColumn(name = "CM_TARGET_GUID",
      referencedColumnName = "CM_TARGET_GUID"),
              @PrimaryKeyJoinColumn(name = "NAME",
      referencedColumnName = "NAME")
          })
  protected IoDeviceConfig parentIoDeviceConfig = null;
  /**
   * mappedBy names the child-side field that owns the link. This list stays null on instances
   * built by the public constructor.
   */
  @OneToMany(mappedBy = "parentVirtualFunctionConfig")
  protected List<VirtualFunctionEthConfig> childMetricVirtualFunctionEthConfigList = null;
  /**
   * The VirtualFunctionFCConfig rows use the same arrangement. Neither list takes part in equals,
   * hashCode or toString.
   */
  @OneToMany(mappedBy = "parentVirtualFunctionConfig")
  protected List<VirtualFunctionFCConfig> childMetricVirtualFunctionFCConfigList = null;

  /**
   * Constructor to instantiate the object.
   * 
   * @param name
   * @param numberOfPorts
   */
  @ConstructorProperties(
          {
              "name", "numberOfPorts"
          })
  public VirtualFunctionConfig(final String name, final Number numberOfPorts)
  {
    // ConstructorProperties lists name and numberOfPorts in parameter order, matching the getter
    // property names. Both child lists stay null here.
    this.name = name;
    this.numberOfPorts = numberOfPorts;
  }

  @ColumnAttributes(name = "Name", columnName = "NAME", type = "STRING", isKey = "TRUE")
  public String getName()
  {return name; }
  public static final String NAME_Name = "Name";

  @ColumnAttributes(name = "NumberOfPorts", columnName = "NUMBER_OF_PORTS", type = "NUMBER")
  public Number getNumberOfPorts()
  {return numberOfPorts; }
  public static final String NAME_NumberOfPorts = "NumberOfPorts";

  public IoDeviceConfig getParentMetricIoDeviceConfig()
  {return parentIoDeviceConfig;  }

  public List<VirtualFunctionEthConfig> getChildMetricVirtualFunctionEthConfigList()
  {return childMetricVirtualFunctionEthConfigList;  }

  public List<VirtualFunctionFCConfig> getChildMetricVirtualFunctionFCConfigList()
  {return childMetricVirtualFunctionFCConfigList;  }

  public static final String ENTITY_NAME = "OracleSiVirtualPlatform_VirtualFunctionConfig";
  /**
   * Two entries, Name and NumberOfPorts, in getter order and equal to the ColumnAttributes names.
   */
  public static final String[] COLUMN_NAMES =
  {
    "Name", "NumberOfPorts",    };

  @Override
  public String toString()
  {
    // With name vf0 and numberOfPorts 2 the result is
    // VirtualFunctionConfig=[name=vf0,numberOfPorts=2, then a newline and ].
    final StringBuilder sb = new StringBuilder();
    sb.append("VirtualFunctionConfig=[");
    sb.append("name=");
    sb.append(getName());sb.append(",");
    sb.append("numberOfPorts=");
    sb.append(getNumberOfPorts());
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
    
    final VirtualFunctionConfig other = (VirtualFunctionConfig) object;

    // Two rows with the same target guid and name but port counts 4 and 8 share one key yet are
    // unequal, because the comparison goes past the key to numberOfPorts.
    if (!( Objects.equals((target == null? null : target.getTargetGuid()), (other.target == null? null : other.target.getTargetGuid()) )  ))
      {
        return false;
      }

    if (!(Objects.equals(this.name, other.name))) return false;
    if (!(Objects.equals(this.numberOfPorts, other.numberOfPorts))) return false;

    return true;
  }

  @Override
  public int hashCode()
  {
    // Uses the guid, name and port count, the exact set equals checks, so equal instances hash
    // alike.
    return Objects.hash((target == null? null : target.getTargetGuid()), this.name, this.numberOfPorts);
  }

  /**
   * Key class for the IdClass mapping. Only target and name take part, so instances differing only
   * in port count have equal keys.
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

      VirtualFunctionConfig.Keys other = (VirtualFunctionConfig.Keys) object;

      // Null-tolerant comparison: Keys(null, vf0) equals Keys(null, vf0), and Keys(g, vf0) does
      // not equal Keys(g, vf1).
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
      // Hashes target and name, the same pair equals compares.
      return Objects.hash(target, name);
    }
  }

}
