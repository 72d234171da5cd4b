/*
 * Maps one row of the used-IP metric table to a cached JPA entity and config metric record that
 * holds only its key, a network id and an IP address. Keys is the composite id holder, and it adds
 * a target string to those two fields. Equality and hashing combine the inherited target's GUID
 * with both fields. The same address on the same network under two targets with different GUIDs
 * therefore gives two distinct rows.
 */
package oracle.sysman.emInternalSDK.si.target.network.metrics;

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

/**
 * EclipseLink drops cached copies after 300000 milliseconds, or five minutes.
 */
@Entity(name="OracleSiNetwork_UsedIPAddressAllocation")
@IdClass(UsedIPAddressAllocation.Keys.class)
@Cacheable(value=true)
@Cache(expiry = 300000)
@Table(name="MGMT$SI_NET_USED_IPS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes( type = "RAW" ,  config= "TRUE"  , name="UsedIPAddressAllocation" )
public  class UsedIPAddressAllocation extends ConfigMetric implements Serializable      {
	private final static long serialVersionUID = 1L;
	/**
	 * Protected no-argument form that lets the persistence provider instantiate rows; both fields
	 * stay null.
	 */
	protected UsedIPAddressAllocation( ){}
	public static final String METRIC_GROUP_NAME = "UsedIPAddressAllocation";
		
   	@Column(name="NETWORK_ID")  
	@Id
  		protected String    networkId = null ;
  	@Column(name="IP_ADDRESS")  
	@Id
  		protected String    ipAddress = null ;

	public static final String NAME_NetworkId  = "NetworkId" ;
	public static final String NAME_IpAddress  = "IpAddress" ;
   	public static  final String ENTITY_NAME = "OracleSiNetwork_UsedIPAddressAllocation" ;

	@ConstructorProperties({  "networkId" ,"ipAddress" })  	
	public UsedIPAddressAllocation(
      final  String networkId,
      final  String ipAddress
		)	{
	super();
 		this.networkId = networkId;
 		this.ipAddress = ipAddress;
		
	}
  	@ColumnAttributes(  type="STRING",  isKey="TRUE"  ,  name="NetworkId",  columnName="NETWORK_ID" )
   	public  String    getNetworkId(     ){
		return networkId;
	}
  	@ColumnAttributes(  type="STRING",  isKey="TRUE"  ,  name="IpAddress",  columnName="IP_ADDRESS" )
   	public  String    getIpAddress(     ){
		return ipAddress;
	}

		/**
		 * Order follows the getters: network id, then IP address.
		 */
		public static final String [] 	COLUMN_NAMES =
			{    NAME_NetworkId, NAME_IpAddress 	};

	@Override
	public  String toString( ){
		StringBuilder sb = new StringBuilder();
		sb.append ( "UsedIPAddressAllocation=[");

		sb.append ( "networkId=")
			.append ( getNetworkId())
			.append (",");

		// No trailing comma here, since this is the last field.
		sb.append ( "ipAddress=")
			.append ( getIpAddress());

		sb.append ( "\n]");
		return    sb.toString();
	}
	
	/**
	 * Two rows are equal only if they share the exact class, target GUID, network id and IP
	 * address; for example, rows with equal ids but a subclass on one side are unequal.
	 */
	@Override 	public  boolean equals( final  Object object) {
		if (object == null) {
			return false;
		}
		if (getClass () != object.getClass()) {
			return false;
		}
		UsedIPAddressAllocation other  = (UsedIPAddressAllocation) object;
		// Missing targets on both sides compare as equal null GUIDs.
		if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(),other.target == null ? null : other.target.getTargetGuid())) {
			return false;
		}
		if (!Objects.equals(networkId,other.networkId)) {
			return false;
		}
		if (!Objects.equals(ipAddress,other.ipAddress)) {
			return false;
		}
		return true;
	}
	@Override 	public  int hashCode( ){
		// Hashes the same values, in the same order, that equals checks.
		return Objects.hash(target == null ? null : target.getTargetGuid(), networkId , ipAddress);
	}
	
	/**
	 * Holds the composite id: a no-arg constructor plus one getter per field, with equals and
	 * hashCode over all three fields.
	 */
	public static class Keys implements Serializable
	{
		private final static long serialVersionUID = 0L ;
		protected String target;
		protected String networkId;
		protected String ipAddress;

		public Keys() {}
		public Keys(String target, String networkId, String ipAddress) {
			super();
			this.target = target;
			this.networkId = networkId;
			this.ipAddress = ipAddress;
		}
		public String getTarget() {
			return target;
		}
		public String getNetworkId() {
			return networkId;
		}
		public String getIpAddress() {
			return ipAddress;
		}
		@Override public boolean equals(final  Object object) {
			if (object == null)
			{
				return false;
			}
			if (getClass () != object.getClass()) {
				return false;
			}

			Keys other  = (Keys) object;

			return Objects.equals(target, other.target)
					&& Objects.equals(networkId, other.networkId)
					&& Objects.equals(ipAddress, other.ipAddress);
		}

		@Override public int hashCode( ) {
			return java.util.Objects.hash(target, networkId, ipAddress);
		}
		
	}
}
