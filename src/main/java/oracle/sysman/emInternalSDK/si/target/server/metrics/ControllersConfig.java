/*
 * Represents one row of a server's controllers configuration metric as a read-only, cached JPA
 * entity. A row's identity is its controller ID and controller description, which Keys pairs with
 * the owning target. Card type and five PCI identifiers are plain columns. Instances are built
 * through the eight-argument annotated constructor and read through getters annotated with column
 * metadata. Equality, hashing and toString all cover the target GUID and every column, not just
 * the key.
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

@Entity(name="OracleSiServer_ControllersConfig")
@ReadOnly
@IdClass(ControllersConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000) // 5 minutes
@Table(name="MGMT$SI_SVR_CTRLRS_CONFIG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE",name="ControllersConfig",type="RAW")
public class ControllersConfig extends ConfigMetric implements Serializable  
{
    private static final long serialVersionUID = 1L;
     /** Metric Group name for ControllersConfig */
    public static final String METRIC_GROUP_NAME = "ControllersConfig";

    /**
     * JPA needs a no-argument constructor; protected keeps ordinary callers on the full
     * constructor.
     */
    protected ControllersConfig() { }

    // The unique key columns, declared with non-primitive types.
    @Column(name="CONTROLLER_ID")
    @Id
    protected String controllerId = null;

    @Column(name="CONTROLLER_DESC")
    @Id
    protected String controllerDesc = null;

    /**
     * The six columns from here on are plain data: absent from Keys, but included in equals,
     * hashCode and toString.
     */
    @Column(name="CARD_TYPE")
    protected String cardType = null;

    @Column(name="PCI_DEVICE_ID")
    protected String pciDeviceId = null;

    @Column(name="PCI_VENDOR_ID")
    protected String pciVendorId = null;

    @Column(name="PCI_SUBSYSTEM_VENDOR_ID")
    protected String pciSubsystemVendorId = null;

    @Column(name="PCI_SUBSYSTEM_DEVICE_ID")
    protected String pciSubsystemDeviceId = null;

    @Column(name="PCI_ENDPOINT")
    protected String pciEndpoint = null;

    /**
      * Entity column names for ControllersConfig
      */
    public static final String NAME_ControllerId = "ControllerId";
    public static final String NAME_ControllerDesc = "ControllerDesc";
    public static final String NAME_CardType = "CardType";
    public static final String NAME_PciDeviceId = "PciDeviceId";
    public static final String NAME_PciVendorId = "PciVendorId";
    public static final String NAME_PciSubsystemVendorId = "PciSubsystemVendorId";
    public static final String NAME_PciSubsystemDeviceId = "PciSubsystemDeviceId";
    public static final String NAME_PciEndpoint = "PciEndpoint";

    /** Entity name for ControllersConfig */
    public static final String ENTITY_NAME = "OracleSiServer_ControllersConfig";

    /*
     * Initialize metric details via constructor.
     */
    @ConstructorProperties(
    {
        "controllerId",
        "controllerDesc",
        "cardType",
        "pciDeviceId",
        "pciVendorId",
        "pciSubsystemVendorId",
        "pciSubsystemDeviceId",
        "pciEndpoint"
    })
    public ControllersConfig(String controllerId, String controllerDesc, String cardType, String pciDeviceId, String pciVendorId, String pciSubsystemVendorId, String pciSubsystemDeviceId, String pciEndpoint)
    {
        // All eight parameters are Strings, so passing pciVendorId and pciDeviceId in swapped
        // positions compiles and stores each in the other's field; the order to follow is the one
        // in @ConstructorProperties.
        this.controllerId = controllerId;
        this.controllerDesc = controllerDesc;
        this.cardType = cardType;
        this.pciDeviceId = pciDeviceId;
        this.pciVendorId = pciVendorId;
        this.pciSubsystemVendorId = pciSubsystemVendorId;
        this.pciSubsystemDeviceId = pciSubsystemDeviceId;
        this.pciEndpoint = pciEndpoint;
    }



    @ColumnAttributes(columnName="CONTROLLER_ID",isKey="TRUE",name="ControllerId",type="STRING")
    public String getControllerId()
    {
        return this.controllerId;
    }

    @ColumnAttributes(columnName="CONTROLLER_DESC",isKey="TRUE",name="ControllerDesc",type="STRING")
    public String getControllerDesc()
    {
        return this.controllerDesc;
    }

    @ColumnAttributes(columnName="CARD_TYPE",name="CardType",type="STRING")
    public String getCardType()
    {
        return this.cardType;
    }

    @ColumnAttributes(columnName="PCI_DEVICE_ID",name="PciDeviceId",type="STRING")
    public String getPciDeviceId()
    {
        return this.pciDeviceId;
    }

    @ColumnAttributes(columnName="PCI_VENDOR_ID",name="PciVendorId",type="STRING")
    public String getPciVendorId()
    {
        return this.pciVendorId;
    }

    @ColumnAttributes(columnName="PCI_SUBSYSTEM_VENDOR_ID",name="PciSubsystemVendorId",type="STRING")
    public String getPciSubsystemVendorId()
    {
        return this.pciSubsystemVendorId;
    }

    @ColumnAttributes(columnName="PCI_SUBSYSTEM_DEVICE_ID",name="PciSubsystemDeviceId",type="STRING")
    public String getPciSubsystemDeviceId()
    {
        return this.pciSubsystemDeviceId;
    }

    @ColumnAttributes(columnName="PCI_ENDPOINT",name="PciEndpoint",type="STRING")
    public String getPciEndpoint()
    {
        return this.pciEndpoint;
    }

    /**
      *  Static array of all of the column names for ControllersConfig
      */
    public static final String[] COLUMN_NAMES = new String[] {
        NAME_ControllerId, NAME_ControllerDesc, NAME_CardType, NAME_PciDeviceId, NAME_PciVendorId, NAME_PciSubsystemVendorId, NAME_PciSubsystemDeviceId, NAME_PciEndpoint
    };

 
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        // Example: controllerId "c1", controllerDesc "d" and the rest null give
        // ControllersConfig=[controllerId=c1,controllerDesc=d,cardType=null and so on through
        // pciEndpoint=null, then a newline and ].
        sb.append("ControllersConfig=[");
            sb.append("controllerId=");
                sb.append(getControllerId());
            sb.append(",");
            sb.append("controllerDesc=");
                sb.append(getControllerDesc());
            sb.append(",");
            sb.append("cardType=");
                sb.append(getCardType());
            sb.append(",");
            sb.append("pciDeviceId=");
                sb.append(getPciDeviceId());
            sb.append(",");
            sb.append("pciVendorId=");
                sb.append(getPciVendorId());
            sb.append(",");
            sb.append("pciSubsystemVendorId=");
                sb.append(getPciSubsystemVendorId());
            sb.append(",");
            sb.append("pciSubsystemDeviceId=");
                sb.append(getPciSubsystemDeviceId());
            sb.append(",");
            sb.append("pciEndpoint=");
                sb.append(getPciEndpoint());
        sb.append("\n]");
        return sb.toString();
    }

    /**
     * @param object the object to compare with
     * @return <b>true</b> if the argument is a ControllersConfig object 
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
        ControllersConfig other = (ControllersConfig) object;
        // Targets are compared by GUID, not identity; a missing target on either side counts as a
        // null GUID, so two target-less rows can still be equal.
        if (!Objects.equals(this.target==null?null:target.getTargetGuid(),other.target==null?null:other.target.getTargetGuid())) 
        {
            return false;
        }
        if (!Objects.equals(this.controllerId, other.controllerId))
        {
            return false;
        }
        if (!Objects.equals(this.controllerDesc, other.controllerDesc))
        {
            return false;
        }
        // From this check on, non-key columns are compared too, so two rows sharing target,
        // controllerId and controllerDesc but differing in, say, pciVendorId are unequal although
        // their Keys match.
        if (!Objects.equals(this.cardType, other.cardType))
        {
            return false;
        }
        if (!Objects.equals(this.pciDeviceId, other.pciDeviceId))
        {
            return false;
        }
        if (!Objects.equals(this.pciVendorId, other.pciVendorId))
        {
            return false;
        }
        if (!Objects.equals(this.pciSubsystemVendorId, other.pciSubsystemVendorId))
        {
            return false;
        }
        if (!Objects.equals(this.pciSubsystemDeviceId, other.pciSubsystemDeviceId))
        {
            return false;
        }
        if (!Objects.equals(this.pciEndpoint, other.pciEndpoint))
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
        // Covers the target GUID and all eight columns, the same set equals checks, so equal
        // objects always share a hash code.
        return Objects.hash(this.target==null?null:target.getTargetGuid(),this.controllerId, this.controllerDesc, this.cardType, this.pciDeviceId, this.pciVendorId, this.pciSubsystemVendorId, this.pciSubsystemDeviceId, this.pciEndpoint);
    }

    /*
     * Multi-key id class (no Entity annotation).
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 0L;

        protected String target;
        protected String controllerId;
        protected String controllerDesc;        

        public Keys() { }

        public Keys(String target, String controllerId, String controllerDesc)        
        {
            this.target = target;
            this.controllerId = controllerId;
            this.controllerDesc = controllerDesc;            
        }

        public String getTarget()
        {
            return this.target;
        }
        public String getControllerId()
        {
            return this.controllerId;
        }
        public String getControllerDesc()
        {
            return this.controllerDesc;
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
            // Equal only when target, controllerId and controllerDesc all match; two nulls count
            // as a match.
            return (Objects.equals(this.target, other.target) &&
                    Objects.equals(this.controllerId, other.controllerId) &&
                    Objects.equals(this.controllerDesc, other.controllerDesc)); 
        }
        

        @Override
        public int hashCode()
        {
            // Hashes exactly the three fields that equals compares, keeping the two consistent.
            return Objects.hash(this.target, 
                                this.controllerId, 
                                this.controllerDesc);            
        }
    }
}
