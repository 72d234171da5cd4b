package oracle.sysman.emInternalSDK.si.target.metrics;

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

/**
 * Extended configuration of one fibre channel port (HBA port) of a host.
 * <p>
 * Configuration metric FCExtendedConfig: read-only view of MGMT$SI_STRG_FC_EXT_CFG, rows cached for five minutes.
 */
@Entity(name = "Common_FCExtendedConfig")
@ReadOnly
@IdClass(FCExtendedConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_STRG_FC_EXT_CFG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "FCExtendedConfig", type = "RAW")
public class FCExtendedConfig extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "FCExtendedConfig";

    public static final String NAME_Identifier = "Identifier";
    public static final String NAME_PortId = "PortId";
    public static final String NAME_PortState = "PortState";
    public static final String NAME_PortType = "PortType";
    public static final String NAME_NodeName = "NodeName";
    public static final String NAME_Description = "Description";
    public static final String NAME_Speed = "Speed";
    public static final String NAME_SupportedSpeeds = "SupportedSpeeds";
    public static final String NAME_Manufacturer = "Manufacturer";

    public static final String ENTITY_NAME = "Common_FCExtendedConfig";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_Identifier, NAME_PortId, NAME_PortState, NAME_PortType, NAME_NodeName, NAME_Description, NAME_Speed, NAME_SupportedSpeeds, NAME_Manufacturer };

    @Column(name = "IDENTIFIER")
    @Id
    protected String identifier = null;

    @Column(name = "PORT_ID")
    protected String portId = null;

    @Column(name = "PORT_STATE")
    protected String portState = null;

    @Column(name = "PORT_TYPE")
    protected String portType = null;

    @Column(name = "NODE_NAME")
    protected String nodeName = null;

    @Column(name = "DESCRIPTION")
    protected String description = null;

    @Column(name = "SPEED")
    protected String speed = null;

    @Column(name = "SUPPORTED_SPEEDS")
    protected String supportedSpeeds = null;

    @Column(name = "MANUFACTURER")
    protected String manufacturer = null;

    /**
     * For the persistence provider.
     */
    protected FCExtendedConfig()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "identifier", "portId", "portState", "portType", "nodeName", "description", "speed", "supportedSpeeds", "manufacturer" })
    public FCExtendedConfig(String identifier, String portId, String portState, String portType, String nodeName, String description, String speed, String supportedSpeeds, String manufacturer)
    {
        this.identifier = identifier;
        this.portId = portId;
        this.portState = portState;
        this.portType = portType;
        this.nodeName = nodeName;
        this.description = description;
        this.speed = speed;
        this.supportedSpeeds = supportedSpeeds;
        this.manufacturer = manufacturer;
    }

    @ColumnAttributes(columnName = "IDENTIFIER", name = NAME_Identifier, type = "STRING", isKey = "TRUE")
    public String getIdentifier()
    {
        return this.identifier;
    }

    @ColumnAttributes(columnName = "PORT_ID", name = NAME_PortId, type = "STRING")
    public String getPortId()
    {
        return this.portId;
    }

    @ColumnAttributes(columnName = "PORT_STATE", name = NAME_PortState, type = "STRING")
    public String getPortState()
    {
        return this.portState;
    }

    @ColumnAttributes(columnName = "PORT_TYPE", name = NAME_PortType, type = "STRING")
    public String getPortType()
    {
        return this.portType;
    }

    @ColumnAttributes(columnName = "NODE_NAME", name = NAME_NodeName, type = "STRING")
    public String getNodeName()
    {
        return this.nodeName;
    }

    @ColumnAttributes(columnName = "DESCRIPTION", name = NAME_Description, type = "STRING")
    public String getDescription()
    {
        return this.description;
    }

    @ColumnAttributes(columnName = "SPEED", name = NAME_Speed, type = "STRING")
    public String getSpeed()
    {
        return this.speed;
    }

    @ColumnAttributes(columnName = "SUPPORTED_SPEEDS", name = NAME_SupportedSpeeds, type = "STRING")
    public String getSupportedSpeeds()
    {
        return this.supportedSpeeds;
    }

    @ColumnAttributes(columnName = "MANUFACTURER", name = NAME_Manufacturer, type = "STRING")
    public String getManufacturer()
    {
        return this.manufacturer;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("FCExtendedConfig=[");
        sb.append("identifier=").append(getIdentifier());
        sb.append(",portId=").append(getPortId());
        sb.append(",portState=").append(getPortState());
        sb.append(",portType=").append(getPortType());
        sb.append(",nodeName=").append(getNodeName());
        sb.append(",description=").append(getDescription());
        sb.append(",speed=").append(getSpeed());
        sb.append(",supportedSpeeds=").append(getSupportedSpeeds());
        sb.append(",manufacturer=").append(getManufacturer());
        sb.append("\n]");
        return sb.toString();
    }

    /**
     * Compares the target (by GUID) and every column; the parent and child links are left out.
     */
    @Override
    public boolean equals(Object object)
    {
        if (object == null || getClass() != object.getClass())
        {
            return false;
        }
        FCExtendedConfig other = (FCExtendedConfig) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(identifier, other.identifier)
            && Objects.equals(portId, other.portId)
            && Objects.equals(portState, other.portState)
            && Objects.equals(portType, other.portType)
            && Objects.equals(nodeName, other.nodeName)
            && Objects.equals(description, other.description)
            && Objects.equals(speed, other.speed)
            && Objects.equals(supportedSpeeds, other.supportedSpeeds)
            && Objects.equals(manufacturer, other.manufacturer);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), identifier, portId, portState, portType, nodeName, description, speed, supportedSpeeds, manufacturer);
    }

    /**
     * Primary key: the target GUID and identifier.
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 1L;

        protected String target;
        protected String identifier;

        public Keys()
        {
        }

        public Keys(String target, String identifier)
        {
            this.target = target;
            this.identifier = identifier;
        }

        public String getTarget()
        {
            return target;
        }

        public String getIdentifier()
        {
            return identifier;
        }

        @Override
        public boolean equals(Object object)
        {
            if (object == null || getClass() != object.getClass())
            {
                return false;
            }
            Keys other = (Keys) object;
            return Objects.equals(target, other.target)
                && Objects.equals(identifier, other.identifier);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(target, identifier);
        }
    }
}
