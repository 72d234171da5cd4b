package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * NetworkPortIBTrafficStats metric group
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "NetworkPortIBTrafficStats", type = "TABLE")
public class NetworkPortIBTrafficStats implements Serializable
{
  /**
   * Fixed at 1, so serialized rows stay compatible only while the field set is unchanged; adding,
   * removing or retyping a column should bump this value.
   */
  private static final long serialVersionUID = 1L;

  /** METRIC_GROUP_NAME */
  public static final String METRIC_GROUP_NAME="NetworkPortIBTrafficStats";

  /** portId */
  protected String portId = null;

  /** xmitData */
  protected Number xmitData = null;

  /** rcvData */
  protected Number rcvData = null;

  /** xmitPkts */
  protected Number xmitPkts = null;

  /** rcvPkts */
  protected Number rcvPkts = null;

  /** unicastXmitPkts */
  protected Number unicastXmitPkts = null;

  /** unicastRcvPkts */
  protected Number unicastRcvPkts = null;

  /** multicastXmitPkts */
  protected Number multicastXmitPkts = null;

  /** multicastRcvPkts */
  protected Number multicastRcvPkts = null;

  /** PortId column name */
  public static final String NAME_PortId = "PortId";

  /** XmitData column name */
  public static final String NAME_XmitData = "XmitData";

  /** RcvData column name */
  public static final String NAME_RcvData = "RcvData";

  /** XmitPkts column name */
  public static final String NAME_XmitPkts = "XmitPkts";

  /** RcvPkts column name */
  public static final String NAME_RcvPkts = "RcvPkts";

  /** UnicastXmitPkts column name */
  public static final String NAME_UnicastXmitPkts = "UnicastXmitPkts";

  /** UnicastRcvPkts column name */
  public static final String NAME_UnicastRcvPkts = "UnicastRcvPkts";

  /** MulticastXmitPkts column name */
  public static final String NAME_MulticastXmitPkts = "MulticastXmitPkts";

  /** MulticastRcvPkts column name */
  public static final String NAME_MulticastRcvPkts = "MulticastRcvPkts";

  /**
   * Constructor with all columns as constructor properties
   * @param portId
   * @param xmitData
   * @param rcvData
   * @param xmitPkts
   * @param rcvPkts
   * @param unicastXmitPkts
   * @param unicastRcvPkts
   * @param multicastXmitPkts
   * @param multicastRcvPkts
   */
  @ConstructorProperties({
    "portId", "xmitData", "rcvData", "xmitPkts", "rcvPkts", "unicastXmitPkts", "unicastRcvPkts", "multicastXmitPkts", "multicastRcvPkts"
                          })
  public NetworkPortIBTrafficStats(String portId
                                   , Number xmitData
                                   , Number rcvData
                                   , Number xmitPkts
                                   , Number rcvPkts
                                   , Number unicastXmitPkts
                                   , Number unicastRcvPkts
                                   , Number multicastXmitPkts
                                   , Number multicastRcvPkts
                                   )
  {
    // Every column is stored as given with no null or range check, so any of them may be null; the
    // getters, toString, equals and hashCode all tolerate null.
    this.portId = portId;
    this.xmitData = xmitData;
    this.rcvData = rcvData;
    this.xmitPkts = xmitPkts;
    this.rcvPkts = rcvPkts;
    this.unicastXmitPkts = unicastXmitPkts;
    this.unicastRcvPkts = unicastRcvPkts;
    this.multicastXmitPkts = multicastXmitPkts;
    this.multicastRcvPkts = multicastRcvPkts;
  }

  /**
   * Gets the portId for this metric row
   * @return the portId
   */
  @ColumnAttributes(componentType = "oracle_si_network_port_server", isKey = "TRUE", name = "PortId", type = "STRING")
  public String getPortId()
  {
    return portId;
  }

  /**
   * Gets the xmitData for this metric row
   * @return the xmitData
   */
  @ColumnAttributes(name = "XmitData", type = "NUMBER")
  public Number getXmitData()
  {
    return xmitData;
  }

  /**
   * Gets the rcvData for this metric row
   * @return the rcvData
   */
  @ColumnAttributes(name = "RcvData", type = "NUMBER")
  public Number getRcvData()
  {
    return rcvData;
  }

  /**
   * Gets the xmitPkts for this metric row
   * @return the xmitPkts
   */
  @ColumnAttributes(name = "XmitPkts", type = "NUMBER")
  public Number getXmitPkts()
  {
    return xmitPkts;
  }

  /**
   * Gets the rcvPkts for this metric row
   * @return the rcvPkts
   */
  @ColumnAttributes(name = "RcvPkts", type = "NUMBER")
  public Number getRcvPkts()
  {
    return rcvPkts;
  }

