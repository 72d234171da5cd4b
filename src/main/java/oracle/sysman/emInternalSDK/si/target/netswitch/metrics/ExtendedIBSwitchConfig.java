/*
 * Maps one read-only row of MGMT$SI_EXT_IB_SWITCH, which holds subnet manager details for a
 * switch: address, GUIDs, LID, whether the local manager is enabled and running, and its priority,
 * state and activity count. JPA fills the fields through the protected constructor, while other
 * code can use the nine-argument constructor. None of its own columns is marked @Id, and there is
 * no IdClass. equals and hashCode combine the inherited target's GUID with all nine columns, and
 * toString prints them in the same order.
 */
package oracle.sysman.emInternalSDK.si.target.netswitch.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

@XmlAccessorType(XmlAccessType.PROPERTY)
@Entity(name="OracleSiNetswitch_ExtendedIBSwitchConfig")
@ReadOnly
@Cacheable(true)
@Cache(expiry =300000)
@Table(name="MGMT$SI_EXT_IB_SWITCH")
@MetricAttributes(
  name="ExtendedIBSwitchConfig",
  config="TRUE",
  type="RAW"
)

public class ExtendedIBSwitchConfig extends ConfigMetric implements Serializable{

    private static final long serialVersionUID = 1L;

    public static final String METRIC_GROUP_NAME = "ExtendedIBSwitchConfig";

    /**
     * A no-argument constructor for JPA, which builds the object first and then sets each
     * annotated field.
     */
    protected ExtendedIBSwitchConfig(){}
    /**
     * Every field starts as null, so any column the row does not supply stays null. The getters,
     * equals and toString all accept that.
     */
    @Column(name="SM_ADDR")
    protected String subnetManagerAddress=null;
        
    @Column(name="SM_GUID")
    protected String subnetManagerGuid=null;
        
    @Column(name="LOCAL_GUID")
    protected String localGuid=null;
        
    /**
     * The five Number fields keep the boxed type they were given. An Integer 5 and a Long 5
     * compare unequal in equals. A BigDecimal 5 and 5.0 also differ, because BigDecimal.equals
     * checks scale.
     */
    @Column(name="SM_LID")
    protected Number smLid=null;
        
    @Column(name="SM_ENABLED")
    protected Number localSmEnabled=null;
        
    @Column(name="SM_RUNNING")
    protected Number localSmRunning=null;
        
    @Column(name="SM_PRIORITY")
    protected Number smPriority=null;
        
    @Column(name="SM_STATE")
    protected String smState=null;
        
    @Column(name="SM_ACT_CNT")
    protected Number smActivityCount=null;
        
    
    public static final String NAME_SubnetManagerAddress="SubnetManagerAddress";
    public static final String NAME_SubnetManagerGuid="SubnetManagerGuid";
    public static final String NAME_LocalGuid="LocalGuid";
    public static final String NAME_SmLid="SmLid";
    public static final String NAME_LocalSmEnabled="LocalSmEnabled";
    public static final String NAME_LocalSmRunning="LocalSmRunning";
    public static final String NAME_SmPriority="SmPriority";
    public static final String NAME_SmState="SmState";
    public static final String NAME_SmActivityCount="SmActivityCount";
    public static final String ENTITY_NAME = "OracleSiNetswitch_ExtendedIBSwitchConfig";

