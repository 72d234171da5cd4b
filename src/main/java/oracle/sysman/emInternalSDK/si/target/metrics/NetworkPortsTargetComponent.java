/*
 * Maps each row of the MGMT$SI_NET_PORTS_TGT_COMP table to a read-only, cached entity that
 * describes one network port and its peer. Each column is exposed through a getter annotated with
 * its metric name, database column and value type. Instances are created either by the persistence
 * provider, through the protected no-argument constructor and the annotated fields, or by the
 * public all-arguments constructor. The class has no setters, so values stay fixed after
 * construction. The NAME_ constants, COLUMN_NAMES and the ColumnAttributes names share one
 * property spelling, and equals and hashCode both combine the inherited target's GUID with every
 * column value.
 */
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
 * TargetComponent contains configuration data for the target components of type oracle_si_network_port_server
 */
@Entity(name = "Common_NetworkPortsTargetComponent")
@ReadOnly
@IdClass(value=NetworkPortsTargetComponent.Keys.class)
@Cacheable(value=true)
@Cache(expiry=300000)
@Table(name = "MGMT$SI_NET_PORTS_TGT_COMP")
@XmlAccessorType(value=XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE", name = "NetworkPortsTargetComponent", type = "RAW")
public class NetworkPortsTargetComponent extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;
    /**
     * Metric group name; it matches the name given in the class's MetricAttributes annotation.
     */
    public static final String METRIC_GROUP_NAME = "NetworkPortsTargetComponent";
    
    /**
     * JPA needs a no-argument constructor so it can instantiate the entity and then populate the
     * annotated fields; protected access satisfies that while code outside the package and
     * subclasses must use the full constructor.
     */
    protected NetworkPortsTargetComponent()
    {
    }

    @Column(name = "PORT_ID")
	@Id
    protected String portId = null;

    @Column(name = "PHYSICAL_ADDRESS")
    protected String physicalAddress = null;

    @Column(name = "PORT_PHYS_ADDR")
    protected String portPhysAddr = null;

    /**
     * Typed as Number, so the concrete boxed class depends on what the provider returns; equals
     * compares with Number.equals, under which an Integer 1 and a Long 1 are not equal.
     */
    @Column(name = "PORT_NUMBER")
    protected Number portNumber = null;

    @Column(name = "PEER_PHYS_ADDR")
    protected String peerPhysAddr = null;

    @Column(name = "PEER_PORT_ADDR")
    protected String peerPortAddr = null;

    @Column(name = "PEER_PORT_NUMBER")
    protected Number peerPortNumber = null;

    @Column(name = "PEER_PORT_TYPE")
    protected String peerPortType = null;

    @Column(name = "DESCRIPTION")
    protected String description = null;

    @Column(name = "DEVICE_PATH")
    protected String devicePath = null;

    @Column(name = "DEVICE_ID")
    protected String deviceId = null;

    @Column(name = "LOCATION")
    protected String location = null;

    @Column(name = "MEDIA")
    protected String media = null;

    @Column(name = "PORT_TYPE")
    protected String portType = null;

    /**
     * Stored as a Number like the other numeric columns, not as a boolean.
     */
    @Column(name = "IS_MANAGEMENT")
    protected Number isManagement = null;

    @Column(name = "CONTROLLER_ID")
    protected String controllerId = null;

    @Column(name = "PORT_ROLE")
    protected String portRole = null;

    @Column(name = "SERIAL_NUMBER")
    protected String serialNumber = null;

    /**
     * One property-name constant per column, spelled exactly as the name attribute of the matching
     * getter's ColumnAttributes, for code that refers to a column by name.
     */
    public static final String NAME_PortId = "PortId";
    public static final String NAME_PhysicalAddress = "PhysicalAddress";
    public static final String NAME_PortPhysAddr = "PortPhysAddr";
    public static final String NAME_PortNumber = "PortNumber";
    public static final String NAME_PeerPhysAddr = "PeerPhysAddr";
    public static final String NAME_PeerPortAddr = "PeerPortAddr";
    public static final String NAME_PeerPortNumber = "PeerPortNumber";
    public static final String NAME_PeerPortType = "PeerPortType";
    public static final String NAME_Description = "Description";
    public static final String NAME_DevicePath = "DevicePath";
    public static final String NAME_DeviceId = "DeviceId";
    public static final String NAME_Location = "Location";
    public static final String NAME_Media = "Media";
    public static final String NAME_PortType = "PortType";
    public static final String NAME_IsManagement = "IsManagement";
    public static final String NAME_ControllerId = "ControllerId";
    public static final String NAME_PortRole = "PortRole";
    public static final String NAME_SerialNumber = "SerialNumber";

    public static final String ENTITY_NAME = "OracleSiServer_NetworkPortsTargetComponent";

    /**
     * Arguments bind by position to the names listed in ConstructorProperties, which bean tools
     * use to map properties onto constructor parameters; reordering either list alone would
     * silently assign values to the wrong properties.
     */
    @ConstructorProperties({"portId", "physicalAddress", "portPhysAddr", "portNumber", "peerPhysAddr", "peerPortAddr",
            "peerPortNumber", "peerPortType", "description", "devicePath", "deviceId", "location", "media",
            "portType", "isManagement", "controllerId", "portRole", "serialNumber"})
    public NetworkPortsTargetComponent(String portId, String physicalAddress, String portPhysAddr, Number portNumber,
            String peerPhysAddr, String peerPortAddr, Number peerPortNumber, String peerPortType, String description,
            String devicePath, String deviceId, String location, String media, String portType, Number isManagement,
            String controllerId, String portRole, String serialNumber)
    {
        // Each argument is stored as given, nulls included, with no validation or conversion.
        this.portId = portId;
        this.physicalAddress = physicalAddress;
        this.portPhysAddr = portPhysAddr;
        this.portNumber = portNumber;
        this.peerPhysAddr = peerPhysAddr;
        this.peerPortAddr = peerPortAddr;
        this.peerPortNumber = peerPortNumber;
        this.peerPortType = peerPortType;
        this.description = description;
        this.devicePath = devicePath;
        this.deviceId = deviceId;
        this.location = location;
        this.media = media;
        this.portType = portType;
        this.isManagement = isManagement;
        this.controllerId = controllerId;
        this.portRole = portRole;
        this.serialNumber = serialNumber;
    }

    /**
     * This is the only getter that marks its column as a key and names a component type and
     * component snapshot type; every other getter carries only the column name, metric name and
     * value type.
     */
    @ColumnAttributes(columnName = "PORT_ID", componentSnapshotType = "oracle_si_net_port_config", componentType = "oracle_si_network_port_server", isKey = "TRUE", name = "PortId", type = "STRING")
    public String getPortId()
    {
        return portId;
    }

    @ColumnAttributes(columnName = "PHYSICAL_ADDRESS", name = "PhysicalAddress", type = "STRING")
    public String getPhysicalAddress()
    {
        return physicalAddress;
    }

    @ColumnAttributes(columnName = "PORT_PHYS_ADDR", name = "PortPhysAddr", type = "STRING")
    public String getPortPhysAddr()
    {
        return portPhysAddr;
    }

    /**
     * Declared with type NUMBER in ColumnAttributes; returns null when no value was set, because
     * the field starts as null.
     */
    @ColumnAttributes(columnName = "PORT_NUMBER", name = "PortNumber", type = "NUMBER")
    public Number getPortNumber()
    {
        return portNumber;
    }

    @ColumnAttributes(columnName = "PEER_PHYS_ADDR", name = "PeerPhysAddr", type = "STRING")
    public String getPeerPhysAddr()
    {
        return peerPhysAddr;
    }

    @ColumnAttributes(columnName = "PEER_PORT_ADDR", name = "PeerPortAddr", type = "STRING")
    public String getPeerPortAddr()
    {
        return peerPortAddr;
    }

    @ColumnAttributes(columnName = "PEER_PORT_NUMBER", name = "PeerPortNumber", type = "NUMBER")
    public Number getPeerPortNumber()
    {
        return peerPortNumber;
    }

    @ColumnAttributes(columnName = "PEER_PORT_TYPE", name = "PeerPortType", type = "STRING")
    public String getPeerPortType()
    {
        return peerPortType;
    }

    @ColumnAttributes(columnName = "DESCRIPTION", name = "Description", type = "STRING")
    public String getDescription()
    {
        return description;
    }

    @ColumnAttributes(columnName = "DEVICE_PATH", name = "DevicePath", type = "STRING")
    public String getDevicePath()
    {
        return devicePath;
    }

    @ColumnAttributes(columnName = "DEVICE_ID", name = "DeviceId", type = "STRING")
    public String getDeviceId()
    {
        return deviceId;
    }

    @ColumnAttributes(columnName = "LOCATION", name = "Location", type = "STRING")
    public String getLocation()
    {
        return location;
    }

    @ColumnAttributes(columnName = "MEDIA", name = "Media", type = "STRING")
    public String getMedia()
    {
        return media;
    }

    @ColumnAttributes(columnName = "PORT_TYPE", name = "PortType", type = "STRING")
    public String getPortType()
    {
        return portType;
    }

    @ColumnAttributes(columnName = "IS_MANAGEMENT", name = "IsManagement", type = "NUMBER")
    public Number getIsManagement()
    {
        return isManagement;
    }

    @ColumnAttributes(columnName = "CONTROLLER_ID", name = "ControllerId", type = "STRING")
    public String getControllerId()
    {
        return controllerId;
    }

    @ColumnAttributes(columnName = "PORT_ROLE", name = "PortRole", type = "STRING")
    public String getPortRole()
    {
        return portRole;
    }

    @ColumnAttributes(columnName = "SERIAL_NUMBER", name = "SerialNumber", type = "STRING")
    public String getSerialNumber()
    {
        return serialNumber;
    }

    /**
     * Lists the column names in the same order as the constructor parameters and the NAME_
     * constants; keep all three aligned when adding or removing a column.
     */
    public static final String[] COLUMN_NAMES = { "PortId", "PhysicalAddress", "PortPhysAddr", "PortNumber",
            "PeerPhysAddr", "PeerPortAddr", "PeerPortNumber", "PeerPortType", "Description", "DevicePath", "DeviceId",
            "Location", "Media", "PortType", "IsManagement", "ControllerId", "PortRole", "SerialNumber" };

    /**
     * Reads each value through its getter, so a subclass override of a getter would change the
     * output. A null value prints as the text null. The closing bracket follows a newline, e.g.
     * NetworkPortsTargetComponent=[portId=p1,...,serialNumber=s1, then a newline and ].
     */
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("NetworkPortsTargetComponent=[");
        sb.append("portId=");
        sb.append(getPortId());
        sb.append(",");
        sb.append("physicalAddress=");
        sb.append(getPhysicalAddress());
        sb.append(",");
        sb.append("portPhysAddr=");
        sb.append(getPortPhysAddr());
        sb.append(",");
        sb.append("portNumber=");
        sb.append(getPortNumber());
        sb.append(",");
        sb.append("peerPhysAddr=");
        sb.append(getPeerPhysAddr());
        sb.append(",");
        sb.append("peerPortAddr=");
        sb.append(getPeerPortAddr());
        sb.append(",");
        sb.append("peerPortNumber=");
        sb.append(getPeerPortNumber());
        sb.append(",");
        sb.append("peerPortType=");
        sb.append(getPeerPortType());
        sb.append(",");
        sb.append("description=");
        sb.append(getDescription());
        sb.append(",");
        sb.append("devicePath=");
        sb.append(getDevicePath());
        sb.append(",");
        sb.append("deviceId=");
        sb.append(getDeviceId());
        sb.append(",");
        sb.append("location=");
        sb.append(getLocation());
        sb.append(",");
        sb.append("media=");
        sb.append(getMedia());
        sb.append(",");
        sb.append("portType=");
        sb.append(getPortType());
        sb.append(",");
        sb.append("isManagement=");
        sb.append(getIsManagement());
        sb.append(",");
        sb.append("controllerId=");
        sb.append(getControllerId());
        sb.append(",");
        sb.append("portRole=");
        sb.append(getPortRole());
        sb.append(",");
        sb.append("serialNumber=");
        sb.append(getSerialNumber());
        sb.append("\n]");

        return sb.toString();
    }

    /**
     * Two instances are equal only if they have exactly the same runtime class, the same target
     * GUID and equal values in all 18 columns, not just the key fields; a subclass instance never
     * equals a base instance.
     */
    public boolean equals(Object object)
    {
        if (object == null)
            return false;

        if (getClass() != object.getClass())
            return false;

        NetworkPortsTargetComponent other = (NetworkPortsTargetComponent) object;

        // A null target counts as a null GUID: two instances without a target pass this check,
        // while one with a target and one without fail it.
        if (!Objects.equals(target==null?null:target.getTargetGuid(),other.target==null?null:other.target.getTargetGuid()))
            return false;

        if (!Objects.equals(portId,other.portId))
            return false;

        if (!Objects.equals(physicalAddress,other.physicalAddress))
            return false;

        if (!Objects.equals(portPhysAddr,other.portPhysAddr))
            return false;

        if (!Objects.equals(portNumber,other.portNumber))
            return false;

        if (!Objects.equals(peerPhysAddr,other.peerPhysAddr))
            return false;

        if (!Objects.equals(peerPortAddr,other.peerPortAddr))
            return false;

        if (!Objects.equals(peerPortNumber,other.peerPortNumber))
            return false;

        if (!Objects.equals(peerPortType,other.peerPortType))
            return false;

        if (!Objects.equals(description,other.description))
            return false;

        if (!Objects.equals(devicePath,other.devicePath))
            return false;

        if (!Objects.equals(deviceId,other.deviceId))
            return false;

        if (!Objects.equals(location,other.location))
            return false;

        if (!Objects.equals(media,other.media))
            return false;

        if (!Objects.equals(portType,other.portType))
            return false;

        if (!Objects.equals(isManagement,other.isManagement))
            return false;

        if (!Objects.equals(controllerId,other.controllerId))
            return false;

        if (!Objects.equals(portRole,other.portRole))
            return false;

        if (!Objects.equals(serialNumber,other.serialNumber))
            return false;

        return true;
    }

    /**
     * Hashes the same target GUID and the same 18 columns that equals compares, so equal instances
     * always produce equal hashes; any change to the fields compared in one method must be made in
     * the other.
     */
    public int hashCode()
    {
        return Objects.hash(target==null?null:target.getTargetGuid(),portId, physicalAddress, portPhysAddr, portNumber, peerPhysAddr, peerPortAddr, peerPortNumber, peerPortType,
                description, devicePath, deviceId, location, media, portType, isManagement, controllerId, portRole,
                serialNumber);
    }

    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 0L;

        protected String target;
        protected String portId;

        /**
         * JPA requires an IdClass to have a public no-argument constructor.
         */
        public Keys()
        {
        }

        public Keys(String target, String portId)
        {
            this.target=target;
            this.portId = portId;
        }

        public String getTarget()
        {
            return target;
        }

        public String getPortId()
        {
            return portId;
        }

        /**
         * Compares both parts null-safely and requires the exact same class; a key with a null
         * target matches only another key whose target is also null.
         */
        @Override
        public boolean equals(Object object)
        {
            if (object == null)
                return false;

            if (getClass() != object.getClass())
                return false;

            Keys other = (Keys) object;
            return Objects.equals(target,other.target) && Objects.equals(portId,other.portId);
        }

        @Override
        public int hashCode(){
            // Built from the same two values that equals compares, so equal keys hash alike.
            return Objects.hash(target, portId);
        }
    }

}
