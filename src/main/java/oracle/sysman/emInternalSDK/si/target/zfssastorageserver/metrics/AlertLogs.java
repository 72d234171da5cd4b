/*
 * Holds one row of the AlertLogs table metric: five string columns set in the constructor and read
 * through annotated getters. @MetricAttributes gives the group name and TABLE type, and each
 * getter's @ColumnAttributes gives its column name and type. eventId is the only key column. JAXB
 * reads values through the getters because access type is PROPERTY, and @ConstructorProperties
 * maps constructor parameters to those same getter properties. equals, hashCode and toString all
 * cover the same five fields.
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
@MetricAttributes(name = AlertLogs.METRIC_GROUP_NAME, type="TABLE")
@SuppressWarnings("all")
public class AlertLogs implements Serializable
{
  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "AlertLogs";

  /**
   * No setters exist; within this class only the constructor assigns these fields, and any of them
   * may be null.
   */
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
   * The listed names must follow the parameter order: eventId, timestamp, description, type,
   * severity.
   */
  @ConstructorProperties({NAME_EventId, NAME_Timestamp, NAME_Description, NAME_Type, NAME_Severity})
  public AlertLogs(String eventId, String timestamp, String description, String type, String severity)
  {
    this.eventId = eventId;
    this.timestamp = timestamp;
    this.description = description;
    this.type = type;
    this.severity = severity;
  }

  @ColumnAttributes(isKey = "TRUE", name = NAME_EventId, type = "STRING")
  public String getEventId()
  {
    return eventId;
  }

  @ColumnAttributes(name = NAME_Timestamp, type = "STRING")
  public String getTimestamp()
  {
    return timestamp;
  }

  @ColumnAttributes(name = NAME_Description, type = "STRING")
  public String getDescription()
  {
    return description;
  }

  @ColumnAttributes(name = NAME_Type, type = "STRING")
  public String getType()
  {
    return type;
  }

  @ColumnAttributes(name = NAME_Severity, type = "STRING")
  public String getSeverity()
  {
    return severity;
  }

  /**
   * Same order as the constructor parameters.
   */
  public static final String[] COLUMN_NAMES = {
    NAME_EventId,
    NAME_Timestamp,
    NAME_Description,
    NAME_Type,
    NAME_Severity
  };

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    // Example: new AlertLogs("e1", "t1", "d", "x", "s") gives
    // AlertLogs=[eventId=e1,timestamp=t1,description=d,type=x,severity=s followed by a newline and
    // ]; null fields print as null.
    sb.append("AlertLogs=[");
    sb.append(NAME_EventId).append("=").append(getEventId()).append(",");
    sb.append(NAME_Timestamp).append("=").append(getTimestamp()).append(",");
    sb.append(NAME_Description).append("=").append(getDescription()).append(",");
    sb.append(NAME_Type).append("=").append(getType()).append(",");
    sb.append(NAME_Severity).append("=").append(getSeverity());
    sb.append("\n]");
    return sb.toString();
  }

  @Override
  public boolean equals(Object object)
  {
    if (object == null)
      return false;
    // Requires an exact class match, so a subclass instance never equals an AlertLogs even with
    // identical fields.
    if (this.getClass() != object.getClass())
      return false;

    AlertLogs other = (AlertLogs)object;

    // Objects.equals treats two nulls as equal, so rows with the same null columns match.
    if (!Objects.equals(this.eventId, other.eventId))
      return false;

    if (!Objects.equals(this.timestamp, other.timestamp))
      return false;

    if (!Objects.equals(this.description, other.description))
      return false;

    if (!Objects.equals(this.type, other.type))
      return false;

    if (!Objects.equals(this.severity, other.severity))
      return false;

    return true;
  }

  @Override
  public int hashCode()
  {
    // Hashes exactly the fields equals compares, so equal rows always get equal hash codes.
    return Objects.hash(eventId, timestamp, description, type, severity);
  }

}
