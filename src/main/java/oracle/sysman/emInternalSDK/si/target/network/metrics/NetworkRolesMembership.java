/*
 * Maps one row of MGMT$SI_NET_ROLES as a JPA entity and config metric that records a role held by
 * a network. Both columns, network id and role, are key columns, so the row has no other data.
 * Identity is the inherited target plus those two keys, mirrored by the nested Keys id class.
 * equals and hashCode combine the target's GUID with both columns.
 */
package oracle.sysman.emInternalSDK.si.target.network.metrics;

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

/**
 * Rows stay in the EclipseLink cache for 300000 milliseconds, which is five minutes. Lookups by
 * key go through the Keys id class.
 */
@MetricAttributes(name="NetworkRolesMembership", type="RAW", config="TRUE")
@Entity(name="OracleSiNetwork_NetworkRolesMembership")
@Table(name="MGMT$SI_NET_ROLES")
@Cacheable(true)
@XmlAccessorType(XmlAccessType.PROPERTY)
@Cache(expiry=300000)
@IdClass(NetworkRolesMembership.Keys.class)
public class NetworkRolesMembership
  extends ConfigMetric
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "NetworkRolesMembership";
  
  /**
   * This no-argument constructor is reserved for JPA; application code uses the two-argument
   * constructor.
   */
  protected NetworkRolesMembership() {}
  
  /**
   * With the inherited target, networkId and role form the full primary key. A network holding two
   * roles is therefore stored as two rows.
   */
  @Id
  @Column(name="NETWORK_ID")
  protected String networkId = null;
  @Id
  @Column(name="ROLE")
  protected String role = null;
  public static final String NAME_NetworkId = "NetworkId";
  public static final String NAME_Role = "Role";
  public static final String ENTITY_NAME = "OracleSiNetwork_NetworkRolesMembership";
  
  /**
   * Both values are stored unchecked; a null role still produces an object, but its key is then
   * incomplete.
   */
  @ConstructorProperties({"networkId", "role"})
  public NetworkRolesMembership(String networkId, String role)
  {
    this.networkId = networkId;
    this.role = role;
  }
  
  @ColumnAttributes(name="NetworkId", type="STRING", isKey="TRUE", columnName="NETWORK_ID")
  public String getNetworkId()
  {
    return this.networkId;
  }
  
  @ColumnAttributes(name="Role", type="STRING", isKey="TRUE", columnName="ROLE")
  public String getRole()
  {
    return this.role;
  }
  
  public static final String[] COLUMN_NAMES = { "NetworkId", "Role" };
  
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("NetworkRolesMembership=[");
    sb.append("networkId=");
    sb.append(getNetworkId());
    sb.append(",");
    sb.append("role=");
    sb.append(getRole());
    sb.append("\n]");
    return sb.toString();
  }
  
  public boolean equals(Object object)
  {
    if (object == null)
      return false;
    if (getClass() != object.getClass())
      return false;
    NetworkRolesMembership other = (NetworkRolesMembership)object;
    // Null-safe GUID comparison: rows without a target compare as null, so two such rows with the
    // same network and role are equal.
    if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid()))
      return false;
    if (!Objects.equals(this.networkId, other.networkId))
      return false;
    if (!Objects.equals(this.role, other.role))
      return false;
    return true;
  }
  
  public int hashCode()
  {
    // Built from the same three values that equals checks, so equal rows always share a hash.
    return Objects.hash(new Object[] { this.target == null ? null : this.target.getTargetGuid(), this.networkId, this.role });
  }
  
  /**
   * Carries the composite key: the target as a String plus networkId and role. Its value-based
   * equals and hashCode make keys built from the same three strings interchangeable in lookups.
   */
  public static class Keys implements Serializable
  {
    private static final long serialVersionUID = 0L;
    protected String target;
    protected String networkId;
    protected String role;
    
    public Keys() {}
    
    public Keys(String target, String networkId, String role)
    {
      this.target = target;
      this.networkId = networkId;
      this.role = role;
    }
    
    public String getTarget()
    {
      return this.target;
    }
    
    public String getNetworkId()
    {
      return this.networkId;
    }
    
    public String getRole()
    {
      return this.role;
    }
    
    /**
     * The getClass check rejects subclasses; each key part is compared null-safely.
     */
    public boolean equals(Object object)
    {
      if (object == null)
        return false;
      if (getClass() != object.getClass())
        return false;
      Keys other = (Keys)object;
      if (!Objects.equals(this.target, other.target))
        return false;
      if (!Objects.equals(this.networkId, other.networkId))
        return false;
      if (!Objects.equals(this.role, other.role))
        return false;
      return true;
    }
    
    public int hashCode()
    {
      return Objects.hash(new Object[] { this.target, this.networkId, this.role });
    }
  }
}
