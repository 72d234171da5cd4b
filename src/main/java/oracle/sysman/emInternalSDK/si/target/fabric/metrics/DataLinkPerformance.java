package oracle.sysman.emInternalSDK.si.target.fabric.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * For the given datalink, what are the various performance counters.
 * This class represents either 
 * &lt;ul&gt;
 * &lt;li&gt;a metric that a Configuration and Performance collection 
 *     method returns,&lt;/li&gt;
 * &lt;li&gt;a metric that tells other collection methods what parameters to use 
 *      when making their calls to a fabric component.&lt;/li&gt;
 * &lt;/ul&gt;
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes (
  name = "DataLinkPerformance",
  type = "TABLE"
)
public class DataLinkPerformance implements Serializable {

  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "DataLinkPerformance";  
  // Every counter is a nullable Number, so a counter that was not reported stays null instead of
  // reading as zero.
  protected String datalinkId = null;
  protected Number totalXmitOctets = null;
  protected Number xmitThruputRate = null;
  protected Number totalRecvOctets = null;
  protected Number recvThruputRate = null;
  protected Number totalXmitPackets = null;
  protected Number totalRecvPackets = null;
  protected Number totalXmitErrors = null;
  // Nothing here derives totalErrors from the transmit and receive errors; all three are kept
  // exactly as supplied, so their sum may differ.
  protected Number totalRecvErrors = null;
  protected Number totalErrors = null;
  protected Number totalXmitRetries = null;
  protected Number totalRecvRetries = null;
  // totalRetries is likewise stored as given, not computed from the transmit and receive retries.
  protected Number totalRetries = null;
  public static final String NAME_DatalinkId = "DatalinkId";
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
  // There are thirteen parameters in this fixed order; swapping two Number arguments compiles but
  // silently stores the wrong counter.
  @ConstructorProperties(value={"datalinkId", "totalXmitOctets", "xmitThruputRate", "totalRecvOctets", "recvThruputRate", "totalXmitPackets", "totalRecvPackets", "totalXmitErrors", "totalRecvErrors", "totalErrors", "totalXmitRetries", "totalRecvRetries", "totalRetries"})
  public
  DataLinkPerformance (String datalinkId, Number totalXmitOctets, Number xmitThruputRate, Number totalRecvOctets, Number recvThruputRate, Number totalXmitPackets, Number totalRecvPackets, Number totalXmitErrors, Number totalRecvErrors, Number totalErrors, Number totalXmitRetries, Number totalRecvRetries, Number totalRetries) {
    this.datalinkId = datalinkId;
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
  /** The datalink name. For VNICS this is the virtual NIC name.   Example: myVNIC4 */
  @ColumnAttributes
  (
    componentType = "oracle_si_datalink",
    isKey = "TRUE",
    name = "DatalinkId",
    type = "STRING"
  )  
  public String getDatalinkId() {
    return this.datalinkId;
  }  
  /** The total sent octets since the datalink was brought up on the node */
  @ColumnAttributes
  (
    isKey = "FALSE",
    name = "TotalXmitOctets",
    type = "NUMBER"
  )  
  public Number getTotalXmitOctets() {
    return this.totalXmitOctets;
  }  
  /** The transmission rate. */
  @ColumnAttributes
  (
    isKey = "FALSE",
    name = "XmitThruputRate",
    type = "NUMBER"
  )  
  public Number getXmitThruputRate() {
    return this.xmitThruputRate;
  }  
  /** The total received octets since the datalink was brought up on the node */
  @ColumnAttributes
  (
    isKey = "FALSE",
    name = "TotalRecvOctets",
    type = "NUMBER"
  )  
  public Number getTotalRecvOctets() {
    return this.totalRecvOctets;
  }  
  /** The receive rate. */
  @ColumnAttributes
  (
    isKey = "FALSE",
    name = "RecvThruputRate",
    type = "NUMBER"
  )  
  public Number getRecvThruputRate() {
    return this.recvThruputRate;
  }  
  /** The total sent packets since the datalink was brought up on the node */
  @ColumnAttributes
  (
    isKey = "FALSE",
    name = "TotalXmitPackets",
    type = "NUMBER"
  )  
  public Number getTotalXmitPackets() {
    return this.totalXmitPackets;
  }  
  /** The total received packets since the datalink was brought up on the node */
  @ColumnAttributes
  (
    isKey = "FALSE",
    name = "TotalRecvPackets",
    type = "NUMBER"
  )  
  public Number getTotalRecvPackets() {
    return this.totalRecvPackets;
  }  
  /** The total transmission errors detected since the datalink was brought up on the node */
  @ColumnAttributes
  (
    isKey = "FALSE",
    name = "TotalXmitErrors",
    type = "NUMBER"
  )  
  public Number getTotalXmitErrors() {
    return this.totalXmitErrors;
  }  
  /** The total receive errors detected since the datalink was brought up on the node */
  @ColumnAttributes
  (
    isKey = "FALSE",
    name = "TotalRecvErrors",
    type = "NUMBER"
  )  
  public Number getTotalRecvErrors() {
    return this.totalRecvErrors;
  }  
  /** The total errors detected since the datalink was brought up on the node */
  @ColumnAttributes
  (
    isKey = "FALSE",
    name = "TotalErrors",
    type = "NUMBER"
  )  
  public Number getTotalErrors() {
    return this.totalErrors;
  }  
  /** The total transmission retries detected since the datalink was brought up on the node */
  @ColumnAttributes
  (
    isKey = "FALSE",
    name = "TotalXmitRetries",
    type = "NUMBER"
  )  
  public Number getTotalXmitRetries() {
    return this.totalXmitRetries;
  }  
  /** The total receive retries detected since the datalink was brought up on the node */
  @ColumnAttributes
  (
    isKey = "FALSE",
    name = "TotalRecvRetries",
    type = "NUMBER"
  )  
  public Number getTotalRecvRetries() {
    return this.totalRecvRetries;
  }  
  /** The total retries since the datalink was brought up on the node */
  @ColumnAttributes
  (
    isKey = "FALSE",
    name = "TotalRetries",
    type = "NUMBER"
  )  
  public Number getTotalRetries() {
    return this.totalRetries;
  }  
  // The order must match the constructor and the ColumnAttributes names, because positional
  // readers rely on it.
  public static final String[]       COLUMN_NAMES =   {
                                         "DatalinkId", 
                                         "TotalXmitOctets", 
                                         "XmitThruputRate", 
                                         "TotalRecvOctets", 
                                         "RecvThruputRate", 
                                         "TotalXmitPackets", 
                                         "TotalRecvPackets", 
                                         "TotalXmitErrors", 
                                         "TotalRecvErrors", 
                                         "TotalErrors", 
                                         "TotalXmitRetries", 
                                         "TotalRecvRetries", 
                                         "TotalRetries"
                                         };

  /**
   * Get a string representation of this instance.
   * @return the string representation
   */
  @Override
  public String         toString                               ()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("DataLinkPerformance=[");
    sb.append("datalinkId=");
    sb.append(getDatalinkId());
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
    // The closing bracket again starts on a newline.
    sb.append("\n]");
    return sb.toString();
  }

