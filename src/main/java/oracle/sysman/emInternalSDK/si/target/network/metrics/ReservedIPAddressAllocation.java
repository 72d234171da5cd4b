/*
 * Maps one row of the reserved-IP metric table to a JPA entity that is also a config metric record
 * carrying a per-row count. Rows are keyed by network id plus IP address, and the nested Keys
 * class is the composite id holder, which also carries a target string. The getters' column
 * attributes and COLUMN_NAMES describe the same three columns in the same order. Equality and
 * hashing include the inherited target's GUID as well as all three fields, so rows whose targets
 * have different GUIDs never compare equal.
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
 * Cached entries expire after 300000 milliseconds, that is five minutes, under the EclipseLink
 * cache setting.
 */
@Entity(name="OracleSiNetwork_ReservedIPAddressAllocation")
@IdClass(ReservedIPAddressAllocation.Keys.class)
@Cacheable(value=true)
@Cache(expiry = 300000)
@Table(name="MGMT$SI_NET_RESERVED_IPS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes( type = "RAW" ,  config= "TRUE"  , name="ReservedIPAddressAllocation" )
public  class ReservedIPAddressAllocation extends ConfigMetric implements Serializable      {
	private final static long serialVersionUID = 1L;
	/**
	 * No-argument constructor for the persistence provider; it leaves all three fields null.
	 */
	protected ReservedIPAddressAllocation( ){}
	public static final String METRIC_GROUP_NAME = "ReservedIPAddressAllocation";
		
   	@Column(name="NETWORK_ID")  
	@Id
  		protected String    networkId = null ;
  	@Column(name="IP_ADDRESS")  
	@Id
  		protected String    ipAddress = null ;
  	/**
  	 * Not part of the key, so rows that agree on the key fields share an identity whatever their
  	 * counts.
  	 */
  	@Column(name="COUNT")  
   		protected Number    count = null ;

	public static final String NAME_NetworkId  = "NetworkId" ;
	public static final String NAME_IpAddress  = "IpAddress" ;
	public static final String NAME_Count  = "Count" ;
   	public static  final String ENTITY_NAME = "OracleSiNetwork_ReservedIPAddressAllocation" ;

	/**
	 * Binds the parameters to the properties networkId, ipAddress and count in that order; values
	 * are stored as given, with no null check.
	 */
	@ConstructorProperties({  "networkId" ,"ipAddress" ,"count" })  	
	public ReservedIPAddressAllocation(
      final  String networkId,
      final  String ipAddress,
      final  Number count
		)	{
	super();
 		this.networkId = networkId;
 		this.ipAddress = ipAddress;
 		this.count = count;
		
	}
  	@ColumnAttributes(  type="STRING",  isKey="TRUE"  ,  name="NetworkId",  columnName="NETWORK_ID" )
   	public  String    getNetworkId(     ){
		return networkId;
	}
  	@ColumnAttributes(  type="STRING",  isKey="TRUE"  ,  name="IpAddress",  columnName="IP_ADDRESS" )
   	public  String    getIpAddress(     ){
		return ipAddress;
	}
  	@ColumnAttributes(  type="NUMBER",  isKey="FALSE"  ,  name="Count",  columnName="COUNT" )
   	public  Number    getCount(     ){
		return count;
	}

		public static final String [] 	COLUMN_NAMES =
			{    NAME_NetworkId, NAME_IpAddress, NAME_Count 	};

	@Override
	public  String toString( ){
		StringBuilder sb = new StringBuilder();
		sb.append ( "ReservedIPAddressAllocation=[");

		sb.append ( "networkId=")
			.append ( getNetworkId())
			.append (",");

		sb.append ( "ipAddress=")
			.append ( getIpAddress())
			.append (",");

		sb.append ( "count=")
			.append ( getCount());

		// The closing bracket goes on its own line, so the text spans two lines; null fields print
		// as null.
		sb.append ( "\n]");
		return    sb.toString();
	}
	
	/**
	 * Uses getClass rather than instanceof, so a subclass instance is never equal to a plain one.
	 */
	@Override 	public  boolean equals( final  Object object) {
		if (object == null) {
			return false;
		}
		if (getClass () != object.getClass()) {
			return false;
		}
		ReservedIPAddressAllocation other  = (ReservedIPAddressAllocation) object;
		// A null target counts as a null GUID, so two rows that both lack a target pass this
		// check.
		if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(),other.target == null ? null : other.target.getTargetGuid())) {
			return false;
		}
		if (!Objects.equals(networkId,other.networkId)) {
			return false;
		}
		if (!Objects.equals(ipAddress,other.ipAddress)) {
			return false;
		}
		// Number equality is type-sensitive: an Integer 1 and a Long 1 are unequal here, so two
		// rows built with different boxed types differ.
		if (!Objects.equals(count,other.count)) {
			return false;
		}
		return true;
	}
	@Override 	public  int hashCode( ){
		// Hashes the same four values that equals compares, so equal rows get equal hashes.
		return Objects.hash(target == null ? null : target.getTargetGuid(), networkId , ipAddress , count);
	}
	
	/**
	 * Composite id holder named by IdClass; equality and hash cover target, network id and IP
	 * address, and a null field matches only another null.
	 */
	public static class Keys implements Serializable
	{
		private final static long serialVersionUID = 0L;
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
