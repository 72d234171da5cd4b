/*
 * Maps read-only rows of the MGMT$SI_VPLAT_HYPERVISOR_CFG view to key/value pairs per monitored
 * target, exposed as the HypervisorConfig configuration metric. The persistence provider builds
 * instances through the protected no-argument constructor and fills the annotated fields. Keys is
 * the composite identity, pairing a target string with hvConfigKey. Getters carry ColumnAttributes
 * metadata that links each attribute name constant to its column. Equality and hashing use the
 * inherited target's GUID together with both fields, while persistence identity uses only the
 * fields in Keys.
 */
package oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics;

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

/**
 * ReadOnly makes the provider treat these entities as never written back. The Cache expiry of
 * 300000 milliseconds drops cached instances after five minutes, so a change in the table can take
 * up to that long to show.
 */
@Entity(name = HypervisorConfig.ENTITY_NAME)
@ReadOnly
@IdClass(HypervisorConfig.Keys.class)
@Cacheable
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_VPLAT_HYPERVISOR_CFG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "HypervisorConfig", type = "RAW")
public class HypervisorConfig extends ConfigMetric implements Serializable {
  private static final long serialVersionUID = 1L;

  public static final String METRIC_GROUP_NAME = "HypervisorConfig";

  /**
   * JPA needs this constructor to create an instance before it fills fields from a row; the
   * explicit null assignments only repeat the field defaults.
   */
  protected HypervisorConfig() {
    super();
    this.hvConfigKey = null;
    this.hvConfigValue = null;
  }

  /**
   * This is the only Id field declared here; together with the inherited target it must match the
   * Keys fields of the same names and types, as IdClass mapping requires.
   */
  @Id
  @Column(name = "HV_CONFIG_KEY")
  protected String hvConfigKey;
  @Column(name = "HV_CONFIG_VALUE")
  protected String hvConfigValue;

  /*
   * Attribute names
   */
  public static final String NAME_HvConfigKey = "HvConfigKey";
  public static final String NAME_HvConfigValue = "HvConfigValue";
  
  public static final String ENTITY_NAME = "OracleSiVirtualPlatform_HypervisorConfig";

  /**
   * Constructor with mandatory fields.
   */
  @ConstructorProperties({ "hvConfigKey", "hvConfigValue" })
  public HypervisorConfig(String hvConfigKey, String hvConfigValue) {
    super();
    this.hvConfigKey = hvConfigKey;
    this.hvConfigValue = hvConfigValue;
  }

  /*
   * Getters
   */
  @ColumnAttributes(columnName = "HV_CONFIG_KEY", isKey = "TRUE", name = NAME_HvConfigKey, type = "STRING")
  public String getHvConfigKey() {
    return hvConfigKey;
  }
  
  @ColumnAttributes(columnName = "HV_CONFIG_VALUE", name = NAME_HvConfigValue, type = "STRING")
  public String getHvConfigValue() {
    return hvConfigValue;
  }

  /**
   * Lists the attribute names in getter order; keep it in step with the NAME_ constants when a
   * column is added.
   */
  public static final String[] COLUMN_NAMES = new String[] { NAME_HvConfigKey, NAME_HvConfigValue };

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("HypervisorConfig=[");
    sb.append("hvConfigKey=");
    sb.append(getHvConfigKey());
    sb.append(",");
    sb.append("hvConfigValue=");
    sb.append(getHvConfigValue());
    sb.append("\n]");
    return sb.toString();
  }

  /**
   * Two rows with the same key but a different value are unequal here, even though their Keys are
   * equal. A null target on both sides counts as a matching GUID.
   */
  @Override
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (getClass() != object.getClass()) {
      return false;
    }
    HypervisorConfig other = (HypervisorConfig) object;
    if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(),
        other.target == null ? null : other.target.getTargetGuid())) {
      return false;
    }
    if (!Objects.equals(this.hvConfigKey, other.hvConfigKey)) {
      return false;
    }
    if (!Objects.equals(this.hvConfigValue, other.hvConfigValue)) {
      return false;
    }
    return true;
  }

  /**
   * Hashes the same three values that equals compares, so equal objects always share a hash;
   * change both methods together.
   */
  @Override
  public int hashCode() {
    return Objects.hash(this.target == null ? null : this.target.getTargetGuid(), this.hvConfigKey,
        this.hvConfigValue);
  }

  /**
   * Field names mirror the entity's id attributes. The no-argument constructor and Serializable
   * are what JPA requires of an IdClass.
   */
  public static class Keys implements Serializable {
    private static final long serialVersionUID = 0L;

    protected String target;
    protected String hvConfigKey;

    public Keys() {
    }

    public Keys(String target, String hvConfigKey) {
      this.target = target;
      this.hvConfigKey = hvConfigKey;
    }

    public String getTarget() {
      return target;
    }

    public String getHvConfigKey() {
      return hvConfigKey;
    }

    @Override
    public boolean equals(Object object) {
      if (object == null) {
        return false;
      }
      if (getClass() != object.getClass()) {
        return false;
      }
      Keys other = (Keys) object;
      return Objects.equals(this.target, other.target) && Objects.equals(this.hvConfigKey, other.hvConfigKey);
    }

    @Override
    public int hashCode() {
      return Objects.hash(this.target, this.hvConfigKey);
    }
  };
}
