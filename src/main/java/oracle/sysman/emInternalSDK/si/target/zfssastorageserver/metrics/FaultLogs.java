/*
 * Holds one row of the FaultLogs table metric as five string columns, set once through the
 * constructor and read through annotated getters. The getters' ColumnAttributes supply each
 * column's name and type and mark eventId as the key. COLUMN_NAMES repeats those names in
 * constructor order. equals, hashCode and toString each walk the five fields in that same order,
 * so two rows are equal exactly when every column matches, nulls included.
 */
package oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

@MetricAttributes(name = "FaultLogs", type = "TABLE")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class FaultLogs
  implements Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * Same string as the MetricAttributes name on the class.
   */
  public static final String METRIC_GROUP_NAME = "FaultLogs";

  protected String eventId = null;
  protected String timestamp = null;
  protected String description = null;
  protected String type = null;
  protected String severity = null;

  public static final String NAME_EventId = "eventId";
  public static final String NAME_Timestamp = "timestamp";
  public static final String NAME_Description = "description";
  public static final String NAME_Type = "type";
  public static final String NAME_Severity = "severity";

  /**
   * The ConstructorProperties names follow the parameter order, so code that builds the object by
   * property name maps each value to the matching parameter.
   */
  @ConstructorProperties({ "eventId", "timestamp", "description", "type", "severity" })
  public FaultLogs(String eventId, String timestamp, String description, String type, String severity)
  {
    this.eventId = eventId;
    this.timestamp = timestamp;
    this.description = description;
    this.type = type;
    this.severity = severity;
  }

  @ColumnAttributes(name = "eventId", type = "STRING", isKey="TRUE")
  public String getEventId()
  {
    return this.eventId;
  }

  @ColumnAttributes(name = "timestamp", type = "STRING")
  public String getTimestamp()
  {
    return this.timestamp;
  }

  @ColumnAttributes(name = "description", type = "STRING")
  public String getDescription()
  {
    return this.description;
  }

  @ColumnAttributes(name = "type", type = "STRING")
  public String getType()
  {
    return this.type;
  }

  @ColumnAttributes(name = "severity", type = "STRING")
  public String getSeverity()
  {
    return this.severity;
  }

  /**
   * Holds the ColumnAttributes names in the same order as the constructor parameters.
   */
  public static final String [] COLUMN_NAMES = new String [] {
    "eventId",
    "timestamp",
    "description",
    "type",
    "severity" 
  };

  /**
   * Null columns print as the word null. For example, a row with eventId "7" and everything else
   * null yields FaultLogs=[eventId=7,timestamp=null,description=null,type=null,severity=null, then
   * a newline and the closing bracket.
   */
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("FaultLogs=[");

    sb.append("eventId=");
    sb.append(getEventId());
    sb.append(",");
    sb.append("timestamp=");
    sb.append(getTimestamp());
    sb.append(",");
    sb.append("description=");
    sb.append(getDescription());
    sb.append(",");
    sb.append("type=");
    sb.append(getType());
    sb.append(",");
    sb.append("severity=");
    sb.append(getSeverity());
    sb.append("\n]");
    return sb.toString();
  }

  public boolean equals(Object object) 
  {
    if (object == null) 
    {
      return false;
    }
    // Comparing exact classes instead of using instanceof means a subclass instance never equals a
    // FaultLogs, which keeps equals symmetric.
    if (getClass() != object.getClass()) 
    {
      return false;
    }

    FaultLogs other = (FaultLogs)object;
    if (!Objects.equals(this.eventId, other.eventId)) 
    {
      return false;
    }
    if (!Objects.equals(this.timestamp, other.timestamp)) 
    {
      return false;
    }
    if (!Objects.equals(this.description, other.description)) 
    {
      return false;
    }
    if (!Objects.equals(this.type, other.type)) 
    {
      return false;
    }
    if (!Objects.equals(this.severity, other.severity)) 
    {
      return false;
    }
    return true;
  }

  /**
   * Hashes the same five fields that equals compares, so equal rows always give equal hashes.
   */
  public int hashCode()
  {
    return Objects.hash(this.eventId, this.timestamp, this.description, this.type, this.severity);
  }
}
