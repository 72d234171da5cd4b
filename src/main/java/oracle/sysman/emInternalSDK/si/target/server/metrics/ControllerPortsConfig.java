/*
 * Represents one row of a server's controller-ports configuration metric as a read-only, cached
 * JPA entity. Only the port ID is marked @Id; Keys pairs it with the owning target. The controller
 * ID and PCI device path are plain columns. Instances are built through the annotated constructor
 * and read through getters annotated with column metadata. They are compared by target GUID plus
 * all three columns, so equality is stricter than key identity.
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

@Entity(name="OracleSiServer_ControllerPortsConfig")
@ReadOnly
@IdClass(ControllerPortsConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000) // 5 minutes
@Table(name="MGMT$SI_SVR_CTRLR_PORTS_CONFIG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE",name="ControllerPortsConfig",type="RAW")
public class ControllerPortsConfig extends ConfigMetric implements Serializable  
{
    private static final long serialVersionUID = 1L;
     /** Metric Group name for ControllerPortsConfig */
    public static final String METRIC_GROUP_NAME = "ControllerPortsConfig";

    protected ControllerPortsConfig() { }

    // The unique key column, declared with a non-primitive type.
    @Column(name="PORT_ID")
    @Id
    protected String portId = null;

    /**
     * Not part of the key, since Keys holds only target and portId; equals and hashCode below
     * still compare it.
     */
    @Column(name="CONTROLLER_ID")
    protected String controllerId = null;

    @Column(name="PCI_DEVICE_PATH")
    protected String pciDevicePath = null;

    /**
      * Entity column names for ControllerPortsConfig
      */
    public static final String NAME_PortId = "PortId";
    public static final String NAME_ControllerId = "ControllerId";
    public static final String NAME_PciDevicePath = "PciDevicePath";

    /** Entity name for ControllerPortsConfig */
    public static final String ENTITY_NAME = "OracleSiServer_ControllerPortsConfig";

    /*
     * Initialize metric details via constructor.
     */
    @ConstructorProperties(
    {
        "portId",
        "controllerId",
        "pciDevicePath"
    })
    public ControllerPortsConfig(String portId, String controllerId, String pciDevicePath)
    {
        // @ConstructorProperties maps the parameters to properties by position; since all three
        // are Strings, reordering one list without the other would silently misassign values.
        this.portId = portId;
        this.controllerId = controllerId;
        this.pciDevicePath = pciDevicePath;
    }



    @ColumnAttributes(columnName="PORT_ID",isKey="TRUE",name="PortId",type="STRING")
    public String getPortId()
    {
        return this.portId;
    }

    @ColumnAttributes(columnName="CONTROLLER_ID",name="ControllerId",type="STRING")
    public String getControllerId()
    {
        return this.controllerId;
    }

    @ColumnAttributes(columnName="PCI_DEVICE_PATH",name="PciDevicePath",type="STRING")
    public String getPciDevicePath()
    {
        return this.pciDevicePath;
    }

    /**
      *  Static array of all of the column names for ControllerPortsConfig
      */
    public static final String[] COLUMN_NAMES = new String[] {
        NAME_PortId, NAME_ControllerId, NAME_PciDevicePath
    };

 
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        // Example: portId "p1", controllerId "c1" and a null path give
        // ControllerPortsConfig=[portId=p1,controllerId=c1,pciDevicePath=null followed by a
        // newline and ].
        sb.append("ControllerPortsConfig=[");
            sb.append("portId=");
                sb.append(getPortId());
            sb.append(",");
            sb.append("controllerId=");
                sb.append(getControllerId());
            sb.append(",");
            sb.append("pciDevicePath=");
                sb.append(getPciDevicePath());
        sb.append("\n]");
        return sb.toString();
    }

    /**
     * @param object the object to compare with
     * @return <b>true</b> if the argument is a ControllerPortsConfig object 
     * with the same target guid and all columns equal, <b>false</b> otherwise
     */
    @Override
    public boolean equals(Object object)
    {    
        if (object == null) 
        {
            return false;
        }
        // Requires an exact class match, so a subclass instance is never equal and equals stays
        // symmetric.
        if (getClass() != object.getClass()) 
        {
            return false;
        }
        ControllerPortsConfig other = (ControllerPortsConfig) object;
        // Targets are compared by GUID; a missing target counts as a null GUID on either side.
        if (!Objects.equals(this.target==null?null:target.getTargetGuid(),other.target==null?null:other.target.getTargetGuid())) 
        {
            return false;
        }
        if (!Objects.equals(this.portId, other.portId))
        {
            return false;
        }
        // Non-key columns count too: two rows with the same target and port but a different
        // controller or path are unequal, even though their Keys would be equal.
        if (!Objects.equals(this.controllerId, other.controllerId))
        {
            return false;
        }
        if (!Objects.equals(this.pciDevicePath, other.pciDevicePath))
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
        // Hashes exactly the four values that equals compares, so equal objects share a hash code.
        return Objects.hash(this.target==null?null:target.getTargetGuid(),this.portId, this.controllerId, this.pciDevicePath);
    }

    /*
     * Multi-key id class (no Entity annotation).
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 0L;

        protected String target;
        protected String portId;        

        public Keys() { }

        public Keys(String target, String portId)        
        {
            this.target = target;
            this.portId = portId;            
        }

        public String getTarget()
        {
            return this.target;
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
            // Equal only when both target and portId match; two nulls count as a match.
            return (Objects.equals(this.target, other.target) &&
                    Objects.equals(this.portId, other.portId)); 
        }
        

        @Override
        public int hashCode()
        {
            return Objects.hash(this.target, 
                                this.portId);            
        }
    }
}
