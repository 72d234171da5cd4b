package oracle.sysman.emInternalSDK.si.target.fabric.metrics;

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
 * One fabric tag (partition key) that is in use, and the token of its user.
 * <p>
 * Configuration metric UsedFabricTagAllocation: read-only view of MGMT$SI_FABRIC_USED_TAGS, rows cached for five minutes.
 */
@Entity(name = "OracleSiFabric_UsedFabricTagAllocation")
@ReadOnly
@IdClass(UsedFabricTagAllocation.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_FABRIC_USED_TAGS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "UsedFabricTagAllocation", type = "RAW")
public class UsedFabricTagAllocation extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "UsedFabricTagAllocation";

    public static final String NAME_FabricId = "fabric_id";
    public static final String NAME_FabricTag = "fabric_tag";
    public static final String NAME_UsedToken = "usedToken";

    public static final String ENTITY_NAME = "OracleSiFabric_UsedFabricTagAllocation";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_FabricId, NAME_FabricTag, NAME_UsedToken };

    @Column(name = "FABRIC_ID")
    @Id
    protected String fabricId = null;

    @Column(name = "FABRIC_TAG")
    @Id
    protected String fabricTag = null;

    @Column(name = "USED_TOKEN")
    protected String usedToken = null;

    /**
     * For the persistence provider.
     */
    protected UsedFabricTagAllocation()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "fabricId", "fabricTag", "usedToken" })
    public UsedFabricTagAllocation(String fabricId, String fabricTag, String usedToken)
    {
        this.fabricId = fabricId;
        this.fabricTag = fabricTag;
        this.usedToken = usedToken;
    }

    @ColumnAttributes(columnName = "FABRIC_ID", name = NAME_FabricId, type = "STRING", isKey = "TRUE")
    public String getFabricId()
    {
        return this.fabricId;
    }

    @ColumnAttributes(columnName = "FABRIC_TAG", name = NAME_FabricTag, type = "STRING", isKey = "TRUE")
    public String getFabricTag()
    {
        return this.fabricTag;
    }

    @ColumnAttributes(columnName = "USED_TOKEN", name = NAME_UsedToken, type = "STRING")
    public String getUsedToken()
    {
        return this.usedToken;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("UsedFabricTagAllocation=[");
        sb.append("fabricId=").append(getFabricId());
        sb.append(",fabricTag=").append(getFabricTag());
        sb.append(",usedToken=").append(getUsedToken());
        sb.append("\n]");
        return sb.toString();
    }

    /**
     * Compares the target (by GUID) and every column; the parent and child links are left out.
     */
    @Override
    public boolean equals(Object object)
    {
        if (object == null || getClass() != object.getClass())
        {
            return false;
        }
        UsedFabricTagAllocation other = (UsedFabricTagAllocation) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(fabricId, other.fabricId)
            && Objects.equals(fabricTag, other.fabricTag)
            && Objects.equals(usedToken, other.usedToken);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), fabricId, fabricTag, usedToken);
    }

    /**
     * Primary key: the target GUID and fabricId, fabricTag.
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 1L;

        protected String target;
        protected String fabricId;
        protected String fabricTag;

        public Keys()
        {
        }

        public Keys(String target, String fabricId, String fabricTag)
        {
            this.target = target;
            this.fabricId = fabricId;
            this.fabricTag = fabricTag;
        }

        public String getTarget()
        {
            return target;
        }

        public String getFabricId()
        {
            return fabricId;
        }

        public String getFabricTag()
        {
            return fabricTag;
        }

        @Override
        public boolean equals(Object object)
        {
            if (object == null || getClass() != object.getClass())
            {
                return false;
            }
            Keys other = (Keys) object;
            return Objects.equals(target, other.target)
                && Objects.equals(fabricId, other.fabricId)
                && Objects.equals(fabricTag, other.fabricTag);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(target, fabricId, fabricTag);
        }
    }
}
