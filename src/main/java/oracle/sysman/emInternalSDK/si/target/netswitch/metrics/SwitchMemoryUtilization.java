/*
 * Holds one table-type metric row for a switch's memory: total, used and free amounts plus a
 * free-memory percentage. The percentage column carries the compute expression (FreeMemory *
 * 100)/(TotalMemory), but this class never evaluates it and only stores what the four-argument
 * constructor passes in. toString, equals and hashCode use just the three amounts, so two rows
 * that differ only in the percentage are equal and print the same.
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
@MetricAttributes(name = SwitchMemoryUtilization.METRIC_GROUP_NAME, type = "TABLE")
public class SwitchMemoryUtilization implements Serializable{
   /* serialVersionUID */
   private static final long serialVersionUID = 1L;
   
   /** Metric Group Name */
   public static final String METRIC_GROUP_NAME = "SwitchMemoryUtilization";
   
   /** Keys and Columns */
   protected Number totalMemory = null;
   protected Number usedMemory = null;
   protected Number freeMemory = null;
   /**
    * Null unless the four-argument constructor supplies it.
    */
   protected Number freeMemoryPercentage = null;
   
   /** Column Names */
   public static final String NAME_TotalMemory = "TotalMemory";
   public static final String NAME_UsedMemory = "UsedMemory";
   public static final String NAME_FreeMemory = "FreeMemory";
   public static final String NAME_FreeMemoryPercentage = "FreeMemoryPercentage";
   
   /** Constructor with properties */
   @ConstructorProperties({"totalMemory", "usedMemory", "freeMemory"})
   public SwitchMemoryUtilization(Number totalMemory, Number usedMemory,
                                   Number freeMemory) {
      // Leaves the percentage null; the amounts are not checked, so used plus free need not match
      // total.
      this.totalMemory = totalMemory;
      this.usedMemory = usedMemory;
      this.freeMemory = freeMemory;
      this.freeMemoryPercentage = null;
   }

   /** Constructor with properties */
   @ConstructorProperties({"totalMemory", "usedMemory", "freeMemory", "freeMemoryPercentage"})
   public SwitchMemoryUtilization(Number totalMemory, Number usedMemory,
                                  Number freeMemory, Number freeMemoryPercentage) {
      // The percentage is stored as passed, not checked against the amounts.
      this.totalMemory = totalMemory;
      this.usedMemory = usedMemory;
      this.freeMemory = freeMemory;
      this.freeMemoryPercentage = freeMemoryPercentage;
   }

   /** Property Accessors for "TotalMemory" */
   @ColumnAttributes(name = "TotalMemory", type = "NUMBER")
   public Number getTotalMemory() {
      return totalMemory;
   }
   
   /** Property Accessors for "UsedMemory" */
   @ColumnAttributes(name = "UsedMemory", type = "NUMBER")
   public Number getUsedMemory() {
      return usedMemory;
   }
   
   /** Property Accessors for "FreeMemory" */
   @ColumnAttributes(name = "FreeMemory", type = "NUMBER")
   public Number getFreeMemory() {
      return freeMemory;
   }

   /** Property Accessors for "FreeMemoryPercentage" */
   @ColumnAttributes(name = "FreeMemoryPercentage", type = "NUMBER", computeExpr = "(FreeMemory * 100)/(TotalMemory)")
   public Number getFreeMemoryPercentage() {
      // Returns the stored value only; under the compute expression, FreeMemory 256 and
      // TotalMemory 1024 give (256 * 100)/1024 = 25, but nothing here performs that division.
      return freeMemoryPercentage;
   }
   
   /** Column Name Constants */
   public static final String[] COLUMN_NAMES = {NAME_TotalMemory, NAME_UsedMemory, NAME_FreeMemory, NAME_FreeMemoryPercentage};
   
   /*
    * toString
    */
   public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("SwitchMemoryUtilization=[");
      sb.append("").append("totalMemory=").append(getTotalMemory());
      sb.append(",").append("usedMemory=").append(getUsedMemory());
      sb.append(",").append("freeMemory=").append(getFreeMemory());
      // The percentage is not printed, and the bracket closes on a new line.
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
      if (getClass() != object.getClass()) {
         return false;
      }
      final SwitchMemoryUtilization other = (SwitchMemoryUtilization) object;
      // Objects.equals treats two nulls as equal and defers to the Number's own equals, so Long
      // 1024 and Integer 1024 differ.
      if (!Objects.equals(this.totalMemory, other.totalMemory)) {
         return false;
      }
      if (!Objects.equals(this.usedMemory, other.usedMemory)) {
         return false;
      }
      if (!Objects.equals(this.freeMemory, other.freeMemory)) {
         return false;
      }
      return true;
   }
   
   /*
    * hashCode
    */
   public int hashCode() {
      // Built from the same three fields as equals, so it stays consistent with it.
      return Objects.hash(totalMemory, usedMemory, freeMemory);
   }
}
