/*
 * Maps one read-only row of the PCIe subdevices view to a cached entity keyed by target, device
 * name and subdevice, with a lazy link to the owning IoDeviceConfig row. The persistence provider
 * creates instances through the protected no-argument constructor and uses the nested Keys class
 * for the composite key. The public constructor fills only name and subdevice. equals and hashCode
 * use the GUID of the inherited target together with the two key columns, and the parent link
 * takes no part in either.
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
 * ReadOnly stops EclipseLink from writing these rows. An expiry of 300000 milliseconds drops
 * cached instances after five minutes, so reads can lag the view by up to that long.
 */
@Entity(name="OracleSiVirtualPlatform_PcieSubdevicesConfig")
@ReadOnly
@IdClass(PcieSubdevicesConfig.Keys.class)
@Cacheable(true)
@Cache(expiry=300000)
@Table(name="MGMT$SI_VPLAT_IO_PCIE_SUBDEVS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE", name="PcieSubdevicesConfig", type="RAW")
public class PcieSubdevicesConfig extends ConfigMetric implements Serializable
{
  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "PcieSubdevicesConfig";
  
  /**
   * JPA needs a no-argument constructor to build entities from rows. Making it protected leaves
   * callers with the public constructor.
   */
  protected PcieSubdevicesConfig() {}
  
  @Column(name="NAME")
  @Id
  protected String name = null;
  
  @Column(name="SUBDEVICE")
  @Id
  protected String subdevice = null;
  
  /**
   * Joined on the target GUID and on the NAME column that this row shares with its parent, so the
   * parent is the IoDeviceConfig row for the same target and device name. It is fetched only when
   * needed.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @PrimaryKeyJoinColumns({
    @PrimaryKeyJoinColumn(name="CM_TARGET_GUID", referencedColumnName="CM_TARGET_GUID"), 
    @PrimaryKeyJoinColumn(name="NAME", referencedColumnName="NAME") })
  protected IoDeviceConfig parentIoDeviceConfig = null;
  public static final String NAME_Name = "Name";
  public static final String NAME_Subdevice = "Subdevice";
  public static final String ENTITY_NAME = "OracleSiVirtualPlatform_PcieSubdevicesConfig";
  
  /**
   * Fills only the key columns, leaving target and parent null, so equals treats such objects as
   * having a null target GUID.
   */
  @ConstructorProperties({ "name", "subdevice" })
  public PcieSubdevicesConfig(String name, String subdevice)
  {
    this.name = name;
    this.subdevice = subdevice;
  }
  
  @ColumnAttributes(columnName="NAME", isKey="TRUE", name="Name", type="STRING")
  public String getName()
  {
    return this.name;
  }
  
  @ColumnAttributes(columnName="SUBDEVICE", isKey="TRUE", name="Subdevice", type="STRING")
  public String getSubdevice()
  {
    return this.subdevice;
  }
  
  /**
   * Returns null for objects built with the public constructor, because that constructor never
   * sets the parent.
   */
  public IoDeviceConfig getParentMetricIoDeviceConfig()
  {
    return this.parentIoDeviceConfig;
  }
  
  public static final String[] COLUMN_NAMES = { "Name", "Subdevice" };
  
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    
    sb.append("PcieSubdevicesConfig=[");
    sb.append("name=");sb.append(getName());sb.append(",");
    sb.append("subdevice=");sb.append(getSubdevice());
    sb.append("\n]");
    return sb.toString();
  }
  
  public boolean equals(Object object)
  {
    if (null == object) return false;
    if (getClass() != object.getClass()) return false;
    PcieSubdevicesConfig other = (PcieSubdevicesConfig)object;
    // A missing target counts as a null GUID, so two objects with no target and equal name and
    // subdevice are equal.
    if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())) return false;
    if (!Objects.equals(this.name, other.name)) return false;
    if (!Objects.equals(this.subdevice, other.subdevice)) return false;
    return true;
  }
  
  public int hashCode()
  {
    return Objects.hash(new Object[] { this.target == null ? null : this.target.getTargetGuid(), this.name, this.subdevice });
  }
  
  /**
   * Composite key class named by IdClass. JPA matches its fields by name against the entity's id
   * attributes, so renaming a field on either side breaks the mapping.
   */
  public static class Keys
    implements Serializable
  {
    private static final long serialVersionUID = 0L;
    
    public Keys() {}
    
    protected String target;
    protected String name;
    protected String subdevice;
    
    public Keys(String target, String name, String subdevice)
    {
      this.target = target;
      this.name = name;
      this.subdevice = subdevice;
    }
    
    public String getTarget() {
      return this.target;
    }
    
    public String getName() {
      return this.name;
    }
    
    public String getSubdevice() {
      return this.subdevice;
    }
    
    public boolean equals(Object object) {
      if (null == object) return false;
      if (getClass() != object.getClass()) return false;
      Keys other = (Keys)object;
      // Equal only when all three parts match, with null parts counted equal to each other.
      return (Objects.equals(this.target, other.target)) && (Objects.equals(this.name, other.name)) && (Objects.equals(this.subdevice, other.subdevice));
    }
    
    public int hashCode() {
      return Objects.hash(new Object[] { this.target, this.name, this.subdevice });
    }
  }
}
