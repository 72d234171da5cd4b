package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

/**
 * Processors of a host: count, vendor, frequency, cache, implementation and cores.
 * <p>
 * Configuration metric ECM_HW_CPU: read-only view of MGMT$MGMT_ECM_HW_CPU, rows cached for five minutes.
 */
@Entity(name = "Host_EcmHwCpu")
@ReadOnly
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$MGMT_ECM_HW_CPU")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "ECM_HW_CPU", type = "RAW", agentMode = "GC,OCM")
public class EcmHwCpu extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "ECM_HW_CPU";

    public static final String NAME_InstanceCount = "InstanceCount";
    public static final String NAME_VendorName = "VendorName";
    public static final String NAME_FreqInMhz = "FreqInMhz";
    public static final String NAME_EcacheInMb = "EcacheInMb";
    public static final String NAME_Impl = "Impl";
    public static final String NAME_Revision = "Revision";
    public static final String NAME_Family = "Family";
    public static final String NAME_NumCores = "NumCores";
    public static final String NAME_Siblings = "Siblings";
    public static final String NAME_IsHyperthreadEnabled = "IsHyperthreadEnabled";

    public static final String ENTITY_NAME = "Host_EcmHwCpu";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_InstanceCount, NAME_VendorName, NAME_FreqInMhz, NAME_EcacheInMb, NAME_Impl, NAME_Revision, NAME_Family, NAME_NumCores, NAME_Siblings, NAME_IsHyperthreadEnabled };

    @Column(name = "INSTANCE_COUNT")
    protected Number instanceCount = null;

    @Column(name = "VENDOR_NAME")
    protected String vendorName = null;

    @Column(name = "FREQ_IN_MHZ")
    protected Number freqInMhz = null;

    @Column(name = "ECACHE_IN_MB")
    protected Number ecacheInMb = null;

    @Column(name = "IMPL")
    protected String impl = null;

    @Column(name = "REVISION")
    protected String revision = null;

    @Column(name = "FAMILY")
    protected String family = null;

    @Column(name = "NUM_CORES")
    protected Number numCores = null;

    @Column(name = "SIBLINGS")
    protected Number siblings = null;

    @Column(name = "IS_HYPERTHREAD_ENABLED")
    protected Number isHyperthreadEnabled = null;

    /**
     * For the persistence provider.
     */
    protected EcmHwCpu()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "instanceCount", "vendorName", "freqInMhz", "ecacheInMb", "impl", "revision", "family", "numCores", "siblings", "isHyperthreadEnabled" })
    public EcmHwCpu(Number instanceCount, String vendorName, Number freqInMhz, Number ecacheInMb, String impl, String revision, String family, Number numCores, Number siblings, Number isHyperthreadEnabled)
    {
        this.instanceCount = instanceCount;
        this.vendorName = vendorName;
        this.freqInMhz = freqInMhz;
        this.ecacheInMb = ecacheInMb;
        this.impl = impl;
        this.revision = revision;
        this.family = family;
        this.numCores = numCores;
        this.siblings = siblings;
        this.isHyperthreadEnabled = isHyperthreadEnabled;
    }

    @ColumnAttributes(columnName = "INSTANCE_COUNT", name = NAME_InstanceCount, type = "NUMBER")
    public Number getInstanceCount()
    {
        return this.instanceCount;
    }

    @ColumnAttributes(columnName = "VENDOR_NAME", name = NAME_VendorName, type = "STRING")
    public String getVendorName()
    {
        return this.vendorName;
    }

    @ColumnAttributes(columnName = "FREQ_IN_MHZ", name = NAME_FreqInMhz, type = "NUMBER")
    public Number getFreqInMhz()
    {
        return this.freqInMhz;
    }

    @ColumnAttributes(columnName = "ECACHE_IN_MB", name = NAME_EcacheInMb, type = "NUMBER")
    public Number getEcacheInMb()
    {
        return this.ecacheInMb;
    }

    @ColumnAttributes(columnName = "IMPL", name = NAME_Impl, type = "STRING")
    public String getImpl()
    {
        return this.impl;
    }

    @ColumnAttributes(columnName = "REVISION", name = NAME_Revision, type = "STRING")
    public String getRevision()
    {
        return this.revision;
    }

    @ColumnAttributes(columnName = "FAMILY", name = NAME_Family, type = "STRING")
    public String getFamily()
    {
        return this.family;
    }

    @ColumnAttributes(columnName = "NUM_CORES", name = NAME_NumCores, type = "NUMBER")
    public Number getNumCores()
    {
        return this.numCores;
    }

    @ColumnAttributes(columnName = "SIBLINGS", name = NAME_Siblings, type = "NUMBER")
    public Number getSiblings()
    {
        return this.siblings;
    }

    @ColumnAttributes(columnName = "IS_HYPERTHREAD_ENABLED", name = NAME_IsHyperthreadEnabled, type = "NUMBER")
    public Number getIsHyperthreadEnabled()
    {
        return this.isHyperthreadEnabled;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("EcmHwCpu=[");
        sb.append("instanceCount=").append(getInstanceCount());
        sb.append(",vendorName=").append(getVendorName());
        sb.append(",freqInMhz=").append(getFreqInMhz());
        sb.append(",ecacheInMb=").append(getEcacheInMb());
        sb.append(",impl=").append(getImpl());
        sb.append(",revision=").append(getRevision());
        sb.append(",family=").append(getFamily());
        sb.append(",numCores=").append(getNumCores());
        sb.append(",siblings=").append(getSiblings());
        sb.append(",isHyperthreadEnabled=").append(getIsHyperthreadEnabled());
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
        EcmHwCpu other = (EcmHwCpu) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(instanceCount, other.instanceCount)
            && Objects.equals(vendorName, other.vendorName)
            && Objects.equals(freqInMhz, other.freqInMhz)
            && Objects.equals(ecacheInMb, other.ecacheInMb)
            && Objects.equals(impl, other.impl)
            && Objects.equals(revision, other.revision)
            && Objects.equals(family, other.family)
            && Objects.equals(numCores, other.numCores)
            && Objects.equals(siblings, other.siblings)
            && Objects.equals(isHyperthreadEnabled, other.isHyperthreadEnabled);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), instanceCount, vendorName, freqInMhz, ecacheInMb, impl, revision, family, numCores, siblings, isHyperthreadEnabled);
    }
}
