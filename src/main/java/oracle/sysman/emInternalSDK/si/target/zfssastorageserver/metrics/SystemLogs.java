/*
 * Carries one row of the SystemLogs metric group table as five String columns that the constructor
 * fixes and the getters read, with no setters. Metadata lives in the string-valued annotations on
 * the class and getters, where only the timestamp getter is marked as a key column. The
 * constructor, COLUMN_NAMES, toString, equals and hashCode all keep one column order: timestamp,
 * module, description, type, severity.
 */
package oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/** Metric Group SystemLogs */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "SystemLogs", type = "TABLE")
public class SystemLogs
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  
  /**
   *  Should be identical to name attribute in MetricAttributes annotation.
   **/
  public static final String METRIC_GROUP_NAME = "SystemLogs";
  
  
  // -------------------------------------------------------------------
  //  Metric Group Column(s)
  // -------------------------------------------------------------------
  
  /** Column:timestamp */
  protected String timestamp = null;
  
  /** Column:module */
  protected String module = null;
  
  /** Column:description */
  protected String description = null;
  
  /** Column:type */
  protected String type = null;
  
  /** Column:severity */
  protected String severity = null;
  
  
  // -------------------------------------------------------------------
  //  Constants for Column Names
  // -------------------------------------------------------------------
  
  /** Constant for Column:timestamp */
  public static final String NAME_Timestamp = "timestamp";
  
  /** Constant for Column:module */
  public static final String NAME_Module = "module";
  
  /** Constant for Column:description */
  public static final String NAME_Description = "description";
  
  /** Constant for Column:type */
  public static final String NAME_Type = "type";
  
  /** Constant for Column:severity */
  public static final String NAME_Severity = "severity";
  
  
  // -------------------------------------------------------------------
  //  Constructor
  // -------------------------------------------------------------------
  
  /**
   *  Constructor.
   *  @param timestamp
   *  @param module
   *  @param description
   *  @param type
   *  @param severity
   **/
  @ConstructorProperties(
    {
      // The constants can replace literals here because each column name is already the
      // lower-camel property name its getter yields (getTimestamp gives timestamp). They must stay
      // in constructor-parameter order, and renaming a column constant also renames the
      // constructor property.
      NAME_Timestamp,
      NAME_Module,
      NAME_Description,
      NAME_Type,
      NAME_Severity
    }
  )
  public SystemLogs(
    String timestamp,
    String module,
    String description,
    String type,
    String severity
  )
  {
    // Values are stored unchanged, nulls and empty strings included. The timestamp stays a String,
    // so this class never parses or orders it as a date.
    this.timestamp = timestamp;
    this.module = module;
    this.description = description;
    this.type = type;
    this.severity = severity;
  }
  
  
  // -------------------------------------------------------------------
  //  Getters
  // -------------------------------------------------------------------
  
  /** Getter for Column:timestamp */
  @ColumnAttributes(isKey = "TRUE", name = "timestamp", type = "STRING")
  public String getTimestamp()
  {
    // This is the only getter flagged isKey TRUE, yet equals and hashCode below still compare all
    // five columns, not the key alone.
    return timestamp;
  }
  
  /** Getter for Column:module */
  @ColumnAttributes(name = "module", type = "STRING")
  public String getModule()
  {
    return module;
  }
  
  /** Getter for Column:description */
  @ColumnAttributes(name = "description", type = "STRING")
  public String getDescription()
  {
    return description;
  }
  
  /** Getter for Column:type */
  @ColumnAttributes(name = "type", type = "STRING")
  public String getType()
  {
    return type;
  }
  
  /** Getter for Column:severity */
  @ColumnAttributes(name = "severity", type = "STRING")
  public String getSeverity()
  {
    return severity;
  }
  
  
  // -------------------------------------------------------------------
  //  Column Names, toString(), equals(), hashCode()
  // -------------------------------------------------------------------
  
  /** String Array of Column Names. */
  public static final String[] COLUMN_NAMES = {
    NAME_Timestamp,
    NAME_Module,
    NAME_Description,
    NAME_Type,
    NAME_Severity
  };
  
  /** toString(). */
  @Override
  public String toString()
  {
    // Yields, for example, "SystemLogs=[timestamp=t1,module=m,description=d,type=x,severity=s", a
    // newline and "]". A null column prints as null.
    StringBuilder sb = new StringBuilder();
    sb.append(METRIC_GROUP_NAME).append("=[");
    
    sb.append("timestamp=");
    sb.append(getTimestamp());
    sb.append(",");
    
    sb.append("module=");
    sb.append(getModule());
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
  
  
  /** equals(). */
  @Override
  public boolean equals(Object object)
  {
    if (object == null) {
      return false;
    }
    // The exact class comparison keeps subclass instances from ever equalling this class.
    if (getClass() != object.getClass()) {
      return false;
    }
    
    SystemLogs other = (SystemLogs) object;
    
    // String comparison is case-sensitive and null-tolerant: two null timestamps match, but
    // severities "Warning" and "warning" do not.
    if (!Objects.equals(this.timestamp, other.timestamp)) {
      return false;
    }
    if (!Objects.equals(this.module, other.module)) {
      return false;
    }
    if (!Objects.equals(this.description, other.description)) {
      return false;
    }
    if (!Objects.equals(this.type, other.type)) {
      return false;
    }
    if (!Objects.equals(this.severity, other.severity)) {
      return false;
    }
    return true;
  }
  
  
  /** hashCode(). */
  @Override
  public int hashCode()
  {
    // Uses the same five fields as equals, so equal rows share a hash code; each null contributes
    // 0.
    return Objects.hash(
        timestamp,
        module,
        description,
        type,
        severity
    );
  }
  
}
