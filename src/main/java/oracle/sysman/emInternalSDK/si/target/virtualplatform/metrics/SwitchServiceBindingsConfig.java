/*
 * Maps each row of MGMT$SI_VPLAT_VSW_BDS to a read-only, cached JPA entity. Its identity is the
 * inherited target plus service name, consumer domain name and VNetName; the MAC address, link
 * property, MTU, port VLAN ID, VNetID and maximum bandwidth percent are ordinary columns. The
 * class sits in the middle of a three-level hierarchy. A lazy many-to-one reaches the owning
 * SwitchServiceConfig by target GUID and service name. Two one-to-many lists hold the
 * SwitchServiceVLANBindingsConfig and SwitchServiceAltMacAddressBindingsConfig rows whose
 * parentSwitchServiceBindingsConfig field points back here. Values are set once, by the provider
 * or the nine-argument constructor, and read through getters.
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

/**
 * Read-only and cached by EclipseLink for 300000 milliseconds (five minutes): changes to instances
 * are not written back, and a read inside that window may be served from the cache.
 */
@Entity(name     = "OracleSiVirtualPlatform_SwitchServiceBindingsConfig")
@ReadOnly
@IdClass(SwitchServiceBindingsConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_VPLAT_VSW_BDS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes( config = "TRUE",  name = "SwitchServiceBindingsConfig",  type = "RAW")
public class SwitchServiceBindingsConfig extends ConfigMetric implements Serializable
{
	private static final long serialVersionUID = 1L;
	public static final String METRIC_GROUP_NAME = "SwitchServiceBindingsConfig";
	
	
	/* Constructor */
	protected SwitchServiceBindingsConfig()
	{
	}

	/**
	 * the serviceName
	 */
	@Column(name="SERVICE_NAME")
	@Id
	protected String serviceName = null;
	/**
	 * the consumerDomainName
	 */
	@Column(name="CONSUMER_DOMAIN_NAME")
	@Id
	protected String consumerDomainName = null;
	/**
	 * the VNetName
	 */
	@Column(name="VNET_NAME")
	@Id
	protected String VNetName = null;
	/**
	 * the MACAddress
	 */
	@Column(name="MAC_ADDRESS")
	protected String MACAddress = null;
	/**
	 * the linkProperty
	 */
	@Column(name="LINK_PROPERTY")
	protected String linkProperty = null;
	/**
	 * the mtu
	 */
	@Column(name="MTU")
	protected Number mtu = null;
	/**
	 * the portVLANID
	 */
	@Column(name="PORT_VLAN_ID")
	protected Number portVLANID = null;
	/**
	 * the VNetID
	 */
	@Column(name="VNET_ID")
	protected Number VNetID = null;
	/**
	 * the maxBandwidthPercent
	 */
	@Column(name="MAX_BANDWIDTH_PERCENT")
	protected Number maxBandwidthPercent = null;
	
	/**
	 *  Parent property using FK
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@PrimaryKeyJoinColumns({
	   	// Only the target GUID and SERVICE_NAME form the join, so all bindings of one service on
	   	// one target share a single SwitchServiceConfig parent.
	   	@PrimaryKeyJoinColumn(name="CM_TARGET_GUID", referencedColumnName="CM_TARGET_GUID"),
	   	@PrimaryKeyJoinColumn(name="SERVICE_NAME", referencedColumnName="SERVICE_NAME")
	})
	protected SwitchServiceConfig parentSwitchServiceConfig = null;
	/**
	 * JPA mappedBy - Child Metric List
	 */
	@OneToMany(mappedBy="parentSwitchServiceBindingsConfig")
	protected List<SwitchServiceVLANBindingsConfig> childMetricSwitchServiceVLANBindingsConfigList = null;
	/**
	 * JPA mappedBy - Child Metric List
	 */
	@OneToMany(mappedBy="parentSwitchServiceBindingsConfig")
	protected List<SwitchServiceAltMacAddressBindingsConfig> childMetricSwitchServiceAltMacAddressBindingsConfigList = null;
	
	
	public static final String NAME_ServiceName = "ServiceName";
	public static final String NAME_ConsumerDomainName = "ConsumerDomainName";
	public static final String NAME_VNetName = "VNetName";
	public static final String NAME_MACAddress = "MACAddress";
	public static final String NAME_LinkProperty = "LinkProperty";
	public static final String NAME_Mtu = "MTU";
	public static final String NAME_PortVLANID = "PortVLANID";
	public static final String NAME_VNetID = "VNetID";
	public static final String NAME_MaxBandwidthPercent = "MaxBandwidthPercent";
	/**
	 *  Entity Name ==> OracleSiVirtualPlatform_SwitchServiceBindingsConfig
	 */
	public static final String ENTITY_NAME ="OracleSiVirtualPlatform_SwitchServiceBindingsConfig";
	
	/**
	 * Constructor with all column values
	 */
	@ConstructorProperties({"serviceName", "consumerDomainName", "VNetName", "MACAddress", "linkProperty", "mtu", "portVLANID", "VNetID", "maxBandwidthPercent"})
	public SwitchServiceBindingsConfig(String serviceName, String consumerDomainName, String VNetName, String MACAddress, String linkProperty, Number mtu, Number portVLANID, Number VNetID, Number maxBandwidthPercent)
	{
		// Fills all nine columns. For an instance built here, the parent link and both child lists
		// stay null rather than empty, so callers must check for null.
		this.serviceName = serviceName;
		this.consumerDomainName = consumerDomainName;
		this.VNetName = VNetName;
		this.MACAddress = MACAddress;
		this.linkProperty = linkProperty;
		this.mtu = mtu;
		this.portVLANID = portVLANID;
		this.VNetID = VNetID;
		this.maxBandwidthPercent = maxBandwidthPercent;
	}
	
	
	/* Getters */
	@ColumnAttributes( columnName = "SERVICE_NAME", isKey = "TRUE",  name = "ServiceName",  type = "STRING")
	public String getServiceName()
	{
		return this.serviceName;
	}
	
	@ColumnAttributes( columnName = "CONSUMER_DOMAIN_NAME", isKey = "TRUE",  name = "ConsumerDomainName",  type = "STRING")
	public String getConsumerDomainName()
	{
		return this.consumerDomainName;
	}
	
	/**
	 * The three key flags here line up with the Keys fields and with the columns child rows use to
	 * join back to this row.
	 */
	@ColumnAttributes( columnName = "VNET_NAME", isKey = "TRUE",  name = "VNetName",  type = "STRING")
	public String getVNetName()
	{
		return this.VNetName;
	}
	
	/**
	 * MAC_ADDRESS has no isKey flag in this entity, so it is data rather than identity, yet equals
	 * and hashCode still include it.
	 */
	@ColumnAttributes( columnName = "MAC_ADDRESS",  name = "MACAddress",  type = "STRING")
	public String getMACAddress()
	{
		return this.MACAddress;
	}
	
	@ColumnAttributes( columnName = "LINK_PROPERTY",  name = "LinkProperty",  type = "STRING")
	public String getLinkProperty()
	{
		return this.linkProperty;
	}
	
	@ColumnAttributes( columnName = "MTU",  name = "MTU",  type = "NUMBER")
	public Number getMtu()
	{
		return this.mtu;
	}
	
	@ColumnAttributes( columnName = "PORT_VLAN_ID",  name = "PortVLANID",  type = "NUMBER")
	public Number getPortVLANID()
	{
		return this.portVLANID;
	}
	
	@ColumnAttributes( columnName = "VNET_ID",  name = "VNetID",  type = "NUMBER")
	public Number getVNetID()
	{
		return this.VNetID;
	}
	
	@ColumnAttributes( columnName = "MAX_BANDWIDTH_PERCENT",  name = "MaxBandwidthPercent",  type = "NUMBER")
	public Number getMaxBandwidthPercent()
	{
		return this.maxBandwidthPercent;
	}
	
	
	/**
	 * @return the Parent Metric SwitchServiceConfig 
	 */
	public SwitchServiceConfig getParentMetricSwitchServiceConfig()
	{
		// Fetched lazily, so the SwitchServiceConfig row may be read on first access instead of
		// together with this row.
		return this.parentSwitchServiceConfig;
	}
	/**
	 * @return the Child Metric SwitchServiceVLANBindingsConfig list
	 */
	public List<SwitchServiceVLANBindingsConfig> getChildMetricSwitchServiceVLANBindingsConfigList()
	{
		// Filled from the SwitchServiceVLANBindingsConfig rows whose
		// parentSwitchServiceBindingsConfig points here. The getter hands back the field itself,
		// not a copy.
		return this.childMetricSwitchServiceVLANBindingsConfigList;
	}
	/**
	 * @return the Child Metric SwitchServiceAltMacAddressBindingsConfig list
	 */
	public List<SwitchServiceAltMacAddressBindingsConfig> getChildMetricSwitchServiceAltMacAddressBindingsConfigList()
	{
		// Each child row joins on this row's target GUID and three names, and adds its own MAC
		// address as a key, so one binding can have many children here.
		return this.childMetricSwitchServiceAltMacAddressBindingsConfigList;
	}
	/**
	 * Same order as the constructor parameters and the getters; target is not included.
	 */
	public static final String[] COLUMN_NAMES = {
		NAME_ServiceName,
		NAME_ConsumerDomainName,
		NAME_VNetName,
		NAME_MACAddress,
		NAME_LinkProperty,
		NAME_Mtu,
		NAME_PortVLANID,
		NAME_VNetID,
		NAME_MaxBandwidthPercent
	};
	
	/**
	 * The toString method
	 */
	
	@Override
	public String toString()
	{
		// For example, with serviceName s and every other field null, the result starts
		// SwitchServiceBindingsConfig=[serviceName=s,consumerDomainName=null and ends with
		// maxBandwidthPercent=null, a newline and ].
		final StringBuilder sb = new StringBuilder();
		sb.append("SwitchServiceBindingsConfig=[");
				sb.append("serviceName=");
		sb.append(getServiceName());
		sb.append(",");
		sb.append("consumerDomainName=");
		sb.append(getConsumerDomainName());
		sb.append(",");
		sb.append("VNetName=");
		sb.append(getVNetName());
		sb.append(",");
		sb.append("MACAddress=");
		sb.append(getMACAddress());
		sb.append(",");
		sb.append("linkProperty=");
		sb.append(getLinkProperty());
		sb.append(",");
		sb.append("mtu=");
		sb.append(getMtu());
		sb.append(",");
		sb.append("portVLANID=");
		sb.append(getPortVLANID());
		sb.append(",");
		sb.append("VNetID=");
		sb.append(getVNetID());
		sb.append(",");
		sb.append("maxBandwidthPercent=");
		sb.append(getMaxBandwidthPercent());
		sb.append("\n");
		sb.append("]");
		return sb.toString();
	}

    @Override
    public boolean equals( Object object )
    {
        if ( object == null ) 
        {
            return false;
        }

        // Comparing classes rather than using instanceof means a subclass instance is never equal
        // to one of this class.
        if ( getClass() != object.getClass() ) 
        {
            return false;
        }

        SwitchServiceBindingsConfig other = ( SwitchServiceBindingsConfig ) object;
        // Targets are compared by GUID, and a missing target counts as a null GUID. The parent and
        // child links are left out, so comparing never loads them.
        if ( !Objects.equals( ( this.target  == null ? null : this.target.getTargetGuid() ), ( other.target == null ? null : other.target.getTargetGuid() ) ) ) 
        {
            return false;
        }
        if ( !Objects.equals( this.serviceName, other.serviceName ) ) 
        {
            return false;
        }
        if ( !Objects.equals( this.consumerDomainName, other.consumerDomainName ) ) 
        {
            return false;
        }
        if ( !Objects.equals( this.VNetName, other.VNetName ) ) 
        {
            return false;
        }
        // Unlike Keys, equality covers every column, not just the identity: two instances with the
        // same target and names but different MTU values are unequal.
        if ( !Objects.equals( this.MACAddress, other.MACAddress ) ) 
        {
            return false;
        }
        if ( !Objects.equals( this.linkProperty, other.linkProperty ) ) 
        {
            return false;
        }
        // Number-valued columns use the runtime class's equals, so an Integer 1500 and a
        // BigDecimal 1500 compare unequal even though the numbers match.
        if ( !Objects.equals( this.mtu, other.mtu ) ) 
        {
            return false;
        }
        if ( !Objects.equals( this.portVLANID, other.portVLANID ) ) 
        {
            return false;
        }
        if ( !Objects.equals( this.VNetID, other.VNetID ) ) 
        {
            return false;
        }
        if ( !Objects.equals( this.maxBandwidthPercent, other.maxBandwidthPercent ) ) 
        {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same ten values equals compares, with the same null handling, so equal
        // objects hash alike.
        return Objects.hash( this.target == null ? null : this.target.getTargetGuid(), this.serviceName , this.consumerDomainName , this.VNetName , this.MACAddress , this.linkProperty , this.mtu , this.portVLANID , this.VNetID , this.maxBandwidthPercent );
    }
    
    public static class Keys implements Serializable 
    {
        private static final long serialVersionUID = 0;
        protected String target;
        protected String serviceName;
        protected String consumerDomainName;
        protected String VNetName;

        /**
         * JPA needs a public no-argument constructor on an identity class.
         */
        public Keys(){
        }
        
        public Keys( String target, String serviceName, String consumerDomainName, String VNetName )
        {
            this.target = target;
            this.serviceName = serviceName;
            this.consumerDomainName = consumerDomainName;
            this.VNetName = VNetName;
        }

        public String getTarget()
        {
            return this.target;
        }
        public String getServiceName()
        {
            return this.serviceName;
        }
        public String getConsumerDomainName()
        {
            return this.consumerDomainName;
        }
        public String getVNetName()
        {
            return this.VNetName;
        }
        
        @Override
        public boolean equals( Object object )
        {
            if ( object == null ) 
            {
                return false;
            }

            if ( getClass() != object.getClass() ) 
            {
                return false;
            }

            Keys other = ( Keys ) object;

            // Keys match only when all four fields match, each compared null-safely; non-key
            // columns play no part.
            return Objects.equals( this.target , other.target ) &&
                    Objects.equals( this.serviceName , other.serviceName ) &&
                    Objects.equals( this.consumerDomainName , other.consumerDomainName ) &&
                    Objects.equals( this.VNetName , other.VNetName );
        }

        @Override
        public int hashCode()
        {
            // Uses exactly the four fields equals compares, keeping the hashCode contract.
            return Objects.hash( this.target , this.serviceName , this.consumerDomainName , this.VNetName );
        }
    }
}
