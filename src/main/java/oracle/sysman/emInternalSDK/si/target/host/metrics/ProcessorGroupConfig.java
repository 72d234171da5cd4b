package oracle.sysman.emInternalSDK.si.target.host.metrics;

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
 * One processor group of a host and the hardware relationship of its CPUs.
 * <p>
 * Configuration metric ProcessorGroupConfig: read-only view of MGMT$SI_HOST_PG_CFG, rows cached for five minutes.
 */
@Entity(name = "Host_ProcessorGroupConfig")
@ReadOnly
@IdClass(ProcessorGroupConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_HOST_PG_CFG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "ProcessorGroupConfig", type = "RAW")
public class ProcessorGroupConfig extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "ProcessorGroupConfig";

    public static final String NAME_ProcessorGroupId = "ProcessorGroupId";
    public static final String NAME_Relationship = "Relationship";

    public static final String ENTITY_NAME = "Host_ProcessorGroupConfig";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_ProcessorGroupId, NAME_Relationship };

    @Column(name = "PROCESSOR_GROUP_ID")
    @Id
    protected Long processorGroupId = null;

    @Column(name = "RELATIONSHIP")
    protected String relationship = null;

    /**
     * For the persistence provider.
     */
    protected ProcessorGroupConfig()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "processorGroupId", "relationship" })
    public ProcessorGroupConfig(Long processorGroupId, String relationship)
    {
        this.processorGroupId = processorGroupId;
        this.relationship = relationship;
    }

    @ColumnAttributes(columnName = "PROCESSOR_GROUP_ID", name = NAME_ProcessorGroupId, type = "NUMBER", isKey = "TRUE")
    public Long getProcessorGroupId()
    {
        return this.processorGroupId;
    }

    @ColumnAttributes(columnName = "RELATIONSHIP", name = NAME_Relationship, type = "STRING")
    public String getRelationship()
    {
        return this.relationship;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("ProcessorGroupConfig=[");
        sb.append("processorGroupId=").append(getProcessorGroupId());
        sb.append(",relationship=").append(getRelationship());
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
        ProcessorGroupConfig other = (ProcessorGroupConfig) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(processorGroupId, other.processorGroupId)
            && Objects.equals(relationship, other.relationship);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), processorGroupId, relationship);
    }

    /**
     * Primary key: the target GUID and processorGroupId.
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 1L;

        protected String target;
        protected Long processorGroupId;

        public Keys()
        {
        }

        public Keys(String target, Long processorGroupId)
        {
            this.target = target;
            this.processorGroupId = processorGroupId;
        }

        public String getTarget()
        {
            return target;
        }

        public Long getProcessorGroupId()
        {
            return processorGroupId;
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
                && Objects.equals(processorGroupId, other.processorGroupId);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(target, processorGroupId);
        }
    }
}
