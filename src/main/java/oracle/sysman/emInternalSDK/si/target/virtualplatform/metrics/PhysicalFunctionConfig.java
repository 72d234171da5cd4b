/*
 * Maps one read-only, cached row of the physical function view, keyed by target and device name
 * and carrying a port count and a maximum of configured virtual functions. Each row links lazily
 * up to the IoDeviceConfig row that has the same target GUID and name. It also has a list of
 * PhysicalFunctionEthConfig rows, filled through those rows' parentPhysicalFunctionConfig field.
 * equals and hashCode cover the target GUID and the three columns but not the links, so comparing
 * two objects never reads either relation.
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
 * ReadOnly stops EclipseLink from writing these rows. Cached instances expire after 300000
 * milliseconds, which is five minutes.
 */
@Entity(name="OracleSiVirtualPlatform_PhysicalFunctionConfig")
@ReadOnly
@IdClass(PhysicalFunctionConfig.Keys.class)
@Cacheable(true)
@Cache(expiry=300000)
@Table(name="MGMT$SI_VPLAT_IO_PF")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE", name="PhysicalFunctionConfig", type="RAW")
public class PhysicalFunctionConfig extends ConfigMetric implements Serializable
{
  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "PhysicalFunctionConfig";
  
  /**
   * JPA calls this constructor when it loads rows. It is protected so that callers use the public
   * constructor.
   */
  protected PhysicalFunctionConfig() {}
  
  @Column(name="NAME")
  @Id
  protected String name = null;
  
  @Column(name="NUMBER_OF_PORTS")
  protected Number numberOfPorts = null;
  
  @Column(name="MAX_CONFIG_VFS")
  protected Number maxConfigVFs = null;
  
  /**
   * Joins on the target GUID and on this row's own NAME column, so the parent is the device row
   * with the same target and name.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @PrimaryKeyJoinColumns({
    @PrimaryKeyJoinColumn(name="CM_TARGET_GUID", referencedColumnName="CM_TARGET_GUID"), 
    @PrimaryKeyJoinColumn(name="NAME", referencedColumnName="NAME") })
  protected IoDeviceConfig parentIoDeviceConfig = null;
  
  /**
   * The inverse side of the many-to-one on PhysicalFunctionEthConfig, so the join columns defined
   * there decide which eth rows appear in this list.
   */
  @OneToMany(mappedBy="parentPhysicalFunctionConfig")
  protected List<PhysicalFunctionEthConfig> childMetricPhysicalFunctionEthConfigList = null;
  public static final String NAME_Name = "Name";
  public static final String NAME_NumberOfPorts = "NumberOfPorts";
  public static final String NAME_MaxConfigVFs = "MaxConfigVFs";
  public static final String ENTITY_NAME = "OracleSiVirtualPlatform_PhysicalFunctionConfig";
  
  /**
   * Fills only the three columns, leaving target, parent and child list null.
   */
  @ConstructorProperties({ "name", "numberOfPorts", "maxConfigVFs" })
  public PhysicalFunctionConfig(String name, Number numberOfPorts, Number maxConfigVFs)
  {
    this.name = name;
    this.numberOfPorts = numberOfPorts;
    this.maxConfigVFs = maxConfigVFs;
  }
  
  @ColumnAttributes(columnName="NAME", isKey="TRUE", name="Name", type="STRING")
  public String getName()
  {
    return this.name;
  }
  
  @ColumnAttributes(columnName="NUMBER_OF_PORTS", name="NumberOfPorts", type="NUMBER")
  public Number getNumberOfPorts()
  {
    return this.numberOfPorts;
  }
  
  @ColumnAttributes(columnName="MAX_CONFIG_VFS", name="MaxConfigVFs", type="NUMBER")
  public Number getMaxConfigVFs()
  {
    return this.maxConfigVFs;
  }
  
  public IoDeviceConfig getParentMetricIoDeviceConfig()
  {
    return this.parentIoDeviceConfig;
  }
  
  /**
   * Returns the list field itself, which is null for objects built with the public constructor.
   * Changes to the returned list are never written back, because the entity is read-only.
   */
  public List<PhysicalFunctionEthConfig> getChildMetricPhysicalFunctionEthConfigList()
  {
    return this.childMetricPhysicalFunctionEthConfigList;
  }
  
  public static final String[] COLUMN_NAMES = { "Name", "NumberOfPorts", "MaxConfigVFs" };
  
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    
    sb.append("PhysicalFunctionConfig=[");
    sb.append("name=");sb.append(getName());sb.append(",");
    sb.append("numberOfPorts=");sb.append(getNumberOfPorts());sb.append(",");
    sb.append("maxConfigVFs=");sb.append(getMaxConfigVFs());
    sb.append("\n]");
    return sb.toString();
  }
  
  public boolean equals(Object object)
  {
    if (null == object) return false;
    if (getClass() != object.getClass()) return false;
    PhysicalFunctionConfig other = (PhysicalFunctionConfig)object;
    // A missing target counts as a null GUID. Two objects with no target and equal columns are
    // equal.
    if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())) return false;
    if (!Objects.equals(this.name, other.name)) return false;
    // The counts compare through Number equals, so Integer 4 and Long 4 are unequal.
    if (!Objects.equals(this.numberOfPorts, other.numberOfPorts)) return false;
    if (!Objects.equals(this.maxConfigVFs, other.maxConfigVFs)) return false;
    return true;
  }
  
  public int hashCode()
  {
    return Objects.hash(new Object[] { this.target == null ? null : this.target.getTargetGuid(), this.name, this.numberOfPorts, this.maxConfigVFs });
  }
  
  /**
   * Key class for IdClass, made of target and name. JPA matches these fields by name against the
   * entity's id attributes, so a rename must be made on both sides.
   */
  public static class Keys
    implements Serializable
  {
    private static final long serialVersionUID = 0L;
    
    public Keys() {}
    
    protected String target;
    protected String name;
    
    public Keys(String target, String name)
    {
      this.target = target;
      this.name = name;
    }
    
    public String getTarget() {
      return this.target;
    }
    
    public String getName() {
      return this.name;
    }
    
    public boolean equals(Object object) {
      if (null == object) return false;
      if (getClass() != object.getClass()) return false;
      Keys other = (Keys)object;
      // Null parts count as equal, so two keys built with the no-argument constructor are equal.
      return (Objects.equals(this.target, other.target)) && (Objects.equals(this.name, other.name));
    }
    
    public int hashCode() {
      return Objects.hash(new Object[] { this.target, this.name });
    }
  }
}
