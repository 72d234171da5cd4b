/*
 * Maps one read-only row of MGMT$SI_ETH_SWPORT_FABTAG_BNDG: for a switch port and VLAN, it holds a
 * forbidden flag, an access-or-trunk mode, a VLAN status and a VLAN type. JPA fills it through the
 * protected constructor, while other code can use the six-argument constructor. Only the port and
 * VLAN ids are keys, and the nested Keys class combines them with a target string. equals and
 * hashCode, however, cover the target GUID and all six columns.
 */
package oracle.sysman.emInternalSDK.si.target.netswitch.metrics;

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

@XmlAccessorType(XmlAccessType.PROPERTY)
@Entity(name="OracleSiNetswitch_EthernetSwitchPortFabricTagBindingConfig")
@ReadOnly
@IdClass(EthernetSwitchPortFabricTagBindingConfig.Keys.class)
@Cacheable(true)
@Cache(expiry =300000)
@Table(name="MGMT$SI_ETH_SWPORT_FABTAG_BNDG")
@MetricAttributes(
  name="EthernetSwitchPortFabricTagBindingConfig",
  config="TRUE",
  type="RAW"
)

public class EthernetSwitchPortFabricTagBindingConfig extends ConfigMetric implements Serializable{

    private static final long serialVersionUID = 1L;

    public static final String METRIC_GROUP_NAME = "EthernetSwitchPortFabricTagBindingConfig";

    /**
     * A no-argument constructor for JPA, which creates the object and then sets the annotated
     * fields directly.
     */
    protected EthernetSwitchPortFabricTagBindingConfig(){}
    @Column(name="PORT_ID")
    @Id
    protected String portId=null;
        
    @Column(name="VLAN_ID")
    @Id
    protected String vlanId=null;
        
    /**
     * A Number, so the value keeps whatever boxed type it was given. equals treats an Integer 1
     * and a Long 1 as different.
     */
    @Column(name="FORBIDDEN")
    protected Number forbidden=null;
        
    @Column(name="ACCESS_OR_TRUNK")
    protected String trunkOrAccess=null;
        
    @Column(name="VLAN_STATUS")
    protected String vlanStatus=null;
        
    @Column(name="VLAN_TYPE")
    protected String vlanType=null;
        
    
    public static final String NAME_PortId="PortId";
    public static final String NAME_VlanId="VlanId";
    public static final String NAME_Forbidden="Forbidden";
    public static final String NAME_TrunkOrAccess="TrunkOrAccess";
    public static final String NAME_VlanStatus="VlanStatus";
    public static final String NAME_VlanType="VlanType";
    public static final String ENTITY_NAME = "OracleSiNetswitch_EthernetSwitchPortFabricTagBindingConfig";

    @ConstructorProperties({"portId","vlanId","forbidden","trunkOrAccess","vlanStatus","vlanType"})
    public EthernetSwitchPortFabricTagBindingConfig (String portId,String vlanId,Number forbidden,String trunkOrAccess,String vlanStatus,
                                                     String vlanType
                                                    ){
        this.portId=portId;this.vlanId=vlanId;this.forbidden=forbidden;this.trunkOrAccess=trunkOrAccess;this.vlanStatus=vlanStatus;this.vlanType=vlanType;
    }
    @ColumnAttributes(
      name="PortId",
      componentType="oracle_si_network_port_switch",
      columnName="PORT_ID",
      isKey="TRUE",
      type="STRING"
    )
    public String getPortId(){
        return portId;
    }
    @ColumnAttributes(
      name="VlanId",
      columnName="VLAN_ID",
      isKey="TRUE",
      type="STRING"
    )
    public String getVlanId(){
        return vlanId;
    }
    @ColumnAttributes(
      name="Forbidden",
      columnName="FORBIDDEN",
      type="NUMBER"
    )
    public Number getForbidden(){
        return forbidden;
    }
    @ColumnAttributes(
      name="TrunkOrAccess",
      columnName="ACCESS_OR_TRUNK",
      type="STRING"
    )
    public String getTrunkOrAccess(){
        return trunkOrAccess;
    }
    @ColumnAttributes(
      name="VlanStatus",
      columnName="VLAN_STATUS",
      type="STRING"
    )
    public String getVlanStatus(){
        return vlanStatus;
    }
    
