/*
 * Maps each row of the MGMT$SI_NET_IFC_MP_DATA_ADDRS view to a read-only, cacheable JPA entity
 * pairing a group name, an interface name and an IP address. EclipseLink fills the protected
 * fields, and the annotated getters publish them to the metric framework under the names in
 * COLUMN_NAMES. All three columns are keys, so the nested Keys id class carries every column plus
 * the target, and the entity's equals and hashCode use the same three columns plus the inherited
 * target's GUID. Cached instances expire after 300000 ms, five minutes.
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
 * NetworkInterfaceMPDataAddrsConfig metric class
 *
 */
@Entity(name="Common_NetworkInterfaceMPDataAddrsConfig")
@ReadOnly
@IdClass(NetworkInterfaceMPDataAddrsConfig.Keys.class)
@Cacheable(value=true)
@Cache(expiry=300000)
@Table(name="MGMT$SI_NET_IFC_MP_DATA_ADDRS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name="NetworkInterfaceMPDataAddrsConfig", type="RAW", config="TRUE")
public class NetworkInterfaceMPDataAddrsConfig extends ConfigMetric implements Serializable {
	private static final long serialVersionUID =1L;
	public static final String METRIC_GROUP_NAME="NetworkInterfaceMPDataAddrsConfig";

	/**
	 * JPA instantiates rows through this protected no-arg constructor and then sets the fields;
	 * callers use the three-argument constructor.
	 */
	protected NetworkInterfaceMPDataAddrsConfig(){}

    /*name: GROUP_NAME, type: STRING
      description: GROUP_NAME Column*/
	@Column(name="GROUP_NAME")
	@Id
    protected String groupName=null;

    /*name: INTERFACE_NAME, type: STRING
      description: INTERFACE_NAME Column*/
	@Column(name="INTERFACE_NAME")
	@Id
    protected String interfaceName=null;

    /*name: IP_ADDRESS, type: STRING
      description: IP_ADDRESS Column*/
	@Column(name="IP_ADDRESS")
	@Id
    protected String IPAddress=null;

   	public static final String NAME_GroupName="GroupName";
   	public static final String NAME_InterfaceName="InterfaceName";
   	public static final String NAME_IPAddress="IPAddress";
	public static final String ENTITY_NAME="OracleSiServer_NetworkInterfaceMPDataAddrsConfig";

    /**
     * Field names in parameter order, letting bean-aware tools bind properties to constructor
     * arguments; keep it aligned with the signature.
     */
    @ConstructorProperties({
        "groupName",
        "interfaceName",
        "IPAddress"
    })
	public NetworkInterfaceMPDataAddrsConfig(String groupName, String interfaceName, String IPAddress){
        this.groupName=groupName;
        this.interfaceName=interfaceName;
        this.IPAddress=IPAddress;
	}

    @ColumnAttributes(columnName="GROUP_NAME", name="GroupName", type="STRING", isKey="TRUE")
    public String getGroupName(){
        return this.groupName;
    }

    @ColumnAttributes(columnName="INTERFACE_NAME", name="InterfaceName", type="STRING", isKey="TRUE", componentType="oracle_si_network_interface_server")
    public String getInterfaceName(){
        return this.interfaceName;
    }

    @ColumnAttributes(columnName="IP_ADDRESS", name="IPAddress", type="STRING", isKey="TRUE")
    public String getIPAddress(){
        return this.IPAddress;
    }

   	/**
   	 * Same order as the constructor; the trailing comma adds nothing, leaving three entries.
   	 */
   	public static final String []COLUMN_NAMES={
   		NAME_GroupName,
   		NAME_InterfaceName,
   		NAME_IPAddress,
   	};

    @Override
	public String toString(){
		StringBuilder sb=new StringBuilder();
        sb.append("NetworkInterfaceMPDataAddrsConfig=[");
        sb.append("groupName=");sb.append(getGroupName());sb.append(",");
        sb.append("interfaceName=");sb.append(getInterfaceName());sb.append(",");
        sb.append("IPAddress=");sb.append(getIPAddress());sb.append("\n");
        sb.append("]");
        return sb.toString();
	}

	/**
	 * Requires the same concrete class, the same target GUID (both null counts as equal) and equal
	 * group, interface and address; since every column is a key, two entities are equal here when
	 * their keys agree and their targets resolve to the same GUID.
	 */
	@Override
	public boolean equals(Object object){
		if(object==null)
			return false;
		if(this.getClass()!=object.getClass())
			return false;
		NetworkInterfaceMPDataAddrsConfig other=(NetworkInterfaceMPDataAddrsConfig)object;
		if(!Objects.equals(this.target==null?null:this.target.getTargetGuid(), other.target==null?null:other.target.getTargetGuid()))
			return false;
		if(!Objects.equals(this.groupName, other.groupName))
			return false;
		if(!Objects.equals(this.interfaceName, other.interfaceName))
			return false;
		if(!Objects.equals(this.IPAddress, other.IPAddress))
			return false;
		return true;
	}

	/**
	 * Combines exactly the values equals compares, in the same order, so equal entities share a
	 * hash; nulls hash as 0.
	 */
	@Override
	public int hashCode(){
        return Objects.hash(
        	this.target==null?null:this.target.getTargetGuid(),
        	this.groupName,
        	this.interfaceName,
        	this.IPAddress);
	}

	public static class Keys implements Serializable {
		private static final long serialVersionUID =0L;
		protected String target;
        protected String groupName;
        protected String interfaceName;
        protected String IPAddress;

		public Keys(){}

		/**
		 * Arguments run target first, then the columns in COLUMN_NAMES order; equals and hashCode
		 * below use all four.
		 */
		public Keys(String target, String groupName, String interfaceName, String IPAddress){
			this.target=target;
            this.groupName=groupName;
            this.interfaceName=interfaceName;
            this.IPAddress=IPAddress;
		}

		public String getTarget(){
			return target;
		}

        public String getGroupName(){
            return groupName;
        }

        public String getInterfaceName(){
            return interfaceName;
        }

        public String getIPAddress(){
            return IPAddress;
        }

		@Override
		public boolean equals(Object object){
			if(object==null)
				return false;
			if(getClass()!=object.getClass())
				return false;
			Keys other=(Keys)object;
			return Objects.equals(this.target, other.target) &&
                Objects.equals(this.groupName, other.groupName) &&
                Objects.equals(this.interfaceName, other.interfaceName) &&
                Objects.equals(this.IPAddress, other.IPAddress);
		}

		@Override
		public int hashCode(){
			return Objects.hash(target, groupName, interfaceName, IPAddress);
		}
	}
}
