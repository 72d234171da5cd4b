/*
 * Maps rows of the MGMT$SI_IB_FABTAG_CONFIG table, one per IBPkey per target, to a read-only,
 * cached JPA entity that is also exposed as a config metric through its annotated getters.
 * Instances come either from the persistence provider, through the protected no-arg constructor,
 * or from the seven-argument constructor, and the class itself offers no setters. Each row owns a
 * list of IBSwitchFabricTagMembershipConfig rows, linked through that class's
 * parentIBSwitchFabricTagConfig field. Equality and hashing combine the inherited target's GUID
 * with every column value, and the nested Keys class serves as the composite identity.
 */
package oracle.sysman.emInternalSDK.si.target.netswitch.metrics;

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

@Entity(name = "OracleSiNetswitch_IBSwitchFabricTagConfig")
@ReadOnly()
@IdClass(IBSwitchFabricTagConfig.Keys.class)
@Cacheable(true)
@Cache(
        expiry = 300000
)
@Table(name = "MGMT$SI_IB_FABTAG_CONFIG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "IBSwitchFabricTagConfig", type = "RAW", config = "TRUE")
public class IBSwitchFabricTagConfig extends ConfigMetric implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String METRIC_GROUP_NAME = "IBSwitchFabricTagConfig";

    /**
     * JPA needs a no-argument constructor to instantiate rows. It is protected, so ordinary
     * callers go through the full constructor instead.
     */
    protected IBSwitchFabricTagConfig() {
    }

    /**
     * This is the only id field declared here, while Keys adds a target part. JPA requires IdClass
     * field names and types to match the entity's id attributes, so renaming IBPkey in only one
     * place breaks the mapping.
     */
    @Column(name = "PKEY")
    @Id
    protected String IBPkey = null;
    @Column(name = "PROTO")
    protected String protocol = null;
    /**
     * The numeric columns are typed as Number, so their runtime class depends on whoever supplies
     * them. Because equals uses Objects.equals, an Integer 1500 and a Long 1500 compare unequal.
     */
    @Column(name = "MTU")
    protected Number mtu = null;
    @Column(name = "RATE")
    protected Number rate = null;
    @Column(name = "SL")
    protected Number serviceLane = null;
    @Column(name = "SCOPE")
    protected String scope = null;
    @Column(name = "DEF_MEM")
    protected String defMembership = null;

    /**
     * mappedBy names the parent field in IBSwitchFabricTagMembershipConfig, which makes that side
     * own the join. This list is filled by the provider and stays null on objects made with the
     * public constructor.
     */
    @OneToMany(mappedBy = "parentIBSwitchFabricTagConfig")
    protected List<IBSwitchFabricTagMembershipConfig> childMetricIBSwitchFabricTagMembershipConfigList = null;

    public static final String NAME_IBPkey = "IBPkey";
    public static final String NAME_Protocol = "Protocol";
    public static final String NAME_Mtu = "Mtu";
    public static final String NAME_Rate = "Rate";
    public static final String NAME_ServiceLane = "ServiceLane";
    public static final String NAME_Scope = "Scope";
    public static final String NAME_DefMembership = "DefMembership";
    public static final String ENTITY_NAME = "OracleSiNetswitch_IBSwitchFabricTagConfig";

    @ConstructorProperties({"IBPkey", "protocol", "mtu", "rate", "serviceLane", "scope", "defMembership"})
    public IBSwitchFabricTagConfig(String IBPkey, String protocol, Number mtu, Number rate, Number serviceLane, String scope, String defMembership) {
        this.IBPkey = IBPkey;
        this.protocol = protocol;
        this.mtu = mtu;
        this.rate = rate;
        this.serviceLane = serviceLane;
        this.scope = scope;
        this.defMembership = defMembership;
    }

    @ColumnAttributes(name = "IBPkey", type = "STRING", columnName = "PKEY", isKey = "TRUE")
    public String getIBPkey() {
        return IBPkey;
    }

    @ColumnAttributes(name = "Protocol", type = "STRING", columnName = "PROTO")
    public String getProtocol() {
        return protocol;
    }

    @ColumnAttributes(name = "Mtu", type = "NUMBER", columnName = "MTU")
    public Number getMtu() {
        return mtu;
    }

    @ColumnAttributes(name = "Rate", type = "NUMBER", columnName = "RATE")
    public Number getRate() {
        return rate;
    }

    @ColumnAttributes(name = "ServiceLane", type = "NUMBER", columnName = "SL")
    public Number getServiceLane() {
        return serviceLane;
    }

    @ColumnAttributes(name = "Scope", type = "STRING", columnName = "SCOPE")
    public String getScope() {
        return scope;
    }

    @ColumnAttributes(name = "DefMembership", type = "STRING", columnName = "DEF_MEM")
    public String getDefMembership() {
        return defMembership;
    }

    public List<IBSwitchFabricTagMembershipConfig> getChildMetricIBSwitchFabricTagMembershipConfigList() {
        return childMetricIBSwitchFabricTagMembershipConfigList;
    }

    /**
     * The entries are in the same order as the constructor parameters and the NAME_ constants.
     */
    public static final String[] COLUMN_NAMES = new String[]{"IBPkey", "Protocol", "Mtu", "Rate", "ServiceLane", "Scope", "DefMembership"};

    /**
     * For example, it yields IBSwitchFabricTagConfig=[IBPkey=p1,protocol=null,...,defMembership=x
     * followed by a newline and the closing bracket. Null fields print as null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("IBSwitchFabricTagConfig=[");
        sb.append("IBPkey=").append(getIBPkey()).append(",");
        sb.append("protocol=").append(getProtocol()).append(",");
        sb.append("mtu=").append(getMtu()).append(",");
        sb.append("rate=").append(getRate()).append(",");
        sb.append("serviceLane=").append(getServiceLane()).append(",");
        sb.append("scope=").append(getScope()).append(",");
        sb.append("defMembership=").append(getDefMembership());
        sb.append("\n]");
        return sb.toString();
    }

    /**
     * This compares every column plus the target GUID, not just the key, so two rows with the same
     * IBPkey but a different mtu are unequal. Using getClass rather than instanceof means a
     * subclass instance never equals a base instance.
     */
    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (getClass() != object.getClass()) {
            return false;
        }
        IBSwitchFabricTagConfig other = (IBSwitchFabricTagConfig) object;
        // target is inherited from ConfigMetric. A null target is read as a null GUID instead of
        // being dereferenced, so two targetless objects with equal columns are equal.
        if (!Objects.equals((this.target == null ? null : this.target.getTargetGuid()), (other.target == null ? null : other.target.getTargetGuid()))) {
            return false;
        }
        if (!Objects.equals(this.IBPkey, other.IBPkey)) {
            return false;
        }
        if (!Objects.equals(this.protocol, other.protocol)) {
            return false;
        }
        if (!Objects.equals(this.mtu, other.mtu)) {
            return false;
        }
        if (!Objects.equals(this.rate, other.rate)) {
            return false;
        }
        if (!Objects.equals(this.serviceLane, other.serviceLane)) {
            return false;
        }
        if (!Objects.equals(this.scope, other.scope)) {
            return false;
        }
        if (!Objects.equals(this.defMembership, other.defMembership)) {
            return false;
        }
        return true;
    }

    /**
     * This hashes exactly the fields that equals compares, so equal objects get equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash((this.target == null ? null : this.target.getTargetGuid()), this.IBPkey, this.protocol, this.mtu, this.rate, this.serviceLane, this.scope, this.defMembership);
    }

    public static class Keys implements Serializable {
        private static final long serialVersionUID = 0L;
        protected String target;
        protected String IBPkey;

        public Keys() {
        }

        public Keys(String target, String IBPkey) {
            this.target = target;
            this.IBPkey = IBPkey;
        }

        public String getTarget() {
            return this.target;
        }

        public String getIBPkey() {
            return this.IBPkey;
        }

        /**
         * Two keys are equal only when both parts match, with null matching null; for example, two
         * Keys() instances are equal.
         */
        @Override
        public boolean equals(Object object) {
            if (object == null) {
                return false;
            }
            if (getClass() != object.getClass()) {
                return false;
            }
            Keys other = (Keys) object;
            return Objects.equals(this.target, other.target) &&
                    Objects.equals(this.IBPkey, other.IBPkey);
        }

        @Override
        public int hashCode() {
            return Objects.hash(this.target, this.IBPkey);
        }
    }
}
