/*
 * Represents one row of a server's attached-devices configuration metric as a read-only, cached
 * JPA entity. A row is identified by its device and port IDs together with its owning target, and
 * the nested Keys class mirrors that identity for JPA composite-key lookups. Instances are built
 * through the annotated constructor and read through getters whose annotations carry column
 * metadata. They are compared by target GUID plus both columns.
 */
package oracle.sysman.emInternalSDK.si.target.server.metrics;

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

@Entity(name="OracleSiServer_AttachedDevicesConfig")
@ReadOnly
@IdClass(AttachedDevicesConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000) // 5 minutes
@Table(name="MGMT$SI_SVR_ATT_DEVS_CONFIG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE",name="AttachedDevicesConfig",type="RAW")
public class AttachedDevicesConfig extends ConfigMetric implements Serializable  
{
    private static final long serialVersionUID = 1L;
     /** Metric Group name for AttachedDevicesConfig */
    public static final String METRIC_GROUP_NAME = "AttachedDevicesConfig";

    /**
     * JPA needs a no-argument constructor; protected keeps ordinary callers on the two-argument
     * one.
     */
    protected AttachedDevicesConfig() { }

    // The unique key columns, declared with non-primitive types.
    @Column(name="DEVICE_ID")
    @Id
    protected String deviceId = null;

    @Column(name="PORT_ID")
    @Id
    protected String portId = null;

    /**
      * Entity column names for AttachedDevicesConfig
      */
    public static final String NAME_DeviceId = "DeviceId";
    public static final String NAME_PortId = "PortId";

    /** Entity name for AttachedDevicesConfig */
    public static final String ENTITY_NAME = "OracleSiServer_AttachedDevicesConfig";

    /*
     * Initialize metric details via constructor.
     */
    @ConstructorProperties(
    {
        "deviceId",
        "portId"
    })
    public AttachedDevicesConfig(String deviceId, String portId)
    {
        // Values are stored as given, nulls included; nothing is checked.
        this.deviceId = deviceId;
        this.portId = portId;
    }



    @ColumnAttributes(columnName="DEVICE_ID",isKey="TRUE",name="DeviceId",type="STRING")
    public String getDeviceId()
    {
        return this.deviceId;
    }

    @ColumnAttributes(columnName="PORT_ID",isKey="TRUE",name="PortId",type="STRING")
    public String getPortId()
    {
        return this.portId;
    }

    /**
      *  Static array of all of the column names for AttachedDevicesConfig
      */
    public static final String[] COLUMN_NAMES = new String[] {
        NAME_DeviceId, NAME_PortId
    };

 
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        // Example: deviceId "d1" and portId "p1" give AttachedDevicesConfig=[deviceId=d1,portId=p1
        // followed by a newline and ]; a null field prints as null.
        sb.append("AttachedDevicesConfig=[");
            sb.append("deviceId=");
                sb.append(getDeviceId());
            sb.append(",");
            sb.append("portId=");
                sb.append(getPortId());
        sb.append("\n]");
        return sb.toString();
    }

    /**
     * @param object the object to compare with
     * @return <b>true</b> if the argument is an AttachedDevicesConfig object 
     * with the same target guid and all columns equal, <b>false</b> otherwise
     */
    @Override
    public boolean equals(Object object)
    {    
        if (object == null) 
        {
            return false;
        }
        // Requires an exact class match, so a subclass instance never equals a plain
        // AttachedDevicesConfig, which keeps equals symmetric.
        if (getClass() != object.getClass()) 
        {
            return false;
        }
        AttachedDevicesConfig other = (AttachedDevicesConfig) object;
        // Targets are compared by GUID, not by identity; a missing target counts as a null GUID,
        // so two rows with no target and equal columns are equal.
        if (!Objects.equals(this.target==null?null:target.getTargetGuid(),other.target==null?null:other.target.getTargetGuid())) 
        {
            return false;
        }
        if (!Objects.equals(this.deviceId, other.deviceId))
        {
            return false;
        }
        if (!Objects.equals(this.portId, other.portId))
        {
            return false;
        }
        return true;
    }



    /**
      * Custom hashCode for multiple keys entities.
      *
      * @return  a hash code value for this object
      */
    @Override
    public int hashCode()
    {
        // Hashes the same three values that equals compares, so equal objects always share a hash
        // code.
        return Objects.hash(this.target==null?null:target.getTargetGuid(),this.deviceId, this.portId);
    }

    /*
     * Multi-key id class (no Entity annotation).
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 0L;

        protected String target;
        protected String deviceId;
        protected String portId;        

        public Keys() { }

        public Keys(String target, String deviceId, String portId)        
        {
            this.target = target;
            this.deviceId = deviceId;
            this.portId = portId;            
        }

        public String getTarget()
        {
            return this.target;
        }
        public String getDeviceId()
        {
            return this.deviceId;
        }
        public String getPortId()
        {
            return this.portId;
        }
        @Override
        public boolean equals(Object object)
        {   
            if (object == null) 
            {
                return false;
            }
            if (getClass() != object.getClass()) 
            {
                return false;
            }
            Keys other = (Keys) object;
            // Two keys are equal only when all three parts match; two nulls count as a match.
            return (Objects.equals(this.target, other.target) &&
                    Objects.equals(this.deviceId, other.deviceId) &&
                    Objects.equals(this.portId, other.portId)); 
        }
        

        @Override
        public int hashCode()
        {
            return Objects.hash(this.target, 
                                this.deviceId, 
                                this.portId);            
        }
    }
}
