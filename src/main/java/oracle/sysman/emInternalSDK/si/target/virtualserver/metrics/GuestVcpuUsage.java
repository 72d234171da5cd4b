package oracle.sysman.emInternalSDK.si.target.virtualserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Table Metric -GuestVcpuUsage to capture Vcpu Usage.
 * 
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "GuestVcpuUsage", type = "TABLE")
public class GuestVcpuUsage implements Serializable {
  /**
   * Serialization version identifier 
   */
  private static final long serialVersionUID = 1L;

  /**
   * Metric Group Name
   */
  public static final String METRIC_GROUP_NAME = "GuestVcpuUsage";

  /**
   * Processor ID
   */
  protected Long processorId = null;

  /**
   * Normalized Utilization Number of Vcpu
   */
  protected Number normUtil = null;

  /**
   * Column Name ProcessorId
   */
  public static final String NAME_ProcessorId = "PROCESSOR_ID";

  /**
   * Column Name NormUtil
   */
  public static final String NAME_NormUtil = "NormUtil";

  /**
   * Constructor
   * 
   * @param processorId
   *          Processor ID
   * @param normUtil
   *          Normalized Utilization Number of Vcpu
   */
  @ConstructorProperties({ "processorId", "normUtil" })
  public GuestVcpuUsage(final Long processorId, final Number normUtil) {
    // Both values are kept as given, and either may be null.
    this.processorId = processorId;
    this.normUtil = normUtil;
  }

  /**
   * Processor ID Metric Data Column
   * 
   * @return Processor ID
   */
  @ColumnAttributes(isKey = "TRUE", name = "PROCESSOR_ID", type = "NUMBER")
  public Long getProcessorId() {
    // Marked as the key column, so rows are told apart by processor ID.
    return this.processorId;
  }

  /**
   * Normalized Utilization Number of Vcpu Metric Data Column
   * 
   * @return Normalized Utilization Number of Vcpu
   */
  @ColumnAttributes(name = "NormUtil", type = "NUMBER")
  public Number getNormUtil() {
    return this.normUtil;
  }

  /**
   * Column names in order
   */
  public static final String[] COLUMN_NAMES = { "PROCESSOR_ID", "NormUtil" };

  /**
   * Return a String representation of this object
   * 
   * @return a String representation of this object
   */
  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("GuestVcpuUsage=[");
    sb.append("processorId=");
    sb.append(getProcessorId());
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
    final GuestVcpuUsage other = (GuestVcpuUsage) object;
    if (!Objects.equals(this.processorId, other.processorId)) {
      return false;
    }
    // The utilization takes part in equality, so two samples of one processor with different
    // values differ; Number equality is also type-sensitive.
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
    return Objects.hash(this.processorId, this.normUtil);
  }

}
