/*
 * Maps one row of the read-only, cached MGMT$SI_VPLAT_SERVICES table to a virtual-platform
 * service, identified by its service name and carrying its type and domain name. Three child lists
 * hold console, disk and switch entries whose own parentServiceConfig field owns each relation, so
 * this side only reads them. The provider fills fields and lists after the protected constructor
 * runs; the public constructor sets only the three columns and leaves every list null. The nested
 * Keys class pairs a target string with the service name.
 */
package oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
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

@Entity(name = "OracleSiVirtualPlatform_" + ServiceConfig.METRIC_GROUP_NAME)
@ReadOnly
@IdClass(ServiceConfig.Keys.class)
@Cacheable(true)
@Cache(expiry=300000) // 5 minute time-to-live.
@Table(name = "MGMT$SI_VPLAT_SERVICES")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = ServiceConfig.METRIC_GROUP_NAME, type = "RAW", config = "TRUE")
@SuppressWarnings("all")
public class ServiceConfig extends ConfigMetric implements Serializable
{
  private static final long serialVersionUID = 1L;

  public final static String METRIC_GROUP_NAME = "ServiceConfig";

  /**
   * Required by the persistence provider, which populates fields and child lists itself.
   */
  protected ServiceConfig()
  {
  }

  /**
   * Stored as the constant's name, and not part of the key, unlike serviceName.
   */
  @Enumerated(EnumType.STRING)
  @Column(name = "SERVICE_TYPE", nullable = true)
  protected ServiceType serviceType = null;


  @Column(name = "SERVICE_DOMAIN_NAME", nullable = true)
  protected String serviceDomainName = null;


  /**
   * The only Id field here, so within one target a service name must be unique whatever its type
   * or domain.
   */
  @Id
  @Column(name = "SERVICE_NAME", nullable = true)
  protected String serviceName = null;


  // The following are child metric lists:
  //

  @OneToMany(mappedBy = "parentServiceConfig")
  protected List<ConsoleServiceConfig> childMetricConsoleServiceConfigList = null;


  /**
   * mappedBy makes the child entity's parentServiceConfig field the owner of this relation, so
   * changes to this list alone would not alter the link.
   */
  @OneToMany(mappedBy = "parentServiceConfig")
  protected List<DiskServiceConfig> childMetricDiskServiceConfigList = null;


  @OneToMany(mappedBy = "parentServiceConfig")
  protected List<SwitchServiceConfig> childMetricSwitchServiceConfigList = null;


  // The following are the column name constants:
  //
  public static final String NAME_ServiceType = "ServiceType";
  public static final String NAME_ServiceDomainName = "ServiceDomainName";
  /**
   * These logical names match the ColumnAttributes name attributes on the getters, not the table's
   * column names.
   */
  public static final String NAME_ServiceName = "ServiceName";

  public static final String ENTITY_NAME = "OracleSiVirtualPlatform_" + ServiceConfig.METRIC_GROUP_NAME;

  @ConstructorProperties(value =
  {
    "serviceType", "serviceDomainName", "serviceName"
  })
  public ServiceConfig(
    ServiceType serviceType,
    String serviceDomainName,
    String serviceName
  )
  {
    // Child lists are not set here and stay null for objects built this way.
    this.serviceType = serviceType;
    this.serviceDomainName = serviceDomainName;
    this.serviceName = serviceName;
  }

  @ColumnAttributes(columnName = "SERVICE_TYPE", name="ServiceType", type = "STRING")
  @Enumerated(EnumType.STRING)
  public ServiceType getServiceType()
  {
    return this.serviceType;
  }

  @ColumnAttributes(columnName = "SERVICE_DOMAIN_NAME", name="ServiceDomainName", type = "STRING")
  public String getServiceDomainName()
  {
    return this.serviceDomainName;
  }

  /**
   * The single getter marked isKey TRUE, matching the one Id field.
   */
  @ColumnAttributes(columnName = "SERVICE_NAME", name="ServiceName", type = "STRING", isKey = "TRUE")
  public String getServiceName()
  {
    return this.serviceName;
  }

