/*
 * Carries one row of the DiskActivityIOinBytes table metric, holding a single value,
 * diskActivityTotIOS. The only constructor stores it, and the getter publishes it under the column
 * name DiskActivityTotIOS. equals, hashCode and toString all depend on that one field, and the
 * column is not marked as a key.
 */
package oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "DiskActivityIOinBytes", type = "TABLE")
public class DiskActivityIOinBytes implements Serializable {
/* Variable Definitions */

  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "DiskActivityIOinBytes";

  /**
   * May be null. Objects.equals then treats two null-valued rows as equal.
   */
  protected Number diskActivityTotIOS = null;

/* Constructors */

  @ConstructorProperties({"diskActivityTotIOS"})
  public DiskActivityIOinBytes(Number diskActivityTotIOS) {
    this.diskActivityTotIOS = diskActivityTotIOS;
  }

/* Accessor Methods */

  @ColumnAttributes(help = "NO_HELP", isKey = "FALSE", name = "DiskActivityTotIOS", _transient = "FALSE", type = "NUMBER")
  public Number getDiskActivityTotIOS() {
    return diskActivityTotIOS;
  }

  public static final String NAME_DiskActivityTotIOS = "DiskActivityTotIOS";
  /**
   * The constant begins with a capital D to match the getter's annotation name, while the field
   * name begins lowercase.
   */
  public static final String[] COLUMN_NAMES = {NAME_DiskActivityTotIOS, };

/* ToString Method */

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("DiskActivityIOinBytes=[");
    sb.append("diskActivityTotIOS="); sb.append(getDiskActivityTotIOS()); sb.append("\n");
    sb.append("]");
    return sb.toString();
  }

/* Equals Method */

  @Override
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    // An exact class match is required, so subclasses never compare equal.
    if (getClass() != object.getClass()) {
      return false;
    }
    DiskActivityIOinBytes _target = (DiskActivityIOinBytes)object;
    if (!Objects.equals(diskActivityTotIOS, _target.diskActivityTotIOS)) {
      return false;
    }
    return true;
  }

/* Hash Code Method */

  @Override
  public int hashCode() {
    // Objects.hash wraps the value in a one-element array, so the result is not the value's own
    // hashCode. For null it is 31 * 1 + 0 = 31.
    return Objects.hash(diskActivityTotIOS);
  }

}
