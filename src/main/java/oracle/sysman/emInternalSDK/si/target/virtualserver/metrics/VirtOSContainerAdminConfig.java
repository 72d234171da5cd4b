/*
 * Maps one read-only row of MGMT$SI_VSVR_ADMINS, an admin user name, and links it to the
 * authorization rows that point back to it. The row key is a target identifier plus the user name,
 * which JPA receives through the nested Keys class. equals and hashCode use the same two parts,
 * with the target compared by GUID, and leave out the child list.
 */
package oracle.sysman.emInternalSDK.si.target.virtualserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

/**
 * JPA matches the fields of Keys to this entity's id attributes by name, so renaming userName here
 * requires the same rename in Keys.
 */
@Entity(name="OracleSiVirtualServer_VirtOSContainerAdminConfig")
@ReadOnly
@IdClass(VirtOSContainerAdminConfig.Keys.class)
@Cacheable(true)
@Cache(expiry=300000)
@Table(name="MGMT$SI_VSVR_ADMINS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE", name="VirtOSContainerAdminConfig", type="RAW")
public class VirtOSContainerAdminConfig extends ConfigMetric
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "VirtOSContainerAdminConfig";

  protected VirtOSContainerAdminConfig()
  {
  }

  @Column(name="USER_NAME")
  @Id
  protected String userName = null;

  /**
   * mappedBy makes the child's parentVirtOSContainerAdminConfig attribute the owning side, so
   * changes made only to this list are not persisted. Neither constructor sets the list, so it is
   * null on an instance built with the public constructor.
   */
  @OneToMany(mappedBy="parentVirtOSContainerAdminConfig")
  protected List<VirtOSContainerAuthorizationConfig> childMetricVirtOSContainerAuthorizationConfigList = null;
  public static final String NAME_UserName = "UserName";
  public static final String ENTITY_NAME = "OracleSiVirtualServer_VirtOSContainerAdminConfig";

  @ConstructorProperties("userName")
  public VirtOSContainerAdminConfig(String userName)
  {
    this.userName = userName;
  }

  @ColumnAttributes(columnName="USER_NAME", isKey="TRUE", name="UserName", type="STRING")
  public String getUserName()
  {
    return this.userName;
  }
  /**
   * Returns the list held in the field, not a copy. Because OneToMany fetches lazily by default,
   * the first access on a managed row can trigger a query.
   */
  public List<VirtOSContainerAuthorizationConfig> getChildMetricVirtOSContainerAuthorizationConfigList() {
    return this.childMetricVirtOSContainerAuthorizationConfigList;
  }

  public static final String[] COLUMN_NAMES = {"UserName"};

  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("VirtOSContainerAdminConfig=[");
    sb.append("userName=");
    sb.append(getUserName());
    sb.append("\n]");
    return sb.toString();
  }

  /**
   * The child list is left out of the comparison, so comparing or hashing never loads the
   * authorization rows.
   */
  public boolean equals(Object object)
  {
    if (object == null) return false;
    if (getClass() != object.getClass()) {
      return false;
    }
    VirtOSContainerAdminConfig other = (VirtOSContainerAdminConfig)object;
    if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid()))
    {
      return false;
    }
    if (!Objects.equals(this.userName, other.userName))
    {
      return false;
    }
    return true;
  }

  public int hashCode()
  {
    return Objects.hash(new Object[] { this.target == null ? null : this.target.getTargetGuid(), this.userName });
  }
  /**
   * Serves as the composite key class for JPA. The public no-argument constructor and the
   * value-based equals and hashCode let the provider look up and cache rows by key.
   */
  public static class Keys implements Serializable {
    private static final long serialVersionUID = 0L;
    protected String target;
    protected String userName;

    public Keys()
    {
    }

    public Keys(String target, String userName)
    {
      this.target = target;
      this.userName = userName;
    }

    public String getTarget()
    {
      return this.target;
    }

    public String getUserName()
    {
      return this.userName;
    }

    public boolean equals(Object object)
    {
      if (object == null) return false;
      if (getClass() != object.getClass()) {
        return false;
      }
      Keys other = (Keys)object;
      // Both parts must match, and a null part equals only another null part.
      return (Objects.equals(this.target, other.target)) && 
        (Objects.equals(this.userName, other.userName));
    }

    public int hashCode() {
      return Objects.hash(new Object[] { this.target, this.userName });
    }
  }
}