  // The following are the child metric list get accessors:
  //

  public List<ConsoleServiceConfig> getChildMetricConsoleServiceConfigList()
  {
    // Returns the list as held, which is null when the object came from the public constructor
    // rather than the provider.
    return this.childMetricConsoleServiceConfigList;
  }

  public List<DiskServiceConfig> getChildMetricDiskServiceConfigList()
  {
    return this.childMetricDiskServiceConfigList;
  }

  public List<SwitchServiceConfig> getChildMetricSwitchServiceConfigList()
  {
    return this.childMetricSwitchServiceConfigList;
  }

  /**
   * Follows the constructor's parameter order, so entries pair with its arguments by position.
   */
  public final static String [] COLUMN_NAMES =
  {
    ServiceConfig.NAME_ServiceType,
    ServiceConfig.NAME_ServiceDomainName,
    ServiceConfig.NAME_ServiceName
  } ;

  /**
   * With EnumType.STRING the table must hold exactly these constant names; each constant's value
   * string is identical to its name.
   */
  public enum ServiceType
  {
    VCC("VCC"),
    VDS("VDS"),
    VSW("VSW"),
    VLDC("VLDC")
    ;

    private String value = null;

    public String getValue()
    {
      return this.value;
    }

    /**
     * Gives the same string as getValue.
     */
    public String getName()
    {
      return this.value;
    }

    ServiceType(String name)
    {
      this.value = name;
    }
  }

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();

    sb.append("ServiceConfig=[");
    sb.append("serviceType=");
    sb.append(this.getServiceType());
    sb.append(",");
    sb.append("serviceDomainName=");
    sb.append(this.getServiceDomainName());
    sb.append(",");
    sb.append("serviceName=");
    sb.append(this.getServiceName());
    sb.append("\n]");
    // Example: "ServiceConfig=[serviceType=VDS,serviceDomainName=d1,serviceName=s1\n]", the
    // closing bracket on its own line.
    return sb.toString();
  }

  @Override
  public boolean equals(Object object)
  {
    if (object == null)
    {
      return false;
    }
    if (this.getClass() != object.getClass())
    {
      return false;
    }
    ServiceConfig other = (ServiceConfig) object;
    // Only the target GUID is compared, with a missing target treated as null.
    if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid()))
    {
      return false;
    }
    if (!Objects.equals(this.serviceType, other.serviceType))
    {
      return false;
    }
    if (!Objects.equals(this.serviceDomainName, other.serviceDomainName))
    {
      return false;
    }
    // Child lists are left out of equality, so two services with the same columns are equal
    // whatever children they load.
    if (!Objects.equals(this.serviceName, other.serviceName))
    {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode()
  {
    // Hashes the same four values as equals, omitting the child lists likewise.
    return Objects.hash(this.target == null ? null : this.target.getTargetGuid(), this.serviceType, this.serviceDomainName, this.serviceName);
  }

  /**
   * Key class for IdClass; the target is carried as a string next to the service name.
   */
  public static class Keys implements Serializable
  {
    private static final long serialVersionUID = 0L;

    protected String target = null;

    protected String serviceName = null;

    public Keys()
    {
    }

    public Keys(String target, String serviceName)
    {
      this.target = target;
      this.serviceName = serviceName;
    }

    public String getTarget()
    {
      return this.target;
    }

    public String getServiceName()
    {
      return this.serviceName;
    }

    @Override
    public boolean equals(Object object)
    {
      if (object == null)
      {
        return false;
      }
      if (this.getClass() != object.getClass())
      {
        return false;
      }
      Keys other = (Keys) object;
      // Equal only when both parts match, two nulls counting as a match.
      return Objects.equals(this.target, other.target) && Objects.equals(this.serviceName, other.serviceName);
    }

    @Override
    public int hashCode()
    {
      return Objects.hash(this.target, this.serviceName);
    }
  }
}
