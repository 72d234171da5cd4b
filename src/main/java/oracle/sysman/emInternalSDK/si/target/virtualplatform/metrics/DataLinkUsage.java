/*
 * Holds one row of the DataLinkUsage table metric. A data link name serves as the key column,
 * alongside five numeric readings, all set once through the constructor and read back through
 * getters. The class-level @MetricAttributes and the per-getter @ColumnAttributes name the metric
 * and each of its columns. COLUMN_NAMES repeats those column names in constructor order. toString,
 * equals and hashCode each walk the same six fields, so two rows built from the same values print
 * alike and compare equal.
 */
package oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "DataLinkUsage", type = "TABLE")
public class DataLinkUsage implements Serializable {

  private static final long serialVersionUID = 1L;

  public static final String METRIC_GROUP_NAME = "DataLinkUsage";

  /**
   * Each field stays null unless the constructor supplies a value; there are no setters, so after
   * construction only subclass or same-package code can change them.
   */
  protected String dataLinkName = null;
  protected Number inOctets = null;
  protected Number outOctets = null;
  protected Number maxBandwidthMbps = null;
  protected Number maxBandwidthPercent = null;
  protected Number isPhysical = null;

  /**
   * The listed names follow the parameter order, so bean tools can bind each property to the right
   * argument; reordering the parameters without this list would misbind values.
   */
  @ConstructorProperties( {
      "dataLinkName", "inOctets", "outOctets", "maxBandwidthMbps","maxBandwidthPercent","isPhysical"
  })
  public DataLinkUsage(String dataLinkName,Number inOctets,Number outOctets,
      Number maxBandwidthMbps,Number maxBandwidthPercent,Number isPhysical ) {
    this.dataLinkName = dataLinkName;
    this.inOctets = inOctets;
    this.outOctets = outOctets;
    this.maxBandwidthMbps = maxBandwidthMbps;
    this.maxBandwidthPercent = maxBandwidthPercent;
    this.isPhysical = isPhysical;
  }

  public static final String NAME_DataLinkName = "DataLinkName";

  /**
   * DataLinkName is the only column flagged isKey, so it alone identifies a row; the other five
   * are NUMBER columns.
   */
  @ColumnAttributes(isKey = "TRUE",name = "DataLinkName",type = "STRING")
  public String getDataLinkName() { return this.dataLinkName;}

  public static final String NAME_InOctets = "InOctets";

  @ColumnAttributes(
      name = "InOctets",type = "NUMBER")
  public Number getInOctets() { return this.inOctets;}

  public static final String NAME_OutOctets = "OutOctets";

  @ColumnAttributes(
      name = "OutOctets",type = "NUMBER")
  public Number getOutOctets() { return this.outOctets;}

  public static final String NAME_MaxBandwidthMbps = "MaxBandwidthMbps";

  @ColumnAttributes(
      name = "MaxBandwidthMbps",type = "NUMBER")
  public Number getMaxBandwidthMbps() { return this.maxBandwidthMbps;}

  public static final String NAME_MaxBandwidthPercent = "MaxBandwidthPercent";

  @ColumnAttributes(
      name = "MaxBandwidthPercent",type = "NUMBER")
  public Number getMaxBandwidthPercent() { return this.maxBandwidthPercent;}

  public static final String NAME_IsPhysical = "IsPhysical";

  @ColumnAttributes(
      name = "IsPhysical",type = "NUMBER")
  public Number getIsPhysical() { return this.isPhysical;}

  /**
   * The six column names appear in the same order as the constructor parameters and the toString
   * output.
   */
  public static final String[] COLUMN_NAMES = new String[] {
      NAME_DataLinkName,NAME_InOctets,NAME_OutOctets,NAME_MaxBandwidthMbps,NAME_MaxBandwidthPercent,NAME_IsPhysical
  };

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("DataLinkUsage").append("=").append("[");
    sb.append("dataLinkName").append("=").append(getDataLinkName()).append(",");
    sb.append("inOctets").append("=").append(getInOctets()).append(",");
    sb.append("outOctets").append("=").append(getOutOctets()).append(",");
    sb.append("maxBandwidthMbps").append("=").append(getMaxBandwidthMbps()).append(",");
    sb.append("maxBandwidthPercent").append("=").append(getMaxBandwidthPercent()).append(",");
    sb.append("isPhysical").append("=").append(getIsPhysical());
    // Null values print as null, and the closing bracket follows a newline, e.g.
    // DataLinkUsage=[dataLinkName=net0,...,isPhysical=1 then ] on the next line.
    sb.append("\n]");
    return sb.toString();
  }

  @Override public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    // Requiring the exact same class means a subclass instance never equals a DataLinkUsage, which
    // keeps equals symmetric.
    if (getClass() != object.getClass()) {
      return false;
    }
    final DataLinkUsage other = (DataLinkUsage) object;
    if (!java.util.Objects.equals(this.dataLinkName, other.dataLinkName)) {
      return false;
    }
    // Objects.equals uses the wrapper's own equals, so an Integer 5 and a Long 5 count as
    // different, while two nulls count as equal.
    if (!java.util.Objects.equals(this.inOctets, other.inOctets)) {
      return false;
    }
    if (!java.util.Objects.equals(this.outOctets, other.outOctets)) {
      return false;
    }
    if (!java.util.Objects.equals(this.maxBandwidthMbps, other.maxBandwidthMbps)) {
      return false;
    }
    if (!java.util.Objects.equals(this.maxBandwidthPercent, other.maxBandwidthPercent)) {
      return false;
    }
    if (!java.util.Objects.equals(this.isPhysical, other.isPhysical)) {
      return false;
    }
    return true;
  }

  @Override public int hashCode() {
    // Hashes exactly the fields equals compares, so equal rows always get equal hash codes.
    return java.util.Objects.hash(dataLinkName,  inOctets,  outOctets,  maxBandwidthMbps,  maxBandwidthPercent,  isPhysical);
  }
}
