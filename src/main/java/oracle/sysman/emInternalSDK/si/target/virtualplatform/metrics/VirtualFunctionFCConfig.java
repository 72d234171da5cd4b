/*
 * Maps rows of the MGMT$SI_VPLAT_IO_VF_FC view onto a read-only, cached JPA entity that holds a
 * port WWN, a node WWN and a bandwidth percent for each name. The key is only the inherited target
 * and the name, as the nested Keys class shows, so the other three columns are plain data. A lazy
 * link leads to a VirtualFunctionConfig parent through CM_TARGET_GUID and NAME. Equality is
 * stricter than the key: equals and hashCode also use all three data columns.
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
 * The annotations match the VLAN entity: EclipseLink writes nothing back, and cached rows expire
 * after 300000 milliseconds, which is five minutes.
 */
@Entity(name="OracleSiVirtualPlatform_VirtualFunctionFCConfig")
@ReadOnly
@IdClass(VirtualFunctionFCConfig.Keys.class)
@Cacheable(true)
@Cache(expiry=300000)
@Table(name="MGMT$SI_VPLAT_IO_VF_FC")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE", name="VirtualFunctionFCConfig", type="RAW")
public class VirtualFunctionFCConfig extends ConfigMetric
  implements Serializable {
  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "VirtualFunctionFCConfig";

  /**
   * No-argument constructor for JPA to use when it builds instances from rows.
   */
  @SuppressWarnings("unused")
  protected VirtualFunctionFCConfig() {}
  
  @Column(name="NAME")
  @Id
  protected String name = null;
  
  @Column(name="PORT_WWN")
  protected String portWwn = null;
  
  @Column(name="NODE_WWN")
  protected String nodeWwn = null;
  
  /**
   * Declared as Number, and equals compares it with Objects.equals, so an Integer 50 and a Long 50
   * would not count as equal.
   */
  @Column(name="BANDWIDTH_PERCENT")
  protected Number bandwidthPercent = null;
  
  /**
   * Joins on CM_TARGET_GUID and NAME, the same columns that make up this entity's own key.
   */
  @ManyToOne(fetch=FetchType.LAZY)
  @PrimaryKeyJoinColumns({@PrimaryKeyJoinColumn(name="CM_TARGET_GUID", referencedColumnName="CM_TARGET_GUID"), @PrimaryKeyJoinColumn(name="NAME", referencedColumnName="NAME")})
  protected VirtualFunctionConfig parentVirtualFunctionConfig = null;
  
  public static final String NAME_Name = "Name";
  public static final String NAME_PortWwn = "PORT_WWN";
  public static final String NAME_NodeWwn = "NODE_WWN";
  /**
   * The metric name "BandwidthPercent" differs from its column BANDWIDTH_PERCENT, while the WWN
   * names equal their columns.
   */
  public static final String NAME_BandwidthPercent = "BandwidthPercent";
  public static final String ENTITY_NAME = "OracleSiVirtualPlatform_VirtualFunctionFCConfig";
  
  /**
   * Maps the four constructor arguments to bean property names, in order, for bean-aware tools.
   */
  @ConstructorProperties({"name", "portWwn", "nodeWwn", "bandwidthPercent"})
  public VirtualFunctionFCConfig(String name, String portWwn, String nodeWwn, Number bandwidthPercent) {
    this.name = name;
    this.portWwn = portWwn;
    this.nodeWwn = nodeWwn;
    this.bandwidthPercent = bandwidthPercent;
  }
  
  @ColumnAttributes(columnName="NAME", isKey="TRUE", name="Name", type="STRING")
  public String getName() {
    return this.name;
  }
  
  
  @ColumnAttributes(columnName="PORT_WWN", name="PORT_WWN", type="STRING")
  public String getPortWwn() {
    return this.portWwn;
  }
  
  @ColumnAttributes(columnName="NODE_WWN", name="NODE_WWN", type="STRING")
  public String getNodeWwn() {
    return this.nodeWwn;
  }
  
  @ColumnAttributes(columnName="BANDWIDTH_PERCENT", name="BandwidthPercent", type="NUMBER")
  public Number getBandwidthPercent() {
    return this.bandwidthPercent;
  }
  
  public VirtualFunctionConfig getParentMetricVirtualFunctionConfig() {
    return this.parentVirtualFunctionConfig;
  }
  
  /**
   * Same order as the getters' ColumnAttributes name values.
   */
  public static final String[] COLUMN_NAMES = {
    "Name", "PORT_WWN", "NODE_WWN", "BandwidthPercent"
  };
  
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("VirtualFunctionFCConfig=[");
    sb.append("name=");
    sb.append(getName());
    sb.append(",");
    sb.append("portWwn=");
    sb.append(getPortWwn());
    sb.append(",");
    sb.append("nodeWwn=");
    sb.append(getNodeWwn());
    sb.append(",");
    sb.append("bandwidthPercent=");
    sb.append(getBandwidthPercent());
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
    final VirtualFunctionFCConfig other = (VirtualFunctionFCConfig) object;
    // Two rows with the same target GUID and name but different WWNs or bandwidth are unequal
    // here, even though their Keys would be equal.
    if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())) {
      return false;
    }
    if (!Objects.equals(this.name, other.name)) {
      return false;
    }
    if (!Objects.equals(this.portWwn, other.portWwn)) {
      return false;
    }
    if (!Objects.equals(this.nodeWwn, other.nodeWwn)) {
      return false;
    }
    if (!Objects.equals(this.bandwidthPercent, other.bandwidthPercent)) {
      return false;
    }
    return true;
  }
  
  public int hashCode() {
    // Uses all five values from equals, so objects that equals treats as the same get the same
    // hash.
    return java.util.Objects.hash(this.target == null ? null : this.target.getTargetGuid(), this.name, this.portWwn, this.nodeWwn, this.bandwidthPercent);
  }
  
  /**
   * Holds only target and name, matching the two key attributes; it does not include the WWN or
   * bandwidth columns.
   */
  public static class Keys implements Serializable {
    private static final long serialVersionUID = 0L;
    protected String target;
    protected String name;
    
    public Keys() {}
    
    public Keys(String target, String name) {
      this.target = target;
      this.name = name;
    }
    
    public String getTarget() {
      return this.target;
    }
    
    public String getName() {
      return this.name;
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
      return true;
    }
    
    public int hashCode() {
      return Objects.hash(this.target, this.name);
    }
  }
}
