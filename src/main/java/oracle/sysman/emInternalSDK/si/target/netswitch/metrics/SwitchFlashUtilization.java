/*
 * Holds one row of a table-type metric group describing flash storage on a switch, keyed by the
 * Device column, with total, free and used sizes. The constructor fills all four values and the
 * annotated getters expose them as the columns named by the NAME_ constants; toString, equals and
 * hashCode all read the same four fields.
 */
package oracle.sysman.emInternalSDK.si.target.netswitch.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = SwitchFlashUtilization.METRIC_GROUP_NAME, type = "TABLE")
public class SwitchFlashUtilization implements Serializable{
   /* serialVersionUID */
   private static final long serialVersionUID = 1L;
   
   /** Metric Group Name */
   public static final String METRIC_GROUP_NAME = "SwitchFlashUtilization";
   
   /** Keys and Columns */
   protected String device = null;
   /**
    * Sizes are held as Number so any boxed numeric type can be stored; none is checked against the
    * others, so used plus free need not equal total.
    */
   protected Number totalSize = null;
   protected Number freeSize = null;
   protected Number used = null;
   
   /** Column Names */
   public static final String NAME_Device = "Device";
   public static final String NAME_TotalSize = "TotalSize";
   public static final String NAME_FreeSize = "FreeSize";
   public static final String NAME_Used = "Used";
   
   /** Constructor with properties */
   @ConstructorProperties({"device", "totalSize", "freeSize", "used"})
   public SwitchFlashUtilization(String device, Number totalSize,
           Number freeSize, Number used) {
      // Values are stored as given, with no null or range checks, and the class has no setters.
      this.device = device;
      this.totalSize = totalSize;
      this.freeSize = freeSize;
      this.used = used;
   }
   
   /** Property Accessors for "Device" */
   @ColumnAttributes(isKey = "TRUE", name = "Device", type = "STRING")
   public String getDevice() {
      return device;
   }
   
   /** Property Accessors for "TotalSize" */
   @ColumnAttributes(name = "TotalSize", type = "NUMBER")
   public Number getTotalSize() {
      return totalSize;
   }
   
   /** Property Accessors for "FreeSize" */
   @ColumnAttributes(name = "FreeSize", type = "NUMBER")
   public Number getFreeSize() {
      return freeSize;
   }
   
   /** Property Accessors for "Used" */
   @ColumnAttributes(name = "Used", type = "NUMBER")
   public Number getUsed() {
      return used;
   }
   
   /** Column Name Constants */
   public static final String[] COLUMN_NAMES = {NAME_Device, NAME_TotalSize, NAME_FreeSize, NAME_Used};
   
   /*
    * toString
    */
   public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("SwitchFlashUtilization=[");
      sb.append("").append("device=").append(getDevice());
      sb.append(",").append("totalSize=").append(getTotalSize());
      sb.append(",").append("freeSize=").append(getFreeSize());
      sb.append(",").append("used=").append(getUsed());
      // The closing bracket follows a newline, so the text always ends with ']' on its own line.
      sb.append("\n]");
      return sb.toString();
   }
   
   /*
    * equals
    */
   public boolean equals(Object object) {
      if (object == null) {
         return false;
      }
      // Comparing exact classes means a subclass instance is never equal to a plain
      // SwitchFlashUtilization, even with equal fields.
      if (getClass() != object.getClass()) {
         return false;
      }
      final SwitchFlashUtilization other = (SwitchFlashUtilization) object;
      // Objects.equals treats two nulls as equal; for the sizes it defers to the Number's own
      // equals, so Integer 512 and Long 512 compare unequal.
      if (!Objects.equals(this.device, other.device)) {
         return false;
      }
      if (!Objects.equals(this.totalSize, other.totalSize)) {
         return false;
      }
      if (!Objects.equals(this.freeSize, other.freeSize)) {
         return false;
      }
      if (!Objects.equals(this.used, other.used)) {
         return false;
      }
      return true;
   }
   
   /*
    * hashCode
    */
   public int hashCode() {
      // Hashes the same four fields that equals compares, so equal objects get equal hash codes.
      return Objects.hash(device, totalSize, freeSize, used);
   }
}
