/*
 * Carries one row of the DiskActivityIOinOps table metric, holding a single value,
 * diskActivityTotIOOps. The constructor is the only way to set it, and the getter exposes it under
 * column name DiskActivityTotIOOps. Equality, hashing and toString are all based on that field
 * alone, and no key column is declared.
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
@MetricAttributes(name = "DiskActivityIOinOps", type = "TABLE")
public class DiskActivityIOinOps implements Serializable {
/* Variable Definitions */

  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "DiskActivityIOinOps";

  /**
   * Left null only if null is passed in, because the constructor always assigns it.
   */
  protected Number diskActivityTotIOOps = null;

/* Constructors */

  @ConstructorProperties({"diskActivityTotIOOps"})
  public DiskActivityIOinOps(Number diskActivityTotIOOps) {
    this.diskActivityTotIOOps = diskActivityTotIOOps;
  }

/* Accessor Methods */

  @ColumnAttributes(help = "NO_HELP", isKey = "FALSE", name = "DiskActivityTotIOOps", _transient = "FALSE", type = "NUMBER")
  public Number getDiskActivityTotIOOps() {
    return diskActivityTotIOOps;
  }

  public static final String NAME_DiskActivityTotIOOps = "DiskActivityTotIOOps";
  /**
   * Must stay identical to the name in the getter's ColumnAttributes, capital D included.
   */
  public static final String[] COLUMN_NAMES = {NAME_DiskActivityTotIOOps, };

/* ToString Method */

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("DiskActivityIOinOps=[");
    sb.append("diskActivityTotIOOps="); sb.append(getDiskActivityTotIOOps()); sb.append("\n");
    sb.append("]");
    return sb.toString();
  }

/* Equals Method */

  @Override
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (getClass() != object.getClass()) {
      // Rejects any other runtime class, including subclasses, before the cast below.
      return false;
    }
    DiskActivityIOinOps _target = (DiskActivityIOinOps)object;
    if (!Objects.equals(diskActivityTotIOOps, _target.diskActivityTotIOOps)) {
      return false;
    }
    return true;
  }

/* Hash Code Method */

  @Override
  public int hashCode() {
    // Hashes the one field inside an array. For an Integer 5 this gives 31 * 1 + 5 = 36, not 5.
    return Objects.hash(diskActivityTotIOOps);
  }

}
