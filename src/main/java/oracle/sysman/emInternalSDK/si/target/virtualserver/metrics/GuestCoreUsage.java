package oracle.sysman.emInternalSDK.si.target.virtualserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Table Metric -GuestCoreUsage to capture Core Usage.
 * 
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "GuestCoreUsage", type = "TABLE")
public class GuestCoreUsage implements Serializable {
  /**
   * Serialization version identifier 
   */
  private static final long serialVersionUID = 1L;

  /**
   * Metric Group Name
   */
  public static final String METRIC_GROUP_NAME = "GuestCoreUsage";

  /**
   * Core ID
   */
  protected Long coreID = null;

  /**
   * Normalized Utilization Number of Core
   */
  protected Number normUtil = null;

  /**
   * Column Name CoreID
   */
  public static final String NAME_CoreID = "CoreID";

  /**
   * Column Name NormUtil
   */
  public static final String NAME_NormUtil = "NormUtil";

  /**
   * Constructor
   * 
   * @param coreID
   *          Core ID
   * @param normUtil
   *          Normalized Utilization Number of Core
   */
  @ConstructorProperties({ "coreID", "normUtil" })
  public GuestCoreUsage(final Long coreID, final Number normUtil) {
    // Both values are kept as given, and either may be null.
    this.coreID = coreID;
    this.normUtil = normUtil;
  }

  /**
   * Core ID Metric Data Column
   * 
   * @return Core ID
   */
  @ColumnAttributes(isKey = "TRUE", name = "CoreID", type = "NUMBER")
  public Long getCoreID() {
    // Marked as the key column of this table metric, so rows are told apart by core ID.
    return this.coreID;
  }

  /**
   * Normalized Utilization Number of Core Metric Data Column
   * 
   * @return Normalized Utilization Number of Core
   */
  @ColumnAttributes(name = "NormUtil", type = "NUMBER")
  public Number getNormUtil() {
    return this.normUtil;
  }

  /**
   * Column names in order
   */
  public static final String[] COLUMN_NAMES = { "CoreID", "NormUtil" };

  /**
   * Return a String representation of this object
   * 
   * @return a String representation of this object
   */
  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("GuestCoreUsage=[");
    sb.append("coreID=");
    sb.append(getCoreID());
    sb.append(",");
    sb.append("normUtil=");
    sb.append(getNormUtil());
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
    // Exact class match, so subclasses never compare equal to this class.
    if (getClass() != object.getClass()) {
      return false;
    }
    final GuestCoreUsage other = (GuestCoreUsage) object;
    if (!Objects.equals(this.coreID, other.coreID)) {
      return false;
    }
    // The utilization takes part in equality, so two samples of one core with different values
    // differ; Number equality is also type-sensitive.
    if (!Objects.equals(this.normUtil, other.normUtil)) {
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
    // Same fields as equals, keeping the hash contract.
    return Objects.hash(this.coreID, this.normUtil);
  }

}
