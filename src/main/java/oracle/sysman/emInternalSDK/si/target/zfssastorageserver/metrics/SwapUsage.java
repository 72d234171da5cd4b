/*
 * Holds one row of the SwapUsage metric group table as five Number columns. The constructor sets
 * the columns and the getters read them; there are no setters. The class and getter annotations
 * carry metric and column metadata as string values, and the JAXB accessor type makes XML binding
 * go through the properties rather than the fields. COLUMN_NAMES lists the column-name constants
 * in constructor order, and toString, equals and hashCode each walk the same five fields in that
 * order.
 */
package oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/** Metric Group SwapUsage */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(forceCache = "TRUE", name = "SwapUsage", numCacheValues = "24", type = "TABLE", usageType = "COLLECT_UPLOAD")
public class SwapUsage
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  
  /**
   *  Should be identical to name attribute in MetricAttributes annotation.
   **/
  public static final String METRIC_GROUP_NAME = "SwapUsage";
  
  
  // -------------------------------------------------------------------
  //  Metric Group Column(s)
  // -------------------------------------------------------------------
  
  /** Column:TotalSpace */
  protected Number totalSpace = null;
  
  /** Column:FreeSpace */
  protected Number freeSpace = null;
  
  /** Column:UsedSpace */
  protected Number usedSpace = null;
  
  /** Column:UsedSpacePct */
  protected Number usedSpacePct = null;
  
  /** Column:FreeSpacePct */
  protected Number freeSpacePct = null;
  
  
  // -------------------------------------------------------------------
  //  Constants for Column Names
  // -------------------------------------------------------------------
  
  /** Constant for Column:TotalSpace */
  public static final String NAME_TotalSpace = "TotalSpace";
  
  /** Constant for Column:FreeSpace */
  public static final String NAME_FreeSpace = "FreeSpace";
  
  /** Constant for Column:UsedSpace */
  public static final String NAME_UsedSpace = "UsedSpace";
  
  /** Constant for Column:UsedSpacePct */
  public static final String NAME_UsedSpacePct = "UsedSpacePct";
  
  /** Constant for Column:FreeSpacePct */
  public static final String NAME_FreeSpacePct = "FreeSpacePct";
  
  
  // -------------------------------------------------------------------
  //  Constructor
  // -------------------------------------------------------------------
  
  /**
   *  Constructor.
   *  @param totalSpace
   *  @param freeSpace
   *  @param usedSpace
   *  @param usedSpacePct
   *  @param freeSpacePct
   **/
  @ConstructorProperties(
    {
      "totalSpace",
      "freeSpace",
      "usedSpace",
      "usedSpacePct",
      "freeSpacePct"
    }
  )
  public SwapUsage(
    Number totalSpace,
    Number freeSpace,
    Number usedSpace,
    Number usedSpacePct,
    Number freeSpacePct
  )
  {
    // Each argument is stored as given, with nulls kept. Nothing checks the space values or
    // percentages against each other or against a range. The @ConstructorProperties names above
    // must stay in parameter order and match the property names the getters yield (getTotalSpace
    // gives totalSpace), which is why they are lower-camel literals and not the capitalized NAME_
    // constants.
    this.totalSpace = totalSpace;
    this.freeSpace = freeSpace;
    this.usedSpace = usedSpace;
    this.usedSpacePct = usedSpacePct;
    this.freeSpacePct = freeSpacePct;
  }
  
  
  // -------------------------------------------------------------------
  //  Getters
  // -------------------------------------------------------------------
  
  /** Getter for Column:TotalSpace */
  @ColumnAttributes(help = "NO_HELP", isKey = "FALSE", name = "TotalSpace", _transient = "FALSE", type = "NUMBER")
  public Number getTotalSpace()
  {
    // Returns the stored reference, which is null whenever the constructor got null; the same
    // holds for every getter below.
    return totalSpace;
  }
  
  /** Getter for Column:FreeSpace */
  @ColumnAttributes(help = "NO_HELP", isKey = "FALSE", name = "FreeSpace", _transient = "FALSE", type = "NUMBER")
  public Number getFreeSpace()
  {
    return freeSpace;
  }
  
  /** Getter for Column:UsedSpace */
  @ColumnAttributes(help = "NO_HELP", isKey = "FALSE", name = "UsedSpace", _transient = "FALSE", type = "NUMBER")
  public Number getUsedSpace()
  {
    return usedSpace;
  }
  
  /** Getter for Column:UsedSpacePct */
  @ColumnAttributes(help = "NO_HELP", isKey = "FALSE", name = "UsedSpacePct", _transient = "FALSE", type = "NUMBER")
  public Number getUsedSpacePct()
  {
    return usedSpacePct;
  }
  
  /** Getter for Column:FreeSpacePct */
  @ColumnAttributes(help = "NO_HELP", isKey = "FALSE", name = "FreeSpacePct", _transient = "FALSE", type = "NUMBER")
  public Number getFreeSpacePct()
  {
    return freeSpacePct;
  }
  
  
  // -------------------------------------------------------------------
  //  Column Names, toString(), equals(), hashCode()
  // -------------------------------------------------------------------
  
  /** String Array of Column Names. */
  public static final String[] COLUMN_NAMES = {
    NAME_TotalSpace,
    NAME_FreeSpace,
    NAME_UsedSpace,
    NAME_UsedSpacePct,
    NAME_FreeSpacePct
  };
  
  /** toString(). */
  @Override
  public String toString()
  {
    // Builds "SwapUsage=[" and then name=value pairs in column order. StringBuilder prints a null
    // field as null, so an all-null row gives
    // "SwapUsage=[totalSpace=null,freeSpace=null,usedSpace=null,usedSpacePct=null,freeSpacePct=null",
    // a newline and "]".
    StringBuilder sb = new StringBuilder();
    sb.append(METRIC_GROUP_NAME).append("=[");
    
    sb.append("totalSpace=");
    sb.append(getTotalSpace());
    sb.append(",");
    
    sb.append("freeSpace=");
    sb.append(getFreeSpace());
    sb.append(",");
    
    sb.append("usedSpace=");
    sb.append(getUsedSpace());
    sb.append(",");
    
    sb.append("usedSpacePct=");
    sb.append(getUsedSpacePct());
    sb.append(",");
    
    sb.append("freeSpacePct=");
    sb.append(getFreeSpacePct());
    // The last pair gets no comma, and the newline before the closing bracket makes the text span
    // two lines.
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
    // Comparing exact runtime classes means a subclass instance never equals a SwapUsage, even
    // with identical columns, which keeps equals symmetric.
    if (getClass() != object.getClass()) {
      return false;
    }
    
    SwapUsage other = (SwapUsage) object;
    
    // Objects.equals matches two nulls and otherwise uses the Number's own equals, which for the
    // standard wrappers also compares type: an Integer 60 and a Long 60 in the same column make
    // the rows unequal.
    if (!Objects.equals(this.totalSpace, other.totalSpace)) {
      return false;
    }
    if (!Objects.equals(this.freeSpace, other.freeSpace)) {
      return false;
    }
    if (!Objects.equals(this.usedSpace, other.usedSpace)) {
      return false;
    }
    if (!Objects.equals(this.usedSpacePct, other.usedSpacePct)) {
      return false;
    }
    if (!Objects.equals(this.freeSpacePct, other.freeSpacePct)) {
      return false;
    }
    return true;
  }
  
  
  /** hashCode(). */
  @Override
  public int hashCode()
  {
    // Hashes the same five fields equals compares, so equal rows share a hash. Each null counts as
    // 0, so an all-null row hashes to 31^5 = 28629151.
    return Objects.hash(
        totalSpace,
        freeSpace,
        usedSpace,
        usedSpacePct,
        freeSpacePct
    );
  }
  
}
