/*
 * Maps read-only rows of MGMT$SI_VPLAT_IO_SPEC_PROPS to name/value properties that belong to one
 * I/O device, identified by target, device name and property name. Each row reaches its owning
 * IoDeviceConfig through a lazy many-to-one link that reuses the row's own CM_TARGET_GUID and NAME
 * key columns. That parent lists these rows in its device-specific properties child list. Equality
 * uses the target GUID and the three columns, not the parent link.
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
 * ReadOnly prevents writes through the provider. The Cache expiry of 300000 milliseconds means a
 * cached property can be up to five minutes behind the table.
 */
@Entity(name = IoDeviceSpecificPropertiesConfig.ENTITY_NAME)
@ReadOnly
@IdClass(IoDeviceSpecificPropertiesConfig.Keys.class)
@Cacheable
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_VPLAT_IO_SPEC_PROPS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "IoDeviceSpecificPropertiesConfig", type = "RAW")
public class IoDeviceSpecificPropertiesConfig extends ConfigMetric implements Serializable {
  private static final long serialVersionUID = 1L;

  public static final String METRIC_GROUP_NAME = "IoDeviceSpecificPropertiesConfig";

  /**
   * JPA needs this constructor to create an instance before it loads a row; the parent link stays
   * unset until the provider resolves it.
   */
  protected IoDeviceSpecificPropertiesConfig() {
    super();
    this.name = null;
    this.propertyName = null;
    this.propertyValue = null;
  }

  /**
   * These two Id fields form the composite key with the inherited target. One device can hold many
   * properties, but each property name only once for a given device and target.
   */
  @Id
  @Column(name = "NAME")
  protected String name;
  @Id
  @Column(name = "PROPERTY_NAME")
  protected String propertyName;
  @Column(name = "PROPERTY_VALUE")
  protected String propertyValue;

  /**
   * Joins on the primary-key columns shared with the parent instead of a separate foreign key, so
   * the parent found is the IoDeviceConfig with the same target GUID and NAME. LAZY defers loading
   * that parent until it is first used.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @PrimaryKeyJoinColumns(value = { @PrimaryKeyJoinColumn(name = "CM_TARGET_GUID", referencedColumnName = "CM_TARGET_GUID"),
      @PrimaryKeyJoinColumn(name = "NAME", referencedColumnName = "NAME") })
  protected IoDeviceConfig parentIoDeviceConfig;

  /*
   * Attribute names
   */
  public static final String NAME_Name = "Name";
  public static final String NAME_PropertyName = "PropertyName";
  public static final String NAME_PropertyValue = "PropertyValue";
  
  public static final String ENTITY_NAME = "OracleSiVirtualPlatform_IoDeviceSpecificPropertiesConfig";

  /**
   * Constructor with mandatory fields.
   */
  @ConstructorProperties({ "name", "propertyName", "propertyValue" })
  public IoDeviceSpecificPropertiesConfig(String name, String propertyName, String propertyValue) {
    super();
    this.name = name;
    this.propertyName = propertyName;
    this.propertyValue = propertyValue;
  }

  /*
   * Getters
   */
  @ColumnAttributes(columnName = "NAME", isKey = "TRUE", name = NAME_Name, type = "STRING")
  public String getName() {
    return name;
  }
  
  @ColumnAttributes(columnName = "PROPERTY_NAME", isKey = "TRUE", name = NAME_PropertyName, type = "STRING")
  public String getPropertyName() {
    return propertyName;
  }
  
  @ColumnAttributes(columnName = "PROPERTY_VALUE", name = NAME_PropertyValue, type = "STRING")
  public String getPropertyValue() {
    return propertyValue;
  }
  
  /**
   * The getter name differs from the field name parentIoDeviceConfig, which the parent's mappedBy
   * refers to; rename the field only together with those mappedBy values.
   */
  public IoDeviceConfig getParentMetricIoDeviceConfig() {
    return this.parentIoDeviceConfig;
  }

  /**
   * Three attribute names in getter order; the parent link is not a column and is not listed.
   */
  public static final String[] COLUMN_NAMES = new String[] { NAME_Name, NAME_PropertyName, NAME_PropertyValue };

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("IoDeviceSpecificPropertiesConfig=[");
    sb.append("name=");
    sb.append(getName());
    sb.append(",");
    sb.append("propertyName=");
    sb.append(getPropertyName());
    sb.append(",");
    sb.append("propertyValue=");
    sb.append(getPropertyValue());
    sb.append("\n]");
    return sb.toString();
  }

  /**
   * A property with the same key but a changed value is unequal. This method never reads
   * parentIoDeviceConfig, so comparing does not load the lazy parent.
   */
  @Override
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (getClass() != object.getClass()) {
      return false;
    }
    IoDeviceSpecificPropertiesConfig other = (IoDeviceSpecificPropertiesConfig) object;
    if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(),
        other.target == null ? null : other.target.getTargetGuid())) {
      return false;
    }
    if (!Objects.equals(this.name, other.name)) {
      return false;
    }
    if (!Objects.equals(this.propertyName, other.propertyName)) {
      return false;
    }
    if (!Objects.equals(this.propertyValue, other.propertyValue)) {
      return false;
    }
    return true;
  }

  /**
   * Hashes the same four values that equals compares, so objects equal by equals always hash
   * alike.
   */
  @Override
  public int hashCode() {
    return Objects.hash(this.target == null ? null : this.target.getTargetGuid(), this.name, this.propertyName,
        this.propertyValue);
  }

  /**
   * The three fields match the entity's id attributes by name. For example, Keys(t, "dev0",
   * "speed") equals another Keys only if all three strings match, and a null field matches only
   * null.
   */
  public static class Keys implements Serializable {
    private static final long serialVersionUID = 0L;

    protected String target;
    protected String name;
    protected String propertyName;

    public Keys() {
    }

    public Keys(String target, String name, String propertyName) {
      this.target = target;
      this.name = name;
      this.propertyName = propertyName;
    }

    public String getTarget() {
      return target;
    }

    public String getName() {
      return name;
    }

    public String getPropertyName() {
      return propertyName;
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
      return Objects.equals(this.target, other.target) && Objects.equals(this.name, other.name)
          && Objects.equals(this.propertyName, other.propertyName);
    }

    @Override
    public int hashCode() {
      return Objects.hash(this.target, this.name, this.propertyName);
    }
  };
}