    @ConstructorProperties({"subnetManagerAddress","subnetManagerGuid","localGuid","smLid","localSmEnabled","localSmRunning","smPriority","smState","smActivityCount"})
    public ExtendedIBSwitchConfig (String subnetManagerAddress,String subnetManagerGuid,String localGuid,Number smLid,Number localSmEnabled,Number localSmRunning,
                                   Number smPriority,String smState,Number smActivityCount
                                  ){
        this.subnetManagerAddress=subnetManagerAddress;this.subnetManagerGuid=subnetManagerGuid;this.localGuid=localGuid;this.smLid=smLid;this.localSmEnabled=localSmEnabled;this.localSmRunning=localSmRunning;this.smPriority=smPriority;this.smState=smState;this.smActivityCount=smActivityCount;
    }
    @ColumnAttributes(
      name="SubnetManagerAddress",
      columnName="SM_ADDR",
      type="STRING"
    )
    public String getSubnetManagerAddress(){
        return subnetManagerAddress;
    }
    @ColumnAttributes(
      name="SubnetManagerGuid",
      columnName="SM_GUID",
      type="STRING"
    )
    public String getSubnetManagerGuid(){
        return subnetManagerGuid;
    }
    @ColumnAttributes(
      name="LocalGuid",
      columnName="LOCAL_GUID",
      type="STRING"
    )
    public String getLocalGuid(){
        return localGuid;
    }
    @ColumnAttributes(
      name="SmLid",
      columnName="SM_LID",
      type="NUMBER"
    )
    public Number getSmLid(){
        return smLid;
    }
    @ColumnAttributes(
      name="LocalSmEnabled",
      columnName="SM_ENABLED",
      type="NUMBER"
    )
    public Number getLocalSmEnabled(){
        return localSmEnabled;
    }
    @ColumnAttributes(
      name="LocalSmRunning",
      columnName="SM_RUNNING",
      type="NUMBER"
    )
    public Number getLocalSmRunning(){
        return localSmRunning;
    }
    @ColumnAttributes(
      name="SmPriority",
      columnName="SM_PRIORITY",
      type="NUMBER"
    )
    public Number getSmPriority(){
        return smPriority;
    }
    @ColumnAttributes(
      name="SmState",
      columnName="SM_STATE",
      type="STRING"
    )
    public String getSmState(){
        return smState;
    }
    @ColumnAttributes(
      name="SmActivityCount",
      columnName="SM_ACT_CNT",
      type="NUMBER"
    )
    public Number getSmActivityCount(){
        return smActivityCount;
    }

    /**
     * Nine names in constructor order. A new column has to be added here and also to the
     * constructor, equals, hashCode and toString.
     */
    public static final String[] COLUMN_NAMES = {"SubnetManagerAddress","SubnetManagerGuid","LocalGuid","SmLid","LocalSmEnabled","LocalSmRunning","SmPriority","SmState","SmActivityCount"};

   
    /**
     * Joins all nine fields with commas, with nulls printed as "null". For example, smLid 1,
     * smPriority 0 and smState "MASTER" appear as "smLid=1", "smPriority=0" and "smState=MASTER".
     * The output ends with a newline and "]".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ExtendedIBSwitchConfig=[");
        sb.append("subnetManagerAddress=").append(getSubnetManagerAddress());sb.append(",");sb.append("subnetManagerGuid=").append(getSubnetManagerGuid());sb.append(",");sb.append("localGuid=").append(getLocalGuid());sb.append(",");sb.append("smLid=").append(getSmLid());sb.append(",");sb.append("localSmEnabled=").append(getLocalSmEnabled());sb.append(",");sb.append("localSmRunning=").append(getLocalSmRunning());sb.append(",");sb.append("smPriority=").append(getSmPriority());sb.append(",");sb.append("smState=").append(getSmState());sb.append(",");sb.append("smActivityCount=").append(getSmActivityCount());
        sb.append("\n]");
        return sb.toString();
    }

    /**
     * The exact-class test means an instance of a subclass never equals an instance of this class.
     */
    @Override
    public boolean equals(Object object) {
        if (object == null) {
          return false;
        }
        if (this.getClass() != object.getClass()) {
          return false;
        }
        final ExtendedIBSwitchConfig other = (ExtendedIBSwitchConfig)object;
        // A missing target is treated as a null GUID, so two rows without targets can match. A row
        // with a target never matches one without.
        if (!Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())) {
          return false;
        }
        if (!Objects.equals(subnetManagerAddress, other.subnetManagerAddress)) {
            return false;
        }
        if (!Objects.equals(subnetManagerGuid, other.subnetManagerGuid)) {
            return false;
        }
        if (!Objects.equals(localGuid, other.localGuid)) {
            return false;
        }
        // Numbers are compared with their own equals, not by numeric value, so both the type and
        // the value have to agree.
        if (!Objects.equals(smLid, other.smLid)) {
            return false;
        }
        if (!Objects.equals(localSmEnabled, other.localSmEnabled)) {
            return false;
        }
        if (!Objects.equals(localSmRunning, other.localSmRunning)) {
            return false;
        }
        if (!Objects.equals(smPriority, other.smPriority)) {
            return false;
        }
        if (!Objects.equals(smState, other.smState)) {
            return false;
        }
        if (!Objects.equals(smActivityCount, other.smActivityCount)) {
            return false;
        }
        return true;
    }

    /**
     * Hashes the target GUID and the nine columns that equals compares, so equal objects always
     * share a hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(target == null ? null : target.getTargetGuid(), subnetManagerAddress,subnetManagerGuid,localGuid,smLid,localSmEnabled,localSmRunning,smPriority,smState,smActivityCount);
    }

}
