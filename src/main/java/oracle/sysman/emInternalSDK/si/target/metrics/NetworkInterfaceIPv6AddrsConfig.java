/*
 * Maps each row of the MGMT$SI_NET_IFC_IPV6_ADDRS view to a read-only, cacheable JPA entity
 * describing one IPv6 address on a network interface: interface name, flags, address and scope.
 * EclipseLink fills the protected fields, and the annotated getters publish them to the metric
 * framework under the names listed in COLUMN_NAMES. Rows are identified through the nested Keys id
 * class, while equals and hashCode also take in flags, scope and the inherited target's GUID.
 * Cached instances expire after 300000 ms, five minutes.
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
 * NetworkInterfaceIPv6AddrsConfig metric class
 *
 */
@Entity(name="Common_NetworkInterfaceIPv6AddrsConfig")
@ReadOnly
@IdClass(NetworkInterfaceIPv6AddrsConfig.Keys.class)
@Cacheable(value=true)
@Cache(expiry=300000)
@Table(name="MGMT$SI_NET_IFC_IPV6_ADDRS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name="NetworkInterfaceIPv6AddrsConfig", type="RAW", config="TRUE")
public class NetworkInterfaceIPv6AddrsConfig extends ConfigMetric implements Serializable {
	private static final long serialVersionUID =1L;
	public static final String METRIC_GROUP_NAME="NetworkInterfaceIPv6AddrsConfig";

	/**
	 * JPA instantiates rows through this protected no-arg constructor before filling the fields;
	 * application code uses the four-argument constructor.
	 */
	protected NetworkInterfaceIPv6AddrsConfig(){}

    /*name: INTERFACE_NAME, type: STRING
      description: INTERFACE_NAME Column*/
	@Column(name="INTERFACE_NAME")
	@Id
    protected String interfaceName=null;

    /*name: FLAGS, type: STRING
      description: FLAGS Column*/
	@Column(name="FLAGS")
    protected String flags=null;

    /*name: IPV6_ADDRESS, type: STRING
      description: IPV6_ADDRESS Column*/
	@Column(name="IPV6_ADDRESS")
	@Id
    protected String IPv6Address=null;

    /*name: SCOPE, type: STRING
      description: SCOPE Column*/
	@Column(name="SCOPE")
    protected String scope=null;

   	public static final String NAME_InterfaceName="InterfaceName";
   	public static final String NAME_Flags="Flags";
   	public static final String NAME_IPv6Address="IPv6Address";
   	public static final String NAME_Scope="Scope";
	public static final String ENTITY_NAME="OracleSiServer_NetworkInterfaceIPv6AddrsConfig";

    /**
     * Lists the field names in parameter order so bean-aware tools can map properties onto the
     * arguments; reorder it together with the parameters.
     */
    @ConstructorProperties({
        "interfaceName",
        "flags",
        "IPv6Address",
        "scope"
    })
	public NetworkInterfaceIPv6AddrsConfig(String interfaceName, String flags, String IPv6Address, String scope){
        this.interfaceName=interfaceName;
        this.flags=flags;
        this.IPv6Address=IPv6Address;
        this.scope=scope;
	}

    @ColumnAttributes(columnName="INTERFACE_NAME", name="InterfaceName", type="STRING", isKey="TRUE", componentType="oracle_si_network_interface_server")
    public String getInterfaceName(){
        return this.interfaceName;
    }

    @ColumnAttributes(columnName="FLAGS", name="Flags", type="STRING")
    public String getFlags(){
        return this.flags;
    }

    @ColumnAttributes(columnName="IPV6_ADDRESS", name="IPv6Address", type="STRING", isKey="TRUE")
    public String getIPv6Address(){
        return this.IPv6Address;
    }

    @ColumnAttributes(columnName="SCOPE", name="Scope", type="STRING")
    public String getScope(){
        return this.scope;
    }

   	/**
   	 * Order follows the constructor parameters; the trailing comma adds no element, so the array
   	 * holds four entries.
   	 */
   	public static final String []COLUMN_NAMES={
   		NAME_InterfaceName,
   		NAME_Flags,
   		NAME_IPv6Address,
   		NAME_Scope,
   	};

    /**
     * Yields e.g.
     * NetworkInterfaceIPv6AddrsConfig=[interfaceName=eth0,flags=null,IPv6Address=fe80::1,scope=link
     * followed by a newline and then the closing bracket; null fields print as "null".
     */
    @Override
	public String toString(){
		StringBuilder sb=new StringBuilder();
        sb.append("NetworkInterfaceIPv6AddrsConfig=[");
        sb.append("interfaceName=");sb.append(getInterfaceName());sb.append(",");
        sb.append("flags=");sb.append(getFlags());sb.append(",");
        sb.append("IPv6Address=");sb.append(getIPv6Address());sb.append(",");
        sb.append("scope=");sb.append(getScope());sb.append("\n");
        sb.append("]");
        return sb.toString();
	}

	/**
	 * Equal only for the same concrete class, the same target GUID (two null targets count as
	 * equal) and all four columns equal, including non-key flags and scope; two rows sharing
	 * interface and address but with scopes "link" and "global" are unequal here even though their
	 * Keys would match.
	 */
	@Override
	public boolean equals(Object object){
		if(object==null)
			return false;
		if(this.getClass()!=object.getClass())
			return false;
		NetworkInterfaceIPv6AddrsConfig other=(NetworkInterfaceIPv6AddrsConfig)object;
		if(!Objects.equals(this.target==null?null:this.target.getTargetGuid(), other.target==null?null:other.target.getTargetGuid()))
			return false;
		if(!Objects.equals(this.interfaceName, other.interfaceName))
			return false;
		if(!Objects.equals(this.flags, other.flags))
			return false;
		if(!Objects.equals(this.IPv6Address, other.IPv6Address))
			return false;
		if(!Objects.equals(this.scope, other.scope))
			return false;
		return true;
	}

	/**
	 * Hashes the same five values that equals compares, so equal objects get equal hashes; nulls
	 * contribute 0 inside Objects.hash.
	 */
	@Override
	public int hashCode(){
        return Objects.hash(
        	this.target==null?null:this.target.getTargetGuid(),
        	this.interfaceName,
        	this.flags,
        	this.IPv6Address,
        	this.scope);
	}

	public static class Keys implements Serializable {
		private static final long serialVersionUID =0L;
		protected String target;
        protected String interfaceName;
        protected String IPv6Address;

		public Keys(){}

		public Keys(String target, String interfaceName, String IPv6Address){
			this.target=target;
            this.interfaceName=interfaceName;
            this.IPv6Address=IPv6Address;
		}

		public String getTarget(){
			return target;
		}

        public String getInterfaceName(){
            return interfaceName;
        }

        public String getIPv6Address(){
            return IPv6Address;
        }

		@Override
		public boolean equals(Object object){
			if(object==null)
				return false;
			if(getClass()!=object.getClass())
				return false;
			Keys other=(Keys)object;
			return Objects.equals(this.target, other.target) &&
                Objects.equals(this.interfaceName, other.interfaceName) &&
                Objects.equals(this.IPv6Address, other.IPv6Address);
		}

		@Override
		public int hashCode(){
			return Objects.hash(target, interfaceName, IPv6Address);
		}
	}
}
