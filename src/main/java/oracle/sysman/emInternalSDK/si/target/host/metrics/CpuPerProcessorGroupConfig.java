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
 * Membership of one CPU of a host in a processor group.
 * <p>
 * Configuration metric CpuPerProcessorGroupConfig: read-only view of MGMT$SI_HOST_CPU_PG_CFG, rows cached for five minutes.
 */
@Entity(name = "Host_CpuPerProcessorGroupConfig")
@ReadOnly
@IdClass(CpuPerProcessorGroupConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_HOST_CPU_PG_CFG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "CpuPerProcessorGroupConfig", type = "RAW")
public class CpuPerProcessorGroupConfig extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "CpuPerProcessorGroupConfig";

    public static final String NAME_CpuId = "CpuId";
    public static final String NAME_ProcessorGroupId = "ProcessorGroupId";

    public static final String ENTITY_NAME = "Host_CpuPerProcessorGroupConfig";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_CpuId, NAME_ProcessorGroupId };

    @Column(name = "CPU_ID")
    @Id
    protected Long cpuId = null;

    @Column(name = "PROCESSOR_GROUP_ID")
    @Id
    protected Long processorGroupId = null;

    /**
     * For the persistence provider.
     */
    protected CpuPerProcessorGroupConfig()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "cpuId", "processorGroupId" })
    public CpuPerProcessorGroupConfig(Long cpuId, Long processorGroupId)
    {
        this.cpuId = cpuId;
        this.processorGroupId = processorGroupId;
    }

    @ColumnAttributes(columnName = "CPU_ID", name = NAME_CpuId, type = "NUMBER", isKey = "TRUE")
    public Long getCpuId()
    {
        return this.cpuId;
    }

    @ColumnAttributes(columnName = "PROCESSOR_GROUP_ID", name = NAME_ProcessorGroupId, type = "NUMBER", isKey = "TRUE")
    public Long getProcessorGroupId()
    {
        return this.processorGroupId;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("CpuPerProcessorGroupConfig=[");
        sb.append("cpuId=").append(getCpuId());
        sb.append(",processorGroupId=").append(getProcessorGroupId());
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
        CpuPerProcessorGroupConfig other = (CpuPerProcessorGroupConfig) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(cpuId, other.cpuId)
            && Objects.equals(processorGroupId, other.processorGroupId);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), cpuId, processorGroupId);
    }

    /**
     * Primary key: the target GUID and cpuId, processorGroupId.
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 1L;

        protected String target;
        protected Long cpuId;
        protected Long processorGroupId;

        public Keys()
        {
        }

        public Keys(String target, Long cpuId, Long processorGroupId)
        {
            this.target = target;
            this.cpuId = cpuId;
            this.processorGroupId = processorGroupId;
        }

        public String getTarget()
        {
            return target;
        }

        public Long getCpuId()
        {
            return cpuId;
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
                && Objects.equals(cpuId, other.cpuId)
                && Objects.equals(processorGroupId, other.processorGroupId);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(target, cpuId, processorGroupId);
        }
    }
}
