/*
 * Represents one row of the MGMT$SI_VPLAT_VSW table or view as a read-only switch-service metric
 * record, identified by the owning target plus the service name. Values come in through the
 * constructor or JPA field access, since there are no setters, and go out through getters whose
 * ColumnAttributes carry the metric column metadata; the NAME_ constants and COLUMN_NAMES repeat
 * those metric names. Each row links lazily up to one ServiceConfig and down to lists of VLAN and
 * bindings child rows. equals and hashCode cover the target GUID and every column, while Keys
 * gives JPA the composite identity it uses for lookups and the cache.
 */
package oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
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

@Entity (name="OracleSiVirtualPlatform_SwitchServiceConfig")
@ReadOnly
@IdClass(SwitchServiceConfig.Keys.class)
@Cacheable(true)
@Cache(expiry=300000)
@Table (name="MGMT$SI_VPLAT_VSW")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes (
     config="TRUE", name="SwitchServiceConfig", type="RAW"
)
public class SwitchServiceConfig extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    // Must stay equal to the name given in @MetricAttributes below, since both label the same
    // metric group.
    public static final String METRIC_GROUP_NAME = "SwitchServiceConfig";
    
    // JPA needs a no-argument constructor to build instances from rows; being protected, it stays
    // out of ordinary use.
    protected SwitchServiceConfig(){}
    
    // This is the only @Id field declared here, and Keys pairs it with target to form the
    // composite key. Keys must keep fields with the same names and types, or the IdClass mapping
    // breaks.
    @Column(name = "SERVICE_NAME")
    @Id
        protected String serviceName = null;
    @Column(name = "DEFAULT_VLAN_ID")
        protected Number defaultVLANID = null;
    @Column(name = "PORT_VLAN_ID")
        protected Number portVLANID = null;
    @Column(name = "SWITCH_ID")
        protected Number switchID = null;
    @Column(name = "NETWORK_DEVICE_NAME")
        protected String networkDeviceName = null;
    @Column(name = "DEVICE_NAME")
        protected String deviceName = null;
    @Column(name = "CLUSTER_MODE")
        protected String clusterMode = null;
    @Column(name = "MTU")
        protected Number mtu = null;
    @Column(name = "MAC_ADDRESS")
        protected String MACAddress = null;
    @Column(name = "INTER_VNET_LINK")
        protected String interVNetLink = null;
    @Column(name = "PHYSICAL_LINK_STATE")
        protected String physicalLinkState = null;
    
    // Joins on the target GUID and service name, which are this entity's own key columns, so the
    // parent is the ServiceConfig row with the same pair. Being lazy, it is fetched only when
    // first read through getParentMetricServiceConfig.
    @ManyToOne(fetch=FetchType.LAZY)
    @PrimaryKeyJoinColumns ({
        @PrimaryKeyJoinColumn(name="CM_TARGET_GUID", referencedColumnName = "CM_TARGET_GUID"),
        @PrimaryKeyJoinColumn(name="SERVICE_NAME", referencedColumnName = "SERVICE_NAME")
    })
        protected ServiceConfig parentServiceConfig = null;
    // mappedBy names the field in SwitchServiceVLANConfig that owns the link, so this side only
    // reads it. The list is filled by the provider and stays null for instances built with the
    // public constructor.
    @OneToMany(mappedBy="parentSwitchServiceConfig")
        protected List<SwitchServiceVLANConfig> childMetricSwitchServiceVLANConfigList = null;
    @OneToMany(mappedBy="parentSwitchServiceConfig")
        protected List<SwitchServiceBindingsConfig> childMetricSwitchServiceBindingsConfigList = null;
    
    // These hold metric column names (the ColumnAttributes name values), not Java field names; for
    // example NAME_Mtu is "MTU" while the field is mtu.
    public static final String NAME_ServiceName = "ServiceName";
    public static final String NAME_DefaultVLANID = "DefaultVLANID";
    public static final String NAME_PortVLANID = "PortVLANID";
    public static final String NAME_SwitchID = "SwitchID";
    public static final String NAME_NetworkDeviceName = "NetworkDeviceName";
    public static final String NAME_DeviceName = "DeviceName";
    public static final String NAME_ClusterMode = "ClusterMode";
    public static final String NAME_Mtu = "MTU";
    public static final String NAME_MACAddress = "MACAddress";
    public static final String NAME_InterVNetLink = "InterVNetLink";
    public static final String NAME_PhysicalLinkState = "PhysicalLinkState";

    public static final String ENTITY_NAME = "OracleSiVirtualPlatform_SwitchServiceConfig";
    
    // ConstructorProperties records, in parameter order, which bean property each argument feeds,
    // so tools that rebuild beans from property values can call this constructor. Keep it in step
    // with the parameter list. Nothing is checked, so any argument may be null, and the
    // relationship fields stay null.
    @ConstructorProperties({"serviceName", "defaultVLANID", "portVLANID", "switchID", "networkDeviceName", "deviceName", "clusterMode", "mtu", "MACAddress", "interVNetLink", "physicalLinkState"})
    public SwitchServiceConfig(String serviceName, Number defaultVLANID, Number portVLANID, Number switchID, String networkDeviceName, String deviceName, String clusterMode, Number mtu, String MACAddress, String interVNetLink, String physicalLinkState)
    {
        this.serviceName = serviceName;
        this.defaultVLANID = defaultVLANID;
        this.portVLANID = portVLANID;
        this.switchID = switchID;
        this.networkDeviceName = networkDeviceName;
        this.deviceName = deviceName;
        this.clusterMode = clusterMode;
        this.mtu = mtu;
        this.MACAddress = MACAddress;
        this.interVNetLink = interVNetLink;
        this.physicalLinkState = physicalLinkState;
    }
    
    // isKey marks ServiceName as the only key column in the metric metadata; the target half of
    // the JPA key has no column entry here.
    @ColumnAttributes (
            columnName = "SERVICE_NAME", isKey="TRUE", name="ServiceName", type="STRING"
    )
    public String getServiceName()
    {
        return serviceName;
    }
    
    @ColumnAttributes (
            columnName = "DEFAULT_VLAN_ID", name="DefaultVLANID", type="NUMBER"
    )
    public Number getDefaultVLANID()
    {
        return defaultVLANID;
    }
    
    @ColumnAttributes (
            columnName = "PORT_VLAN_ID", name="PortVLANID", type="NUMBER"
    )
    public Number getPortVLANID()
    {
        return portVLANID;
    }
    
    @ColumnAttributes (
            columnName = "SWITCH_ID", name="SwitchID", type="NUMBER"
    )
    public Number getSwitchID()
    {
        return switchID;
    }
    
    @ColumnAttributes (
            columnName = "NETWORK_DEVICE_NAME", name="NetworkDeviceName", type="STRING"
    )
    public String getNetworkDeviceName()
    {
        return networkDeviceName;
    }
    
    @ColumnAttributes (
            columnName = "DEVICE_NAME", name="DeviceName", type="STRING"
    )
    public String getDeviceName()
    {
        return deviceName;
    }
    
    @ColumnAttributes (
            columnName = "CLUSTER_MODE", name="ClusterMode", type="STRING"
    )
    public String getClusterMode()
    {
        return clusterMode;
    }
    
    // The bean property is "mtu" from the getter name, but the metric column name is "MTU".
    @ColumnAttributes (
            columnName = "MTU", name="MTU", type="NUMBER"
    )
    public Number getMtu()
    {
        return mtu;
    }
    
    @ColumnAttributes (
            columnName = "MAC_ADDRESS", name="MACAddress", type="STRING"
    )
    public String getMACAddress()
    {
        return MACAddress;
    }
    
    @ColumnAttributes (
            columnName = "INTER_VNET_LINK", name="InterVNetLink", type="STRING"
    )
    public String getInterVNetLink()
    {
        return interVNetLink;
    }
    
    @ColumnAttributes (
            columnName = "PHYSICAL_LINK_STATE", name="PhysicalLinkState", type="STRING"
    )
    public String getPhysicalLinkState()
    {
        return physicalLinkState;
    }
    
    // Reading the field here is what triggers the lazy load of the parent. It returns null for
    // instances made with the public constructor.
    public ServiceConfig getParentMetricServiceConfig()
    {
        return this.parentServiceConfig;
    }
    
    public List<SwitchServiceVLANConfig> getChildMetricSwitchServiceVLANConfigList()
    {
        return this.childMetricSwitchServiceVLANConfigList;
    }
    
    public List<SwitchServiceBindingsConfig> getChildMetricSwitchServiceBindingsConfigList()
    {
        return this.childMetricSwitchServiceBindingsConfigList;
    }

    // Same order as the constructor parameters and getters, with the same strings as the NAME_
    // constants; keep all three in step.
    public static final String[] COLUMN_NAMES = new String[] {
        "ServiceName",
        "DefaultVLANID",
        "PortVLANID",
        "SwitchID",
        "NetworkDeviceName",
        "DeviceName",
        "ClusterMode",
        "MTU",
        "MACAddress",
        "InterVNetLink",
        "PhysicalLinkState"    };
    
    // Nulls print as "null", and the parent and child links are left out, so printing never
    // triggers a lazy load. For example, with serviceName "s" and the rest null, the output is
    // "SwitchServiceConfig=[serviceName=s,defaultVLANID=null,...,physicalLinkState=null" followed
    // by a newline and "]".
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("SwitchServiceConfig=[");
        sb.append("serviceName").append("=").append(getServiceName()).append(",");
        sb.append("defaultVLANID").append("=").append(getDefaultVLANID()).append(",");
        sb.append("portVLANID").append("=").append(getPortVLANID()).append(",");
        sb.append("switchID").append("=").append(getSwitchID()).append(",");
        sb.append("networkDeviceName").append("=").append(getNetworkDeviceName()).append(",");
        sb.append("deviceName").append("=").append(getDeviceName()).append(",");
        sb.append("clusterMode").append("=").append(getClusterMode()).append(",");
        sb.append("mtu").append("=").append(getMtu()).append(",");
        sb.append("MACAddress").append("=").append(getMACAddress()).append(",");
        sb.append("interVNetLink").append("=").append(getInterVNetLink()).append(",");
        sb.append("physicalLinkState").append("=").append(getPhysicalLinkState());
        sb.append("\n]");
        return sb.toString();
    }
    
    public boolean equals(Object object)
    {
        if(object == null)
            return false;

        // Exact class comparison rather than instanceof, so an instance of a subclass never equals
        // a base instance.
        if(getClass() != object.getClass())
            return false;
        
        final SwitchServiceConfig other = (SwitchServiceConfig) object;
        // Targets are compared by GUID, with a null target standing for a null GUID. Two
        // separately loaded copies of the same target's row are therefore equal, and two rows with
        // no target compare equal on this step.
        if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid()) )
            return false;
        if (!Objects.equals(this.serviceName, other.serviceName))
            return false;
        if (!Objects.equals(this.defaultVLANID, other.defaultVLANID))
            return false;
        if (!Objects.equals(this.portVLANID, other.portVLANID))
            return false;
        if (!Objects.equals(this.switchID, other.switchID))
            return false;
        if (!Objects.equals(this.networkDeviceName, other.networkDeviceName))
            return false;
        if (!Objects.equals(this.deviceName, other.deviceName))
            return false;
        if (!Objects.equals(this.clusterMode, other.clusterMode))
            return false;
        if (!Objects.equals(this.mtu, other.mtu))
            return false;
        if (!Objects.equals(this.MACAddress, other.MACAddress))
            return false;
        if (!Objects.equals(this.interVNetLink, other.interVNetLink))
            return false;
        if (!Objects.equals(this.physicalLinkState, other.physicalLinkState))
            return false;
        return true;
    }

    // Hashes exactly the twelve values that equals compares, target GUID first, so equal instances
    // share a hash; relationships are left out of both.
    public int hashCode()
    {
        return Objects.hash(this.target == null ? null : this.target.getTargetGuid(), this.serviceName, this.defaultVLANID, this.portVLANID, this.switchID, this.networkDeviceName, this.deviceName, this.clusterMode, this.mtu, this.MACAddress, this.interVNetLink, this.physicalLinkState);
    }
    
    // The IdClass for this entity: its field names target and serviceName must match the entity's
    // id attributes, and JPA calls the public no-argument constructor when building keys.
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 0L;
        
        protected String target;
        protected String serviceName;
        
        public Keys() {}
        
        public Keys(String target, String serviceName)
        {
            this.target = target;
            this.serviceName = serviceName;
        }
        
        public String getTarget()
        {
            return this.target;
        }
        
        public String getServiceName()
        {
            return this.serviceName;
        }
        
        /**
         * Both parts are compared with Objects.equals, so keys whose parts are both null are
         * equal, and hashCode hashes the same two values.
         */
        public boolean equals(Object object)
        {
            if(object == null)
                return false;

            if(getClass() != object.getClass())
                return false;
            
            final SwitchServiceConfig.Keys other = (SwitchServiceConfig.Keys) object;
            if (!Objects.equals(this.target, other.target))
                return false;
            if (!Objects.equals(this.serviceName, other.serviceName))
                return false;
            return true;
        }
        
        public int hashCode()
        {
            return Objects.hash(this.target, this.serviceName);
        }
    }
    
}
