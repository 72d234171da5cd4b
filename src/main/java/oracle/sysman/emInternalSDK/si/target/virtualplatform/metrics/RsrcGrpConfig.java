package oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics;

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

/**
 * One resource group of a virtual platform: name, number of cores, address and number of I/O devices.
 * <p>
 * Configuration metric RsrcGrpConfig: read-only view of MGMT$SI_VPLAT_RGRP_CONFIG, rows cached for five minutes.
 */
@Entity(name = "OracleSiVirtualPlatform_RsrcGrpConfig")
@ReadOnly
@IdClass(RsrcGrpConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_VPLAT_RGRP_CONFIG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "RsrcGrpConfig", type = "RAW")
public class RsrcGrpConfig extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "RsrcGrpConfig";

    public static final String NAME_RsrcGrpName = "RsrcGrpName";
    public static final String NAME_CoreCount = "CoreCount";
    public static final String NAME_GrpAddress = "GrpAddress";
    public static final String NAME_IoCount = "IoCount";

    public static final String ENTITY_NAME = "OracleSiVirtualPlatform_RsrcGrpConfig";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_RsrcGrpName, NAME_CoreCount, NAME_GrpAddress, NAME_IoCount };

    @Column(name = "RSRC_GRP_NAME")
    @Id
    protected String rsrcGrpName = null;

    @Column(name = "CORE_COUNT")
    protected Number coreCount = null;

    @Column(name = "GRP_ADDRESS")
    protected String grpAddress = null;

    @Column(name = "IO_COUNT")
    protected Number ioCount = null;

    /** The RsrcGrpCoreConfig rows that belong to this row (inverse side, owned by the child). */
    @OneToMany(mappedBy = "parentRsrcGrpConfig")
    protected List<RsrcGrpCoreConfig> childMetricRsrcGrpCoreConfigList = null;

    /** The RsrcGrpIOConfig rows that belong to this row (inverse side, owned by the child). */
    @OneToMany(mappedBy = "parentRsrcGrpConfig")
    protected List<RsrcGrpIOConfig> childMetricRsrcGrpIOConfigList = null;

    /** The RsrcGrpMemoryConfig rows that belong to this row (inverse side, owned by the child). */
    @OneToMany(mappedBy = "parentRsrcGrpConfig")
    protected List<RsrcGrpMemoryConfig> childMetricRsrcGrpMemoryConfigList = null;

    /**
     * For the persistence provider.
     */
    protected RsrcGrpConfig()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "rsrcGrpName", "coreCount", "grpAddress", "ioCount" })
    public RsrcGrpConfig(String rsrcGrpName, Number coreCount, String grpAddress, Number ioCount)
    {
        this.rsrcGrpName = rsrcGrpName;
        this.coreCount = coreCount;
        this.grpAddress = grpAddress;
        this.ioCount = ioCount;
    }

    @ColumnAttributes(columnName = "RSRC_GRP_NAME", name = NAME_RsrcGrpName, type = "STRING", isKey = "TRUE")
    public String getRsrcGrpName()
    {
        return this.rsrcGrpName;
    }

    @ColumnAttributes(columnName = "CORE_COUNT", name = NAME_CoreCount, type = "NUMBER")
    public Number getCoreCount()
    {
        return this.coreCount;
    }

    @ColumnAttributes(columnName = "GRP_ADDRESS", name = NAME_GrpAddress, type = "STRING")
    public String getGrpAddress()
    {
        return this.grpAddress;
    }

    @ColumnAttributes(columnName = "IO_COUNT", name = NAME_IoCount, type = "NUMBER")
    public Number getIoCount()
    {
        return this.ioCount;
    }

    public List<RsrcGrpCoreConfig> getChildMetricRsrcGrpCoreConfigList()
    {
        return this.childMetricRsrcGrpCoreConfigList;
    }

    public List<RsrcGrpIOConfig> getChildMetricRsrcGrpIOConfigList()
    {
        return this.childMetricRsrcGrpIOConfigList;
    }

    public List<RsrcGrpMemoryConfig> getChildMetricRsrcGrpMemoryConfigList()
    {
        return this.childMetricRsrcGrpMemoryConfigList;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("RsrcGrpConfig=[");
        sb.append("rsrcGrpName=").append(getRsrcGrpName());
        sb.append(",coreCount=").append(getCoreCount());
        sb.append(",grpAddress=").append(getGrpAddress());
        sb.append(",ioCount=").append(getIoCount());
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
        RsrcGrpConfig other = (RsrcGrpConfig) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(rsrcGrpName, other.rsrcGrpName)
            && Objects.equals(coreCount, other.coreCount)
            && Objects.equals(grpAddress, other.grpAddress)
            && Objects.equals(ioCount, other.ioCount);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), rsrcGrpName, coreCount, grpAddress, ioCount);
    }

    /**
     * Primary key: the target GUID and rsrcGrpName.
     */
    public static class Keys implements Serializable
    {
        private static final long serialVersionUID = 1L;

        protected String target;
        protected String rsrcGrpName;

        public Keys()
        {
        }

        public Keys(String target, String rsrcGrpName)
        {
            this.target = target;
            this.rsrcGrpName = rsrcGrpName;
        }

        public String getTarget()
        {
            return target;
        }

        public String getRsrcGrpName()
        {
            return rsrcGrpName;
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
                && Objects.equals(rsrcGrpName, other.rsrcGrpName);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(target, rsrcGrpName);
        }
    }
}
