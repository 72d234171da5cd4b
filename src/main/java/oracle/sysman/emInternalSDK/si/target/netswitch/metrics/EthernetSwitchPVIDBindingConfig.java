/*
 * Maps one read-only row of the MGMT$SI_ETH_SW_PVID_BNDG table to a metric object that holds a
 * port id and a VLAN id. The persistence layer creates it through the protected no-argument
 * constructor and fills the annotated fields. Other code can build one with the public
 * two-argument constructor. Equality and hashing combine the inherited target's GUID with both
 * columns. The nested Keys class gives JPA the composite identity of target, port and VLAN.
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
@Entity(name="OracleSiNetswitch_EthernetSwitchPVIDBindingConfig")
@ReadOnly
@IdClass(EthernetSwitchPVIDBindingConfig.Keys.class)
@Cacheable(true)
@Cache(expiry =300000)
@Table(name="MGMT$SI_ETH_SW_PVID_BNDG")
@MetricAttributes(
  name="EthernetSwitchPVIDBindingConfig",
  config="TRUE",
  type="RAW"
)

public class EthernetSwitchPVIDBindingConfig extends ConfigMetric implements Serializable{

    private static final long serialVersionUID = 1L;

    public static final String METRIC_GROUP_NAME = "EthernetSwitchPVIDBindingConfig";

    /**
     * JPA needs a no-argument constructor to create rows before it fills the annotated fields.
     * Because it is protected, code outside the package that is not a subclass must use the
     * two-argument form.
     */
    protected EthernetSwitchPVIDBindingConfig(){}
    @Column(name="PORT_ID")
    @Id
    protected String portId=null;
        
    @Column(name="VLAN_ID")
    @Id
    protected String vlanId=null;
    
    
    public static final String NAME_PortId="PortId";
    public static final String NAME_VlanId="VlanId";
    public static final String ENTITY_NAME = "OracleSiNetswitch_EthernetSwitchPVIDBindingConfig";

    @ConstructorProperties({"portId","vlanId"})
    public EthernetSwitchPVIDBindingConfig (String portId,String vlanId){
        this.portId=portId;
        this.vlanId=vlanId;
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

    /**
     * The order matches the constructor parameters. A new column has to be added here and also to
     * equals, hashCode and toString.
     */
    public static final String[] COLUMN_NAMES = {"PortId","VlanId"};

   
    /**
     * Null values print as "null". For example, portId "p7" and vlanId "20" give
     * "EthernetSwitchPVIDBindingConfig=[portId=p7,vlanId=20" followed by a newline and "]".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("EthernetSwitchPVIDBindingConfig=[");
        sb.append("portId=").append(getPortId());sb.append(",");sb.append("vlanId=").append(getVlanId());
        sb.append("\n]");
        return sb.toString();
    }

    /**
     * The exact-class check means a subclass instance never equals an instance of this class, even
     * when every column is the same.
     */
    @Override
    public boolean equals(Object object) {
        if (object == null) {
          return false;
        }
        if (this.getClass() != object.getClass()) {
          return false;
        }
        final EthernetSwitchPVIDBindingConfig other = (EthernetSwitchPVIDBindingConfig)object;
        // When neither row has a target, both GUIDs compare as null and match. A row with a target
        // never equals a row without one.
        if (!Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())) {
          return false;
        }
        if (!Objects.equals(portId, other.portId)) {
            return false;
        }
        if (!Objects.equals(vlanId, other.vlanId)) {
            return false;
        }
        return true;
    }

    /**
     * Hashes the same three values that equals compares, so equal objects always get the same
     * hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(target == null ? null : target.getTargetGuid(), portId,vlanId);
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
