/*
 * Maps each row of the MGMT$SI_VPLAT_VSW_BDS_ALT_MACS table to a read-only, cached JPA entity. Its
 * identity is the inherited target plus service name, consumer domain name, VNetName and MAC
 * address. Values are set once, by the persistence provider or the four-argument constructor, and
 * are exposed only through getters. A lazy many-to-one link reaches the owning
 * SwitchServiceBindingsConfig row through the shared target GUID and the first three key columns.
 * The nested Keys class supplies the composite identity JPA uses to look up and cache rows.
 */
package oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.IdClass;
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

/**
 * EclipseLink treats the entity as read-only and caches it for 300000 milliseconds (five minutes),
 * so changes made to instances are not written back, and a row read within that window may come
 * from the cache rather than the table.
 */
@Entity(name     = "OracleSiVirtualPlatform_SwitchServiceAltMacAddressBindingsConfig")
@ReadOnly
@IdClass(SwitchServiceAltMacAddressBindingsConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_VPLAT_VSW_BDS_ALT_MACS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes( config = "TRUE",  name = "SwitchServiceAltMacAddressBindingsConfig",  type = "RAW")
public class SwitchServiceAltMacAddressBindingsConfig extends ConfigMetric implements Serializable
{
	private static final long serialVersionUID = 1L;
	public static final String METRIC_GROUP_NAME = "SwitchServiceAltMacAddressBindingsConfig";
	
	
	/* Constructor */
	protected SwitchServiceAltMacAddressBindingsConfig()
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
	@Id
	protected String MACAddress = null;
	
	/**
	 *  Parent property using FK
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@PrimaryKeyJoinColumns({
	   	// The join uses the parent's whole identity, the target GUID and three names, but not
	   	// MAC_ADDRESS, which is a plain column in the parent, so several rows here can share one
	   	// parent.
	   	@PrimaryKeyJoinColumn(name="CM_TARGET_GUID", referencedColumnName="CM_TARGET_GUID"),
	   	@PrimaryKeyJoinColumn(name="SERVICE_NAME", referencedColumnName="SERVICE_NAME"),
	   	@PrimaryKeyJoinColumn(name="CONSUMER_DOMAIN_NAME", referencedColumnName="CONSUMER_DOMAIN_NAME"),
	   	@PrimaryKeyJoinColumn(name="VNET_NAME", referencedColumnName="VNET_NAME")
	})
	protected SwitchServiceBindingsConfig parentSwitchServiceBindingsConfig = null;
	
	
	public static final String NAME_ServiceName = "ServiceName";
	public static final String NAME_ConsumerDomainName = "ConsumerDomainName";
	public static final String NAME_VNetName = "VNetName";
	public static final String NAME_MACAddress = "MACAddress";
	/**
	 *  Entity Name ==> OracleSiVirtualPlatform_SwitchServiceAltMacAddressBindingsConfig
	 */
	public static final String ENTITY_NAME ="OracleSiVirtualPlatform_SwitchServiceAltMacAddressBindingsConfig";
	
	/**
	 * Constructor with key/required parameters
	 * @param serviceName
	 * @param consumerDomainName
	 * @param VNetName
	 * @param MACAddress
	 */
	@ConstructorProperties({"serviceName", "consumerDomainName", "VNetName", "MACAddress"})
	public SwitchServiceAltMacAddressBindingsConfig(String serviceName, String consumerDomainName, String VNetName, String MACAddress)
	{
		// Only the four key columns are filled; the parent link keeps its null default, so an
		// instance built here returns null from getParentMetricSwitchServiceBindingsConfig.
		this.serviceName = serviceName;
		this.consumerDomainName = consumerDomainName;
		this.VNetName = VNetName;
		this.MACAddress = MACAddress;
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
	
	@ColumnAttributes( columnName = "VNET_NAME", isKey = "TRUE",  name = "VNetName",  type = "STRING")
	public String getVNetName()
	{
		return this.VNetName;
	}
	
	/**
	 * MAC_ADDRESS is a key here but not in the parent, which lets one binding own several rows
	 * that differ only by MAC address.
	 */
	@ColumnAttributes( columnName = "MAC_ADDRESS", isKey = "TRUE",  name = "MACAddress",  type = "STRING")
	public String getMACAddress()
	{
		return this.MACAddress;
	}
	
	
	
	
	/**
	 * @return the Parent Metric SwitchServiceBindingsConfig 
	 */
	public SwitchServiceBindingsConfig getParentMetricSwitchServiceBindingsConfig()
	{
		// The link is fetched lazily, so the parent row may be read on first access instead of
		// together with this row.
		return this.parentSwitchServiceBindingsConfig;
	}
	/**
	 * Same order as the getters and the key columns; target is not included.
	 */
	public static final String[] COLUMN_NAMES = {
		NAME_ServiceName,
		NAME_ConsumerDomainName,
		NAME_VNetName,
		NAME_MACAddress
	};
	
	/**
	 * The toString method
	 */
	
	@Override
	public String toString()
	{
		// For keys s, d, v, m the result is
		// SwitchServiceAltMacAddressBindingsConfig=[serviceName=s,consumerDomainName=d,VNetName=v,MACAddress=m
		// followed by a newline and ]; a null field prints as null.
		final StringBuilder sb = new StringBuilder();
		sb.append("SwitchServiceAltMacAddressBindingsConfig=[");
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

        // Because this compares classes instead of using instanceof, a subclass instance never
        // equals one of this class, even with identical values.
        if ( getClass() != object.getClass() ) 
        {
            return false;
        }

        SwitchServiceAltMacAddressBindingsConfig other = ( SwitchServiceAltMacAddressBindingsConfig ) object;
        // Targets are compared by GUID only, and a missing target counts as a null GUID. The
        // parent link is left out, so comparing never loads it.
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
        if ( !Objects.equals( this.MACAddress, other.MACAddress ) ) 
        {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same five values that equals compares, with the same null handling, so equal
        // objects get equal hashes.
        return Objects.hash( this.target == null ? null : this.target.getTargetGuid(), this.serviceName , this.consumerDomainName , this.VNetName , this.MACAddress );
    }
    
    public static class Keys implements Serializable 
    {
        private static final long serialVersionUID = 0;
        protected String target;
        protected String serviceName;
        protected String consumerDomainName;
        protected String VNetName;
        protected String MACAddress;

        /**
         * JPA needs a public no-argument constructor on an identity class.
         */
        public Keys(){
        }
        
        public Keys( String target, String serviceName, String consumerDomainName, String VNetName, String MACAddress )
        {
            this.target = target;
            this.serviceName = serviceName;
            this.consumerDomainName = consumerDomainName;
            this.VNetName = VNetName;
            this.MACAddress = MACAddress;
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
        public String getMACAddress()
        {
            return this.MACAddress;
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

            // Two keys match only when all five fields match, each compared null-safely.
            return Objects.equals( this.target , other.target ) &&
                    Objects.equals( this.serviceName , other.serviceName ) &&
                    Objects.equals( this.consumerDomainName , other.consumerDomainName ) &&
                    Objects.equals( this.VNetName , other.VNetName ) &&
                    Objects.equals( this.MACAddress , other.MACAddress );
        }

        @Override
        public int hashCode()
        {
            // Uses exactly the fields equals compares, keeping the hashCode contract.
            return Objects.hash( this.target , this.serviceName , this.consumerDomainName , this.VNetName , this.MACAddress );
        }
    }
}
