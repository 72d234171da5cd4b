/*
 * Maps each row of the MGMT$SI_NET_DATALINK_BRIDGE view onto a read-only, cached configuration
 * metric for one data-link bridge, keyed by target and datalinkName through the nested Keys class.
 * Instances come either from JPA through the protected no-arg constructor or from the
 * twelve-argument constructor, and after that they are only read through getters. Member rows of
 * the same bridge hang off childMetricNetworkDataLinkBridgeMembersConfigList. That relationship is
 * owned by NetworkDataLinkBridgeMembersConfig, which joins on CM_TARGET_GUID and DATALINK_NAME.
 * equals and hashCode compare the inherited target's GUID and every column value, but not the
 * member list.
 */
package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

@Entity(name="Common_NetworkDataLinkBridgeConfig")
@ReadOnly
@IdClass(NetworkDataLinkBridgeConfig.Keys.class)
@Cacheable(true)
@Cache(expiry=300000)
@Table(name="MGMT$SI_NET_DATALINK_BRIDGE")
@MetricAttributes(config="TRUE",name="NetworkDataLinkBridgeConfig",type="RAW")
@XmlAccessorType(value=XmlAccessType.PROPERTY)
public  class NetworkDataLinkBridgeConfig extends ConfigMetric implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final String METRIC_GROUP_NAME = "NetworkDataLinkBridgeConfig";
    /** 
     * This no-arg  constructor is needed for use with JPA tools 
     */ 
    protected NetworkDataLinkBridgeConfig() {
    }
    /**
     * The only identifying column declared here. Together with the inherited target it forms the
     * key, so bridges of one target must differ in DATALINK_NAME.
     */
    @Column(name="DATALINK_NAME")
    @Id
    protected String datalinkName=null;
    @Column(name="ADDRESS")
    protected String address=null;
    @Column(name="BRIDGE_ID")
    protected String bridgeId=null;
    @Column(name="ROOT_ID")
    protected String rootId=null;
    @Column(name="STATE")
    protected String state=null;
    @Column(name="PROTECTION")
    protected String protection=null;
    @Column(name="PRIORITY")
    protected Number priority=null;
    @Column(name="MAX_AGE")
    protected Number maxAge=null;
    @Column(name="HELLO_TIME")
    protected Number helloTime=null;
    @Column(name="FORWARD_DELAY")
    protected Number forwardDelay=null;
    @Column(name="FORCE_PROTOCOL")
    protected Number forceProtocol=null;
    @Column(name="ROOT_COST")
    protected Number rootCost=null;
    /**
     * Inverse side of the bridge-member relationship, with the mapping held by the child's
     * parentNetworkDataLinkBridgeConfig field. Neither constructor sets this list, so it stays
     * null on objects built here until the provider fills it.
     */
    @OneToMany(mappedBy="parentNetworkDataLinkBridgeConfig")
    protected List<NetworkDataLinkBridgeMembersConfig> childMetricNetworkDataLinkBridgeMembersConfigList=null;
    public static final String NAME_DatalinkName = "DatalinkName";
    public static final String NAME_Address = "Address";
    public static final String NAME_BridgeId = "BridgeId";
    public static final String NAME_RootId = "RootId";
    public static final String NAME_State = "State";
    public static final String NAME_Protection = "Protection";
    public static final String NAME_Priority = "Priority";
    public static final String NAME_MaxAge = "MaxAge";
    public static final String NAME_HelloTime = "HelloTime";
    public static final String NAME_ForwardDelay = "ForwardDelay";
    public static final String NAME_ForceProtocol = "ForceProtocol";
    public static final String NAME_RootCost = "RootCost";
    public static final String ENTITY_NAME = "OracleSiServer_NetworkDataLinkBridgeConfig";
    /**
     * Lists the parameter names in declaration order so java.beans tools can pair each argument
     * with its property. Reordering the parameters without reordering this list would bind values
     * to the wrong properties.
     */
    @ConstructorProperties({
    "datalinkName",
    "address",
    "bridgeId",
    "rootId",
    "state",
    "protection",
    "priority",
    "maxAge",
    "helloTime",
    "forwardDelay",
    "forceProtocol",
    "rootCost"})
    		public NetworkDataLinkBridgeConfig(
        String datalinkName,    String address,    String bridgeId,    String rootId,    String state,    String protection,    Number priority,    Number maxAge,    Number helloTime,    Number forwardDelay,    Number forceProtocol,    Number rootCost    ) {
    // Stores each argument as given, with no null checks. target is not set here, so equals and
    // hashCode see a null GUID until it is assigned.
    this.datalinkName=datalinkName;
    this.address=address;
    this.bridgeId=bridgeId;
    this.rootId=rootId;
    this.state=state;
    this.protection=protection;
    this.priority=priority;
    this.maxAge=maxAge;
    this.helloTime=helloTime;
    this.forwardDelay=forwardDelay;
    this.forceProtocol=forceProtocol;
    this.rootCost=rootCost;
    
    }
    
    @ColumnAttributes(isKey = "TRUE", type="STRING" ,name="DatalinkName",columnName="DATALINK_NAME",componentType="oracle_si_network_data_link_server"  )
    public String getDatalinkName() {
        
        return this.datalinkName;
    }

    @ColumnAttributes(type="STRING" ,name="Address",columnName="ADDRESS"  )
    public String getAddress() {
        
        return this.address;
    }

    @ColumnAttributes(type="STRING" ,name="BridgeId",columnName="BRIDGE_ID"  )
    public String getBridgeId() {
        
        return this.bridgeId;
    }

    @ColumnAttributes(type="STRING" ,name="RootId",columnName="ROOT_ID"  )
    public String getRootId() {
        
        return this.rootId;
    }

    @ColumnAttributes(type="STRING" ,name="State",columnName="STATE"  )
    public String getState() {
        
        return this.state;
    }

    @ColumnAttributes(type="STRING" ,name="Protection",columnName="PROTECTION"  )
    public String getProtection() {
        
        return this.protection;
    }

    @ColumnAttributes(type="NUMBER" ,name="Priority",columnName="PRIORITY"  )
    public Number getPriority() {
        
        return this.priority;
    }

    @ColumnAttributes(type="NUMBER" ,name="MaxAge",columnName="MAX_AGE"  )
    public Number getMaxAge() {
        
        return this.maxAge;
    }

    @ColumnAttributes(type="NUMBER" ,name="HelloTime",columnName="HELLO_TIME"  )
    public Number getHelloTime() {
        
        return this.helloTime;
    }

    @ColumnAttributes(type="NUMBER" ,name="ForwardDelay",columnName="FORWARD_DELAY"  )
    public Number getForwardDelay() {
        
        return this.forwardDelay;
    }

    @ColumnAttributes(type="NUMBER" ,name="ForceProtocol",columnName="FORCE_PROTOCOL"  )
    public Number getForceProtocol() {
        
        return this.forceProtocol;
    }

    @ColumnAttributes(type="NUMBER" ,name="RootCost",columnName="ROOT_COST"  )
    public Number getRootCost() {
        
        return this.rootCost;
    }

    /**
     * Returns the field itself rather than a copy, and it may be null, as noted on the field.
     */
    public List<NetworkDataLinkBridgeMembersConfig>
      getChildMetricNetworkDataLinkBridgeMembersConfigList() {
        
        return this.childMetricNetworkDataLinkBridgeMembersConfigList;
    }

    /**
     * Same order as the constructor parameters and the NAME_ constants.
     */
    public static final String[] COLUMN_NAMES =
    {"DatalinkName","Address","BridgeId","RootId","State","Protection","Priority","MaxAge","HelloTime","ForwardDelay","ForceProtocol","RootCost"};
    /**
     * Prints every column through its getter, writing the text null for null values, and ends with
     * a newline before the closing bracket. Target and member list are left out. For example,
     * datalinkName br0 with everything else null gives
     * NetworkDataLinkBridgeConfig=[datalinkName=br0,address=null,...,rootCost=null, then a newline
     * and ].
     */
    public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("NetworkDataLinkBridgeConfig=[");
      sb.append("datalinkName=");
      	sb.append(getDatalinkName());
      	sb.append(",");
      sb.append("address=");
      	sb.append(getAddress());
      	sb.append(",");
      sb.append("bridgeId=");
      	sb.append(getBridgeId());
      	sb.append(",");
      sb.append("rootId=");
      	sb.append(getRootId());
      	sb.append(",");
      sb.append("state=");
      	sb.append(getState());
      	sb.append(",");
      sb.append("protection=");
      	sb.append(getProtection());
      	sb.append(",");
      sb.append("priority=");
      	sb.append(getPriority());
      	sb.append(",");
      sb.append("maxAge=");
      	sb.append(getMaxAge());
      	sb.append(",");
      sb.append("helloTime=");
      	sb.append(getHelloTime());
      	sb.append(",");
      sb.append("forwardDelay=");
      	sb.append(getForwardDelay());
      	sb.append(",");
      sb.append("forceProtocol=");
      	sb.append(getForceProtocol());
      	sb.append(",");
      sb.append("rootCost=");
      	sb.append(getRootCost());
      	sb.append("\n]");

      return sb.toString();
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a base instance.
     * Targets are compared by GUID only, and a missing target counts as a null GUID, so two rows
     * with no target and equal columns are equal.
     */
    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (this.getClass() != object.getClass()) {
               return false;
        }
        NetworkDataLinkBridgeConfig other = (NetworkDataLinkBridgeConfig) object;
        // Checks each side's target for null before dereferencing it. Rows of different targets
        // return false here, before any column is compared.
        if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())) {
           return false;
        }
        if (!Objects.equals(this.datalinkName , other.datalinkName)) {
            return false;
        }
        if (!Objects.equals(this.address , other.address)) {
            return false;
        }
        if (!Objects.equals(this.bridgeId , other.bridgeId)) {
            return false;
        }
        if (!Objects.equals(this.rootId , other.rootId)) {
            return false;
        }
        if (!Objects.equals(this.state , other.state)) {
            return false;
        }
        if (!Objects.equals(this.protection , other.protection)) {
            return false;
        }
        if (!Objects.equals(this.priority , other.priority)) {
            return false;
        }
        if (!Objects.equals(this.maxAge , other.maxAge)) {
            return false;
        }
        if (!Objects.equals(this.helloTime , other.helloTime)) {
            return false;
        }
        if (!Objects.equals(this.forwardDelay , other.forwardDelay)) {
            return false;
        }
        if (!Objects.equals(this.forceProtocol , other.forceProtocol)) {
            return false;
        }
        if (!Objects.equals(this.rootCost , other.rootCost)) {
            return false;
        }
        // The member list is never compared, so equality does not depend on child rows.
        return true;
    }
    /**
     * Hashes the same target GUID and twelve columns that equals compares, so equal objects get
     * equal hashes. Changing one method without the other breaks hash-based collections.
     */
    @Override
    public int hashCode() {
        return Objects.hash((this.target == null ? null : this.target.getTargetGuid()), this.datalinkName , this.address , this.bridgeId , this.rootId , this.state , this.protection , this.priority , this.maxAge , this.helloTime , this.forwardDelay , this.forceProtocol , this.rootCost);
    }
    
    /**
     * Composite primary key for JPA, made of target plus datalinkName. The public no-arg
     * constructor lets the provider create it reflectively.
     */
    public static class Keys implements Serializable {
       private static final long serialVersionUID = 0l;
       protected String target;
       protected String datalinkName;
       public Keys() {
       }
       public Keys(String target,String datalinkName) {
       this.target=target;
       this.datalinkName=datalinkName;
       }
        public String getTarget(){
      return this.target;
    }
    public String getDatalinkName(){
      return this.datalinkName;
    }
      @Override
      public boolean equals(Object object){
            // Both fields are compared null-safely, so Keys(null, "br0") equals another Keys(null,
            // "br0").
            if (object == null) {
              return false;
            }
            if (this.getClass() != object.getClass()) {
              return false;
            }
        Keys other = (Keys) object;
        if (!Objects.equals(this.target, other.target)) {
           return false;
        }
        if (!Objects.equals(this.datalinkName, other.datalinkName)) {
           return false;
        }
        return true;
      }
      /**
       * Hashes the same two fields that equals compares, keeping equal keys in the same bucket.
       */
      @Override
      public int hashCode(){
        return Objects.hash(this.target,this.datalinkName);
      }
    }
}
