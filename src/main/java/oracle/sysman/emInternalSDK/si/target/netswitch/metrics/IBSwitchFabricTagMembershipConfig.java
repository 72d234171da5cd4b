/*
 * Maps rows of MGMT$SI_IB_SW_FABTAG_MEM, one per guid within an IBPkey per target, to a read-only,
 * cached JPA entity exposed as a config metric through its annotated getters. Each row points back
 * to the IBSwitchFabricTagConfig with the same target and IBPkey, and that parent's list is the
 * inverse side of this lazy many-to-one link. Equality and hashing combine the inherited target's
 * GUID with the three column values, and the nested Keys class gives the three-part identity.
 */
package oracle.sysman.emInternalSDK.si.target.netswitch.metrics;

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

/**
 * These are the same cache and read-only settings as the parent entity: a 300000 ms (five-minute)
 * expiry, and no writes back to the table.
 */
@Entity(name = "OracleSiNetswitch_IBSwitchFabricTagMembershipConfig")
@ReadOnly()
@IdClass(IBSwitchFabricTagMembershipConfig.Keys.class)
@Cacheable(true)
@Cache(
        expiry = 300000
)
@Table(name = "MGMT$SI_IB_SW_FABTAG_MEM")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "IBSwitchFabricTagMembershipConfig", type = "RAW", config = "TRUE")
public class IBSwitchFabricTagMembershipConfig extends ConfigMetric implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String METRIC_GROUP_NAME = "IBSwitchFabricTagMembershipConfig";

    /**
     * JPA instantiates rows through this no-argument constructor, and it is protected so callers
     * use the three-argument one.
     */
    protected IBSwitchFabricTagMembershipConfig() {
    }

    @Column(name = "PKEY")
    @Id
    protected String IBPkey = null;
    @Column(name = "GUID")
    @Id
    protected String guid = null;
    @Column(name = "MEMBERSHIP")
    protected String membership = null;

    /**
     * The join is on CM_TARGET_GUID and PKEY, so a member row finds its parent by sharing target
     * and IBPkey. LAZY means the parent is read only when first accessed. This field name is the
     * mappedBy value in the parent, so renaming it breaks the parent's list.
     */
    @ManyToOne(
            fetch = FetchType.LAZY
    )
    @PrimaryKeyJoinColumns(value = {
    @PrimaryKeyJoinColumn(name = "CM_TARGET_GUID", referencedColumnName = "CM_TARGET_GUID"),
    @PrimaryKeyJoinColumn(name = "PKEY", referencedColumnName = "PKEY")})
    protected IBSwitchFabricTagConfig parentIBSwitchFabricTagConfig = null;

    public static final String NAME_IBPkey = "IBPkey";
    public static final String NAME_Guid = "Guid";
    public static final String NAME_Membership = "Membership";
    public static final String ENTITY_NAME = "OracleSiNetswitch_IBSwitchFabricTagMembershipConfig";

    /**
     * This constructor leaves the parent link null; only the provider sets it when loading a row.
     */
    @ConstructorProperties({"IBPkey", "guid", "membership"})
    public IBSwitchFabricTagMembershipConfig(String IBPkey, String guid, String membership) {
        this.IBPkey = IBPkey;
        this.guid = guid;
        this.membership = membership;
    }

    @ColumnAttributes(name = "IBPkey", type = "STRING", columnName = "PKEY", isKey = "TRUE")
    public String getIBPkey() {
        return IBPkey;
    }

    /**
     * This is the second key column, which together with IBPkey distinguishes member rows within
     * one target.
     */
    @ColumnAttributes(name = "Guid", type = "STRING", columnName = "GUID", isKey = "TRUE")
    public String getGuid() {
        return guid;
    }

    @ColumnAttributes(name = "Membership", type = "STRING", columnName = "MEMBERSHIP")
    public String getMembership() {
        return membership;
    }

    public IBSwitchFabricTagConfig getParentMetricIBSwitchFabricTagConfig() {
        return parentIBSwitchFabricTagConfig;
    }

    public static final String[] COLUMN_NAMES = new String[]{"IBPkey", "Guid", "Membership"};

    /**
     * The parent link is left out of the output, so printing never touches the lazy parent.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("IBSwitchFabricTagMembershipConfig=[");
        sb.append("IBPkey=").append(getIBPkey()).append(",");
        sb.append("guid=").append(getGuid()).append(",");
        sb.append("membership=").append(getMembership());
        sb.append("\n]");
        return sb.toString();
    }

    /**
     * This compares the target GUID and all three columns but not the parent link, so comparing
     * never loads the lazy parent. The same IBPkey and guid with a different membership value
     * compare unequal.
     */
    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (getClass() != object.getClass()) {
            return false;
        }
        IBSwitchFabricTagMembershipConfig other = (IBSwitchFabricTagMembershipConfig) object;
        if (!Objects.equals((this.target == null ? null : this.target.getTargetGuid()), (other.target == null ? null : other.target.getTargetGuid()))) {
            return false;
        }
        if (!Objects.equals(this.IBPkey, other.IBPkey)) {
            return false;
        }
        if (!Objects.equals(this.guid, other.guid)) {
            return false;
        }
        if (!Objects.equals(this.membership, other.membership)) {
            return false;
        }
        return true;
    }

    /**
     * This uses the same fields as equals, keeping equal objects' hashes equal.
     */
    @Override
    public int hashCode() {
        return Objects.hash((this.target == null ? null : this.target.getTargetGuid()), this.IBPkey, this.guid, this.membership);
    }

    /**
     * This is the three-part id of target, IBPkey and guid. All three must match for equality,
     * with null matching null.
     */
    public static class Keys implements Serializable {
        private static final long serialVersionUID = 0L;
        protected String target;
        protected String IBPkey;
        protected String guid;

        public Keys() {
        }

        public Keys(String target, String IBPkey, String guid) {
            this.target = target;
            this.IBPkey = IBPkey;
            this.guid = guid;
        }

        public String getTarget() {
            return this.target;
        }

        public String getIBPkey() {
            return this.IBPkey;
        }

        public String getGuid() {
            return this.guid;
        }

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
                    Objects.equals(this.IBPkey, other.IBPkey) &&
                    Objects.equals(this.guid, other.guid);
        }

        @Override
        public int hashCode() {
            return Objects.hash(this.target, this.IBPkey, this.guid);
        }
    }
}
