/*
 * Holds one metric-table row describing system state: eight text columns and one numeric average
 * fan speed percentage, with no persistence mapping. No setters are declared. Values enter through
 * the nine-argument constructor and leave through getters, whose ColumnAttributes give each metric
 * column's name and type. COLUMN_NAMES lists the nine metric names in constructor order, and
 * toString, equals and hashCode walk the fields in that same order.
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
 * SystemStatus
 * 
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "SystemStatus", type = "TABLE")
public class SystemStatus implements Serializable
{ /** serialVersionUID */
   private static final long  serialVersionUID      = 1L;
   /** METRIC_GROUP_NAME */
   public static final String METRIC_GROUP_NAME     = "SystemStatus";
   
   /** locatorLight */
   protected String           locatorLight          = null;
   
   /** keySwitch */
   protected String           keySwitch             = null;
   
   /** healthStatus */
   protected String           healthStatus          = null;
   
   /** sensorStatus */
   protected String           sensorStatus          = null;
   
   /** SPUptime */
   protected String           SPUptime              = null;
   
   /** powerStatus */
   protected String           powerStatus           = null;
   
   /** OSStatus */
   protected String           OSStatus              = null;
   
   /** HMPStatus */
   protected String           HMPStatus             = null;
   
   /** avgFanSpeedPct */
   protected Number           avgFanSpeedPct        = null;
   
   /** Metric column name for locatorLight */
   public static final String NAME_LocatorLight     = "LocatorLight";                              //$NON-NLS-1$
   
   /** Metric column name for keySwitch */
   public static final String NAME_KeySwitch        = "KeySwitch";                                 //$NON-NLS-1$
   /** Metric column name for healthStatus */
   public static final String NAME_HealthStatus     = "HealthStatus";                              //$NON-NLS-1$
   /** Metric column name for sensorStatus */
   public static final String NAME_SensorStatus     = "SensorStatus";                              //$NON-NLS-1$
   /** Metric column name for SPUptime */
   public static final String NAME_SPUptime         = "SPUptime";                                  //$NON-NLS-1$
   /** Metric column name for powerStatus */
   public static final String NAME_PowerStatus      = "PowerStatus";                               //$NON-NLS-1$
   /** Metric column name for OSStatus */
   public static final String NAME_OSStatus         = "OSStatus";                                  //$NON-NLS-1$
   /** Metric column name for HMPStatus */
   public static final String NAME_HMPStatus        = "HMPStatus";                                 //$NON-NLS-1$
   
   /** Metric column name for avgFanSpeedPct */
   public static final String NAME_AvgFanSpeedPct   = "AvgFanSpeedPct";                            //$NON-NLS-1$
   
   /**
    * Constructor
    * 
    * @param locatorLight
    * @param keySwitch
    * @param healthStatus
    * @param sensorStatus
    * @param SPUptime
    * @param powerStatus
    * @param OSStatus
    * @param HMPStatus
    * @param avgFanSpeedPct
    */
   @ConstructorProperties(value = { "locatorLight", "keySwitch", "healthStatus", "sensorStatus", "SPUptime", "powerStatus", "OSStatus", "HMPStatus",
   "avgFanSpeedPct" })
   public SystemStatus(String locatorLight, String keySwitch, String healthStatus, String sensorStatus,
         String SPUptime, String powerStatus, String OSStatus, String HMPStatus, Number avgFanSpeedPct) {
      // Eight String parameters in a row mean a swapped argument still compiles. Three orders must
      // stay aligned: this constructor's, the ConstructorProperties list's and COLUMN_NAMES'. That
      // order is locatorLight, keySwitch, healthStatus, sensorStatus, SPUptime, powerStatus,
      // OSStatus, HMPStatus, avgFanSpeedPct.
      this.locatorLight = locatorLight;
      this.keySwitch = keySwitch;
      this.healthStatus = healthStatus;
      this.sensorStatus = sensorStatus;
      this.SPUptime = SPUptime;
      this.powerStatus = powerStatus;
      this.OSStatus = OSStatus;
      this.HMPStatus = HMPStatus;
      // avgFanSpeedPct is the only Number column, and no range check is made. Null or values
      // outside 0 to 100 are stored as given.
      this.avgFanSpeedPct = avgFanSpeedPct;
   }
   
   /** @return String */
   @ColumnAttributes(name = "LocatorLight", type = "STRING")
   public String getLocatorLight() {
      return locatorLight;
   }
   
   /** @return String */
   @ColumnAttributes(name = "KeySwitch", type = "STRING")
   public String getKeySwitch() {
      return keySwitch;
   }
   
   /** @return String */
   @ColumnAttributes(name = "HealthStatus", type = "STRING")
   public String getHealthStatus() {
      return healthStatus;
   }
   
   /** @return String */
   @ColumnAttributes(name = "SensorStatus", type = "STRING")
   public String getSensorStatus() {
      return sensorStatus;
   }
   
   /** @return String */
   @ColumnAttributes(name = "SPUptime", type = "STRING")
   public String getSPUptime() {
      return SPUptime;
   }
   
   /** @return String */
   @ColumnAttributes(name = "PowerStatus", type = "STRING")
   public String getPowerStatus() {
      return powerStatus;
   }
   
   /** @return String */
   @ColumnAttributes(name = "OSStatus", type = "STRING")
   public String getOSStatus() {
      return OSStatus;
   }
   
   /** @return String */
   @ColumnAttributes(name = "HMPStatus", type = "STRING")
   public String getHMPStatus() {
      return HMPStatus;
   }
   
   /** @return Number */
   @ColumnAttributes(name = "AvgFanSpeedPct", type = "NUMBER")
   public Number getAvgFanSpeedPct() {
      // Returns the Number exactly as supplied, without converting it to any particular numeric
      // type.
      return avgFanSpeedPct;
   }
   
   /** Column names for data columns */
   public static final String[] COLUMN_NAMES = new String[] {
                                                             SystemStatus.NAME_LocatorLight,
                                                             SystemStatus.NAME_KeySwitch,
                                                             SystemStatus.NAME_HealthStatus,
                                                             SystemStatus.NAME_SensorStatus,
                                                             SystemStatus.NAME_SPUptime,
                                                             SystemStatus.NAME_PowerStatus,
                                                             SystemStatus.NAME_OSStatus,
                                                             SystemStatus.NAME_HMPStatus,
                                                             SystemStatus.NAME_AvgFanSpeedPct
   };
   
   /** @return String */
   @Override
   public String toString() {
      // Appends every field as name=value, separated by commas. Unset values print as null, and
      // the output closes with a newline followed by the bracket.
      StringBuilder sb = new StringBuilder();
      sb.append("SystemStatus");      //$NON-NLS-1$
      sb.append("=[");           //$NON-NLS-1$
      sb.append("locatorLight=");   //$NON-NLS-1$
      sb.append(this.getLocatorLight());
      sb.append(",");           //$NON-NLS-1$
      sb.append("keySwitch=");   //$NON-NLS-1$
      sb.append(this.getKeySwitch());
      sb.append(",");           //$NON-NLS-1$
      sb.append("healthStatus=");   //$NON-NLS-1$
      sb.append(this.getHealthStatus());
      sb.append(",");           //$NON-NLS-1$
      sb.append("sensorStatus=");   //$NON-NLS-1$
      sb.append(this.getSensorStatus());
      sb.append(",");           //$NON-NLS-1$
      sb.append("SPUptime=");   //$NON-NLS-1$
      sb.append(this.getSPUptime());
      sb.append(",");           //$NON-NLS-1$
      sb.append("powerStatus=");   //$NON-NLS-1$
      sb.append(this.getPowerStatus());
      sb.append(",");           //$NON-NLS-1$
      sb.append("OSStatus=");   //$NON-NLS-1$
      sb.append(this.getOSStatus());
      sb.append(",");           //$NON-NLS-1$
      sb.append("HMPStatus=");   //$NON-NLS-1$
      sb.append(this.getHMPStatus());
      sb.append(",");           //$NON-NLS-1$
      sb.append("avgFanSpeedPct=");   //$NON-NLS-1$
      sb.append(this.getAvgFanSpeedPct());
      sb.append("\n]");           //$NON-NLS-1$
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
      // A null argument returns false before any field is read.
      if (object == null) {
         return false;
      }
      // The getClass comparison keeps subclass instances from ever equaling this class.
      if (this.getClass() != object.getClass()) {
         return false;
      }
      final SystemStatus other = (SystemStatus) object;
      // Compares field by field and stops at the first difference. Objects.equals treats two nulls
      // as equal and never throws on a null field.
      if (!Objects.equals(this.locatorLight, other.locatorLight)) {
         return false;
      }
      if (!Objects.equals(this.keySwitch, other.keySwitch)) {
         return false;
      }
      if (!Objects.equals(this.healthStatus, other.healthStatus)) {
         return false;
      }
      if (!Objects.equals(this.sensorStatus, other.sensorStatus)) {
         return false;
      }
      if (!Objects.equals(this.SPUptime, other.SPUptime)) {
         return false;
      }
      if (!Objects.equals(this.powerStatus, other.powerStatus)) {
         return false;
      }
      if (!Objects.equals(this.OSStatus, other.OSStatus)) {
         return false;
      }
      if (!Objects.equals(this.HMPStatus, other.HMPStatus)) {
         return false;
      }
      // Number equality follows the runtime type. A fan speed of 50 held as an Integer and 50 held
      // as a Double are unequal here, even though they are numerically the same.
      if (!Objects.equals(this.avgFanSpeedPct, other.avgFanSpeedPct)) {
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
      // Covers the same nine fields as equals, so equal objects always hash alike. Null fields
      // contribute 0 to the combined hash.
      return Objects.hash(this.locatorLight, this.keySwitch, this.healthStatus, this.sensorStatus, this.SPUptime,
            this.powerStatus, this.OSStatus, this.HMPStatus, this.avgFanSpeedPct);
   }
   
}
