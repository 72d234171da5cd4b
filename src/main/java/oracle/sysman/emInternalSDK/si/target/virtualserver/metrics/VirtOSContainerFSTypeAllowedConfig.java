/*
 * Maps each row of MGMT$SI_VSVR_FS_TYPES_MOUNT_OK to a read-only, cached config-metric entity
 * whose only column is a file-system type name. The nested Keys class pairs that name with a
 * target string to form the identity. Equality combines the inherited target's GUID with the name.
 */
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

@Entity(name="OracleSiVirtualServer_VirtOSContainerFSTypeAllowedConfig")
@ReadOnly
@IdClass(VirtOSContainerFSTypeAllowedConfig.Keys.class)
@Cacheable(true)
@Cache(expiry=300000)
@Table(name="MGMT$SI_VSVR_FS_TYPES_MOUNT_OK")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE", name="VirtOSContainerFSTypeAllowedConfig", type="RAW")
public class VirtOSContainerFSTypeAllowedConfig
  extends ConfigMetric
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "VirtOSContainerFSTypeAllowedConfig";
  
  /**
   * This constructor is used by JPA when it builds an instance from a row.
   */
  protected VirtOSContainerFSTypeAllowedConfig() {}
  
  /**
   * The name is both the single column and the key, so an entity carries no data beyond its
   * identity.
   */
  @Column(name="NAME")
  @Id
  protected String name = null;
  
  public static final String NAME_Name = "Name";
  public static final String ENTITY_NAME = "OracleSiVirtualServer_VirtOSContainerFSTypeAllowedConfig";
  
  @ConstructorProperties({"name"})
  public VirtOSContainerFSTypeAllowedConfig(String name)
  {
    this.name = name;
  }
  
  @ColumnAttributes(columnName="NAME", isKey="TRUE", name="Name", type="STRING")
  public String getName()
  {
    return this.name;
  }
  
  public static final String[] COLUMN_NAMES = { "Name" };
  
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("VirtOSContainerFSTypeAllowedConfig=[");
    sb.append("name=");
    sb.append(getName());
    // A name ext4 prints as VirtOSContainerFSTypeAllowedConfig=[name=ext4, then a line break and
    // ].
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
    VirtOSContainerFSTypeAllowedConfig other = (VirtOSContainerFSTypeAllowedConfig)object;
    // GUIDs are compared without null errors: two instances with no target match here, but one
    // with a target never matches one without.
    if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())) {
      return false;
    }
    if (!Objects.equals(this.name, other.name)) {
      return false;
    }
    return true;
  }
  
  public int hashCode()
  {
    // Hashes the same two values that equals checks, so equal instances always hash alike.
    return Objects.hash(new Object[] {this.target == null ? null : this.target.getTargetGuid(), this.name });
  }
  
  public static class Keys
    implements Serializable
  {
    private static final long serialVersionUID = 0L;
    protected String target;
    protected String name;
    
    public Keys() {}
    
    public Keys(String target, String name)
    {
      this.target = target;
      this.name = name;
    }
    
    public String getTarget()
    {
      return this.target;
    }
    
    public String getName()
    {
      return this.name;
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
      // Both parts must match, and a null part matches only null.
      return (Objects.equals(this.target, other.target)) && (Objects.equals(this.name, other.name));
    }
    
    public int hashCode()
    {
      return Objects.hash(new Object[] {this.target, this.name });
    }
  }
}
