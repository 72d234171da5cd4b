/*
 * Holds one row of a TABLE-type metric that reports a storage system's locator light, health,
 * power and OS status as four strings. The constructor fills all four fields, and the annotated
 * getters expose them as the metric's columns. COLUMN_NAMES and the NAME_ constants repeat the
 * same column names for code that refers to columns by string. No method here changes a field
 * after construction, and equals and hashCode work on the same four fields.
 */
package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * JAXB binds through the getter properties rather than the protected fields.
 */
@XmlAccessorType(value=XmlAccessType.PROPERTY)
@MetricAttributes(name="StorageSystemStatus", type="TABLE")
public class StorageSystemStatus implements Serializable {
  private static final long serialVersionUID = 1L;

  public static final String METRIC_GROUP_NAME = "StorageSystemStatus";

  protected String locatorLight = null;

  public static final String NAME_LocatorLight = "LocatorLight";

  protected String healthStatus = null;

  public static final String NAME_HealthStatus = "HealthStatus";

  protected String powerStatus = null;

  public static final String NAME_PowerStatus = "PowerStatus";

  protected String OSStatus = null;

  public static final String NAME_OSStatus = "OSStatus";

  @ConstructorProperties(
    {"locatorLight", "healthStatus", "powerStatus", "OSStatus"}
  )
  public StorageSystemStatus(String locatorLight, String healthStatus, String powerStatus,
                             String OSStatus) {
    this.locatorLight = locatorLight;
    this.healthStatus = healthStatus;
    this.powerStatus = powerStatus;
    this.OSStatus = OSStatus;
  }

  @ColumnAttributes(name="LocatorLight", type="STRING")
  public String getLocatorLight() {
    return locatorLight;
  }

  @ColumnAttributes(name="HealthStatus", type="STRING")
  public String getHealthStatus() {
    return healthStatus;
  }

  @ColumnAttributes(name="PowerStatus", type="STRING")
  public String getPowerStatus() {
    return powerStatus;
  }

  @ColumnAttributes(name="OSStatus", type="STRING")
  public String getOSStatus() {
    return OSStatus;
  }

  public static final String[] COLUMN_NAMES =
    {"LocatorLight", "HealthStatus", "PowerStatus", "OSStatus"};

  /**
   * Returns String representation of the object
   */
  @Override
  public String toString() {
    // Null values print as the text null, so an all-null row gives
    // StorageSystemStatus=[locatorLight=null,healthStatus=null,powerStatus=null,OSStatus=null,
    // then a newline and the closing bracket.
    StringBuilder sb = new StringBuilder();
    sb.append("StorageSystemStatus=[");
    sb.append("locatorLight=");
    sb.append(getLocatorLight());
    sb.append(",");
    sb.append("healthStatus=");
    sb.append(getHealthStatus());
    sb.append(",");
    sb.append("powerStatus=");
    sb.append(getPowerStatus());
    sb.append(",");
    sb.append("OSStatus=");
    sb.append(getOSStatus());
    sb.append("\n]");
    return sb.toString();
  }

  /**
   * Compares another object for equality
   */
  @Override
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    // Requires the exact same class, so a subclass instance is never equal to this one even when
    // its values match.
    if (getClass() != object.getClass()) {
      return false;
    }
    StorageSystemStatus other = (StorageSystemStatus)object;
    // Objects.equals treats two nulls as equal, so two all-null rows are equal.
    if (!Objects.equals(locatorLight, other.locatorLight)) {
      return false;
    }
    if (!Objects.equals(healthStatus, other.healthStatus)) {
      return false;
    }
    if (!Objects.equals(powerStatus, other.powerStatus)) {
      return false;
    }
    if (!Objects.equals(OSStatus, other.OSStatus)) {
      return false;
    }
    return true;
  }

  /**
   * Computes the hashCode of this object
   */
  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, so equal objects get equal hash codes;
    // four nulls hash to 31^4 = 923521.
    return Objects.hash(locatorLight, healthStatus, powerStatus, OSStatus);
  }

}
