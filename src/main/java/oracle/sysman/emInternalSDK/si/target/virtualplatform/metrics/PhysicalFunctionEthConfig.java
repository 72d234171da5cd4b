/*
 * Maps one read-only, cached row of the Ethernet physical function view, keyed by target and name,
 * with four numeric columns about limits and slots. Each row points lazily to the
 * PhysicalFunctionConfig row with the same target GUID and name, and that class exposes the
 * reverse one-to-many list. Instances come from the protected constructor when JPA loads them, or
 * from the public constructor, which fills only the five columns. equals and hashCode use the
 * target GUID and all five columns, never the parent link.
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
 * ReadOnly stops EclipseLink from writing these rows. The cache expiry of 300000 milliseconds
 * keeps an instance for at most five minutes before it is reloaded.
 */
@Entity(name="OracleSiVirtualPlatform_PhysicalFunctionEthConfig")
@ReadOnly
@IdClass(PhysicalFunctionEthConfig.Keys.class)
@Cacheable(true)
@Cache(expiry=300000)
@Table(name="MGMT$SI_VPLAT_IO_PF_ETH")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE", name="PhysicalFunctionEthConfig", type="RAW")
public class PhysicalFunctionEthConfig extends ConfigMetric implements Serializable
{
  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "PhysicalFunctionEthConfig";
  
  /**
   * Needed by JPA to create instances when reading rows. It is protected so that callers use the
   * public constructor.
   */
  protected PhysicalFunctionEthConfig() {}
  
  @Column(name="NAME")
  @Id
  protected String name = null;
  
  @Column(name="MAX_VF_MTU")
  protected Number maxVFMtu = null;
  
  @Column(name="MAX_VLANS")
  protected Number maxVLANs = null;
  
  @Column(name="PVID_EXCLUSIVE")
  protected Number pvidExclusive = null;
  
  @Column(name="UNICAST_SLOTS")
  protected Number unicastSlots = null;
  
  /**
   * Owning side of the relation that PhysicalFunctionConfig maps by the name
   * parentPhysicalFunctionConfig, so renaming this field breaks that mappedBy. The join reuses
   * this row's NAME column along with the target GUID.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @PrimaryKeyJoinColumns({
    @PrimaryKeyJoinColumn(name="CM_TARGET_GUID", referencedColumnName="CM_TARGET_GUID"), 
    @PrimaryKeyJoinColumn(name="NAME", referencedColumnName="NAME") })
  protected PhysicalFunctionConfig parentPhysicalFunctionConfig = null;
  public static final String NAME_Name = "Name";
  public static final String NAME_MaxVFMtu = "MaxVFMtu";
  public static final String NAME_MaxVLANs = "MaxVLANs";
  public static final String NAME_PvidExclusive = "PvidExclusive";
  public static final String NAME_UnicastSlots = "UnicastSlots";
  public static final String ENTITY_NAME = "OracleSiVirtualPlatform_PhysicalFunctionEthConfig";
  
  /**
   * Leaves target and parent null, so objects built this way compare as having a null target GUID.
   */
  @ConstructorProperties({ "name", "maxVFMtu", "maxVLANs", "pvidExclusive", "unicastSlots" })
  public PhysicalFunctionEthConfig(String name, Number maxVFMtu, Number maxVLANs, Number pvidExclusive, Number unicastSlots)
  {
    this.name = name;
    this.maxVFMtu = maxVFMtu;
    this.maxVLANs = maxVLANs;
    this.pvidExclusive = pvidExclusive;
    this.unicastSlots = unicastSlots;
  }
  
  @ColumnAttributes(columnName="NAME", isKey="TRUE", name="Name", type="STRING")
  public String getName()
  {
    return this.name;
  }
  
  @ColumnAttributes(columnName="MAX_VF_MTU", name="MaxVFMtu", type="NUMBER")
  public Number getMaxVFMtu()
  {
    return this.maxVFMtu;
  }
  
  @ColumnAttributes(columnName="MAX_VLANS", name="MaxVLANs", type="NUMBER")
  public Number getMaxVLANs()
  {
    return this.maxVLANs;
  }
  
  @ColumnAttributes(columnName="PVID_EXCLUSIVE", name="PvidExclusive", type="NUMBER")
  public Number getPvidExclusive()
  {
    return this.pvidExclusive;
  }
  
  @ColumnAttributes(columnName="UNICAST_SLOTS", name="UnicastSlots", type="NUMBER")
  public Number getUnicastSlots()
  {
    return this.unicastSlots;
  }
  
  /**
   * Returns null for objects built with the public constructor.
   */
  public PhysicalFunctionConfig getParentMetricPhysicalFunctionConfig()
  {
    return this.parentPhysicalFunctionConfig;
  }
  
  public static final String[] COLUMN_NAMES = { "Name", "MaxVFMtu", "MaxVLANs", "PvidExclusive", "UnicastSlots" };
  
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    
    sb.append("PhysicalFunctionEthConfig=[");
    sb.append("name=");sb.append(getName());sb.append(",");
    sb.append("maxVFMtu=");sb.append(getMaxVFMtu());sb.append(",");
    sb.append("maxVLANs=");sb.append(getMaxVLANs());sb.append(",");
    sb.append("pvidExclusive=");sb.append(getPvidExclusive());sb.append(",");
    sb.append("unicastSlots=");sb.append(getUnicastSlots());
    sb.append("\n]");
    return sb.toString();
  }
  
  public boolean equals(Object object)
  {
    if (null == object) return false;
    if (getClass() != object.getClass()) return false;
    PhysicalFunctionEthConfig other = (PhysicalFunctionEthConfig)object;
    // Treats a missing target as a null GUID, so rows without a target are told apart only by
    // their columns.
    if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())) return false;
    if (!Objects.equals(this.name, other.name)) return false;
    // Numbers compare through their own equals, so Integer 1500 and Long 1500 count as different
    // values.
    if (!Objects.equals(this.maxVFMtu, other.maxVFMtu)) return false;
    if (!Objects.equals(this.maxVLANs, other.maxVLANs)) return false;
    if (!Objects.equals(this.pvidExclusive, other.pvidExclusive)) return false;
    if (!Objects.equals(this.unicastSlots, other.unicastSlots)) return false;
    return true;
  }
  
  public int hashCode()
  {
    // Hashes exactly the values that equals compares, keeping the two consistent.
    return Objects.hash(new Object[] { this.target == null ? null : this.target.getTargetGuid(), this.name, this.maxVFMtu, this.maxVLANs, this.pvidExclusive, this.unicastSlots });
  }
  
  /**
   * Key class for IdClass, with the same target-and-name shape as the PhysicalFunctionConfig key.
   * JPA matches these fields by name against the entity's id attributes.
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
      // Equal only when target and name both match, with nulls counted equal to each other.
      return (Objects.equals(this.target, other.target)) && (Objects.equals(this.name, other.name));
    }
    
    public int hashCode() {
      return Objects.hash(new Object[] { this.target, this.name });
    }
  }
}
