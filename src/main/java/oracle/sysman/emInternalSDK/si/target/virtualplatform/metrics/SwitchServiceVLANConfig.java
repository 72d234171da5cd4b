/*
 * Maps read-only rows of MGMT$SI_VPLAT_VSW_VLANS to a cached JPA entity that extends ConfigMetric,
 * each row keyed by service name and VLAN id. The nested Keys class names a row by a target string
 * plus those two fields. A lazy many-to-one link reaches the parent SwitchServiceConfig through
 * the shared CM_TARGET_GUID and SERVICE_NAME columns. equals and hashCode add the inherited target
 * object's guid to the key fields. The string constants let callers name the metric group, entity
 * and columns without repeating literals.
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
 * ReadOnly makes EclipseLink skip writing changes to these instances. Cache expiry is in
 * milliseconds, so a cached row is reread after 300000 ms, five minutes. The IdClass must list the
 * same id attributes, by name and type, as this entity.
 */
@MetricAttributes(config = "TRUE", name = "SwitchServiceVLANConfig", type = "RAW")
@Entity(name = "OracleSiVirtualPlatform_SwitchServiceVLANConfig")
@ReadOnly()
@IdClass(SwitchServiceVLANConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_VPLAT_VSW_VLANS")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class SwitchServiceVLANConfig extends ConfigMetric implements Serializable
{
  private static final long serialVersionUID = 1L;
  /**
   * Same text as the MetricAttributes name above, so the two must change together.
   */
  public static final String METRIC_GROUP_NAME = "SwitchServiceVLANConfig";

  /**
   * Empty constructor provided for JPA use.
   */
  protected SwitchServiceVLANConfig()
  {
  }
  /**
   * serviceName and vlanId are id fields, and each must have a same-named, same-typed field in
   * Keys. That is why Keys declares serviceName as String and vlanId as Long.
   */
  @Column(name = "SERVICE_NAME")
  @Id
  protected String serviceName = null;
  @Column(name = "VLAN_ID")
  @Id
  protected Long vlanId = null;
  /**
   * The join reuses two key columns, CM_TARGET_GUID and SERVICE_NAME, so the parent is found from
   * this row's own key with no extra foreign key column. LAZY asks the provider to load it only
   * when it is first read.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @PrimaryKeyJoinColumns(
          {
              @PrimaryKeyJoinColumn(name = "CM_TARGET_GUID",
      referencedColumnName = "CM_TARGET_GUID"),
              @PrimaryKeyJoinColumn(name = "SERVICE_NAME",
      referencedColumnName = "SERVICE_NAME")
          })
  protected SwitchServiceConfig parentSwitchServiceConfig = null;

  /**
   * Constructor to instantiate the object.
   * 
   * @param serviceName
   * @param vlanId
   */
  @ConstructorProperties(
          {
              "serviceName", "vlanId"
          })
  public SwitchServiceVLANConfig(final String serviceName, final Long vlanId)
  {
    // The ConstructorProperties names must match the getter property names serviceName and vlanId.
    // This constructor leaves parentSwitchServiceConfig null.
    this.serviceName = serviceName;
    this.vlanId = vlanId;
  }

  /**
   * The ColumnAttributes name is the metric column name, mirrored by NAME_ServiceName and the
   * first entry of COLUMN_NAMES.
   */
  @ColumnAttributes(name = "ServiceName", columnName = "SERVICE_NAME", type = "STRING", isKey = "TRUE")
  public String getServiceName()
  {return serviceName; }
  public static final String NAME_ServiceName = "ServiceName";

  /**
   * Here the metric column name is VLAN_ID, the same as the database column, not a capitalized
   * property name. NAME_VlanId and COLUMN_NAMES carry that exact text.
   */
  @ColumnAttributes(name = "VLAN_ID", columnName = "VLAN_ID", type = "NUMBER", isKey = "TRUE")
  public Long getVlanId()
  {return vlanId; }
  public static final String NAME_VlanId = "VLAN_ID";

  /**
   * Returns null for instances made by the public constructor, since that constructor never sets
   * this link.
   */
  public SwitchServiceConfig getParentMetricSwitchServiceConfig()
  {return parentSwitchServiceConfig;  }

  public static final String ENTITY_NAME = "OracleSiVirtualPlatform_SwitchServiceVLANConfig";
  /**
   * Entries follow the getter order and equal the ColumnAttributes names. The trailing comma adds
   * no element, so the array has two entries.
   */
  public static final String[] COLUMN_NAMES =
  {
    "ServiceName", "VLAN_ID",    };

  @Override
  public String toString()
  {
    // For serviceName svc1 and vlanId 10 this builds
    // SwitchServiceVLANConfig=[serviceName=svc1,vlanId=10 followed by a newline and ]. A null
    // field prints as null.
    final StringBuilder sb = new StringBuilder();
    sb.append("SwitchServiceVLANConfig=[");
    sb.append("serviceName=");
    sb.append(getServiceName());sb.append(",");
    sb.append("vlanId=");
    sb.append(getVlanId());
    sb.append("\n]");
    return sb.toString();
  }

  /**
   * Determine if this instance is equal to another, based on all entity properties (not just the
   * primary key attribute) and also the target object's guid.
   * 
   * @param object
   * @return
   */
  @Override
  public boolean equals(final Object object)
  {
    // check for null
    if (object == null)
    {
      return false;
    }

    // check for mispatched class types
    if (getClass() != object.getClass())
    {
      return false;
    }
    
    // The cast cannot fail after the exact class check, which also means a subclass instance never
    // equals this class.
    final SwitchServiceVLANConfig other = (SwitchServiceVLANConfig) object;

    // A missing target object counts as a null guid. Two instances with no target therefore
    // compare on service name and VLAN id alone, while one with a target never equals one without.
    if (!( Objects.equals((target == null? null : target.getTargetGuid()), (other.target == null? null : other.target.getTargetGuid()) )  ))
      {
        return false;
      }

    if (!(Objects.equals(this.serviceName, other.serviceName))) return false;
    if (!(Objects.equals(this.vlanId, other.vlanId))) return false;

    return true;
  }

  @Override
  public int hashCode()
  {
    // Hashes the same three values equals compares, so equal instances get equal hashes. A null
    // target contributes null, which Objects.hash accepts.
    return Objects.hash((target == null? null : target.getTargetGuid()), this.serviceName, this.vlanId);
  }

  /**
   * Primary key class named by IdClass. JPA needs its public no-arg constructor, Serializable, and
   * value-based equals and hashCode so rows can be looked up by key.
   */
  public static class Keys implements Serializable
  {
    private static final long serialVersionUID = 0;

    /**
     * Empty constructor provided for JPA use.
     */
    public Keys()
    {
    }

    /**
     * target holds a string rather than the target object the entity compares through. serviceName
     * and vlanId match the entity's id fields by name and type.
     */
    protected String target;
    protected String serviceName;
    protected Long vlanId;

    /**
     * Constructor to instantiate the object.
     * 
     * @param target
     * @param serviceName
     * @param vlanId
     */
    public Keys(String target, String serviceName, Long vlanId)
    {
      this.target = target;
      this.serviceName = serviceName;
      this.vlanId = vlanId;
    }

    /**
     * Returns the target instance's target guid primary key attribute.
     * 
     * @return
     */
    public String getTarget()
    {
      return target;
    }

    public String getServiceName()
    {
      return serviceName;
    }

    public Long getVlanId()
    {
      return vlanId;
    }

    /**
     * Determine if this instance is equal to another.
     * 
     * @param object
     * @return
     */
    @Override
    public boolean equals(final Object object)
    {
      // check for null
      if (object == null)
      {
        return false;
      }
      
      // check for mispatched class types
      if (getClass() != object.getClass())
      {
        return false;
      }

      SwitchServiceVLANConfig.Keys other = (SwitchServiceVLANConfig.Keys) object;

      // Objects.equals treats nulls in matching positions as equal. For example, Keys(g, s, 10L)
      // equals Keys(g, s, 10L) but not Keys(g, s, 11L).
      return (Objects.equals(target, other.target)&&Objects.equals(serviceName, other.serviceName)&&Objects.equals(vlanId, other.vlanId));
    }

    /**
     * Return a hash code consisting of the primary key attribute(s).
     * 
     * @return
     */
    @Override
    public int hashCode()
    {
      // Uses the same fields as equals, keeping the hash contract for keys held in maps or caches.
      return Objects.hash(target, serviceName, vlanId);
    }
  }

}
