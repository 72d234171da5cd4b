package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * ConnectTest bean class.
 * Hidden test metric.
 *
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(isMaster="FALSE",isTestMetric="TRUE",name="ConnectTest",type="TABLE",usageType="HIDDEN")
public class ConnectTest implements Serializable  {
  /**
   * Serialized form depends on this id; keep it in step with changes to the fields.
   */
  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "ConnectTest";
  
  /**
   * The single listed property must match the getter name so bean tools can rebuild the object
   * through this constructor.
   */
  @ConstructorProperties(value={"status"})
  public ConnectTest(Number status) 
  {
    this.status = status;
  }

  /**
   * Not a persistent entity, so this value is only carried in memory and never loaded from a
   * table.
   */
  protected Number status= null;

  @ColumnAttributes(name="Status", type="NUMBER")
  public Number getStatus() {
    return this.status;
  }
  public static final String NAME_Status = "Status";
  /**
    An array of Strings identifying the names of all the columns in this metric column group.
  */
  public static final String[] COLUMN_NAMES= new String[]{"Status" } ;

  /**
   * This method returns a string representation of the Java bean.
   * @return String describing this bean in all of its current details.
   */
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("ConnectTest=[");
      sb.append("status=").append(getStatus());
      sb.append("\n]");
    return sb.toString();
  }

  /**
   * This method compares the contents of this bean with the contents of another bean.
   * @return boolean true iff this and the other bean are equal in their contents.
   */
  @Override
  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    if (getClass() != o.getClass()) {
      return false;
    }

    ConnectTest other = (ConnectTest) o;

    // Equality rests on status alone; Objects.equals treats two null statuses as equal, and Number
    // subclasses of different types such as Integer and Long are unequal even for the same value.
    if (!Objects.equals(this.status, other.status)) {
      return false;
    }

    return true;
  }

  /**
   * This method returns a hash code for this bean.
   * @return int hash code for this bean.
   */
  @Override
  public int hashCode() {
    // Hashes the same single field that equals compares.
    return Objects.hash(status);
  }
}
