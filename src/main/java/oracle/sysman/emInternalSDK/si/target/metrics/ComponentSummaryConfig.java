/*
 * Maps one read-only row of the MGMT$SI_HW_COMP_SUM table to a bean that holds a physical class
 * and two counts, the maximum and the installed components. JPA fills the fields through the
 * protected no-argument constructor, and other code builds instances with the public constructor.
 * Each getter's ColumnAttributes ties its property to a column. Rows are identified by the Keys
 * pair of a target string and the physical class, while equals and hashCode compare the target
 * GUID plus all three columns.
 */
package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

/**
 * ComponentSummaryConfig bean class.
 * Hardware component summary.
 *
 */
@Entity(name = "Common_ComponentSummaryConfig")
@ReadOnly
@IdClass(ComponentSummaryConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_HW_COMP_SUM")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE",name="ComponentSummaryConfig",type="RAW")
public class ComponentSummaryConfig extends ConfigMetric implements Serializable  {
  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "ComponentSummaryConfig";

  /**
   * Gives JPA the no-argument constructor it needs. Because it is protected, code outside this
   * package and its subclasses must use the full constructor.
   */
  protected ComponentSummaryConfig() {
  }

  @Column(name="PHYSICAL_CLASS")
  @Id
  protected String physicalClass = null;

  /**
   * The value stays null when the column is null, and nothing checks that installedComponents is
   * no greater than maxComponents.
   */
  @Column(name="MAX_COMPONENTS")
  protected Number maxComponents= null;

  @Column(name="INSTALLED_COMPONENTS")
  protected Number installedComponents= null;

  public static final String NAME_PhysicalClass = "PhysicalClass";
  public static final String NAME_MaxComponents = "MaxComponents";
  public static final String NAME_InstalledComponents = "InstalledComponents";
  public static final String ENTITY_NAME = "OracleSiServer_ComponentSummaryConfig";

  /**
   * Lists the property names in argument order, so the parameters cannot be reordered without
   * reordering this list.
   */
  @ConstructorProperties(value={"physicalClass","maxComponents","installedComponents"})
  public ComponentSummaryConfig(
		  String physicalClass
		  ,Number maxComponents
		  ,Number installedComponents) 
  {
    this.physicalClass = physicalClass;
    this.maxComponents = maxComponents;
    this.installedComponents = installedComponents;
  }


  @ColumnAttributes(columnName="PHYSICAL_CLASS",type="STRING", isKey="TRUE",name="PhysicalClass")
  public String getPhysicalClass() {
    return this.physicalClass;
  }

  @ColumnAttributes(columnName="MAX_COMPONENTS",type="NUMBER",name="MaxComponents")
  public Number getMaxComponents() {
    return this.maxComponents;
  }

  @ColumnAttributes(columnName="INSTALLED_COMPONENTS",type="NUMBER",name="InstalledComponents")
  public Number getInstalledComponents() {
    return this.installedComponents;
  }

  /**
    An array of Strings identifying the names of all the columns in this metric column group.
  */
  public static final String[] COLUMN_NAMES= new String[]{"PhysicalClass" ,
  "MaxComponents" , "InstalledComponents" } ;

  /**
   * This method returns a string representation of the Java bean.
   * @return String describing this bean in all of its current details.
   */
  public String toString() {
    // Null values are appended as the text "null" by StringBuilder.
    final StringBuilder sb = new StringBuilder();
    sb.append("ComponentSummaryConfig=[");
      sb.append("physicalClass=").append(getPhysicalClass()).append(",");
      sb.append("maxComponents=").append(getMaxComponents()).append(",");
      sb.append("installedComponents=").append(getInstalledComponents());
      // The closing bracket goes on its own line, giving e.g.
      // "ComponentSummaryConfig=[physicalClass=Fan,maxComponents=8,installedComponents=6\n]".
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
    // Exact class equality means a subclass instance never equals a ComponentSummaryConfig, which
    // keeps the comparison symmetric.
    if (getClass() != o.getClass()) {
      return false;
    }

    ComponentSummaryConfig other = (ComponentSummaryConfig) o;

    // Compares the inherited target by its GUID, with a null target standing for a null GUID, so
    // two beans with no target and equal columns are equal.
    if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())) {
      return false;
    }
    if (!Objects.equals(this.physicalClass, other.physicalClass)) {
      return false;
    }
    if (!Objects.equals(this.maxComponents, other.maxComponents)) {
      return false;
    }
    if (!Objects.equals(this.installedComponents, other.installedComponents)) {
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
    // Hashes exactly the values equals compares, so equal beans always share a hash code.
    return Objects.hash(target == null ? null : target.getTargetGuid(), physicalClass, maxComponents, installedComponents);
  }

  public static class Keys implements Serializable  {
    private static final long serialVersionUID = 0L;
    protected String target;
    protected String physicalClass;

    public Keys() {
    }

    public Keys(String target, String physicalClass) {
      this.target = target;
      this.physicalClass = physicalClass;
    }

    public String getTarget() {
      return this.target;
    }

    public String getPhysicalClass() {
      return this.physicalClass;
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
      // Objects.equals is null-safe, so two empty Keys built with the no-argument constructor are
      // equal.
      return Objects.equals(target, other.target) && Objects.equals(physicalClass, other.physicalClass);
    }

    @Override
    public int hashCode() {
      return Objects.hash(target, physicalClass);
    }

  }
}
