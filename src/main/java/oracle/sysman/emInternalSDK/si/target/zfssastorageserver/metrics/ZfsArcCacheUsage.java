/*
 * Holds one row of the ZfsArcCacheUsage metric group table with a single Number column, set by the
 * constructor and read by its one getter. toString, equals and hashCode all rest on that field,
 * and COLUMN_NAMES lists its one name.
 */
package oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/** Metric Group ZfsArcCacheUsage */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(forceCache = "TRUE", name = "ZfsArcCacheUsage", numCacheValues = "24", type = "TABLE")
public class ZfsArcCacheUsage
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  
  /**
   *  Should be identical to name attribute in MetricAttributes annotation.
   **/
  public static final String METRIC_GROUP_NAME = "ZfsArcCacheUsage";
  
  
  // -------------------------------------------------------------------
  //  Metric Group Column(s)
  // -------------------------------------------------------------------
  
  /** Column:ZfsArcstatSizeInMB */
  protected Number zfsArcstatSizeInMB = null;
  
  
  // -------------------------------------------------------------------
  //  Constants for Column Names
  // -------------------------------------------------------------------
  
  /** Constant for Column:ZfsArcstatSizeInMB */
  public static final String NAME_ZfsArcstatSizeInMB = "ZfsArcstatSizeInMB";
  
  
  // -------------------------------------------------------------------
  //  Constructor
  // -------------------------------------------------------------------
  
  /**
   *  Constructor.
   *  @param zfsArcstatSizeInMB
   **/
  @ConstructorProperties(
    {
      "zfsArcstatSizeInMB"
    }
  )
  public ZfsArcCacheUsage(
    Number zfsArcstatSizeInMB
  )
  {
    // Stores the argument as given; null is kept and no range check applies. The
    // @ConstructorProperties entry must keep matching the property name from
    // getZfsArcstatSizeInMB.
    this.zfsArcstatSizeInMB = zfsArcstatSizeInMB;
  }
  
  
  // -------------------------------------------------------------------
  //  Getters
  // -------------------------------------------------------------------
  
  /** Getter for Column:ZfsArcstatSizeInMB */
  @ColumnAttributes(help = "NO_HELP", isKey = "FALSE", name = "ZfsArcstatSizeInMB", _transient = "FALSE", type = "NUMBER")
  public Number getZfsArcstatSizeInMB()
  {
    // Returns the stored reference, which is null if the constructor got null.
    return zfsArcstatSizeInMB;
  }
  
  
  // -------------------------------------------------------------------
  //  Column Names, toString(), equals(), hashCode()
  // -------------------------------------------------------------------
  
  /** String Array of Column Names. */
  public static final String[] COLUMN_NAMES = {
    NAME_ZfsArcstatSizeInMB
  };
  
  /** toString(). */
  @Override
  public String toString()
  {
    // A value of 512 prints as "ZfsArcCacheUsage=[zfsArcstatSizeInMB=512", a newline and "]",
    // while a null value prints as null.
    StringBuilder sb = new StringBuilder();
    sb.append(METRIC_GROUP_NAME).append("=[");
    
    sb.append("zfsArcstatSizeInMB=");
    sb.append(getZfsArcstatSizeInMB());
    sb.append("\n]");
    
    return sb.toString();
  }
  
  
  /** equals(). */
  @Override
  public boolean equals(Object object)
  {
    if (object == null) {
      return false;
    }
    // The exact class comparison means a subclass instance never equals this one, even with the
    // same value.
    if (getClass() != object.getClass()) {
      return false;
    }
    
    ZfsArcCacheUsage other = (ZfsArcCacheUsage) object;
    
    // Number equality is type-sensitive: an Integer 512 and a Long 512 differ, while two nulls are
    // equal.
    if (!Objects.equals(this.zfsArcstatSizeInMB, other.zfsArcstatSizeInMB)) {
      return false;
    }
    return true;
  }
  
  
  /** hashCode(). */
  @Override
  public int hashCode()
  {
    // Objects.hash wraps the field in a one-element array, so the result is 31 plus the field's
    // hash rather than the field's own hash: 31 for null, and 31 + 512 = 543 for an Integer 512.
    return Objects.hash(
        zfsArcstatSizeInMB
    );
  }
  
}
