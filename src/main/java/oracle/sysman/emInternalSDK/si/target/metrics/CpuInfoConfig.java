/*
 * Maps one read-only row of MGMT$SI_SVR_CPU_INFO to a bean describing a CPU component:
 * architecture, brand, clock speed and core counts, keyed by component id within a target. Besides
 * the columns, it holds a lazy many-to-one link to a ComponentInfoConfigTargetComponent, joined
 * through the shared key columns CM_TARGET_GUID and COMPONENT_ID. EclipseLink caches loaded rows
 * for 300000 ms (five minutes) and, since the entity is read-only, does not write them back.
 * equals and hashCode use the target GUID and the six columns, toString uses only the columns, and
 * none of them touch the parent link.
 */
package oracle.sysman.emInternalSDK.si.target.metrics;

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
 * CpuInfoConfig bean class.
 *
 */
@Entity(name = "Common_CpuInfoConfig")
@ReadOnly
@IdClass(CpuInfoConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_SVR_CPU_INFO")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE",name="CpuInfoConfig",type="RAW")
public class CpuInfoConfig extends ConfigMetric implements Serializable  {
  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "CpuInfoConfig";

  /**
   * Gives JPA the no-argument constructor it needs; it leaves every field, including the parent
   * link, null until the provider fills them.
   */
  protected CpuInfoConfig() {
  }

  /**
   * The key column. It pairs with the target in Keys, and it is also one of the two columns used
   * to join to the parent component.
   */
  @Column(name="COMPONENT_ID")
  @Id
  protected String componentId = null;

  @Column(name="ARCHITECTURE")
  protected String architecture= null;

  @Column(name="BRAND")
  protected String brand= null;

  /**
   * The column is CLOCK_SPEED, but the property, the NAME_ constant and the ColumnAttributes name
   * all use clockSpeedInGHz.
   */
  @Column(name="CLOCK_SPEED")
  protected Number clockSpeedInGHz= null;

  @Column(name="NUM_CORES")
  protected Number numCores= null;

  /**
   * Nothing checks enabledCores against numCores, and either value may be null.
   */
  @Column(name="ENABLED_CORES")
  protected Number enabledCores= null;

  /**
   * PrimaryKeyJoinColumns finds the parent by this entity's own key columns, so the relation adds
   * no column of its own. LAZY asks JPA to load the parent only when it is first accessed, though
   * JPA treats this as a hint.
   */
  @ManyToOne(fetch=FetchType.LAZY)
  @PrimaryKeyJoinColumns({@PrimaryKeyJoinColumn(name="CM_TARGET_GUID", referencedColumnName = "CM_TARGET_GUID"),
                         @PrimaryKeyJoinColumn(name="COMPONENT_ID", referencedColumnName = "COMPONENT_ID")}) 
  protected ComponentInfoConfigTargetComponent parentComponentInfoConfigTargetComponent= null;

  public static final String NAME_ComponentId = "ComponentId";
  public static final String NAME_Architecture = "Architecture";
  public static final String NAME_Brand = "Brand";
  public static final String NAME_ClockSpeedInGHz = "ClockSpeedInGHz";
  public static final String NAME_NumCores = "NumCores";
  public static final String NAME_EnabledCores = "EnabledCores";
  public static final String ENTITY_NAME = "OracleSiServer_CpuInfoConfig";

  /**
   * Names the properties in argument order: componentId, architecture, brand, clockSpeedInGHz,
   * numCores, enabledCores. This order must change along with the parameters.
   */
  @ConstructorProperties(value={"componentId","architecture","brand","clockSpeedInGHz","numCores","enabledCores"})
  public CpuInfoConfig(
		  String componentId
		  ,String architecture
		  ,String brand
		  ,Number clockSpeedInGHz
		  ,Number numCores
		  ,Number enabledCores) 
  {
    // The public constructor never sets the parent link, so beans built this way return null from
    // getParentMetricComponentInfoConfigTargetComponent.
    this.componentId = componentId;
    this.architecture = architecture;
    this.brand = brand;
    this.clockSpeedInGHz = clockSpeedInGHz;
    this.numCores = numCores;
    this.enabledCores = enabledCores;
  }

   /**
    * Besides isKey, componentType tags this key column with the component type its ids belong to.
    */
   @ColumnAttributes(columnName="COMPONENT_ID",type="STRING", isKey="TRUE", name="ComponentId", componentType = "oracle_si_hw_component_server")
  public String getComponentId() {
    return this.componentId;
  }

  @ColumnAttributes(columnName="ARCHITECTURE",type="STRING",name="Architecture")
  public String getArchitecture() {
    return this.architecture;
  }

