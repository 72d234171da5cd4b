/*
 * Maps one row of the MGMT$SI_NET_ALLOCATED_IPS table to a JPA entity holding a network id, an IP
 * address and the token allocated to it. EclipseLink caches the entity, and its cached entries
 * expire after 300000 ms, which is five minutes. The pair networkId and ipAddress is the entity
 * key, and the nested Keys class is its IdClass, which also carries a target guid string. Values
 * enter through the all-fields constructor, or through JPA using the protected no-arg one, and are
 * read through getters whose ColumnAttributes tie each property to its column. equals and hashCode
 * combine the inherited target's guid with every column, the token included.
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
 * -- Contains information related to dynamically allocated IP addresses on a network.
 */

@Entity(name="OracleSiNetwork_AllocatedIPAddressAllocation")
@IdClass(AllocatedIPAddressAllocation.Keys.class)
@Cacheable(true)
@Cache(expiry=300000)
@Table(name="MGMT$SI_NET_ALLOCATED_IPS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(type="RAW", config="TRUE", name="AllocatedIPAddressAllocation")
public class AllocatedIPAddressAllocation extends ConfigMetric implements Serializable
{
  /**
   * Identifies the serialized form; changing it makes previously serialized instances fail to
   * deserialize with InvalidClassException.
   */
  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "AllocatedIPAddressAllocation";

  /** Default constructor */
  protected AllocatedIPAddressAllocation()
  {
  } 


  // Column attributes (Key attributes)
  @Column(name="NETWORK_ID")
  @Id
  protected String networkId = null;
  /**
   * Second half of the key: networkId and ipAddress together identify a row, and Keys must declare
   * fields with these same names for the IdClass mapping to match.
   */
  @Column(name="IP_ADDRESS")
  @Id
  protected String ipAddress = null;


  // Column attributes (Non key attributes)
  @Column(name="ALLOCATED_TOKEN")
  protected String allocatedToken = null;

  // Public constants for METRIC Names
  public static final String NAME_NetworkId="NetworkId";
  public static final String NAME_IpAddress="IpAddress";
  public static final String NAME_AllocatedToken="AllocatedToken";

  // Public constants for METRIC Entity Name
  public static final String ENTITY_NAME="OracleSiNetwork_AllocatedIPAddressAllocation";

  /** "Constructor Set all fields" */
  @ConstructorProperties(value={"networkId","ipAddress","allocatedToken"})
  public AllocatedIPAddressAllocation(String networkId, String ipAddress, String allocatedToken)
  {
    // Arguments are stored as given, with no checks, so any of them may be null; a null key part
    // then compares as null in equals.
    this.networkId = networkId;
    this.ipAddress = ipAddress;
    this.allocatedToken = allocatedToken;
  }


  // Column attributes (Key attributes)
  @ColumnAttributes(columnName="NETWORK_ID", isKey="TRUE", type="STRING", name="NetworkId")
  public String getNetworkId() { return this.networkId; } 
  @ColumnAttributes(columnName="IP_ADDRESS", isKey="TRUE", type="STRING", name="IpAddress")
  public String getIpAddress() { return this.ipAddress; } 


  // Column attributes (Non key attributes)
  @ColumnAttributes(columnName="ALLOCATED_TOKEN", isKey="FALSE", type="STRING", name="AllocatedToken")
  public String getAllocatedToken() { return this.allocatedToken; } 

  /** COLUMN NAME INFORMATION */
  public static final String[] COLUMN_NAMES = new String[] {NAME_NetworkId,NAME_IpAddress,NAME_AllocatedToken};

  /**
   * The newline before the closing bracket makes the text span two lines, e.g. networkId n1,
   * ipAddress a1 and no token give
   * AllocatedIPAddressAllocation=[networkId=n1,ipAddress=a1,allocatedToken=null with ] on the next
   * line.
   */
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("AllocatedIPAddressAllocation=[");
    sb.append("networkId=");
    sb.append(getNetworkId());
    sb.append(",");
    sb.append("ipAddress=");
    sb.append(getIpAddress());
    sb.append(",");
    sb.append("allocatedToken=");
    sb.append(getAllocatedToken());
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
   // Exact class comparison rather than instanceof, so a subclass instance is not equal to an
   // instance of this class and equals stays symmetric.
   if (getClass() != object.getClass()) {
	  return false;
	 }
	     
	 final AllocatedIPAddressAllocation other = (AllocatedIPAddressAllocation) object;
    // target is inherited from ConfigMetric; a missing target counts as a null guid, so two rows
    // without a target pass this step, while a row with one and a row without do not.
    if (!Objects.equals((target == null) ? null : target.getTargetGuid(), (other.target == null) ? null : other.target.getTargetGuid())) {
      return false;
    }
    if (!Objects.equals(this.networkId, other.networkId)) {
      return false;
    }
    if (!Objects.equals(this.ipAddress, other.ipAddress)) {
      return false;
    }
    // The non-key token also decides equality: same networkId and ipAddress with tokens t1 and t2
    // gives unequal entities even though their Keys would be equal.
    if (!Objects.equals(this.allocatedToken, other.allocatedToken)) {
      return false;
    }
    return true;
  }
  
  @Override
  public int hashCode() 
  {
		// Hashes the same four values that equals compares, so equal objects get equal hashes; a
		// null target contributes null instead of throwing.
		return Objects.hash((target == null) ? null : target.getTargetGuid(), this.networkId, this.ipAddress, this.allocatedToken);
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
      // All three parts go through Objects.equals, so null matches null, and keys differing only
      // in target guid are distinct.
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
			// Built from the same three fields as equals, keeping the contract needed when Keys is
			// used as a map or cache key.
			return Objects.hash(this.target, this.networkId, this.ipAddress);
		}	
    
  }


}
