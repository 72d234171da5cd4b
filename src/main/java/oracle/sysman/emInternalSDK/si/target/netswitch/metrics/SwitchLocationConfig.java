/*
 * Maps one read-only row of MGMT$SI_SWITCH_LOC_CONFIG as a configuration metric, giving a switch's
 * location text, chassis position and X, Y and Z rack positions, all stored as strings. Each row
 * links lazily to its parent SwitchConfig through the shared CM_TARGET_GUID column. Rows are
 * cached and invalidated after 300000 milliseconds, which is five minutes. equals and hashCode
 * compare the target by GUID plus the five location columns and leave the parent link out, so
 * comparing or hashing never reads the related SwitchConfig.
 */
package oracle.sysman.emInternalSDK.si.target.netswitch.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ManyToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.PrimaryKeyJoinColumns;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

@Entity(name = SwitchLocationConfig.ENTITY_NAME )
@ReadOnly
@Cacheable(true)
@Cache(expiry=300000)
@Table(name = "MGMT$SI_SWITCH_LOC_CONFIG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = SwitchLocationConfig.METRIC_GROUP_NAME, type = "RAW")
public class SwitchLocationConfig extends ConfigMetric implements Serializable{
   /* serialVersionUID */
   private static final long serialVersionUID = 1L;
   
   /** Metric Group Name */
   public static final String METRIC_GROUP_NAME = "SwitchLocationConfig";
   
   /**
    * JPA builds entities through this no-argument constructor; the protected access leaves the
    * five-argument constructor for other callers.
    */
   protected SwitchLocationConfig()
   {
      super();
   }
   
   /** Keys and Columns */
   @Column(name = "LOCATION")
   protected String location = null;
   
   @Column(name = "CHASSIS_POSITION")
   protected String chassisPosition = null;
   
   /**
    * Rack coordinates are kept as the stored strings with no numeric parsing, so a value such as
    * "07" stays distinct from "7" in equals.
    */
   @Column(name = "RACK_X_POS")
   protected String rackXPosition = null;
   
   @Column(name = "RACK_Y_POS")
   protected String rackYPosition = null;
   
   @Column(name = "RACK_Z_POS")
   protected String rackZPosition = null;
   
   /**
    * Many location rows may point at one SwitchConfig; the join matches this row's CM_TARGET_GUID
    * primary key column to the same column in the parent, and LAZY fetch lets the parent be loaded
    * only when first read.
    */
   @ManyToOne(fetch = FetchType.LAZY)
   @PrimaryKeyJoinColumns(
           @PrimaryKeyJoinColumn(name ="CM_TARGET_GUID", referencedColumnName ="CM_TARGET_GUID")
   )
   protected SwitchConfig parentSwitchConfig = null;
   
   
   /** Column Names */
   public static final String NAME_Location = "Location";
   public static final String NAME_ChassisPosition = "ChassisPosition";
   public static final String NAME_RackXPosition = "RackXPosition";
   public static final String NAME_RackYPosition = "RackYPosition";
   public static final String NAME_RackZPosition = "RackZPosition";
   public static final String ENTITY_NAME = "OracleSiNetswitch_SwitchLocationConfig";
   
   
   /** Constructor with properties */
   @ConstructorProperties({"location", "chassisPosition", "rackXPosition", "rackYPosition", "rackZPosition"})
   public SwitchLocationConfig(String location, String chassisPosition,
           String rackXPosition, String rackYPosition, String rackZPosition) {
      // Only the five columns are set; parentSwitchConfig stays null for objects built with this
      // constructor.
      this.location = location;
      this.chassisPosition = chassisPosition;
      this.rackXPosition = rackXPosition;
      this.rackYPosition = rackYPosition;
      this.rackZPosition = rackZPosition;
   }
   
   
   /** Property Accessors for "Location" */
   @ColumnAttributes(columnName="LOCATION",  name = "Location", type = "STRING")
   public String getLocation() {
      return location;
   }
   
   
   /** Property Accessors for "ChassisPosition" */
   @ColumnAttributes(columnName="CHASSIS_POSITION",  name = "ChassisPosition", type = "STRING")
   public String getChassisPosition() {
      return chassisPosition;
   }
   
   
   /** Property Accessors for "RackXPosition" */
   @ColumnAttributes(columnName="RACK_X_POS",  name = "RackXPosition", type = "STRING")
   public String getRackXPosition() {
      return rackXPosition;
   }
   
   
   /** Property Accessors for "RackYPosition" */
   @ColumnAttributes(columnName="RACK_Y_POS",  name = "RackYPosition", type = "STRING")
   public String getRackYPosition() {
      return rackYPosition;
   }
   
   
   /** Property Accessors for "RackZPosition" */
   @ColumnAttributes(columnName="RACK_Z_POS",  name = "RackZPosition", type = "STRING")
   public String getRackZPosition() {
      return rackZPosition;
   }
   
   /** Get Parent Metric Switch Config */
   public SwitchConfig getParentMetricSwitchConfig() {
      // For a managed entity the first call may load the parent from the database because of the
      // LAZY fetch; on an object built with the public constructor it returns null.
      return parentSwitchConfig;
   }
   
   /** Column Name Constants */
   public static final String[] COLUMN_NAMES = {NAME_Location, NAME_ChassisPosition, NAME_RackXPosition, NAME_RackYPosition, NAME_RackZPosition};
   
   /*
    * toString
    */
   public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("SwitchLocationConfig=[");
      sb.append("").append("location=").append(getLocation());
      sb.append(",").append("chassisPosition=").append(getChassisPosition());
      sb.append(",").append("rackXPosition=").append(getRackXPosition());
      sb.append(",").append("rackYPosition=").append(getRackYPosition());
      sb.append(",").append("rackZPosition=").append(getRackZPosition());
      // The closing bracket follows a newline, and the parent link is not printed.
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
      final SwitchLocationConfig other = (SwitchLocationConfig) object;
      
      // A null target counts as a null GUID, so two objects without a target and with equal
      // columns are equal; otherwise only the target GUIDs are compared.
      if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())) {
         return false;
      }
      // The location columns are compared in order, each treating two nulls as equal, and the
      // first difference returns false.
      if (!Objects.equals(this.location, other.location)) {
         return false;
      }
      if (!Objects.equals(this.chassisPosition, other.chassisPosition)) {
         return false;
      }
      if (!Objects.equals(this.rackXPosition, other.rackXPosition)) {
         return false;
      }
      if (!Objects.equals(this.rackYPosition, other.rackYPosition)) {
         return false;
      }
      if (!Objects.equals(this.rackZPosition, other.rackZPosition)) {
         return false;
      }
      
      return true;
   }
   
   /*
    * hashCode
    */
   public int hashCode() {
      // Hashes the same GUID and five columns that equals compares, keeping equal objects on equal
      // hash codes.
      return Objects.hash(target == null ? null : target.getTargetGuid(), location, chassisPosition, rackXPosition, rackYPosition, rackZPosition);
   }

}
