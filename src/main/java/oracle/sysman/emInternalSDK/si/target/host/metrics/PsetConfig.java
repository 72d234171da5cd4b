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
 * One processor set of a host and its CPUs.
 * <p>
 * Configuration metric PsetConfig: read-only view of MGMT$SI_HOST_PSET_CFG, rows cached for five minutes.
 */
@Entity(name = "Host_PsetConfig")
@ReadOnly
@IdClass(PsetConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_HOST_PSET_CFG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "PsetConfig", type = "RAW")
public class PsetConfig extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "PsetConfig";

    public static final String NAME_PsetName = "PSetName";
    public static final String NAME_PsetId = "PSetId";
    public static final String NAME_Ncpus = "Ncpus";
    public static final String NAME_CpuIds = "CpuIds";
    public static final String NAME_Schedulers = "Schedulers";

    public static final String ENTITY_NAME = "Host_PsetConfig";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_PsetName, NAME_PsetId, NAME_Ncpus, NAME_CpuIds, NAME_Schedulers };

    @Column(name = "PSET_NAME")
    @Id
    protected String psetName = null;

    @Column(name = "PSET_ID")
    protected Long psetId = null;

    @Column(name = "NCPUS")
    protected Number ncpus = null;

    @Column(name = "CPU_IDS")
    protected String cpuIds = null;

    @Column(name = "SCHEDULERS")
    protected String schedulers = null;

    /**
     * For the persistence provider.
     */
    protected PsetConfig()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "psetName", "psetId", "ncpus", "cpuIds", "schedulers" })
    public PsetConfig(String psetName, Long psetId, Number ncpus, String cpuIds, String schedulers)
    {
        this.psetName = psetName;
        this.psetId = psetId;
        this.ncpus = ncpus;
        this.cpuIds = cpuIds;
        this.schedulers = schedulers;
    }

    @ColumnAttributes(columnName = "PSET_NAME", name = NAME_PsetName, type = "STRING", isKey = "TRUE")
    public String getPsetName()
    {
        return this.psetName;
    }

    @ColumnAttributes(columnName = "PSET_ID", name = NAME_PsetId, type = "NUMBER")
    public Long getPsetId()
    {
        return this.psetId;
    }

    @ColumnAttributes(columnName = "NCPUS", name = NAME_Ncpus, type = "NUMBER")
    public Number getNcpus()
    {
        return this.ncpus;
    }

    @ColumnAttributes(columnName = "CPU_IDS", name = NAME_CpuIds, type = "STRING")
    public String getCpuIds()
    {
        return this.cpuIds;
    }

    @ColumnAttributes(columnName = "SCHEDULERS", name = NAME_Schedulers, type = "STRING")
    public String getSchedulers()
    {
        return this.schedulers;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("PsetConfig=[");
        sb.append("psetName=").append(getPsetName());
        sb.append(",psetId=").append(getPsetId());
        sb.append(",ncpus=").append(getNcpus());
        sb.append(",cpuIds=").append(getCpuIds());
        sb.append(",schedulers=").append(getSchedulers());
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
        PsetConfig other = (PsetConfig) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(psetName, other.psetName)
            && Objects.equals(psetId, other.psetId)
            && Objects.equals(ncpus, other.ncpus)
            && Objects.equals(cpuIds, other.cpuIds)
            && Objects.equals(schedulers, other.schedulers);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), psetName, psetId, ncpus, cpuIds, schedulers);
    }

    /**
     * Primary key: the target GUID and psetName.
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 1L;

        protected String target;
        protected String psetName;

        public Keys()
        {
        }

        public Keys(String target, String psetName)
        {
            this.target = target;
            this.psetName = psetName;
        }

        public String getTarget()
        {
            return target;
        }

        public String getPsetName()
        {
            return psetName;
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
                && Objects.equals(psetName, other.psetName);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(target, psetName);
        }
    }
}
