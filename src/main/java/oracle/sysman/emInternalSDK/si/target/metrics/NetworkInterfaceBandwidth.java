/*
 * Holds one row of a per-interface bandwidth metric table as a value object with no setters. The
 * constructor sets all ten values, and the getters expose them to JAXB and carry the metric column
 * metadata. toString, equals and hashCode read the fields in the order of COLUMN_NAMES. Unlike the
 * data link entity above, it has no table mapping and no owning target, so equality depends only
 * on the ten stored values.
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
 * Marked as a TABLE metric with no config flag. PROPERTY access means JAXB reads the values
 * through the getters.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "NetworkInterfaceBandwidth", type = "TABLE")
public class NetworkInterfaceBandwidth implements Serializable {

  private static final long serialVersionUID = 1L;

  public static final String METRIC_GROUP_NAME = "NetworkInterfaceBandwidth";

  protected String interfaceName = null;

  protected Number ifSpeed = null;

  protected Number inputAverage = null;

  protected Number outputAverage = null;

  protected Number IOAverage = null;

  protected Number IOAveragePercentage = null;

  protected Number ioErrorPercentage = null;

  protected Number inputErrorPercentage = null;

  protected Number outputErrorPercentage = null;

  protected Number collisionsPercentage = null;

  /**
   * These are the metric column names used by the getter annotations and COLUMN_NAMES.
   * NAME_IoErrorPercentage spells "Io" while NAME_IOAverage spells "IO", following the field
   * casing, so callers should use these constants rather than retype the names.
   */
  public static final String NAME_InterfaceName = "InterfaceName";
  public static final String NAME_IfSpeed = "IfSpeed";
  public static final String NAME_InputAverage = "InputAverage";
  public static final String NAME_OutputAverage = "OutputAverage";
  public static final String NAME_IOAverage = "IOAverage";
  public static final String NAME_IOAveragePercentage = "IOAveragePercentage";
  public static final String NAME_IoErrorPercentage = "IoErrorPercentage";
  public static final String NAME_InputErrorPercentage = "InputErrorPercentage";
  public static final String NAME_OutputErrorPercentage = "OutputErrorPercentage";
  public static final String NAME_CollisionsPercentage = "CollisionsPercentage";

  @ConstructorProperties({"interfaceName",
                          "ifSpeed",
                          "inputAverage",
                          "outputAverage",
                          "IOAverage",
                          "IOAveragePercentage",
                          "ioErrorPercentage",
                          "inputErrorPercentage",
                          "outputErrorPercentage",
                          "collisionsPercentage"})
  public NetworkInterfaceBandwidth(String interfaceName, Number ifSpeed, Number inputAverage, Number outputAverage, Number IOAverage, Number IOAveragePercentage, Number ioErrorPercentage, Number inputErrorPercentage, Number outputErrorPercentage, Number collisionsPercentage) {
    // Each value is stored as passed, including null. The Number references are assigned directly.
    this.interfaceName = interfaceName;
    this.ifSpeed = ifSpeed;
    this.inputAverage = inputAverage;
    this.outputAverage = outputAverage;
    this.IOAverage = IOAverage;
    this.IOAveragePercentage = IOAveragePercentage;
    this.ioErrorPercentage = ioErrorPercentage;
    this.inputErrorPercentage = inputErrorPercentage;
    this.outputErrorPercentage = outputErrorPercentage;
    this.collisionsPercentage = collisionsPercentage;
  }

  /**
   * interfaceName is the only column marked as key and the only one with a componentType, which
   * links each row to an oracle_si_network_interface_server component. No database columnName is
   * given here, unlike the data link entity.
   */
  @ColumnAttributes(componentType = "oracle_si_network_interface_server", isKey = "TRUE", name = NAME_InterfaceName, type = "STRING")
  public String getInterfaceName() {
    return interfaceName;
  }

  @ColumnAttributes(name = NAME_IfSpeed, type = "NUMBER")
  public Number getIfSpeed() {
    return ifSpeed;
  }

  @ColumnAttributes(name = NAME_InputAverage, type = "NUMBER")
  public Number getInputAverage() {
    return inputAverage;
  }

  @ColumnAttributes(name = NAME_OutputAverage, type = "NUMBER")
  public Number getOutputAverage() {
    return outputAverage;
  }

  @ColumnAttributes(name = NAME_IOAverage, type = "NUMBER")
  public Number getIOAverage() {
    return IOAverage;
  }

  @ColumnAttributes(name = NAME_IOAveragePercentage, type = "NUMBER")
  public Number getIOAveragePercentage() {
    return IOAveragePercentage;
  }

  @ColumnAttributes(name = NAME_IoErrorPercentage, type = "NUMBER")
  public Number getIoErrorPercentage() {
    return ioErrorPercentage;
  }

  @ColumnAttributes(name = NAME_InputErrorPercentage, type = "NUMBER")
  public Number getInputErrorPercentage() {
    return inputErrorPercentage;
  }

  @ColumnAttributes(name = NAME_OutputErrorPercentage, type = "NUMBER")
  public Number getOutputErrorPercentage() {
    return outputErrorPercentage;
  }

  @ColumnAttributes(name = NAME_CollisionsPercentage, type = "NUMBER")
  public Number getCollisionsPercentage() {
    return collisionsPercentage;
  }

  /**
   * The order matches the constructor parameters, so index 0 names interfaceName and index 9 names
   * collisionsPercentage.
   */
  public static final String[] COLUMN_NAMES = new String[] {NAME_InterfaceName,
                                                            NAME_IfSpeed,
                                                            NAME_InputAverage,
                                                            NAME_OutputAverage,
                                                            NAME_IOAverage,
                                                            NAME_IOAveragePercentage,
                                                            NAME_IoErrorPercentage,
                                                            NAME_InputErrorPercentage,
                                                            NAME_OutputErrorPercentage,
                                                            NAME_CollisionsPercentage};

  @Override
  public String toString() {
    // Produces a string such as
    // NetworkInterfaceBandwidth=[interfaceName=eth0,ifSpeed=1000,...,collisionsPercentage=null\n],
    // with null values printed as null.
    StringBuilder sb = new StringBuilder();
    sb.append(METRIC_GROUP_NAME);
    sb.append("=[");
    sb.append("interfaceName=");
    sb.append(getInterfaceName());
    sb.append(",");
    sb.append("ifSpeed=");
    sb.append(getIfSpeed());
    sb.append(",");
    sb.append("inputAverage=");
    sb.append(getInputAverage());
    sb.append(",");
    sb.append("outputAverage=");
    sb.append(getOutputAverage());
    sb.append(",");
    sb.append("IOAverage=");
    sb.append(getIOAverage());
    sb.append(",");
    sb.append("IOAveragePercentage=");
    sb.append(getIOAveragePercentage());
    sb.append(",");
    sb.append("ioErrorPercentage=");
    sb.append(getIoErrorPercentage());
    sb.append(",");
    sb.append("inputErrorPercentage=");
    sb.append(getInputErrorPercentage());
    sb.append(",");
    sb.append("outputErrorPercentage=");
    sb.append(getOutputErrorPercentage());
    sb.append(",");
    sb.append("collisionsPercentage=");
    sb.append(getCollisionsPercentage());
    sb.append("\n]");
    return sb.toString();
  }

  @Override
  public boolean equals(Object object) {
    // All ten values take part and there is no target to compare. Two instances built from
    // identical values are therefore equal, whatever their source.
    if (object == null) {
      return false;
    }
    // An exact class match keeps subclass instances from comparing equal to instances of this
    // class.
    if (getClass() != object.getClass()) {
      return false;
    }
    final NetworkInterfaceBandwidth other = (NetworkInterfaceBandwidth)object;
    if (!Objects.equals(interfaceName, other.interfaceName)) {
      return false;
    }
    // Number fields use Number.equals. An ifSpeed of Integer 1000 in one instance and Long 1000 in
    // the other makes the two unequal, and a Double 1.0 differs from an Integer 1.
    if (!Objects.equals(ifSpeed, other.ifSpeed)) {
      return false;
    }
    if (!Objects.equals(inputAverage, other.inputAverage)) {
      return false;
    }
    if (!Objects.equals(outputAverage, other.outputAverage)) {
      return false;
    }
    if (!Objects.equals(IOAverage, other.IOAverage)) {
      return false;
    }
    if (!Objects.equals(IOAveragePercentage, other.IOAveragePercentage)) {
      return false;
    }
    if (!Objects.equals(ioErrorPercentage, other.ioErrorPercentage)) {
      return false;
    }
    if (!Objects.equals(inputErrorPercentage, other.inputErrorPercentage)) {
      return false;
    }
    if (!Objects.equals(outputErrorPercentage, other.outputErrorPercentage)) {
      return false;
    }
    if (!Objects.equals(collisionsPercentage, other.collisionsPercentage)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Hashes the same ten fields that equals compares, so equal instances always produce equal
    // hashes.
    return Objects.hash(interfaceName, ifSpeed, inputAverage, outputAverage, IOAverage, IOAveragePercentage, ioErrorPercentage, inputErrorPercentage, outputErrorPercentage, collisionsPercentage);
  }
}