  /**
   * Gets the unicastXmitPkts for this metric row
   * @return the unicastXmitPkts
   */
  @ColumnAttributes(name = "UnicastXmitPkts", type = "NUMBER")
  public Number getUnicastXmitPkts()
  {
    return unicastXmitPkts;
  }

  /**
   * Gets the unicastRcvPkts for this metric row
   * @return the unicastRcvPkts
   */
  @ColumnAttributes(name = "UnicastRcvPkts", type = "NUMBER")
  public Number getUnicastRcvPkts()
  {
    return unicastRcvPkts;
  }

  /**
   * Gets the multicastXmitPkts for this metric row
   * @return the multicastXmitPkts
   */
  @ColumnAttributes(name = "MulticastXmitPkts", type = "NUMBER")
  public Number getMulticastXmitPkts()
  {
    return multicastXmitPkts;
  }

  /**
   * Gets the multicastRcvPkts for this metric row
   * @return the multicastRcvPkts
   */
  @ColumnAttributes(name = "MulticastRcvPkts", type = "NUMBER")
  public Number getMulticastRcvPkts()
  {
    return multicastRcvPkts;
  }

  /** Column internal names in row order */
  public static final String[] COLUMN_NAMES = new String[]
  {
    NAME_PortId, NAME_XmitData, NAME_RcvData, NAME_XmitPkts, NAME_RcvPkts, NAME_UnicastXmitPkts, NAME_UnicastRcvPkts, NAME_MulticastXmitPkts, NAME_MulticastRcvPkts
  };

  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString()
  {
    // Fields are written in the same order as COLUMN_NAMES, each as name=value with null printed
    // as "null", and the closing bracket goes on its own line.
    StringBuilder sb = new StringBuilder();
    sb.append("NetworkPortIBTrafficStats").append("=[");
    sb.append("portId").append("=").append(getPortId()).append(",");
    sb.append("xmitData").append("=").append(getXmitData()).append(",");
    sb.append("rcvData").append("=").append(getRcvData()).append(",");
    sb.append("xmitPkts").append("=").append(getXmitPkts()).append(",");
    sb.append("rcvPkts").append("=").append(getRcvPkts()).append(",");
    sb.append("unicastXmitPkts").append("=").append(getUnicastXmitPkts()).append(",");
    sb.append("unicastRcvPkts").append("=").append(getUnicastRcvPkts()).append(",");
    sb.append("multicastXmitPkts").append("=").append(getMulticastXmitPkts()).append(",");
    sb.append("multicastRcvPkts").append("=").append(getMulticastRcvPkts());

    // The newline before the closing bracket is part of the output, so log parsers see a line
    // break at the end of every row.
    return sb.append("\n]").toString();
  }

  /* (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object object)
  {
    // Returns false for null and for any other class, including subclasses, since getClass is
    // compared rather than instanceof.
    if (object == null)
    {
      return false;
    }
    if (getClass() != object.getClass())
    {
      return false;
    }
    final NetworkPortIBTrafficStats other = (NetworkPortIBTrafficStats) object;
    // Every column is compared, portId included, so two rows for the same port with different
    // counters are not equal.
    if (!Objects.equals(this.portId, other.portId))
    {
      return false;
    }
    // Objects.equals defers to Number.equals, so counters of different boxed types never match;
    // Long 5 and Integer 5 make the rows unequal.
    if (!Objects.equals(this.xmitData, other.xmitData))
    {
      return false;
    }
    if (!Objects.equals(this.rcvData, other.rcvData))
    {
      return false;
    }
    if (!Objects.equals(this.xmitPkts, other.xmitPkts))
    {
      return false;
    }
    if (!Objects.equals(this.rcvPkts, other.rcvPkts))
    {
      return false;
    }
    if (!Objects.equals(this.unicastXmitPkts, other.unicastXmitPkts))
    {
      return false;
    }
    if (!Objects.equals(this.unicastRcvPkts, other.unicastRcvPkts))
    {
      return false;
    }
    if (!Objects.equals(this.multicastXmitPkts, other.multicastXmitPkts))
    {
      return false;
    }
    if (!Objects.equals(this.multicastRcvPkts, other.multicastRcvPkts))
    {
      return false;
    }
    return true;
  }

  /* (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode()
  {
    // Hashes the same nine fields that equals compares, keeping equal rows in the same bucket; a
    // column added to equals must also be added here.
    return Objects.hash(portId, xmitData, rcvData, xmitPkts, rcvPkts, unicastXmitPkts, unicastRcvPkts, multicastXmitPkts, multicastRcvPkts);
  }
}
