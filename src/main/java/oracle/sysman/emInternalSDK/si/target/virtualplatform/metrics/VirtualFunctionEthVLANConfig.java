/*
 * Maps rows of the MGMT$SI_VPLAT_IO_VF_VLANS view onto a read-only, cached JPA entity in which
 * each row pairs a name with one VLAN id. The identity is composite: the inherited target
 * (compared by its GUID), name and vlanId, mirrored by the nested Keys id class. Each row also
 * links lazily to a VirtualFunctionEthConfig parent through the shared CM_TARGET_GUID and NAME
 * columns. The getters carry ColumnAttributes metadata whose names match the NAME_ constants and
 * COLUMN_NAMES.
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

@Entity(name="OracleSiVirtualPlatform_VirtualFunctionEthVLANConfig")
@ReadOnly
@IdClass(VirtualFunctionEthVLANConfig.Keys.class)
@Cacheable(true)
@Cache(expiry=300000)
@Table(name="MGMT$SI_VPLAT_IO_VF_VLANS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE", name="VirtualFunctionEthVLANConfig", type="RAW")
public class VirtualFunctionEthVLANConfig extends ConfigMetric
  implements Serializable {
  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "VirtualFunctionEthVLANConfig";

  /**
   * JPA needs a no-argument constructor to build instances when loading rows; code outside the
   * provider uses the two-argument constructor.
   */
  @SuppressWarnings("unused")
  protected VirtualFunctionEthVLANConfig() {}
  
  @Column(name="NAME")
  @Id
  protected String name = null;
  
  @Column(name="VLAN_ID")
  @Id
  protected Long vlanId = null;
  
  /**
   * The parent is found by matching CM_TARGET_GUID and NAME, so every VLAN row with the same name
   * under one target points to the same parent row.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @PrimaryKeyJoinColumns({@PrimaryKeyJoinColumn(name="CM_TARGET_GUID", referencedColumnName="CM_TARGET_GUID"), @PrimaryKeyJoinColumn(name="NAME", referencedColumnName="NAME")})
  protected VirtualFunctionEthConfig parentVirtualFunctionEthConfig = null;
  
  /**
   * These are the metric column names used in ColumnAttributes, not the database columns; "Name"
   * differs in case from the NAME column.
   */
  public static final String NAME_Name = "Name";
  public static final String NAME_VlanId = "VLAN_ID";
  public static final String ENTITY_NAME = "OracleSiVirtualPlatform_VirtualFunctionEthVLANConfig";
  
  /**
   * Lets bean-aware tools match the constructor's two arguments to the name and vlanId properties.
   */
  @ConstructorProperties({"name", "vlanId"})
  public VirtualFunctionEthVLANConfig(String name, Long vlanId) {
    this.name = name;
    this.vlanId = vlanId;
  }
  
  @ColumnAttributes(columnName="NAME", isKey="TRUE", name="Name", type="STRING")
  public String getName() {
    return this.name;
  }
  
  @ColumnAttributes(columnName="VLAN_ID", isKey="TRUE", name="VLAN_ID", type="NUMBER")
  public Long getVlanId() {
    return this.vlanId;
  }
  
  public VirtualFunctionEthConfig getParentMetricVirtualFunctionEthConfig() {
    return this.parentVirtualFunctionEthConfig;
  }
  
  /**
   * Lists the same names, in the same order, as the getters' ColumnAttributes name values.
   */
  public static final String[] COLUMN_NAMES = {
    "Name", "VLAN_ID"
  };
  
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("VirtualFunctionEthVLANConfig=[");
    sb.append("name=");
    sb.append(getName());
    sb.append(",");
    sb.append("vlanId=");
    sb.append(getVlanId());
    // The closing bracket comes after a newline, so name "a" and vlanId 5 give
    // "VirtualFunctionEthVLANConfig=[name=a,vlanId=5\n]".
    sb.append("\n]");
    return sb.toString();
  }
  
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (getClass() != object.getClass()) {
      return false;
    }
    final VirtualFunctionEthVLANConfig other = (VirtualFunctionEthVLANConfig) object;
    // The target is compared by GUID, and a null target counts as a null GUID, so two rows with no
    // target can still be equal. The parent link is never compared.
    if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())) {
      return false;
    }
    if (!Objects.equals(this.name, other.name)) {
      return false;
    }
    if (!Objects.equals(this.vlanId, other.vlanId)) {
      return false;
    }
    return true;
  }
  
  public int hashCode() {
    // Hashes the same three values that equals compares, so equal objects get equal hash codes.
    return java.util.Objects.hash(this.target == null ? null : this.target.getTargetGuid(), this.name, this.vlanId);
  }
  
  /**
   * Id class for the composite key; as JPA requires, its field names match the entity's id
   * attributes, and the target is held as a String.
   */
  public static class Keys implements Serializable {
    private static final long serialVersionUID = 0L;
    protected String target;
    protected String name;
    protected Long vlanId;
    
    public Keys() {}
    
    public Keys(String target, String name, Long vlanId) {
      this.target = target;
      this.name = name;
      this.vlanId = vlanId;
    }
    
    public String getTarget() {
      return this.target;
    }
    
    public String getName() {
      return this.name;
    }
    
    public Long getVlanId() {
      return this.vlanId;
    }
    
    public boolean equals(Object object) {
      if (object == null) {
        return false;
      }
      if (getClass() != object.getClass()) {
        return false;
      }
      final Keys other = (Keys) object;
      if (!Objects.equals(this.target, other.target)) {
        return false;
      }
      if (!Objects.equals(this.name, other.name)) {
        return false;
      }
      if (!Objects.equals(this.vlanId, other.vlanId)) {
        return false;
      }
      return true;
    }
    
    public int hashCode() {
      return java.util.Objects.hash(this.target, this.name, this.vlanId);
    }
  }
}