  @ColumnAttributes(columnName="BRAND",type="STRING",name="Brand")
  public String getBrand() {
    return this.brand;
  }

  @ColumnAttributes(columnName="CLOCK_SPEED",type="NUMBER",name="ClockSpeedInGHz")
  public Number getClockSpeedInGHz() {
    return this.clockSpeedInGHz;
  }

  @ColumnAttributes(columnName="NUM_CORES",type="NUMBER",name="NumCores")
  public Number getNumCores() {
    return this.numCores;
  }

  @ColumnAttributes(columnName="ENABLED_CORES",type="NUMBER",name="EnabledCores")
  public Number getEnabledCores() {
    return this.enabledCores;
  }

  /**
   * The getter name differs from the field name; it returns the field as it stands.
   */
  public ComponentInfoConfigTargetComponent getParentMetricComponentInfoConfigTargetComponent() {
    return this.parentComponentInfoConfigTargetComponent;
  }

  
  /**
    An array of Strings identifying the names of all the columns in this metric column group.
  */
  public static final String[] COLUMN_NAMES= new String[]{"ComponentId" ,
  "Architecture" , "Brand" , "ClockSpeedInGHz" , "NumCores" , "EnabledCores" } ;

  /**
   * This method returns a string representation of the Java bean.
   * @return String describing this bean in all of its current details.
   */
  public String toString() {
    // Null values print as "null"; the parent link and the target are not included.
    final StringBuilder sb = new StringBuilder();
    sb.append("CpuInfoConfig=[");
      sb.append("componentId=").append(getComponentId()).append(",");
      sb.append("architecture=").append(getArchitecture()).append(",");
      sb.append("brand=").append(getBrand()).append(",");
      sb.append("clockSpeedInGHz=").append(getClockSpeedInGHz()).append(",");
      sb.append("numCores=").append(getNumCores()).append(",");
      sb.append("enabledCores=").append(getEnabledCores());
      // Closes on a new line, e.g.
      // "CpuInfoConfig=[componentId=c1,architecture=x86,brand=B,clockSpeedInGHz=2.5,numCores=8,enabledCores=6\n]".
      sb.append("\n]");
    return sb.toString();
  }

  /**
   * This method compares the contents of this bean with the contents of another bean.
   * @return boolean true iff this and the other bean are equal in their contents.
   */
  @Override
  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    // Exact class equality keeps equals symmetric, because a subclass instance never matches.
    if (getClass() != o.getClass()) {
      return false;
    }

    CpuInfoConfig other = (CpuInfoConfig) o;

    // Compares the inherited target by GUID, with a null target treated as a null GUID, so two
    // target-less beans with equal columns are equal.
    if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())) {
      return false;
    }
    if (!Objects.equals(this.componentId, other.componentId)) {
      return false;
    }
    if (!Objects.equals(this.architecture, other.architecture)) {
      return false;
    }
    if (!Objects.equals(this.brand, other.brand)) {
      return false;
    }
    // Number equality also depends on the runtime type, e.g. Integer 8 and Long 8 are not equal,
    // so beans holding different Number types differ.
    if (!Objects.equals(this.clockSpeedInGHz, other.clockSpeedInGHz)) {
      return false;
    }
    if (!Objects.equals(this.numCores, other.numCores)) {
      return false;
    }
    if (!Objects.equals(this.enabledCores, other.enabledCores)) {
      return false;
    }

    return true;
  }

  /**
   * This method returns a hash code for this bean.
   * @return int hash code for this bean.
   */
  @Override
  public int hashCode() {
    // Uses the same seven values as equals, so equal beans always hash alike.
    return Objects.hash(target == null ? null : target.getTargetGuid(), componentId, architecture, brand, clockSpeedInGHz, numCores, enabledCores);
  }

  public static class Keys implements Serializable  {
    private static final long serialVersionUID = 0L;
    protected String target;
    protected String componentId;

    public Keys() {
    }

    public Keys(String target, String componentId) {
      this.target = target;
      this.componentId = componentId;
    }

    public String getTarget() {
      return this.target;
    }

    public String getComponentId() {
      return this.componentId;
    }

    @Override
    public boolean equals(Object o) {
      if (o == null) {
        return false;
      }
      if (getClass() != o.getClass()) {
        return false;
      }
      Keys other = (Keys)o;
      // Both parts are compared null-safely, so two Keys built with the no-argument constructor
      // are equal.
      return Objects.equals(target, other.target) && Objects.equals(componentId, other.componentId);
    }

    @Override
    public int hashCode() {
      return Objects.hash(target, componentId);
    }

  }
}
