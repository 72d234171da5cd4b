/*
 * Maps one read-only row of the MGMT$SI_SWITCH_IB_PORT_MAP table as a configuration metric,
 * pairing a port identifier with a numeric SNMP OID index for a switch target. Its identity is
 * described by the nested Keys class, which joins a target string with the port id; the target
 * object used in equals comes from ConfigMetric. Entities are cached, and with a cache expiry of
 * 300000 milliseconds a cached row is invalidated after five minutes. equals and hashCode compare
 * the target through its GUID plus both columns.
 */
package oracle.sysman.emInternalSDK.si.target.netswitch.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

@Entity(name = SwitchIBPortMapConfig.ENTITY_NAME )
@ReadOnly
@IdClass(value = SwitchIBPortMapConfig.Keys.class)
@Cacheable(true)
@Cache(expiry=300000)
@Table(name = "MGMT$SI_SWITCH_IB_PORT_MAP")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = SwitchIBPortMapConfig.METRIC_GROUP_NAME, type = "RAW")
public class SwitchIBPortMapConfig extends ConfigMetric implements Serializable{
   /* serialVersionUID */
   private static final long serialVersionUID = 1L;
   
   /** Metric Group Name */
   public static final String METRIC_GROUP_NAME = "SwitchIBPortMapConfig";
   
   /**
    * JPA needs a no-argument constructor to build entities from query results; because it is
    * protected, callers outside the package and subclasses use the two-argument constructor.
    */
   protected SwitchIBPortMapConfig()
   {
      super();
   }
   
   /** Keys and Columns */
   @Column(name = "PORT_ID")
   @Id
   protected String	portId = null;
   
   @Column(name = "OID_INDEX")
   protected Number	snmpOIDIndex = null;
   
   
   /** Column Names */
   public static final String NAME_PortId = "PortId";
   public static final String NAME_SnmpOIDIndex = "SnmpOIDIndex";
   public static final String ENTITY_NAME = "OracleSiNetswitch_SwitchIBPortMapConfig";
   
   
   /** Constructor with properties */
   @ConstructorProperties({"portId", "snmpOIDIndex"})
   public SwitchIBPortMapConfig(String portId, Number snmpOIDIndex) {
      // Sets only the two columns; nothing here assigns the target that equals and hashCode read.
      this.portId = portId;
      this.snmpOIDIndex = snmpOIDIndex;
   }
   
   
   /** Property Accessors for "PortId" */
   @ColumnAttributes(columnName="PORT_ID", componentType = "oracle_si_network_port_switch", isKey = "TRUE", name = "PortId", type = "STRING")
   public String getPortId() {
      return portId;
   }
   
   
   /** Property Accessors for "SnmpOIDIndex" */
   @ColumnAttributes(columnName="OID_INDEX", name = "SnmpOIDIndex", type = "NUMBER")
   public Number getSnmpOIDIndex() {
      return snmpOIDIndex;
   }
   
   /** Column Name Constants */
   public static final String[] COLUMN_NAMES = {NAME_PortId, NAME_SnmpOIDIndex};
   
   /*
    * toString
    */
   public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("SwitchIBPortMapConfig=[");
      sb.append("").append("portId=").append(getPortId());
      sb.append(",").append("snmpOIDIndex=").append(getSnmpOIDIndex());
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
      final SwitchIBPortMapConfig other = (SwitchIBPortMapConfig) object;
      
      // A null target counts as a null GUID, so two objects without a target and with equal
      // columns are equal; when targets exist, only their GUIDs are compared, not the target
      // objects.
      if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())) {
         return false;
      }
      if (!Objects.equals(this.portId, other.portId)) {
         return false;
      }
      if (!Objects.equals(this.snmpOIDIndex, other.snmpOIDIndex)) {
         return false;
      }
      
      return true;
   }
   
   /*
    * hashCode
    */
   public int hashCode() {
      // Uses the same GUID-or-null value as equals so that equal objects hash alike.
      return Objects.hash(target == null ? null : target.getTargetGuid(), portId, snmpOIDIndex);
   }
   
   /**
    * Key Class for SwitchIBPortMapConfig
    */
   public static class Keys implements Serializable {
      private static final long serialVersionUID = 0L;
      
      protected String target;
      protected String portId;
      
      /**
       * No-argument constructor for JPA, which creates key instances reflectively.
       */
      public Keys(){
      
      }
      
      public Keys(String target, String portId) {
         this.target = target;
         this.portId = portId;
      }
      
      /**
       *
       * @return String
       */
      public String getTarget() {
         return this.target;
      }
      
      
      /**
       *
       * @return String
       */
      public String getPortId() {
         return this.portId;
      }
      
      
      public boolean equals(Object object) {
         if (object == null) {
            return false;
         }
         if (getClass() != object.getClass()) {
            return false;
         }
         final Keys other = (Keys) object;
         // Both key parts are compared with Objects.equals, so a Keys with both fields null equals
         // another such Keys.
         if (!Objects.equals(this.target, other.target)) {
            return false;
         }
         if (!Objects.equals(this.portId, other.portId)) {
            return false;
         }
         return true;
      }
      
      public int hashCode() {
         return Objects.hash(target, portId);
      }
   }
}
