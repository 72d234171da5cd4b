package oracle.sysman.emInternalSDK.si.target.virtualserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Table Metric -CPUUsage to capture CPU Usage.
 * 
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "CPUUsage", type = "TABLE")
public class CPUUsage implements Serializable {
  /**
   * Serialization version identifier
   */
  private static final long serialVersionUID = 1L;

  /**
   * Metric Group Name
   */
  public static final String METRIC_GROUP_NAME = "CPUUsage";

  /**
   * CPU Usage Percentage
   */
  protected Number CPUUsage = null;

  /**
   * Column Name CPUUsage
   */
  public static final String NAME_CPUUsage = "CPUUsage";

  /**
   * Constructor
   * 
   * @param CPUUsage
   *          CPU Usage Percentage
   */
  @ConstructorProperties({ "CPUUsage" })
  public CPUUsage(final Number CPUUsage) {
    // The value is stored as given; null is accepted and is what toString prints and equals
    // compares.
    this.CPUUsage = CPUUsage;
  }

  /**
   * CPU Usage Percentage Metric Data Column
   * 
   * @return CPU Usage Percentage
   */
  @ColumnAttributes(name = "CPUUsage", type = "NUMBER")
  public Number getCPUUsage() {
    // Exposed as a property because JAXB access is by property, so this getter is what gets
    // marshalled.
    return this.CPUUsage;
  }

  /**
   * Column names in order
   */
  public static final String[] COLUMN_NAMES = { "CPUUsage" };

  /**
   * Return a String representation of this object
   * 
   * @return a String representation of this object
   */
  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("CPUUsage=[");
    sb.append("CPUUsage=");
    sb.append(getCPUUsage());
    // The newline before the closing bracket is part of the output format shared by the metric
    // classes.
    sb.append("\n]");
    return sb.toString();
  }

  /**
   * Return whether a currently allocated object is equivalent (for our
   * purposes) to this instance
   * 
   * @param object
   *          Another object to be compared
   * @return boolean true if they are equivalent, otherwise false
   */
  @Override
  public boolean equals(final Object object) {
    if (object == null) {
      return false;
    }
    // Exact class match, so a subclass instance never equals a CPUUsage even with the same value.
    if (getClass() != object.getClass()) {
      return false;
    }
    final CPUUsage other = (CPUUsage) object;
    // Objects.equals makes two null values equal; Number equality is type-sensitive, so an Integer
    // 5 and a Long 5 differ.
    if (!Objects.equals(this.CPUUsage, other.CPUUsage)) {
      return false;
    }
    return true;
  }

  /**
   * Compute a hash code for this object
   * 
   * @return int Hash code computed for this object.
   */
  @Override
  public int hashCode() {
    // Kept in step with equals so equal instances hash alike.
    return Objects.hash(this.CPUUsage);
  }

}
