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
 * Hardware summary of a host: vendor, system, architecture, clock, memory, local disk and CPUs.
 * <p>
 * Configuration metric ECM_HW: read-only view of MGMT$MGMT_ECM_HW, rows cached for five minutes.
 */
@Entity(name = "Host_EcmHw")
@ReadOnly
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$MGMT_ECM_HW")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "ECM_HW", type = "RAW", agentMode = "GC,OCM")
public class EcmHw extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "ECM_HW";

    public static final String NAME_VendorName = "VendorName";
    public static final String NAME_SystemConfig = "SystemConfig";
    public static final String NAME_MachineArchitecture = "MachineArchitecture";
    public static final String NAME_ClockFreqInMhz = "ClockFreqInMhz";
    public static final String NAME_MemorySizeInMb = "MemorySizeInMb";
    public static final String NAME_LocalDiskSpaceInGb = "LocalDiskSpaceInGb";
    public static final String NAME_CpuCount = "CpuCount";
    public static final String NAME_SystemSerialNumber = "SystemSerialNumber";

    public static final String ENTITY_NAME = "Host_EcmHw";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_VendorName, NAME_SystemConfig, NAME_MachineArchitecture, NAME_ClockFreqInMhz, NAME_MemorySizeInMb, NAME_LocalDiskSpaceInGb, NAME_CpuCount, NAME_SystemSerialNumber };

    @Column(name = "VENDOR_NAME")
    protected String vendorName = null;

    @Column(name = "SYSTEM_CONFIG")
    protected String systemConfig = null;

    @Column(name = "MACHINE_ARCHITECTURE")
    protected String machineArchitecture = null;

    @Column(name = "CLOCK_FREQ_IN_MHZ")
    protected Number clockFreqInMhz = null;

    @Column(name = "MEMORY_SIZE_IN_MB")
    protected Number memorySizeInMb = null;

    @Column(name = "LOCAL_DISK_SPACE_IN_GB")
    protected Number localDiskSpaceInGb = null;

    @Column(name = "CPU_COUNT")
    protected Number cpuCount = null;

    @Column(name = "SYSTEM_SERIAL_NUMBER")
    protected String systemSerialNumber = null;

    /**
     * For the persistence provider.
     */
    protected EcmHw()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "vendorName", "systemConfig", "machineArchitecture", "clockFreqInMhz", "memorySizeInMb", "localDiskSpaceInGb", "cpuCount", "systemSerialNumber" })
    public EcmHw(String vendorName, String systemConfig, String machineArchitecture, Number clockFreqInMhz, Number memorySizeInMb, Number localDiskSpaceInGb, Number cpuCount, String systemSerialNumber)
    {
        this.vendorName = vendorName;
        this.systemConfig = systemConfig;
        this.machineArchitecture = machineArchitecture;
        this.clockFreqInMhz = clockFreqInMhz;
        this.memorySizeInMb = memorySizeInMb;
        this.localDiskSpaceInGb = localDiskSpaceInGb;
        this.cpuCount = cpuCount;
        this.systemSerialNumber = systemSerialNumber;
    }

    @ColumnAttributes(columnName = "VENDOR_NAME", name = NAME_VendorName, type = "STRING")
    public String getVendorName()
    {
        return this.vendorName;
    }

    @ColumnAttributes(columnName = "SYSTEM_CONFIG", name = NAME_SystemConfig, type = "STRING")
    public String getSystemConfig()
    {
        return this.systemConfig;
    }

    @ColumnAttributes(columnName = "MACHINE_ARCHITECTURE", name = NAME_MachineArchitecture, type = "STRING")
    public String getMachineArchitecture()
    {
        return this.machineArchitecture;
    }

    @ColumnAttributes(columnName = "CLOCK_FREQ_IN_MHZ", name = NAME_ClockFreqInMhz, type = "NUMBER")
    public Number getClockFreqInMhz()
    {
        return this.clockFreqInMhz;
    }

    @ColumnAttributes(columnName = "MEMORY_SIZE_IN_MB", name = NAME_MemorySizeInMb, type = "NUMBER")
    public Number getMemorySizeInMb()
    {
        return this.memorySizeInMb;
    }

    @ColumnAttributes(columnName = "LOCAL_DISK_SPACE_IN_GB", name = NAME_LocalDiskSpaceInGb, type = "NUMBER")
    public Number getLocalDiskSpaceInGb()
    {
        return this.localDiskSpaceInGb;
    }

    @ColumnAttributes(columnName = "CPU_COUNT", name = NAME_CpuCount, type = "NUMBER")
    public Number getCpuCount()
    {
        return this.cpuCount;
    }

    @ColumnAttributes(columnName = "SYSTEM_SERIAL_NUMBER", name = NAME_SystemSerialNumber, type = "STRING")
    public String getSystemSerialNumber()
    {
        return this.systemSerialNumber;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("EcmHw=[");
        sb.append("vendorName=").append(getVendorName());
        sb.append(",systemConfig=").append(getSystemConfig());
        sb.append(",machineArchitecture=").append(getMachineArchitecture());
        sb.append(",clockFreqInMhz=").append(getClockFreqInMhz());
        sb.append(",memorySizeInMb=").append(getMemorySizeInMb());
        sb.append(",localDiskSpaceInGb=").append(getLocalDiskSpaceInGb());
        sb.append(",cpuCount=").append(getCpuCount());
        sb.append(",systemSerialNumber=").append(getSystemSerialNumber());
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
        EcmHw other = (EcmHw) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(vendorName, other.vendorName)
            && Objects.equals(systemConfig, other.systemConfig)
            && Objects.equals(machineArchitecture, other.machineArchitecture)
            && Objects.equals(clockFreqInMhz, other.clockFreqInMhz)
            && Objects.equals(memorySizeInMb, other.memorySizeInMb)
            && Objects.equals(localDiskSpaceInGb, other.localDiskSpaceInGb)
            && Objects.equals(cpuCount, other.cpuCount)
            && Objects.equals(systemSerialNumber, other.systemSerialNumber);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), vendorName, systemConfig, machineArchitecture, clockFreqInMhz, memorySizeInMb, localDiskSpaceInGb, cpuCount, systemSerialNumber);
    }
}
