/*
 * Holds one metric-table row made of a date-time text and an uptime text. It has no persistence
 * mapping, only MetricAttributes and ColumnAttributes metadata plus JAXB property access. Values
 * are set once through the two-argument constructor and read back through getters, and equality
 * and hashing cover both fields.
 */
package oracle.sysman.emInternalSDK.si.target.server.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * SPStatus
 * 
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "SPStatus", type = "TABLE")
public class SPStatus implements Serializable
{ /** serialVersionUID */
   private static final long  serialVersionUID  = 1L;
   /** METRIC_GROUP_NAME */
   public static final String METRIC_GROUP_NAME = "SPStatus";
   
   /** dateTime */
   protected String           dateTime          = null;
   
   /** uptime */
   protected String           uptime            = null;
   
   /** Metric column name for dateTime */
   public static final String NAME_DateTime     = "DateTime";                                  //$NON-NLS-1$
   /** Metric column name for uptime */
   public static final String NAME_Uptime       = "Uptime";                                    //$NON-NLS-1$
   
   /**
    * Constructor
    * 
    * @param dateTime
    * @param uptime
    */
   @ConstructorProperties(value = { "dateTime", "uptime" })
   public SPStatus(String dateTime, String uptime) {
      // The date-time stays a String even though ColumnAttributes marks it isDate, so no parsing
      // or format check happens here.
      this.dateTime = dateTime;
      this.uptime = uptime;
   }
   
   /** @return String */
   @ColumnAttributes(isDate = "TRUE", name = "DateTime", type = "STRING")
   public String getDateTime() {
      return dateTime;
   }
   
   /** @return String */
   @ColumnAttributes(name = "Uptime", type = "STRING")
   public String getUptime() {
      return uptime;
   }
   
   /** Column names for data columns */
   public static final String[] COLUMN_NAMES = new String[] {
                                                             SPStatus.NAME_DateTime,
                                                             SPStatus.NAME_Uptime
   };
   
   /** @return String */
   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("SPStatus");     //$NON-NLS-1$
      sb.append("=[");          //$NON-NLS-1$
      sb.append("dateTime=");   //$NON-NLS-1$
      sb.append(this.getDateTime());
      sb.append(",");          //$NON-NLS-1$
      sb.append("uptime=");     //$NON-NLS-1$
      sb.append(this.getUptime());
      // The trailing newline puts the bracket on its own line. For example,
      // SPStatus=[dateTime=x,uptime=null\n] when uptime is null.
      sb.append("\n]");          //$NON-NLS-1$
      return sb.toString();
   }
   
   /**
    * equals
    * 
    * @param object
    * @return boolean
    */
   @Override
   public boolean equals(final Object object) {
      if (object == null) {
         return false;
      }
      // An exact class check, so a subclass instance never compares equal to this class.
      if (this.getClass() != object.getClass()) {
         return false;
      }
      final SPStatus other = (SPStatus) object;
      if (!Objects.equals(this.dateTime, other.dateTime)) {
         return false;
      }
      if (!Objects.equals(this.uptime, other.uptime)) {
         return false;
      }
      return true;
   }
   
   /**
    * hashCode
    * 
    * @return int
    */
   @Override
   public int hashCode() {
      // Uses the same two fields as equals. When both are null the hash is 31*(31*1+0)+0 = 961.
      return Objects.hash(this.dateTime, this.uptime);
   }
   
}
