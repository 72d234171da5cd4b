package oracle.sysman.emInternalSDK.si.target.metrics;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

@MetricAttributes(name = "NetworkDataLinkPerformance", type = "TABLE")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class NetworkDataLinkPerformance implements Serializable
{
  /**
   * Changing this value makes previously serialized instances fail to deserialize.
   */
  private static final long serialVersionUID = 0x1L;

  /**
   * This must match the name given in MetricAttributes on the class.
   */
  public static final String METRIC_GROUP_NAME = "NetworkDataLinkPerformance";

  /**
   * Every column starts as null, and a null value means the column was not supplied.
   */
  protected String datalinkName = null;
  protected Number inOctets = null;
  protected Number inPackets = null;
  protected Number inDrops = null;
  protected Number inDropOctets = null;
  protected Number inBcasts = null;
  protected Number inBcastOctets = null;
  protected Number inMcasts = null;
  protected Number inMcastOctets = null;
  protected Number inErrors = null;
  protected Number outOctets = null;
  protected Number outPackets = null;
  protected Number outDrops = null;
  protected Number outDropOctets = null;
  protected Number outBcasts = null;
  protected Number outBcastOctets = null;
  protected Number outMcasts = null;
  protected Number outMcastOctets = null;
  protected Number outErrors = null;
  protected Number collisions = null;
  protected String state = null;
  protected String status = null;
  /**
   * The rate columns are derived values described by the computeExpr on their getters, not raw
   * counters.
   */
  protected Number inOctetsRate = null;
  protected Number outOctetsRate = null;

  /**
   * These strings must match the name in each getter's ColumnAttributes and the entries of
   * COLUMN_NAMES.
   */
  public static final String NAME_DatalinkName = "DatalinkName";
  public static final String NAME_InOctets = "InOctets";
  public static final String NAME_InPackets = "InPackets";
  public static final String NAME_InDrops = "InDrops";
  public static final String NAME_InDropOctets = "InDropOctets";
  public static final String NAME_InBcasts = "InBcasts";
  public static final String NAME_InBcastOctets = "InBcastOctets";
  public static final String NAME_InMcasts = "InMcasts";
  public static final String NAME_InMcastOctets = "InMcastOctets";
  public static final String NAME_InErrors = "InErrors";
  public static final String NAME_OutOctets = "OutOctets";
  public static final String NAME_OutPackets = "OutPackets";
  public static final String NAME_OutDrops = "OutDrops";
  public static final String NAME_OutDropOctets = "OutDropOctets";
  public static final String NAME_OutBcasts = "OutBcasts";
  public static final String NAME_OutBcastOctets = "OutBcastOctets";
  public static final String NAME_OutMcasts = "OutMcasts";
  public static final String NAME_OutMcastOctets = "OutMcastOctets";
  public static final String NAME_OutErrors = "OutErrors";
  public static final String NAME_Collisions = "Collisions";
  public static final String NAME_State = "State";
  public static final String NAME_Status = "Status";
  public static final String NAME_InOctetsRate = "InOctetsRate";
  public static final String NAME_OutOctetsRate = "OutOctetsRate";

  /**
   * Constructor 1 for Table Class
   */
  @java.beans.ConstructorProperties({"datalinkName", 
    "inOctets", 
    "inPackets", 
    "inDrops", 
    "inDropOctets", 
    "inBcasts", 
    "inBcastOctets", 
    "inMcasts", 
    "inMcastOctets", 
    "inErrors", 
    "outOctets", 
    "outPackets", 
    "outDrops", 
    "outDropOctets", 
    "outBcasts", 
    "outBcastOctets", 
    "outMcasts", 
    "outMcastOctets", 
    "outErrors", 
    "collisions", 
    "state", 
    "status"})
  public NetworkDataLinkPerformance(String datalinkName,Number inOctets,Number inPackets,Number inDrops,Number inDropOctets,Number inBcasts,Number inBcastOctets,Number inMcasts,Number inMcastOctets,Number inErrors,Number outOctets,Number outPackets,Number outDrops,Number outDropOctets,Number outBcasts,Number outBcastOctets,Number outMcasts,Number outMcastOctets,Number outErrors,Number collisions,String state,String status)
  {
    // This constructor leaves inOctetsRate and outOctetsRate null. The rate columns are then only
    // present when built through the 24-argument constructor.
    this.datalinkName = datalinkName;
    this.inOctets = inOctets;
    this.inPackets = inPackets;
    this.inDrops = inDrops;
    this.inDropOctets = inDropOctets;
    this.inBcasts = inBcasts;
    this.inBcastOctets = inBcastOctets;
    this.inMcasts = inMcasts;
    this.inMcastOctets = inMcastOctets;
    this.inErrors = inErrors;
    this.outOctets = outOctets;
    this.outPackets = outPackets;
    this.outDrops = outDrops;
    this.outDropOctets = outDropOctets;
    this.outBcasts = outBcasts;
    this.outBcastOctets = outBcastOctets;
    this.outMcasts = outMcasts;
    this.outMcastOctets = outMcastOctets;
    this.outErrors = outErrors;
    this.collisions = collisions;
    this.state = state;
    this.status = status;
  }
  /**
   * Constructor 2 for Table Class
   */
  @java.beans.ConstructorProperties({"datalinkName", 
    "inOctets", 
    "inPackets", 
    "inDrops", 
    "inDropOctets", 
    "inBcasts", 
    "inBcastOctets", 
    "inMcasts", 
    "inMcastOctets", 
    "inErrors", 
    "outOctets", 
    "outPackets", 
    "outDrops", 
    "outDropOctets", 
    "outBcasts", 
    "outBcastOctets", 
    "outMcasts", 
    "outMcastOctets", 
    "outErrors", 
    "collisions", 
    "state", 
    "status", 
    "inOctetsRate", 
    "outOctetsRate"})
  public NetworkDataLinkPerformance(String datalinkName,Number inOctets,Number inPackets,Number inDrops,Number inDropOctets,Number inBcasts,Number inBcastOctets,Number inMcasts,Number inMcastOctets,Number inErrors,Number outOctets,Number outPackets,Number outDrops,Number outDropOctets,Number outBcasts,Number outBcastOctets,Number outMcasts,Number outMcastOctets,Number outErrors,Number collisions,String state,String status,Number inOctetsRate,Number outOctetsRate)
  {
    // The parameter order here must stay in step with the names in ConstructorProperties above and
    // with COLUMN_NAMES. Tools that bind by those names would otherwise map values to the wrong
    // column.
    this.datalinkName = datalinkName;
    this.inOctets = inOctets;
    this.inPackets = inPackets;
    this.inDrops = inDrops;
    this.inDropOctets = inDropOctets;
    this.inBcasts = inBcasts;
    this.inBcastOctets = inBcastOctets;
    this.inMcasts = inMcasts;
    this.inMcastOctets = inMcastOctets;
    this.inErrors = inErrors;
    this.outOctets = outOctets;
    this.outPackets = outPackets;
    this.outDrops = outDrops;
    this.outDropOctets = outDropOctets;
    this.outBcasts = outBcasts;
    this.outBcastOctets = outBcastOctets;
    this.outMcasts = outMcasts;
    this.outMcastOctets = outMcastOctets;
    this.outErrors = outErrors;
    this.collisions = collisions;
    this.state = state;
    this.status = status;
    this.inOctetsRate = inOctetsRate;
    this.outOctetsRate = outOctetsRate;
  }

  /**
   * This function is used for returning the value of DatalinkName column.
   *
   * @return the value of DatalinkName is: String
   */
  @ColumnAttributes(componentType = "oracle_si_network_data_link_server", isKey = "TRUE", name = "DatalinkName", type = "STRING")
  public String getDatalinkName()
  {
    // This column is the row key, so each data link should appear at most once per collected
    // table.
    return this.datalinkName;
  }

  /**
   * This function is used for returning the value of InOctets column.
   *
   * @return the value of InOctets is: Number
   */
  @ColumnAttributes(name = "InOctets", type = "NUMBER")
  public Number getInOctets()
  {
    return this.inOctets;
  }

  /**
   * This function is used for returning the value of InPackets column.
   *
   * @return the value of InPackets is: Number
   */
  @ColumnAttributes(name = "InPackets", type = "NUMBER")
  public Number getInPackets()
  {
    return this.inPackets;
  }

  /**
   * This function is used for returning the value of InDrops column.
   *
   * @return the value of InDrops is: Number
   */
  @ColumnAttributes(name = "InDrops", type = "NUMBER")
  public Number getInDrops()
  {
    return this.inDrops;
  }

  /**
   * This function is used for returning the value of InDropOctets column.
   *
   * @return the value of InDropOctets is: Number
   */
  @ColumnAttributes(name = "InDropOctets", type = "NUMBER")
  public Number getInDropOctets()
  {
    return this.inDropOctets;
  }

  /**
   * This function is used for returning the value of InBcasts column.
   *
   * @return the value of InBcasts is: Number
   */
  @ColumnAttributes(name = "InBcasts", type = "NUMBER")
  public Number getInBcasts()
  {
    return this.inBcasts;
  }

  /**
   * This function is used for returning the value of InBcastOctets column.
   *
   * @return the value of InBcastOctets is: Number
   */
  @ColumnAttributes(name = "InBcastOctets", type = "NUMBER")
  public Number getInBcastOctets()
  {
    return this.inBcastOctets;
  }

  /**
   * This function is used for returning the value of InMcasts column.
   *
   * @return the value of InMcasts is: Number
   */
  @ColumnAttributes(name = "InMcasts", type = "NUMBER")
  public Number getInMcasts()
  {
    return this.inMcasts;
  }

  /**
   * This function is used for returning the value of InMcastOctets column.
   *
   * @return the value of InMcastOctets is: Number
   */
  @ColumnAttributes(name = "InMcastOctets", type = "NUMBER")
  public Number getInMcastOctets()
  {
    return this.inMcastOctets;
  }

  /**
   * This function is used for returning the value of InErrors column.
   *
   * @return the value of InErrors is: Number
   */
  @ColumnAttributes(name = "InErrors", type = "NUMBER")
  public Number getInErrors()
  {
    return this.inErrors;
  }

  /**
   * This function is used for returning the value of OutOctets column.
   *
   * @return the value of OutOctets is: Number
   */
  @ColumnAttributes(name = "OutOctets", type = "NUMBER")
  public Number getOutOctets()
  {
    return this.outOctets;
  }

  /**
   * This function is used for returning the value of OutPackets column.
   *
   * @return the value of OutPackets is: Number
   */
  @ColumnAttributes(name = "OutPackets", type = "NUMBER")
  public Number getOutPackets()
  {
    return this.outPackets;
  }

  /**
   * This function is used for returning the value of OutDrops column.
   *
   * @return the value of OutDrops is: Number
   */
  @ColumnAttributes(name = "OutDrops", type = "NUMBER")
  public Number getOutDrops()
  {
    return this.outDrops;
  }

  /**
   * This function is used for returning the value of OutDropOctets column.
   *
   * @return the value of OutDropOctets is: Number
   */
  @ColumnAttributes(name = "OutDropOctets", type = "NUMBER")
  public Number getOutDropOctets()
  {
    return this.outDropOctets;
  }

  /**
   * This function is used for returning the value of OutBcasts column.
   *
   * @return the value of OutBcasts is: Number
   */
  @ColumnAttributes(name = "OutBcasts", type = "NUMBER")
  public Number getOutBcasts()
  {
    return this.outBcasts;
  }

  /**
   * This function is used for returning the value of OutBcastOctets column.
   *
   * @return the value of OutBcastOctets is: Number
   */
  @ColumnAttributes(name = "OutBcastOctets", type = "NUMBER")
  public Number getOutBcastOctets()
  {
    return this.outBcastOctets;
  }

  /**
   * This function is used for returning the value of OutMcasts column.
   *
   * @return the value of OutMcasts is: Number
   */
  @ColumnAttributes(name = "OutMcasts", type = "NUMBER")
  public Number getOutMcasts()
  {
    return this.outMcasts;
  }

  /**
   * This function is used for returning the value of OutMcastOctets column.
   *
   * @return the value of OutMcastOctets is: Number
   */
  @ColumnAttributes(name = "OutMcastOctets", type = "NUMBER")
  public Number getOutMcastOctets()
  {
    return this.outMcastOctets;
  }

  /**
   * This function is used for returning the value of OutErrors column.
   *
   * @return the value of OutErrors is: Number
   */
  @ColumnAttributes(name = "OutErrors", type = "NUMBER")
  public Number getOutErrors()
  {
    return this.outErrors;
  }

  /**
   * This function is used for returning the value of Collisions column.
   *
   * @return the value of Collisions is: Number
   */
  @ColumnAttributes(name = "Collisions", type = "NUMBER")
  public Number getCollisions()
  {
    return this.collisions;
  }

  /**
   * This function is used for returning the value of State column.
   *
   * @return the value of State is: String
   */
  @ColumnAttributes(name = "State", type = "STRING")
  public String getState()
  {
    return this.state;
  }

  /**
   * This function is used for returning the value of Status column.
   *
   * @return the value of Status is: String
   */
  @ColumnAttributes(name = "Status", type = "STRING")
  public String getStatus()
  {
    return this.status;
  }

  /**
   * This function is used for returning the value of InOctetsRate column.
   *
   * @return the value of InOctetsRate is: Number
   */
  @ColumnAttributes(computeExpr = "(_InOctets > InOctets) ? (1/0) : (InOctets - _InOctets)/(__interval)", name = "InOctetsRate", type = "NUMBER")
  public Number getInOctetsRate()
  {
    // The rate is the growth of InOctets over __interval, for example InOctets 5000, _InOctets
    // 2000 and __interval 300 give (5000 - 2000) / 300 = 10. When _InOctets is larger than
    // InOctets the expression evaluates 1/0 instead of producing a negative rate.
    return this.inOctetsRate;
  }

  /**
   * This function is used for returning the value of OutOctetsRate column.
   *
   * @return the value of OutOctetsRate is: Number
   */
  @ColumnAttributes(computeExpr = "(_OutOctets > OutOctets) ? (1/0) : (OutOctets - _OutOctets)/(__interval)", name = "OutOctetsRate", type = "NUMBER")
  public Number getOutOctetsRate()
  {
    // This follows the same rule as InOctetsRate, using the Out counters. For example, OutOctets
    // 9000, _OutOctets 3000 and __interval 600 give 10, and a drop in OutOctets takes the 1/0
    // branch.
    return this.outOctetsRate;
  }

  // Table column names.
  public static final String[] COLUMN_NAMES = { "DatalinkName", "InOctets", "InPackets", "InDrops", "InDropOctets", "InBcasts", "InBcastOctets", "InMcasts", "InMcastOctets", "InErrors", "OutOctets", "OutPackets", "OutDrops", "OutDropOctets", "OutBcasts", "OutBcastOctets", "OutMcasts", "OutMcastOctets", "OutErrors", "Collisions", "State", "Status", "InOctetsRate", "OutOctetsRate" };

  /**
   * This function returns the table data, without the rate columns.
   * @return String
   */
  public String toString()
  {
    // The rate columns are left out here, matching equals and hashCode. Null columns print as the
    // text null.
    StringBuilder sb = new StringBuilder();
    sb.append("NetworkDataLinkPerformance=[");
    sb.append("datalinkName=");
    sb.append(getDatalinkName());
    sb.append(",");
    sb.append("inOctets=");
    sb.append(getInOctets());
    sb.append(",");
    sb.append("inPackets=");
    sb.append(getInPackets());
    sb.append(",");
    sb.append("inDrops=");
    sb.append(getInDrops());
    sb.append(",");
    sb.append("inDropOctets=");
    sb.append(getInDropOctets());
    sb.append(",");
    sb.append("inBcasts=");
    sb.append(getInBcasts());
    sb.append(",");
    sb.append("inBcastOctets=");
    sb.append(getInBcastOctets());
    sb.append(",");
    sb.append("inMcasts=");
    sb.append(getInMcasts());
    sb.append(",");
    sb.append("inMcastOctets=");
    sb.append(getInMcastOctets());
    sb.append(",");
    sb.append("inErrors=");
    sb.append(getInErrors());
    sb.append(",");
    sb.append("outOctets=");
    sb.append(getOutOctets());
    sb.append(",");
    sb.append("outPackets=");
    sb.append(getOutPackets());
    sb.append(",");
    sb.append("outDrops=");
    sb.append(getOutDrops());
    sb.append(",");
    sb.append("outDropOctets=");
    sb.append(getOutDropOctets());
    sb.append(",");
    sb.append("outBcasts=");
    sb.append(getOutBcasts());
    sb.append(",");
    sb.append("outBcastOctets=");
    sb.append(getOutBcastOctets());
    sb.append(",");
    sb.append("outMcasts=");
    sb.append(getOutMcasts());
    sb.append(",");
    sb.append("outMcastOctets=");
    sb.append(getOutMcastOctets());
    sb.append(",");
    sb.append("outErrors=");
    sb.append(getOutErrors());
    sb.append(",");
    sb.append("collisions=");
    sb.append(getCollisions());
    sb.append(",");
    sb.append("state=");
    sb.append(getState());
    sb.append(",");
    sb.append("status=");
    sb.append(getStatus());
    // The closing bracket is placed on its own line after the last column.
    sb.append("\n]");
    return sb.toString();
  }

  /**
   * Compares all column values except the rate columns.
   * @param object object type
   * @return boolean
   */
  public boolean equals(Object object)
  {
    // A null argument returns false rather than throwing, as the equals contract requires.
    if(object == null) return false;
    // Exact class comparison means a subclass instance is never equal to an instance of this
    // class, which keeps equals symmetric.
    if(getClass() !=  object.getClass()) return false;
  
    NetworkDataLinkPerformance other = (NetworkDataLinkPerformance)object;
    // The rate columns are deliberately not compared, so two rows that differ only in InOctetsRate
    // or OutOctetsRate are equal. null fields are equal only to null.
    if(!Objects.equals(datalinkName, other.datalinkName))
    {
      return false;
    }
    // Objects.equals on Number values also compares their runtime classes, so an Integer 5 and a
    // Long 5 are not equal. Callers that mix numeric types for the same column will see rows that
    // differ.
    if(!Objects.equals(inOctets, other.inOctets))
    {
      return false;
    }
    if(!Objects.equals(inPackets, other.inPackets))
    {
      return false;
    }
    if(!Objects.equals(inDrops, other.inDrops))
    {
      return false;
    }
    if(!Objects.equals(inDropOctets, other.inDropOctets))
    {
      return false;
    }
    if(!Objects.equals(inBcasts, other.inBcasts))
    {
      return false;
    }
    if(!Objects.equals(inBcastOctets, other.inBcastOctets))
    {
      return false;
    }
    if(!Objects.equals(inMcasts, other.inMcasts))
    {
      return false;
    }
    if(!Objects.equals(inMcastOctets, other.inMcastOctets))
    {
      return false;
    }
    if(!Objects.equals(inErrors, other.inErrors))
    {
      return false;
    }
    if(!Objects.equals(outOctets, other.outOctets))
    {
      return false;
    }
    if(!Objects.equals(outPackets, other.outPackets))
    {
      return false;
    }
    if(!Objects.equals(outDrops, other.outDrops))
    {
      return false;
    }
    if(!Objects.equals(outDropOctets, other.outDropOctets))
    {
      return false;
    }
    if(!Objects.equals(outBcasts, other.outBcasts))
    {
      return false;
    }
    if(!Objects.equals(outBcastOctets, other.outBcastOctets))
    {
      return false;
    }
    if(!Objects.equals(outMcasts, other.outMcasts))
    {
      return false;
    }
    if(!Objects.equals(outMcastOctets, other.outMcastOctets))
    {
      return false;
    }
    if(!Objects.equals(outErrors, other.outErrors))
    {
      return false;
    }
    if(!Objects.equals(collisions, other.collisions))
    {
      return false;
    }
    if(!Objects.equals(state, other.state))
    {
      return false;
    }
    if(!Objects.equals(status, other.status))
    {
      return false;
    }
    // Reaching this point means all 22 non-rate columns matched.
    return true;
  }

  /**
   * Hashes all column values except the rate columns.
   *
   * @return int
   */
  public int hashCode()
  {
    // This must hash exactly the fields that equals compares, in any order, so that equal rows
    // hash alike. Adding a field to one of the two methods without the other breaks hash-based
    // collections.
    return Objects.hash(datalinkName, inOctets, inPackets, inDrops, inDropOctets, inBcasts, inBcastOctets, inMcasts, inMcastOctets, inErrors, outOctets, outPackets, outDrops, outDropOctets, outBcasts, outBcastOctets, outMcasts, outMcastOctets, outErrors, collisions, state, status);
  }
}