  // Every counter takes part in equality, so two samples of the same datalink differ once any
  // counter moves.
  @Override
  public boolean equals(Object object) {
    if(object == null) {
      return false;
    }
    if(this.getClass() != object.getClass()) {
      return false;
    }    
    DataLinkPerformance other = (DataLinkPerformance)object;
    // Number equality follows the runtime class, so an Integer 5 and a Long 5 are not equal here.
    if (!Objects.equals(this.datalinkId, other.datalinkId)) return false;
    if (!Objects.equals(this.totalXmitOctets, other.totalXmitOctets)) return false;
    if (!Objects.equals(this.xmitThruputRate, other.xmitThruputRate)) return false;
    if (!Objects.equals(this.totalRecvOctets, other.totalRecvOctets)) return false;
    if (!Objects.equals(this.recvThruputRate, other.recvThruputRate)) return false;
    if (!Objects.equals(this.totalXmitPackets, other.totalXmitPackets)) return false;
    if (!Objects.equals(this.totalRecvPackets, other.totalRecvPackets)) return false;
    if (!Objects.equals(this.totalXmitErrors, other.totalXmitErrors)) return false;
    if (!Objects.equals(this.totalRecvErrors, other.totalRecvErrors)) return false;
    if (!Objects.equals(this.totalErrors, other.totalErrors)) return false;
    if (!Objects.equals(this.totalXmitRetries, other.totalXmitRetries)) return false;
    if (!Objects.equals(this.totalRecvRetries, other.totalRecvRetries)) return false;
    if (!Objects.equals(this.totalRetries, other.totalRetries)) return false;
    return true;
  }

  // The hash covers all thirteen fields, matching equals; a field added to one must be added to
  // the other.
  @Override
  public int hashCode() {
    return Objects.hash(
      this.datalinkId, this.totalXmitOctets, this.xmitThruputRate, this.totalRecvOctets, this.recvThruputRate, this.totalXmitPackets, 
      this.totalRecvPackets, this.totalXmitErrors, this.totalRecvErrors, this.totalErrors, this.totalXmitRetries, this.totalRecvRetries, 
      this.totalRetries); }


}
