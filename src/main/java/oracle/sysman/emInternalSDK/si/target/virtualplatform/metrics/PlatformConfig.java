package oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

/**
 * Configuration of a virtual platform: virtualization technology and version, and its virtual CPUs, CPU cores
 * and memory (in MB) in total, allocated and free.
 * <p>
 * Configuration metric PlatformConfig: read-only view of MGMT$SI_VPLAT_CONFIG, rows cached for five minutes.
 */
@Entity(name = "OracleSiVirtualPlatform_PlatformConfig")
@ReadOnly
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_VPLAT_CONFIG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "PlatformConfig", type = "RAW")
public class PlatformConfig extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "PlatformConfig";

    public static final String NAME_VirtualizationType = "VirtualizationType";
    public static final String NAME_VirtualizationVersion = "VirtualizationVersion";
    public static final String NAME_VcpuCount = "VcpuCount";
    public static final String NAME_VcpuAllocated = "VcpuAllocated";
    public static final String NAME_VcpuFree = "VcpuFree";
    public static final String NAME_CPUCoreCount = "CPUCoreCount";
    public static final String NAME_CPUCoreAllocated = "CPUCoreAllocated";
    public static final String NAME_CPUCoreFree = "CPUCoreFree";
    public static final String NAME_MemoryCount = "MemoryCount";
    public static final String NAME_MemoryAllocated = "MemoryAllocated";
    public static final String NAME_MemoryFree = "MemoryFree";

    public static final String ENTITY_NAME = "OracleSiVirtualPlatform_PlatformConfig";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_VirtualizationType, NAME_VirtualizationVersion, NAME_VcpuCount, NAME_VcpuAllocated, NAME_VcpuFree, NAME_CPUCoreCount, NAME_CPUCoreAllocated, NAME_CPUCoreFree, NAME_MemoryCount, NAME_MemoryAllocated, NAME_MemoryFree };

    @Column(name = "VIRTUALIZATION_TYPE")
    protected VirtualizationType virtualizationType = null;

    @Column(name = "VIRTUALIZATION_VERSION")
    protected String virtualizationVersion = null;

    @Column(name = "VCPU_COUNT")
    protected Number vcpuCount = null;

    @Column(name = "VCPU_ALLOCATED")
    protected Number vcpuAllocated = null;

    @Column(name = "VCPU_FREE")
    protected Number vcpuFree = null;

    @Column(name = "C_PU_CORE_COUNT")
    protected Number cPUCoreCount = null;

    @Column(name = "C_PU_CORE_ALLOCATED")
    protected Number cPUCoreAllocated = null;

    @Column(name = "C_PU_CORE_FREE")
    protected Number cPUCoreFree = null;

    @Column(name = "MEMORY_COUNT")
    protected Number memoryCount = null;

    @Column(name = "MEMORY_ALLOCATED")
    protected Number memoryAllocated = null;

    @Column(name = "MEMORY_FREE")
    protected Number memoryFree = null;

    /**
     * For the persistence provider.
     */
    protected PlatformConfig()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "virtualizationType", "virtualizationVersion", "vcpuCount", "vcpuAllocated", "vcpuFree", "cPUCoreCount", "cPUCoreAllocated", "cPUCoreFree", "memoryCount", "memoryAllocated", "memoryFree" })
    public PlatformConfig(VirtualizationType virtualizationType, String virtualizationVersion, Number vcpuCount, Number vcpuAllocated, Number vcpuFree, Number cPUCoreCount, Number cPUCoreAllocated, Number cPUCoreFree, Number memoryCount, Number memoryAllocated, Number memoryFree)
    {
        this.virtualizationType = virtualizationType;
        this.virtualizationVersion = virtualizationVersion;
        this.vcpuCount = vcpuCount;
        this.vcpuAllocated = vcpuAllocated;
        this.vcpuFree = vcpuFree;
        this.cPUCoreCount = cPUCoreCount;
        this.cPUCoreAllocated = cPUCoreAllocated;
        this.cPUCoreFree = cPUCoreFree;
        this.memoryCount = memoryCount;
        this.memoryAllocated = memoryAllocated;
        this.memoryFree = memoryFree;
    }

    @ColumnAttributes(columnName = "VIRTUALIZATION_TYPE", name = NAME_VirtualizationType, type = "STRING")
    @Enumerated(EnumType.STRING)
    public VirtualizationType getVirtualizationType()
    {
        return this.virtualizationType;
    }

    @ColumnAttributes(columnName = "VIRTUALIZATION_VERSION", name = NAME_VirtualizationVersion, type = "STRING")
    public String getVirtualizationVersion()
    {
        return this.virtualizationVersion;
    }

    @ColumnAttributes(columnName = "VCPU_COUNT", name = NAME_VcpuCount, type = "NUMBER")
    public Number getVcpuCount()
    {
        return this.vcpuCount;
    }

    @ColumnAttributes(columnName = "VCPU_ALLOCATED", name = NAME_VcpuAllocated, type = "NUMBER")
    public Number getVcpuAllocated()
    {
        return this.vcpuAllocated;
    }

    @ColumnAttributes(columnName = "VCPU_FREE", name = NAME_VcpuFree, type = "NUMBER")
    public Number getVcpuFree()
    {
        return this.vcpuFree;
    }

    @ColumnAttributes(columnName = "C_PU_CORE_COUNT", name = NAME_CPUCoreCount, type = "NUMBER")
    public Number getCPUCoreCount()
    {
        return this.cPUCoreCount;
    }

    @ColumnAttributes(columnName = "C_PU_CORE_ALLOCATED", name = NAME_CPUCoreAllocated, type = "NUMBER")
    public Number getCPUCoreAllocated()
    {
        return this.cPUCoreAllocated;
    }

    @ColumnAttributes(columnName = "C_PU_CORE_FREE", name = NAME_CPUCoreFree, type = "NUMBER")
    public Number getCPUCoreFree()
    {
        return this.cPUCoreFree;
    }

    @ColumnAttributes(columnName = "MEMORY_COUNT", name = NAME_MemoryCount, type = "NUMBER")
    public Number getMemoryCount()
    {
        return this.memoryCount;
    }

    @ColumnAttributes(columnName = "MEMORY_ALLOCATED", name = NAME_MemoryAllocated, type = "NUMBER")
    public Number getMemoryAllocated()
    {
        return this.memoryAllocated;
    }

    @ColumnAttributes(columnName = "MEMORY_FREE", name = NAME_MemoryFree, type = "NUMBER")
    public Number getMemoryFree()
    {
        return this.memoryFree;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("PlatformConfig=[");
        sb.append("virtualizationType=").append(getVirtualizationType());
        sb.append(",virtualizationVersion=").append(getVirtualizationVersion());
        sb.append(",vcpuCount=").append(getVcpuCount());
        sb.append(",vcpuAllocated=").append(getVcpuAllocated());
        sb.append(",vcpuFree=").append(getVcpuFree());
        sb.append(",cPUCoreCount=").append(getCPUCoreCount());
        sb.append(",cPUCoreAllocated=").append(getCPUCoreAllocated());
        sb.append(",cPUCoreFree=").append(getCPUCoreFree());
        sb.append(",memoryCount=").append(getMemoryCount());
        sb.append(",memoryAllocated=").append(getMemoryAllocated());
        sb.append(",memoryFree=").append(getMemoryFree());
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
        PlatformConfig other = (PlatformConfig) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(virtualizationType, other.virtualizationType)
            && Objects.equals(virtualizationVersion, other.virtualizationVersion)
            && Objects.equals(vcpuCount, other.vcpuCount)
            && Objects.equals(vcpuAllocated, other.vcpuAllocated)
            && Objects.equals(vcpuFree, other.vcpuFree)
            && Objects.equals(cPUCoreCount, other.cPUCoreCount)
            && Objects.equals(cPUCoreAllocated, other.cPUCoreAllocated)
            && Objects.equals(cPUCoreFree, other.cPUCoreFree)
            && Objects.equals(memoryCount, other.memoryCount)
            && Objects.equals(memoryAllocated, other.memoryAllocated)
            && Objects.equals(memoryFree, other.memoryFree);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), virtualizationType, virtualizationVersion, vcpuCount, vcpuAllocated, vcpuFree, cPUCoreCount, cPUCoreAllocated, cPUCoreFree, memoryCount, memoryAllocated, memoryFree);
    }

    /**
     * Values of the VirtualizationType column; stored by name.
     */
    public static enum VirtualizationType
    {
        LDOM("LDOM"),
        ZONE("ZONE");

        private final String value;

        private VirtualizationType(String value)
        {
            this.value = value;
        }

        /**
         * @return the text stored for this value
         */
        public String getValue()
        {
            return this.value;
        }
    }
}
