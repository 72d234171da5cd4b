/*
 * Maps each row of MGMT$SI_NET_DATALINK_BRIDGE_MS onto a read-only, cached metric for one member
 * of a data-link bridge, keyed by target, datalinkName and memberName through the nested Keys
 * class. Each member points back to its bridge through parentNetworkDataLinkBridgeConfig, a lazy
 * many-to-one that joins on the shared CM_TARGET_GUID and DATALINK_NAME key columns. This is the
 * field that the bridge's member list names in mappedBy. Instances come from JPA through the
 * protected no-arg constructor or from the nine-argument constructor, and are only read
 * afterwards. equals and hashCode cover the target GUID and all nine columns, but not the parent.
 */
package oracle.sysman.emInternalSDK.si.target.metrics;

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

@Entity(name="Common_NetworkDataLinkBridgeMembersConfig")
@ReadOnly
@IdClass(NetworkDataLinkBridgeMembersConfig.Keys.class)
@Cacheable(true)
@Cache(expiry=300000)
@Table(name="MGMT$SI_NET_DATALINK_BRIDGE_MS")
@MetricAttributes(config="TRUE",name="NetworkDataLinkBridgeMembersConfig",type="RAW")
@XmlAccessorType(value=XmlAccessType.PROPERTY)
public  class NetworkDataLinkBridgeMembersConfig extends ConfigMetric implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final String METRIC_GROUP_NAME = "NetworkDataLinkBridgeMembersConfig";
    /** 
     * This no-arg  constructor is needed for use with JPA tools 
     */ 
    protected NetworkDataLinkBridgeMembersConfig() {
    }
    /**
     * First part of the member's own key. It also names the parent bridge, since the parent join
     * reuses DATALINK_NAME.
     */
    @Column(name="DATALINK_NAME")
    @Id
    protected String datalinkName=null;
    /**
     * Second key part, so one bridge of a target can have many members, each distinct by
     * MEMBER_NAME.
     */
    @Column(name="MEMBER_NAME")
    @Id
    protected String memberName=null;
    @Column(name="BRIDGE_ID")
    protected String bridgeId=null;
    @Column(name="ROOT_ID")
    protected String rootId=null;
    @Column(name="PORT_ID")
    protected String portId=null;
    @Column(name="STATE")
    protected String state=null;
    /**
     * Number-typed columns compare by their runtime class in equals: Integer 5 and Long 5 differ.
     */
    @Column(name="MSG_AGE_TIMER")
    protected Number msgAgeTimer=null;
    @Column(name="PATH_COST")
    protected Number pathCost=null;
    @Column(name="PRIORITY")
    protected Number priority=null;
    /**
     * LAZY asks the provider to defer loading the bridge until it is accessed. The join uses the
     * primary key columns of both tables, so no separate foreign key is mapped. The parent is the
     * bridge row with the same CM_TARGET_GUID and DATALINK_NAME.
     */
    @ManyToOne(
        fetch=FetchType.LAZY
        )
    @PrimaryKeyJoinColumns(value={
        @PrimaryKeyJoinColumn(
            name="CM_TARGET_GUID"
            ,referencedColumnName="CM_TARGET_GUID"),
        @PrimaryKeyJoinColumn(
            name="DATALINK_NAME"
            ,referencedColumnName="DATALINK_NAME")})
    protected NetworkDataLinkBridgeConfig parentNetworkDataLinkBridgeConfig=null;
    public static final String NAME_DatalinkName = "DatalinkName";
    public static final String NAME_MemberName = "MemberName";
    public static final String NAME_BridgeId = "BridgeId";
    public static final String NAME_RootId = "RootId";
    public static final String NAME_PortId = "PortId";
    public static final String NAME_State = "State";
    public static final String NAME_MsgAgeTimer = "MsgAgeTimer";
    public static final String NAME_PathCost = "PathCost";
    public static final String NAME_Priority = "Priority";
    public static final String ENTITY_NAME = "OracleSiServer_NetworkDataLinkBridgeMembersConfig";
    /**
     * Gives parameter names in declaration order for java.beans tools. This list and the parameter
     * list must be reordered together.
     */
    @ConstructorProperties({
    "datalinkName",
    "memberName",
    "bridgeId",
    "rootId",
    "portId",
    "state",
    "msgAgeTimer",
    "pathCost",
    "priority"})
    		public NetworkDataLinkBridgeMembersConfig(
        String datalinkName,    String memberName,    String bridgeId,    String rootId,    String portId,    String state,    Number msgAgeTimer,    Number pathCost,    Number priority    ) {
    // Sets only the nine columns. target and parent stay null, so the parent getter returns null
    // and equals sees a null GUID on such objects.
    this.datalinkName=datalinkName;
    this.memberName=memberName;
    this.bridgeId=bridgeId;
    this.rootId=rootId;
    this.portId=portId;
    this.state=state;
    this.msgAgeTimer=msgAgeTimer;
    this.pathCost=pathCost;
    this.priority=priority;
    
    }
    
    @ColumnAttributes(isKey = "TRUE", type="STRING" ,name="DatalinkName",columnName="DATALINK_NAME",componentType="oracle_si_network_data_link_server"  )
    public String getDatalinkName() {
        
        return this.datalinkName;
    }

    @ColumnAttributes(isKey = "TRUE", type="STRING" ,name="MemberName",columnName="MEMBER_NAME"  )
    public String getMemberName() {
        
        return this.memberName;
    }

    @ColumnAttributes(type="STRING" ,name="BridgeId",columnName="BRIDGE_ID"  )
    public String getBridgeId() {
        
        return this.bridgeId;
    }

    @ColumnAttributes(type="STRING" ,name="RootId",columnName="ROOT_ID"  )
    public String getRootId() {
        
        return this.rootId;
    }

    @ColumnAttributes(type="STRING" ,name="PortId",columnName="PORT_ID"  )
    public String getPortId() {
        
        return this.portId;
    }

    @ColumnAttributes(type="STRING" ,name="State",columnName="STATE"  )
    public String getState() {
        
        return this.state;
    }

    @ColumnAttributes(type="NUMBER" ,name="MsgAgeTimer",columnName="MSG_AGE_TIMER"  )
    public Number getMsgAgeTimer() {
        
        return this.msgAgeTimer;
    }

    @ColumnAttributes(type="NUMBER" ,name="PathCost",columnName="PATH_COST"  )
    public Number getPathCost() {
        
        return this.pathCost;
    }

    @ColumnAttributes(type="NUMBER" ,name="Priority",columnName="PRIORITY"  )
    public Number getPriority() {
        
        return this.priority;
    }

    /**
     * Returns the lazily mapped field directly. On a managed instance, this access can be what
     * triggers loading the bridge.
     */
    public NetworkDataLinkBridgeConfig
     getParentMetricNetworkDataLinkBridgeConfig() {
        
        return this.parentNetworkDataLinkBridgeConfig;
    }

    /**
     * Same order as the constructor parameters and the NAME_ constants.
     */
    public static final String[] COLUMN_NAMES =
    {"DatalinkName","MemberName","BridgeId","RootId","PortId","State","MsgAgeTimer","PathCost","Priority"};
    /**
     * Prints the nine columns through their getters, with null shown as null and a newline before
     * the closing bracket. The parent is omitted, so printing never reaches the lazy relationship.
     */
    public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("NetworkDataLinkBridgeMembersConfig=[");
      sb.append("datalinkName=");
      	sb.append(getDatalinkName());
      	sb.append(",");
      sb.append("memberName=");
      	sb.append(getMemberName());
      	sb.append(",");
      sb.append("bridgeId=");
      	sb.append(getBridgeId());
      	sb.append(",");
      sb.append("rootId=");
      	sb.append(getRootId());
      	sb.append(",");
      sb.append("portId=");
      	sb.append(getPortId());
      	sb.append(",");
      sb.append("state=");
      	sb.append(getState());
      	sb.append(",");
      sb.append("msgAgeTimer=");
      	sb.append(getMsgAgeTimer());
      	sb.append(",");
      sb.append("pathCost=");
      	sb.append(getPathCost());
      	sb.append(",");
      sb.append("priority=");
      	sb.append(getPriority());
      	sb.append("\n]");

      return sb.toString();
    }

    /**
     * Only an object of exactly this runtime class can be equal. The parent is not compared, so
     * equality never touches the lazy relationship.
     */
    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (this.getClass() != object.getClass()) {
               return false;
        }
        NetworkDataLinkBridgeMembersConfig other = (NetworkDataLinkBridgeMembersConfig) object;
        // Null-guards both targets and compares their GUIDs first, so members of different targets
        // are rejected before any column is examined.
        if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())) {
           return false;
        }
        if (!Objects.equals(this.datalinkName , other.datalinkName)) {
            return false;
        }
        if (!Objects.equals(this.memberName , other.memberName)) {
            return false;
        }
        if (!Objects.equals(this.bridgeId , other.bridgeId)) {
            return false;
        }
        if (!Objects.equals(this.rootId , other.rootId)) {
            return false;
        }
        if (!Objects.equals(this.portId , other.portId)) {
            return false;
        }
        if (!Objects.equals(this.state , other.state)) {
            return false;
        }
        if (!Objects.equals(this.msgAgeTimer , other.msgAgeTimer)) {
            return false;
        }
        if (!Objects.equals(this.pathCost , other.pathCost)) {
            return false;
        }
        if (!Objects.equals(this.priority , other.priority)) {
            return false;
        }
        return true;
    }
    /**
     * Hashes the target GUID and the nine columns that equals compares, keeping the two
     * consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hash((this.target == null ? null : this.target.getTargetGuid()), this.datalinkName , this.memberName , this.bridgeId , this.rootId , this.portId , this.state , this.msgAgeTimer , this.pathCost , this.priority);
    }
    
    /**
     * Composite key for JPA: target, datalinkName and memberName. The public no-arg constructor
     * lets the provider create it reflectively.
     */
    public static class Keys implements Serializable {
       private static final long serialVersionUID = 0l;
       protected String target;
       protected String datalinkName;
       protected String memberName;
       public Keys() {
       }
       public Keys(String target,String datalinkName,String memberName) {
       this.target=target;
       this.datalinkName=datalinkName;
       this.memberName=memberName;
       }
        public String getTarget(){
      return this.target;
    }
    public String getDatalinkName(){
      return this.datalinkName;
    }
    public String getMemberName(){
      return this.memberName;
    }
      @Override
      public boolean equals(Object object){
            // Compares all three fields null-safely, so keys with the same null parts are equal.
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
        if (!Objects.equals(this.memberName, other.memberName)) {
           return false;
        }
        return true;
      }
      /**
       * Hashes the same three fields that equals compares.
       */
      @Override
      public int hashCode(){
        return Objects.hash(this.target,this.datalinkName,this.memberName);
      }
    }
}
