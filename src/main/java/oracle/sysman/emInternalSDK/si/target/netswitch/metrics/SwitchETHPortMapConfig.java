/*
 * Maps rows of a read-only configuration table that pairs a switch port ID with a numeric OID
 * index, and exposes them both as JPA entities and as metric columns. The composite key class Keys
 * combines a target string with the port ID. The entity's own equals and hashCode compare the
 * target GUID from the inherited target field, the port ID and the index. The protected no-arg
 * constructor serves JPA loading, while the public constructor fills both columns.
 */
package oracle.sysman.emInternalSDK.si.target.netswitch.metrics;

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

@Entity(name = "OracleSiNetswitch_SwitchETHPortMapConfig")
@ReadOnly
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_SWITCH_ETH_PORT_MAP")
@IdClass(SwitchETHPortMapConfig.Keys.class)
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "SwitchETHPortMapConfig", type = "RAW")
public class SwitchETHPortMapConfig extends ConfigMetric implements Serializable {
  private static final long serialVersionUID = 1L;

  public static final String METRIC_GROUP_NAME = "SwitchETHPortMapConfig";

  /**
   * JPA needs a no-arg constructor to instantiate entities when loading rows. Because it is
   * protected, other callers outside the package and subclasses must use the full constructor.
   */
  protected SwitchETHPortMapConfig() {}

  @Column(name = "PORT_ID")
  @Id
  protected String portId = null;

  @Column(name = "OID_INDEX")
  protected Number snmpOIDIndex = null;

  public static final String NAME_PortId = "PortId";

  public static final String NAME_SnmpOIDIndex = "SnmpOIDIndex";

  public static final String ENTITY_NAME = "OracleSiNetswitch_SwitchETHPortMapConfig";
  // Full Constructor
  @ConstructorProperties({"portId", "snmpOIDIndex"})
  public SwitchETHPortMapConfig(String portId, Number snmpOIDIndex) {
    this.portId = portId;
    this.snmpOIDIndex = snmpOIDIndex;
  }

  /**
   * isKey marks PortId as the row key, and componentType ties it to the
   * oracle_si_network_port_switch component type.
   */
  @ColumnAttributes(columnName = "PORT_ID", componentType = "oracle_si_network_port_switch", isKey = "TRUE", name = "PortId", type = "STRING")
  public String getPortId() {
    return this.portId;
  }

  @ColumnAttributes(columnName = "OID_INDEX", name = "SnmpOIDIndex", type = "NUMBER")
  public Number getSnmpOIDIndex() {
    return this.snmpOIDIndex;
  }

  public static final String[] COLUMN_NAMES = new String[]{"PortId", "SnmpOIDIndex"};

  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("SwitchETHPortMapConfig=[");
    sb.append("portId=" + getPortId());
    sb.append(",");
    sb.append("snmpOIDIndex=" + getSnmpOIDIndex());
    sb.append("\n]");
    return sb.toString();
  }

  public boolean equals(Object object) {
    if (object == null) return false;

    if (this.getClass() != object.getClass()) return false;

    SwitchETHPortMapConfig other = (SwitchETHPortMapConfig) object;
    // Compares targets by GUID and treats a missing target as a null GUID, so two entities without
    // targets match on this step.
    if (!Objects.equals((this.target==null)?null:this.target.getTargetGuid(), (other.target==null)?null:other.target.getTargetGuid())) return false;

    if (!Objects.equals(this.portId, other.portId)) return false;

    if (!Objects.equals(this.snmpOIDIndex, other.snmpOIDIndex)) return false;

    return true;
  }

  public int hashCode() {
    // Hashes the same target GUID, port ID and index that equals compares, with the same
    // null-target handling.
    return Objects.hash(((this.target==null)?null:this.target.getTargetGuid()), portId, snmpOIDIndex);
  }

  public static class Keys
    implements Serializable {
    private static final long serialVersionUID = 0L;
    protected String target;
    protected String portId;

    public Keys() {}

    public Keys(String target, String portId) {
      this.target = target;
      this.portId = portId;
    }

    public String getTarget() {
      return target;
    }

    public String getPortId() {
      return portId;
    }

    public boolean equals(Object object) {
      if (object == null) return false;

      if (getClass() != object.getClass()) return false;

      Keys other = (Keys) object;
      return Objects.equals(target, other.target) && Objects.equals(portId, other.portId);
    }

    public int hashCode() {
      return Objects.hash(target, portId);
    }
  }

}