    @ColumnAttributes(
      name="VlanType",
      columnName="VLAN_TYPE",
      type="STRING"
    )
    public String getVlanType(){
        return vlanType;
    }

    /**
     * The six names follow the constructor order. Any column added to the class must also be added
     * here and to equals, hashCode and toString.
     */
    public static final String[] COLUMN_NAMES = {"PortId","VlanId","Forbidden","TrunkOrAccess","VlanStatus","VlanType"};

   
    /**
     * Fields are joined with commas, and nulls print as "null". For example, port "p1", VLAN "5",
     * forbidden 0, "trunk", "active", "static" gives
     * "...=[portId=p1,vlanId=5,forbidden=0,trunkOrAccess=trunk,vlanStatus=active,vlanType=static"
     * followed by a newline and "]".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("EthernetSwitchPortFabricTagBindingConfig=[");
        sb.append("portId=").append(getPortId());sb.append(",");sb.append("vlanId=").append(getVlanId());sb.append(",");sb.append("forbidden=").append(getForbidden());sb.append(",");sb.append("trunkOrAccess=").append(getTrunkOrAccess());sb.append(",");sb.append("vlanStatus=").append(getVlanStatus());sb.append(",");sb.append("vlanType=").append(getVlanType());
        sb.append("\n]");
        return sb.toString();
    }

    /**
     * Requires the exact same class, so subclass instances never compare equal to this class.
     */
    @Override
    public boolean equals(Object object) {
        if (object == null) {
          return false;
        }
        if (this.getClass() != object.getClass()) {
          return false;
        }
        final EthernetSwitchPortFabricTagBindingConfig other = (EthernetSwitchPortFabricTagBindingConfig)object;
        // A missing target counts as a null GUID, so two target-less rows can match. A row with a
        // target never matches one without.
        if (!Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())) {
          return false;
        }
        if (!Objects.equals(portId, other.portId)) {
            return false;
        }
        if (!Objects.equals(vlanId, other.vlanId)) {
            return false;
        }
        // The non-key columns are compared too. Two objects with the same key but a different
        // forbidden value or mode are therefore unequal, even though they share one identity in
        // Keys.
        if (!Objects.equals(forbidden, other.forbidden)) {
            return false;
        }
        if (!Objects.equals(trunkOrAccess, other.trunkOrAccess)) {
            return false;
        }
        if (!Objects.equals(vlanStatus, other.vlanStatus)) {
            return false;
        }
        if (!Objects.equals(vlanType, other.vlanType)) {
            return false;
        }
        return true;
    }

    /**
     * Uses the same seven values as equals, so objects that are equal hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(target == null ? null : target.getTargetGuid(), portId,vlanId,forbidden,trunkOrAccess,vlanStatus,vlanType);
    }
    
    public static class Keys implements Serializable {

        private static final long serialVersionUID = 0L;

        protected String target;
        protected String portId;
        protected String vlanId;

        public Keys() {
        }

        public Keys(String target,String portId,String vlanId) {
          this.target = target;
          this.portId = portId;
          this.vlanId = vlanId;
        }

        public String getTarget() {
            return target;
        }

        public String getPortId() {
            return portId;
        }

        public String getVlanId() {
            return vlanId;
        }

        @Override
        public boolean equals(Object object) {
          if (object == null) {
            return false;
          }
          if (this.getClass() != object.getClass()) {
            return false;
          }
          final Keys other = (Keys)object;
          return Objects.equals(this.target, other.target) && Objects.equals(this.portId, other.portId) && Objects.equals(this.vlanId, other.vlanId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(this.target,this.portId,this.vlanId);
        }
    }

   
}
