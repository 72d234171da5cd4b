/*
 * Holds one row of a table-type network performance metric: a network id string plus twelve
 * numeric columns covering transmit and receive octet totals, throughput rates, and packet, error
 * and retry counts. Every value comes in through the single constructor and is read back through
 * getters, each annotated with its column name, type and key flag. The NAME_ constants and
 * COLUMN_NAMES repeat those same names. There are no setters, so fields change only through direct
 * access from this package or a subclass. toString, equals and hashCode each walk all thirteen
 * fields in the same order.
 */
package oracle.sysman.emInternalSDK.si.target.network.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * The metric name matches METRIC_GROUP_NAME. Unlike the two membership classes, this class is not
 * a JPA entity and does not extend ConfigMetric, so no target takes part in its equality.
 */
@MetricAttributes(name ="NetworkPerformance", type="TABLE")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class NetworkPerformance
  implements Serializable
{
  /**
   * Changing this value makes instances serialized under the old value fail to deserialize with an
   * InvalidClassException.
   */
  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "NetworkPerformance";
  
  /**
   * The only key column of the row, as marked on getNetworkId; the other twelve fields are plain
   * measurements.
   */
  protected String networkId = null;
  
  /**
   * Each Number field may hold any Number subclass or null, and the constructor does not check
   * either.
   */
  protected Number totalXmitOctets = null;
  
  protected Number xmitThruputRate = null;
  
  protected Number totalRecvOctets = null;
  
  protected Number recvThruputRate = null;
  
  protected Number totalXmitPackets = null;
  
  protected Number totalRecvPackets = null;
  
  protected Number totalXmitErrors = null;
  
  protected Number totalRecvErrors = null;
  
  protected Number totalErrors = null;
  
  protected Number totalXmitRetries = null;
  
  protected Number totalRecvRetries = null;
  
  protected Number totalRetries = null;
  /**
   * Each NAME_ constant equals the name attribute on the matching getter's ColumnAttributes, so a
   * rename must change both places to keep them in agreement.
   */
  public static final String NAME_NetworkId = "NetworkId";
  public static final String NAME_TotalXmitOctets = "TotalXmitOctets";
  public static final String NAME_XmitThruputRate = "XmitThruputRate";
  public static final String NAME_TotalRecvOctets = "TotalRecvOctets";
  public static final String NAME_RecvThruputRate = "RecvThruputRate";
  public static final String NAME_TotalXmitPackets = "TotalXmitPackets";
  public static final String NAME_TotalRecvPackets = "TotalRecvPackets";
  public static final String NAME_TotalXmitErrors = "TotalXmitErrors";
  public static final String NAME_TotalRecvErrors = "TotalRecvErrors";
  public static final String NAME_TotalErrors = "TotalErrors";
  public static final String NAME_TotalXmitRetries = "TotalXmitRetries";
  public static final String NAME_TotalRecvRetries = "TotalRecvRetries";
  public static final String NAME_TotalRetries = "TotalRetries";
  
  /**
   * The names are listed in the same order as the parameters, which binds each positional argument
   * to the property of the same name. Reordering the parameters without this list would pair
   * values with the wrong properties.
   */
  @ConstructorProperties({"networkId", "totalXmitOctets", "xmitThruputRate", "totalRecvOctets", "recvThruputRate", "totalXmitPackets", "totalRecvPackets", "totalXmitErrors", "totalRecvErrors", "totalErrors", "totalXmitRetries", "totalRecvRetries", "totalRetries"})
  public NetworkPerformance(String networkId, Number totalXmitOctets, Number xmitThruputRate, Number totalRecvOctets, Number recvThruputRate, Number totalXmitPackets, Number totalRecvPackets, Number totalXmitErrors, Number totalRecvErrors, Number totalErrors, Number totalXmitRetries, Number totalRecvRetries, Number totalRetries)
  {
    // Values are stored as given, with no null or range checks, so a null argument later prints as
    // "null" and compares equal only to another null.
    this.networkId = networkId;
    this.totalXmitOctets = totalXmitOctets;
    this.xmitThruputRate = xmitThruputRate;
    this.totalRecvOctets = totalRecvOctets;
    this.recvThruputRate = recvThruputRate;
    this.totalXmitPackets = totalXmitPackets;
    this.totalRecvPackets = totalRecvPackets;
    this.totalXmitErrors = totalXmitErrors;
    this.totalRecvErrors = totalRecvErrors;
    this.totalErrors = totalErrors;
    this.totalXmitRetries = totalXmitRetries;
    this.totalRecvRetries = totalRecvRetries;
    this.totalRetries = totalRetries;
  }
  
  @ColumnAttributes(name="NetworkId", type="STRING", isKey="TRUE")
  public String getNetworkId()
  {
    return this.networkId;
  }
  
  @ColumnAttributes(name="TotalXmitOctets", type="NUMBER", isKey="FALSE")
  public Number getTotalXmitOctets()
  {
    return this.totalXmitOctets;
  }
  
  @ColumnAttributes(name="XmitThruputRate", type="NUMBER", isKey="FALSE")
  public Number getXmitThruputRate()
  {
    return this.xmitThruputRate;
  }
  
  @ColumnAttributes(name="TotalRecvOctets", type="NUMBER", isKey="FALSE")
  public Number getTotalRecvOctets()
  {
    return this.totalRecvOctets;
  }
  
  @ColumnAttributes(name="RecvThruputRate", type="NUMBER", isKey="FALSE")
  public Number getRecvThruputRate()
  {
    return this.recvThruputRate;
  }
  
  @ColumnAttributes(name="TotalXmitPackets", type="NUMBER", isKey="FALSE")
  public Number getTotalXmitPackets()
  {
    return this.totalXmitPackets;
  }
  
  @ColumnAttributes(name="TotalRecvPackets", type="NUMBER", isKey="FALSE")
  public Number getTotalRecvPackets()
  {
    return this.totalRecvPackets;
  }
  
  @ColumnAttributes(name="TotalXmitErrors", type="NUMBER", isKey="FALSE")
  public Number getTotalXmitErrors()
  {
    return this.totalXmitErrors;
  }
  
  @ColumnAttributes(name="TotalRecvErrors", type="NUMBER", isKey="FALSE")
  public Number getTotalRecvErrors()
  {
    return this.totalRecvErrors;
  }
  
  @ColumnAttributes(name="TotalErrors", type="NUMBER", isKey="FALSE")
  public Number getTotalErrors()
  {
    return this.totalErrors;
  }
  
  @ColumnAttributes(name="TotalXmitRetries", type="NUMBER", isKey="FALSE")
  public Number getTotalXmitRetries()
  {
    return this.totalXmitRetries;
  }
  
  @ColumnAttributes(name="TotalRecvRetries", type="NUMBER", isKey="FALSE")
  public Number getTotalRecvRetries()
  {
    return this.totalRecvRetries;
  }
  
  @ColumnAttributes(name="TotalRetries", type="NUMBER", isKey="FALSE")
  public Number getTotalRetries()
  {
    return this.totalRetries;
  }
  
  /**
   * The order matches the constructor parameters and ConstructorProperties, with the key column
   * NetworkId first.
   */
  public static final String[] COLUMN_NAMES = { "NetworkId", "TotalXmitOctets", "XmitThruputRate", "TotalRecvOctets", "RecvThruputRate", "TotalXmitPackets", "TotalRecvPackets", "TotalXmitErrors", "TotalRecvErrors", "TotalErrors", "TotalXmitRetries", "TotalRecvRetries", "TotalRetries" };
  
  /**
   * Fields are joined by commas with no spaces, nulls print as "null", and the closing bracket
   * goes on its own line. For example:
   * NetworkPerformance=[networkId=n1,totalXmitOctets=null,...,totalRetries=0 followed by a newline
   * and ].
   */
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("NetworkPerformance=[");
    sb.append("networkId=");
    sb.append(getNetworkId());
    sb.append(",");
    sb.append("totalXmitOctets=");
    sb.append(getTotalXmitOctets());
    sb.append(",");
    sb.append("xmitThruputRate=");
    sb.append(getXmitThruputRate());
    sb.append(",");
    sb.append("totalRecvOctets=");
    sb.append(getTotalRecvOctets());
    sb.append(",");
    sb.append("recvThruputRate=");
    sb.append(getRecvThruputRate());
    sb.append(",");
    sb.append("totalXmitPackets=");
    sb.append(getTotalXmitPackets());
    sb.append(",");
    sb.append("totalRecvPackets=");
    sb.append(getTotalRecvPackets());
    sb.append(",");
    sb.append("totalXmitErrors=");
    sb.append(getTotalXmitErrors());
    sb.append(",");
    sb.append("totalRecvErrors=");
    sb.append(getTotalRecvErrors());
    sb.append(",");
    sb.append("totalErrors=");
    sb.append(getTotalErrors());
    sb.append(",");
    sb.append("totalXmitRetries=");
    sb.append(getTotalXmitRetries());
    sb.append(",");
    sb.append("totalRecvRetries=");
    sb.append(getTotalRecvRetries());
    sb.append(",");
    sb.append("totalRetries=");
    sb.append(getTotalRetries());
    sb.append("\n]");
    return sb.toString();
  }
  
  /**
   * The getClass comparison means a subclass instance never equals a NetworkPerformance.
   * Objects.equals treats two nulls as equal but depends on the Number type, so an Integer 5 and a
   * Long 5 in the same column compare unequal.
   */
  public boolean equals(Object object)
  {
    if (object == null)
      return false;
    if (getClass() != object.getClass())
      return false;
    NetworkPerformance other = (NetworkPerformance)object;
    if (!Objects.equals(this.networkId, other.networkId))
      return false;
    if (!Objects.equals(this.totalXmitOctets, other.totalXmitOctets))
      return false;
    if (!Objects.equals(this.xmitThruputRate, other.xmitThruputRate))
      return false;
    if (!Objects.equals(this.totalRecvOctets, other.totalRecvOctets))
      return false;
    if (!Objects.equals(this.recvThruputRate, other.recvThruputRate))
      return false;
    if (!Objects.equals(this.totalXmitPackets, other.totalXmitPackets))
      return false;
    if (!Objects.equals(this.totalRecvPackets, other.totalRecvPackets))
      return false;
    if (!Objects.equals(this.totalXmitErrors, other.totalXmitErrors))
      return false;
    if (!Objects.equals(this.totalRecvErrors, other.totalRecvErrors))
      return false;
    if (!Objects.equals(this.totalErrors, other.totalErrors))
      return false;
    if (!Objects.equals(this.totalXmitRetries, other.totalXmitRetries))
      return false;
    if (!Objects.equals(this.totalRecvRetries, other.totalRecvRetries))
      return false;
    if (!Objects.equals(this.totalRetries, other.totalRetries))
      return false;
    return true;
  }
  
  /**
   * The hash uses the same thirteen fields that equals compares, so equal objects always hash
   * alike. A null field contributes 0 inside Objects.hash.
   */
  public int hashCode()
  {
    return Objects.hash(new Object[] {this.networkId, this.totalXmitOctets, this.xmitThruputRate, this.totalRecvOctets, this.recvThruputRate, this.totalXmitPackets, this.totalRecvPackets, this.totalXmitErrors, this.totalRecvErrors, this.totalErrors, this.totalXmitRetries, this.totalRecvRetries, this.totalRetries });
  }
}
