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
 * One fabric tag (partition key) that is free for allocation.
 * <p>
 * Configuration metric FreeFabricTagAllocation: read-only view of MGMT$SI_FABRIC_FREE_TAGS, rows cached for five minutes.
 */
@Entity(name = "OracleSiFabric_FreeFabricTagAllocation")
@ReadOnly
@IdClass(FreeFabricTagAllocation.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_FABRIC_FREE_TAGS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "FreeFabricTagAllocation", type = "RAW")
public class FreeFabricTagAllocation extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "FreeFabricTagAllocation";

    public static final String NAME_FabricId = "fabric_id";
    public static final String NAME_FabricTag = "fabric_tag";

    public static final String ENTITY_NAME = "OracleSiFabric_FreeFabricTagAllocation";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_FabricId, NAME_FabricTag };

    @Column(name = "FABRIC_ID")
    @Id
    protected String fabricId = null;

    @Column(name = "FABRIC_TAG")
    @Id
    protected String fabricTag = null;

    /**
     * For the persistence provider.
     */
    protected FreeFabricTagAllocation()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "fabricId", "fabricTag" })
    public FreeFabricTagAllocation(String fabricId, String fabricTag)
    {
        this.fabricId = fabricId;
        this.fabricTag = fabricTag;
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

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("FreeFabricTagAllocation=[");
        sb.append("fabricId=").append(getFabricId());
        sb.append(",fabricTag=").append(getFabricTag());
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
        FreeFabricTagAllocation other = (FreeFabricTagAllocation) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(fabricId, other.fabricId)
            && Objects.equals(fabricTag, other.fabricTag);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), fabricId, fabricTag);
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
