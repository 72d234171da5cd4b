package oracle.sysman.emInternalSDK.si.target.virtualserver.metrics;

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
 * <p>
 * Metric class for metric <code>VirtOSContainerDatasetsConfig</code>, read from table <code>MGMT$SI_VSVR_DATASETS</code>.
 * </p>
 */
@Entity (name = VirtOSContainerDatasetsConfig.ENTITY_NAME)
@ReadOnly
@IdClass(value = VirtOSContainerDatasetsConfig.Keys.class)
@Cacheable (true)
@Cache (expiry = 300000)
@Table (name = "MGMT$SI_VSVR_DATASETS")
@MetricAttributes (config = "TRUE", name = "VirtOSContainerDatasetsConfig", type = "RAW")
@XmlAccessorType (XmlAccessType.PROPERTY)
public class VirtOSContainerDatasetsConfig extends ConfigMetric implements Serializable
{
  // Composite key for the @IdClass mapping: JPA needs its field names and types to match the
  // entity's @Id attributes, so target and name must line up with the entity's target and name
  // fields.
  public static class Keys implements Serializable
  {
    /**
     * Keys objects are serialized with the entity, so changing the fields without bumping this id
     * breaks reading older serialized forms.
     */
    private static final long serialVersionUID = 0L;
    protected String target;
    protected String name;

    /**
     * JPA needs the public no-arg constructor to build keys reflectively.
     */
    public Keys() {}
    public Keys(String target, String name)
    {
      this.target = target;
      this.name = name;
    }

    public String getTarget()
    {
      return target;
    }

    public String getName()
    {
      return name;
    }

    @Override
    public boolean equals(Object o)
    {
      if (o == null) return false;
      // An exact class match, not instanceof, so a Keys subclass is never equal to a plain Keys.
      if (getClass() != o.getClass()) return false;
      Keys other = (Keys) o;
      // Null parts compare equal to null, so two keys with the same null name are the same
      // identity in the cache.
      return Objects.equals(this.target, other.target) && Objects.equals(this.name, other.name) ;
    }

    @Override
    public int hashCode()
    {
      // Hashes the same fields equals compares, so equal keys always hash alike, as hashed caches
      // require.
      return Objects.hash(target, name);
    }

  }

  private static final long serialVersionUID = 1L;

  public static final String METRIC_GROUP_NAME = "VirtOSContainerDatasetsConfig";

  // Used only by the persistence provider; callers use the two-argument constructor.
  protected VirtOSContainerDatasetsConfig() {}

  // Joined with target to form the key; two rows for one target with the same name map to one
  // cached entity.
  @Column(name="NAME")
  @Id
  protected String name = null;

  @Column(name="ALIAS")
  protected String alias = null;

  public static final String NAME_Name = "Name";

  public static final String NAME_Alias = "Alias";

  public static final String ENTITY_NAME = "OracleSiVirtualServer_VirtOSContainerDatasetsConfig";

  // Lists constructor parameter names in order so bean tools can bind "name" and "alias" by
  // position.
  @ConstructorProperties( {"name", "alias"})
  public VirtOSContainerDatasetsConfig(String name, String alias)
  {
    this.name = name;
    this.alias = alias;
  }

  /**
   * <p>
   * Gets the value of <code>name</code>.
   * </p>
   *
   * @return <code>name</code> value, or null if not available
   */
  @ColumnAttributes (columnName = "NAME", type = "STRING", isKey = "TRUE", name = "Name")
  public String getName()
  {
    return name;
  }

  /**
   * <p>
   * Gets the value of <code>alias</code>.
   * </p>
   *
   * @return <code>alias</code> value, or null if not available
   */
  @ColumnAttributes (columnName = "ALIAS", type = "STRING", name = "Alias")
  public String getAlias()
  {
    return alias;
  }

  public static final String[] COLUMN_NAMES =
  {
    "Name",
    "Alias"
  };

  /**
   * <p>
   * Returns a String representation for this object.
   * </p>
   *
   * @return the String representation for this object.
   */
  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    // The closing bracket follows a newline, so the output always spans two lines.
    sb.append("VirtOSContainerDatasetsConfig=[").append("name=").append(getName()).append(",").append("alias=").append(getAlias()).append("\n]");
    return sb.toString();
  }

  /**
   * <p>
   * Compares the object (including values) to another object.
   * </p>
   *
   * @param object Object to be compared to
   * @return true if this object is equivalent to the parameter object, else false.
   */
  @Override
  public boolean equals(Object object)
  {
    if (object == null)
      return false;
    if (this.getClass() != object.getClass())
      return false;
    VirtOSContainerDatasetsConfig other = (VirtOSContainerDatasetsConfig) object;
    // Targets are compared by GUID only, so two different target objects with equal GUIDs still
    // match, and two null targets match.
    if (!Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid()))
      return false;
    if (!Objects.equals(name, other.name))
      return false;
    if (!Objects.equals(alias, other.alias))
      return false;
    return true;
  }

  /**
   * <p>
   * Generates a hash code for this object (including values).
   * </p>
   *
   * @return the hash code for this object.
   */
  @Override
  public int hashCode()
  {
    // Uses the same three values as equals, so equal metrics always share a hash code.
    return Objects.hash(target == null ? null : target.getTargetGuid(), name, alias);
  }
}
