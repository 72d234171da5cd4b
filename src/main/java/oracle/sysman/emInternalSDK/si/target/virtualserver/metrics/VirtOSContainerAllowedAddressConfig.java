/*
 * Maps one read-only row of MGMT$SI_VSVR_ALLOWED_ADDRESS, which records one allowed address on one
 * network port, keyed by target, port id and address text through the nested Keys class. Each row
 * reaches its parent port record lazily by joining on the target GUID and port id columns it
 * already carries in its key. toString, equals and hashCode use only the key values, with the
 * target compared by GUID, so none of them loads the parent.
 */
package oracle.sysman.emInternalSDK.si.target.virtualserver.metrics;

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

@Entity(name="OracleSiVirtualServer_VirtOSContainerAllowedAddressConfig")
@ReadOnly
@IdClass(VirtOSContainerAllowedAddressConfig.Keys.class)
@Cacheable(true)
@Cache(expiry=300000)
@Table(name="MGMT$SI_VSVR_ALLOWED_ADDRESS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE", name="VirtOSContainerAllowedAddressConfig", type="RAW")
public class VirtOSContainerAllowedAddressConfig extends ConfigMetric
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "VirtOSContainerAllowedAddressConfig";

  protected VirtOSContainerAllowedAddressConfig()
  {
  }

  /**
   * Port id and address together with the target form the key. So one port may list many
   * addresses, and the same address may repeat on different ports.
   */
  @Column(name="NETWORK_PORT_ID")
  @Id
  protected Long networkPortID = null;

  @Column(name="ALLOWED_ADDRESS")
  @Id
  protected String allowedAddress = null;

  /**
   * The join reuses this row's own key columns, CM_TARGET_GUID and NETWORK_PORT_ID, so the parent
   * is found from values already in the key. LAZY means the parent is fetched only when it is
   * first read on a managed instance.
   */
  @ManyToOne(fetch=FetchType.LAZY)
  @PrimaryKeyJoinColumns({@PrimaryKeyJoinColumn(name="CM_TARGET_GUID", referencedColumnName="CM_TARGET_GUID"), @PrimaryKeyJoinColumn(name="NETWORK_PORT_ID", referencedColumnName="NETWORK_PORT_ID")})
  protected VirtOSContainerNetworkPortsConfig parentVirtOSContainerNetworkPortsConfig = null;
  public static final String NAME_NetworkPortID = "NetworkPortID";
  public static final String NAME_AllowedAddress = "AllowedAddress";
  public static final String ENTITY_NAME = "OracleSiVirtualServer_VirtOSContainerAllowedAddressConfig";

  /**
   * Sets only the two key columns and leaves the parent link null.
   */
  @ConstructorProperties({"networkPortID", "allowedAddress"})
  public VirtOSContainerAllowedAddressConfig(Long networkPortID, String allowedAddress)
  {
    this.networkPortID = networkPortID;
    this.allowedAddress = allowedAddress;
  }

  @ColumnAttributes(columnName="NETWORK_PORT_ID", isKey="TRUE", name="NetworkPortID", type="NUMBER")
  public Long getNetworkPortID()
  {
    return this.networkPortID;
  }

  @ColumnAttributes(columnName="ALLOWED_ADDRESS", isKey="TRUE", name="AllowedAddress", type="STRING")
  public String getAllowedAddress()
  {
    return this.allowedAddress;
  }
  /**
   * The accessor name (parentMetric) differs from the field name (parent). It returns null on an
   * instance made with the public constructor, which never sets the parent.
   */
  public VirtOSContainerNetworkPortsConfig getParentMetricVirtOSContainerNetworkPortsConfig() {
    return this.parentVirtOSContainerNetworkPortsConfig;
  }

  public static final String[] COLUMN_NAMES = {"NetworkPortID", "AllowedAddress"};

  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("VirtOSContainerAllowedAddressConfig=[");
    sb.append("networkPortID=");
    sb.append(getNetworkPortID());
    sb.append(",");
    sb.append("allowedAddress=");
    sb.append(getAllowedAddress());
    sb.append("\n]");
    return sb.toString();
  }

  public boolean equals(Object object)
  {
    if (object == null) return false;
    if (getClass() != object.getClass()) {
      return false;
    }
    VirtOSContainerAllowedAddressConfig other = (VirtOSContainerAllowedAddressConfig)object;
    // A null target on either side counts as a null GUID, so two rows without a target that share
    // the same port and address are equal.
    if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid()))
    {
      return false;
    }
    // Long equality is by value, so port 7 held in two separate Long objects still matches.
    if (!Objects.equals(this.networkPortID, other.networkPortID))
    {
      return false;
    }
    if (!Objects.equals(this.allowedAddress, other.allowedAddress))
    {
      return false;
    }
    return true;
  }

  public int hashCode()
  {
    return Objects.hash(new Object[] { this.target == null ? null : this.target.getTargetGuid(), this.networkPortID, this.allowedAddress });
  }
  /**
   * Field names and types must mirror the entity's id attributes for JPA, here target,
   * networkPortID as a Long, and allowedAddress. A change to a key column's type in the entity
   * needs the same change here.
   */
  public static class Keys implements Serializable {
    private static final long serialVersionUID = 0L;
    protected String target;
    protected Long networkPortID;
    protected String allowedAddress;

    public Keys()
    {
    }

    public Keys(String target, Long networkPortID, String allowedAddress)
    {
      this.target = target;
      this.networkPortID = networkPortID;
      this.allowedAddress = allowedAddress;
    }

    public String getTarget()
    {
      return this.target;
    }

    public Long getNetworkPortID()
    {
      return this.networkPortID;
    }

    public String getAllowedAddress()
    {
      return this.allowedAddress;
    }

    public boolean equals(Object object)
    {
      if (object == null) return false;
      if (getClass() != object.getClass()) {
        return false;
      }
      Keys other = (Keys)object;
      // All three parts must match, and each is compared null-safely. For example, Keys("g", 7L,
      // "a") equals another key with the same three values but not one with port 8.
      return (Objects.equals(this.target, other.target)) && 
        (Objects.equals(this.networkPortID, other.networkPortID)) && 
        (Objects.equals(this.allowedAddress, other.allowedAddress));
    }

    public int hashCode()
    {
      // Built from the same three fields as equals, so equal keys get the same hash.
      return Objects.hash(new Object[] { this.target, this.networkPortID, this.allowedAddress });
    }
  }
}
