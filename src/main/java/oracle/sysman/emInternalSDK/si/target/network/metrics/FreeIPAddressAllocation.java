/*
 * Maps one row of the MGMT$SI_NET_FREE_IP_RANGES table to a JPA entity pairing a network id and an
 * IP address with a numeric count. EclipseLink caches it for 300000 ms, which is five minutes.
 * networkId and ipAddress form the key, mirrored by the nested Keys IdClass, which adds a target
 * guid string. Objects come from the all-fields constructor or from JPA through the protected
 * no-arg constructor, and they are read through getters annotated with their column metadata.
 * equals and hashCode cover the inherited target's guid plus all three columns.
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
 * -- Contains information related to free IP address ranges on a network.
 */

@Entity(name="OracleSiNetwork_FreeIPAddressAllocation")
@IdClass(FreeIPAddressAllocation.Keys.class)
@Cacheable(true)
@Cache(expiry=300000)
@Table(name="MGMT$SI_NET_FREE_IP_RANGES")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(type="RAW", config="TRUE", name="FreeIPAddressAllocation")
public class FreeIPAddressAllocation extends ConfigMetric implements Serializable
{
  /**
   * Identifies the serialized form; changing it breaks deserialization of instances serialized
   * before the change.
   */
  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "FreeIPAddressAllocation";

  /** Default constructor */
  protected FreeIPAddressAllocation()
  {
  } 


  // Column attributes (Key attributes)
  @Column(name="NETWORK_ID")
  @Id
  protected String networkId = null;
  /**
   * Together with networkId this is the entity key; Keys must use the same field names for the
   * IdClass mapping to line up.
   */
  @Column(name="IP_ADDRESS")
  @Id
  protected String ipAddress = null;


  // Column attributes (Non key attributes)
  @Column(name="COUNT")
  protected Number count = null;

  // Public constants for METRIC Names
  public static final String NAME_NetworkId="NetworkId";
  public static final String NAME_IpAddress="IpAddress";
  public static final String NAME_Count="Count";

  // Public constants for METRIC Entity Name
  public static final String ENTITY_NAME="OracleSiNetwork_FreeIPAddressAllocation";

  /** "Constructor Set all fields" */
  @ConstructorProperties(value={"networkId","ipAddress","count"})
  public FreeIPAddressAllocation(String networkId, String ipAddress, Number count)
  {
    // No validation is done: null key parts and a null count are stored and later compared as
    // nulls.
    this.networkId = networkId;
    this.ipAddress = ipAddress;
    this.count = count;
  }


  // Column attributes (Key attributes)
  @ColumnAttributes(columnName="NETWORK_ID", isKey="TRUE", type="STRING", name="NetworkId")
  public String getNetworkId() { return this.networkId; } 
  @ColumnAttributes(columnName="IP_ADDRESS", isKey="TRUE", type="STRING", name="IpAddress")
  public String getIpAddress() { return this.ipAddress; } 


  // Column attributes (Non key attributes)
  @ColumnAttributes(columnName="COUNT", isKey="FALSE", type="NUMBER", name="Count")
  public Number getCount() { return this.count; } 

  /** COLUMN NAME INFORMATION */
  public static final String[] COLUMN_NAMES = new String[] {NAME_NetworkId,NAME_IpAddress,NAME_Count};

  /**
   * Prints count through Number.toString, or null when unset, and ends with a newline before the
   * closing bracket, e.g. FreeIPAddressAllocation=[networkId=n1,ipAddress=a1,count=8 followed by ]
   * on a new line.
   */
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("FreeIPAddressAllocation=[");
    sb.append("networkId=");
    sb.append(getNetworkId());
    sb.append(",");
    sb.append("ipAddress=");
    sb.append(getIpAddress());
    sb.append(",");
    sb.append("count=");
    sb.append(getCount());
    sb.append("\n]");
    return sb.toString();
  }
  
  /**
   * The equals compares the target guid and all column fields.
   */
  @Override
  public boolean equals(Object object) 
  {
	 if (object == null) {
	  return false;
	 }
   // getClass equality keeps subclasses from comparing equal to this class, so equals stays
   // symmetric.
   if (getClass() != object.getClass()) {
	  return false;
	 }
	     
	 final FreeIPAddressAllocation other = (FreeIPAddressAllocation) object;
    // target comes from ConfigMetric; a missing target is read as a null guid, so two target-less
    // rows pass this check.
    if (!Objects.equals((target == null) ? null : target.getTargetGuid(), (other.target == null) ? null : other.target.getTargetGuid())) {
      return false;
    }
    if (!Objects.equals(this.networkId, other.networkId)) {
      return false;
    }
    if (!Objects.equals(this.ipAddress, other.ipAddress)) {
      return false;
    }
    if (!Objects.equals(this.count, other.count)) {
      // Objects.equals defers to the runtime Number class, so an Integer 8 and a Long 8 are not
      // equal here, and the same row read with different numeric types will not match.
      return false;
    }
    return true;
  }
  
  @Override
  public int hashCode() 
  {
		// Hashes exactly the values that equals compares, so equal objects hash alike; a null
		// target is hashed as null.
		return Objects.hash((target == null) ? null : target.getTargetGuid(), this.networkId, this.ipAddress, this.count);
  }
  
  
  /**
   * PRIMARY KEY CLASS
   */
  public static class Keys implements Serializable
  {
    private static final long serialVersionUID = 0L;
    // Target guid
    protected String target;
    // Key column fields
    protected String networkId;
    protected String ipAddress;
    
    /**
     * No-arg constructor needed by JPA to create the id class; all parts stay null until the
     * mapping fills them.
     */
    public Keys()
    {
    } 

    public Keys(String target, String networkId, String ipAddress)
    {
      this.target = target;
      this.networkId = networkId;
      this.ipAddress = ipAddress;
    }

    // key column getters
    public String getTarget() { return this.target; } 
    public String getNetworkId() { return this.networkId; } 
    public String getIpAddress() { return this.ipAddress; } 

		@Override
		public boolean equals(Object object) {
			if (object == null) {
				return false;
			}
			if (getClass() != object.getClass()) {
				return false;
			}
      final Keys other = (Keys) object;
      // Objects.equals makes null parts match null, and any difference in target guid, networkId
      // or ipAddress yields distinct keys.
      if (!Objects.equals(this.target, other.target)) {
        return false;
      }
      if (!Objects.equals(this.networkId, other.networkId)) {
        return false;
      }
      if (!Objects.equals(this.ipAddress, other.ipAddress)) {
        return false;
      }
      return true;
		}

		@Override
		public int hashCode() {
			// Uses the same three fields as equals, so equal keys collide in hash-based maps as
			// required.
			return Objects.hash(this.target, this.networkId, this.ipAddress);
		}	
    
  }


}
