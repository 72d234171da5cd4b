/*
 * Maps each row of the MGMT$SI_VSVR_PRIVILEGES table to a read-only, cached config metric that
 * holds one privilege string, and pairs it with a Keys class that the entity names as its id
 * class. Instances come either from the JPA provider, through the protected no-argument
 * constructor, or from the one-argument constructor. The value is exposed only through
 * getPrivilege. equals and hashCode both combine the GUID of the inherited target with the
 * privilege, so the two stay consistent in hashed collections.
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

@Entity(name = "OracleSiVirtualServer_VirtOSContainerPrivilegeConfig")
@ReadOnly
@IdClass(value = VirtOSContainerPrivilegeConfig.Keys.class)
@Cacheable(value = true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_VSVR_PRIVILEGES")
@XmlAccessorType(value = XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", type = "RAW", name = "VirtOSContainerPrivilegeConfig")
public class VirtOSContainerPrivilegeConfig extends ConfigMetric implements Serializable
{
  /** A value used for version tolerance of serialized class. */
  private static final long serialVersionUID = 1l;
  /** Metric group name */
  public static final String METRIC_GROUP_NAME = "VirtOSContainerPrivilegeConfig";

  /**
   * Used by JPA.
   */
  protected VirtOSContainerPrivilegeConfig()
  {
  }

  /** PRIVILEGE Column value.  */
 @Column(name = "PRIVILEGE")
    @Id
     protected String privilege = null;
/** Property name for attribute PRIVILEGE */
   public final static String NAME_Privilege = "Privilege";

  /** Oracle Entity name */
   public final static String ENTITY_NAME = "OracleSiVirtualServer_VirtOSContainerPrivilegeConfig";


  /**
   * Class Constructor.
   */
  @ConstructorProperties({ "privilege" })
  public VirtOSContainerPrivilegeConfig(final String privilege)
  {
    this.privilege = privilege;
  }

  /** 
   * Gets the value of privilege. 
   */
    @ColumnAttributes(name = "Privilege", type = "STRING", columnName = "PRIVILEGE", isKey = "TRUE") 
  public String getPrivilege()
  {
    return privilege;
  }

  /**
   * An array contains all the column names in a data record.
   */
  public final static String[] COLUMN_NAMES =
  {
    "Privilege"
  };

  /**
   * @return String representation of this object
   */
  @Override
  public String toString()
  {
    final StringBuilder sb = new StringBuilder();
    sb.append("VirtOSContainerPrivilegeConfig=[");
    // A null privilege prints as the text null; for example, a privilege x gives
    // VirtOSContainerPrivilegeConfig=[privilege=x followed by a newline and the closing bracket.
    sb.append("privilege=").append(getPrivilege());
    sb.append("\n]");
    return sb.toString();
  }

  @Override
  /**
   * @return true if object has same properties
   */
  public boolean equals(final Object object)
  {
    if(object == null)
    {
      return false;
    }

    // Comparing exact classes instead of using instanceof keeps equals symmetric, so a subclass
    // instance is never equal to this class even when its values match.
    if(this.getClass() != object.getClass())
    {
        return false;
    }

    final VirtOSContainerPrivilegeConfig other = (VirtOSContainerPrivilegeConfig) object;
    // Targets are compared only by GUID, and a missing target counts as a null GUID, so two rows
    // with no target and the same privilege are equal.
    if (!Objects.equals(target == null ? null : target.getTargetGuid(),
                        other.target == null ? null : other.target.getTargetGuid()))
      return false;


    if (!Objects.equals(privilege, other.privilege))
      return false;


    return true;
  }

  /**
   * Compute hash code based on target and column values.
   */
  @Override
  public int hashCode()
  {
    // Hashes the same two values that equals compares, so equal objects always get equal hash
    // codes.
    return Objects.hash(
                       target == null ? null : target.getTargetGuid(),

                       privilege
                      );
  }


  /**
   * Primary Key class for composite primary key for class VirtOSContainerPrivilegeConfig.
   */
  public static class Keys implements Serializable
  {
    private static final long serialVersionUID = 0;
    /**
     * The provider matches these field names and types against the entity's id attributes, so
     * renaming one here breaks the id class mapping.
     */
    protected String target;

    protected String privilege;

    public Keys()
    {
    }

    public Keys(String target, String privilege
                )
    {
      this.target = target;
      this.privilege = privilege;

    }

    /**
     * gets target.
     */
    public String getTarget() { return target; }

    /**
     * gets privilege.
     */
    public String getPrivilege() { return privilege; }

    @Override
    public boolean equals(Object object)
    {
      if(object == null)
      {
        return false;
      }

      if(getClass() != object.getClass())
      {
        return false;
      }

      final Keys other = (Keys) object;
      // Both parts must match and each is compared null-safely; for example, Keys(null, x) equals
      // another Keys(null, x).
      return Objects.equals(this.target, other.target) &&
        Objects.equals(this.privilege, other.privilege)
        ;
    }

    @Override
    public int hashCode()
    {
      return Objects.hash(this.target,
        this.privilege);
      }

  }

  
}
