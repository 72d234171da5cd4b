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
 * Operating system summary of a host: name, vendor and version, limits, time zone and run levels.
 * <p>
 * Configuration metric ECM_OS: read-only view of MGMT$MGMT_ECM_OS, rows cached for five minutes.
 */
@Entity(name = "Host_EcmOs")
@ReadOnly
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$MGMT_ECM_OS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "ECM_OS", type = "RAW", agentMode = "GC,OCM")
public class EcmOs extends ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "ECM_OS";

    public static final String NAME_Name = "Name";
    public static final String NAME_VendorName = "VendorName";
    public static final String NAME_BaseVersion = "BaseVersion";
    public static final String NAME_UpdateLevel = "UpdateLevel";
    public static final String NAME_DistributorVersion = "DistributorVersion";
    public static final String NAME_MaxSwapSpaceInMb = "MaxSwapSpaceInMb";
    public static final String NAME_AddressLengthInBits = "AddressLengthInBits";
    public static final String NAME_MaxProcessVirtualMemory = "MaxProcessVirtualMemory";
    public static final String NAME_Timezone = "Timezone";
    public static final String NAME_TimezoneRegion = "TimezoneRegion";
    public static final String NAME_TimezoneDelta = "TimezoneDelta";
    public static final String NAME_PlatformId = "PlatformId";
    public static final String NAME_RunLevel = "RunLevel";
    public static final String NAME_DefaultRunLevel = "DefaultRunLevel";
    public static final String NAME_PlatformVersionId = "PlatformVersionId";
    public static final String NAME_DbmMember = "DbmMember";
    public static final String NAME_ExalogicMember = "ExalogicMember";

    public static final String ENTITY_NAME = "Host_EcmOs";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_Name, NAME_VendorName, NAME_BaseVersion, NAME_UpdateLevel, NAME_DistributorVersion, NAME_MaxSwapSpaceInMb, NAME_AddressLengthInBits, NAME_MaxProcessVirtualMemory, NAME_Timezone, NAME_TimezoneRegion, NAME_TimezoneDelta, NAME_PlatformId, NAME_RunLevel, NAME_DefaultRunLevel, NAME_PlatformVersionId, NAME_DbmMember, NAME_ExalogicMember };

    @Column(name = "NAME")
    protected String name = null;

    @Column(name = "VENDOR_NAME")
    protected String vendorName = null;

    @Column(name = "BASE_VERSION")
    protected String baseVersion = null;

    @Column(name = "UPDATE_LEVEL")
    protected String updateLevel = null;

    @Column(name = "DISTRIBUTOR_VERSION")
    protected String distributorVersion = null;

    @Column(name = "MAX_SWAP_SPACE_IN_MB")
    protected Number maxSwapSpaceInMb = null;

    @Column(name = "ADDRESS_LENGTH_IN_BITS")
    protected String addressLengthInBits = null;

    @Column(name = "MAX_PROCESS_VIRTUAL_MEMORY")
    protected Number maxProcessVirtualMemory = null;

    @Column(name = "TIMEZONE")
    protected String timezone = null;

    @Column(name = "TIMEZONE_REGION")
    protected String timezoneRegion = null;

    @Column(name = "TIMEZONE_DELTA")
    protected Number timezoneDelta = null;

    @Column(name = "PLATFORM_ID")
    protected Number platformId = null;

    @Column(name = "RUN_LEVEL")
    protected String runLevel = null;

    @Column(name = "DEFAULT_RUN_LEVEL")
    protected String defaultRunLevel = null;

    @Column(name = "PLATFORM_VERSION_ID")
    protected Number platformVersionId = null;

    @Column(name = "DBM_MEMBER")
    protected Number dbmMember = null;

    @Column(name = "EXALOGIC_MEMBER")
    protected Number exalogicMember = null;

    /**
     * For the persistence provider.
     */
    protected EcmOs()
    {
    }

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "name", "vendorName", "baseVersion", "updateLevel", "distributorVersion", "maxSwapSpaceInMb", "addressLengthInBits", "maxProcessVirtualMemory", "timezone", "timezoneRegion", "timezoneDelta", "platformId", "runLevel", "defaultRunLevel", "platformVersionId", "dbmMember", "exalogicMember" })
    public EcmOs(String name, String vendorName, String baseVersion, String updateLevel, String distributorVersion, Number maxSwapSpaceInMb, String addressLengthInBits, Number maxProcessVirtualMemory, String timezone, String timezoneRegion, Number timezoneDelta, Number platformId, String runLevel, String defaultRunLevel, Number platformVersionId, Number dbmMember, Number exalogicMember)
    {
        this.name = name;
        this.vendorName = vendorName;
        this.baseVersion = baseVersion;
        this.updateLevel = updateLevel;
        this.distributorVersion = distributorVersion;
        this.maxSwapSpaceInMb = maxSwapSpaceInMb;
        this.addressLengthInBits = addressLengthInBits;
        this.maxProcessVirtualMemory = maxProcessVirtualMemory;
        this.timezone = timezone;
        this.timezoneRegion = timezoneRegion;
        this.timezoneDelta = timezoneDelta;
        this.platformId = platformId;
        this.runLevel = runLevel;
        this.defaultRunLevel = defaultRunLevel;
        this.platformVersionId = platformVersionId;
        this.dbmMember = dbmMember;
        this.exalogicMember = exalogicMember;
    }

    @ColumnAttributes(columnName = "NAME", name = NAME_Name, type = "STRING")
    public String getName()
    {
        return this.name;
    }

    @ColumnAttributes(columnName = "VENDOR_NAME", name = NAME_VendorName, type = "STRING")
    public String getVendorName()
    {
        return this.vendorName;
    }

    @ColumnAttributes(columnName = "BASE_VERSION", name = NAME_BaseVersion, type = "STRING")
    public String getBaseVersion()
    {
        return this.baseVersion;
    }

    @ColumnAttributes(columnName = "UPDATE_LEVEL", name = NAME_UpdateLevel, type = "STRING")
    public String getUpdateLevel()
    {
        return this.updateLevel;
    }

    @ColumnAttributes(columnName = "DISTRIBUTOR_VERSION", name = NAME_DistributorVersion, type = "STRING")
    public String getDistributorVersion()
    {
        return this.distributorVersion;
    }

    @ColumnAttributes(columnName = "MAX_SWAP_SPACE_IN_MB", name = NAME_MaxSwapSpaceInMb, type = "NUMBER")
    public Number getMaxSwapSpaceInMb()
    {
        return this.maxSwapSpaceInMb;
    }

    @ColumnAttributes(columnName = "ADDRESS_LENGTH_IN_BITS", name = NAME_AddressLengthInBits, type = "STRING")
    public String getAddressLengthInBits()
    {
        return this.addressLengthInBits;
    }

    @ColumnAttributes(columnName = "MAX_PROCESS_VIRTUAL_MEMORY", name = NAME_MaxProcessVirtualMemory, type = "NUMBER")
    public Number getMaxProcessVirtualMemory()
    {
        return this.maxProcessVirtualMemory;
    }

    @ColumnAttributes(columnName = "TIMEZONE", name = NAME_Timezone, type = "STRING")
    public String getTimezone()
    {
        return this.timezone;
    }

    @ColumnAttributes(columnName = "TIMEZONE_REGION", name = NAME_TimezoneRegion, type = "STRING")
    public String getTimezoneRegion()
    {
        return this.timezoneRegion;
    }

    @ColumnAttributes(columnName = "TIMEZONE_DELTA", name = NAME_TimezoneDelta, type = "NUMBER")
    public Number getTimezoneDelta()
    {
        return this.timezoneDelta;
    }

    @ColumnAttributes(columnName = "PLATFORM_ID", name = NAME_PlatformId, type = "NUMBER")
    public Number getPlatformId()
    {
        return this.platformId;
    }

    @ColumnAttributes(columnName = "RUN_LEVEL", name = NAME_RunLevel, type = "STRING")
    public String getRunLevel()
    {
        return this.runLevel;
    }

    @ColumnAttributes(columnName = "DEFAULT_RUN_LEVEL", name = NAME_DefaultRunLevel, type = "STRING")
    public String getDefaultRunLevel()
    {
        return this.defaultRunLevel;
    }

    @ColumnAttributes(columnName = "PLATFORM_VERSION_ID", name = NAME_PlatformVersionId, type = "NUMBER")
    public Number getPlatformVersionId()
    {
        return this.platformVersionId;
    }

    @ColumnAttributes(columnName = "DBM_MEMBER", name = NAME_DbmMember, type = "NUMBER")
    public Number getDbmMember()
    {
        return this.dbmMember;
    }

    @ColumnAttributes(columnName = "EXALOGIC_MEMBER", name = NAME_ExalogicMember, type = "NUMBER")
    public Number getExalogicMember()
    {
        return this.exalogicMember;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("EcmOs=[");
        sb.append("name=").append(getName());
        sb.append(",vendorName=").append(getVendorName());
        sb.append(",baseVersion=").append(getBaseVersion());
        sb.append(",updateLevel=").append(getUpdateLevel());
        sb.append(",distributorVersion=").append(getDistributorVersion());
        sb.append(",maxSwapSpaceInMb=").append(getMaxSwapSpaceInMb());
        sb.append(",addressLengthInBits=").append(getAddressLengthInBits());
        sb.append(",maxProcessVirtualMemory=").append(getMaxProcessVirtualMemory());
        sb.append(",timezone=").append(getTimezone());
        sb.append(",timezoneRegion=").append(getTimezoneRegion());
        sb.append(",timezoneDelta=").append(getTimezoneDelta());
        sb.append(",platformId=").append(getPlatformId());
        sb.append(",runLevel=").append(getRunLevel());
        sb.append(",defaultRunLevel=").append(getDefaultRunLevel());
        sb.append(",platformVersionId=").append(getPlatformVersionId());
        sb.append(",dbmMember=").append(getDbmMember());
        sb.append(",exalogicMember=").append(getExalogicMember());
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
        EcmOs other = (EcmOs) object;
        return Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())
            && Objects.equals(name, other.name)
            && Objects.equals(vendorName, other.vendorName)
            && Objects.equals(baseVersion, other.baseVersion)
            && Objects.equals(updateLevel, other.updateLevel)
            && Objects.equals(distributorVersion, other.distributorVersion)
            && Objects.equals(maxSwapSpaceInMb, other.maxSwapSpaceInMb)
            && Objects.equals(addressLengthInBits, other.addressLengthInBits)
            && Objects.equals(maxProcessVirtualMemory, other.maxProcessVirtualMemory)
            && Objects.equals(timezone, other.timezone)
            && Objects.equals(timezoneRegion, other.timezoneRegion)
            && Objects.equals(timezoneDelta, other.timezoneDelta)
            && Objects.equals(platformId, other.platformId)
            && Objects.equals(runLevel, other.runLevel)
            && Objects.equals(defaultRunLevel, other.defaultRunLevel)
            && Objects.equals(platformVersionId, other.platformVersionId)
            && Objects.equals(dbmMember, other.dbmMember)
            && Objects.equals(exalogicMember, other.exalogicMember);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(target == null ? null : target.getTargetGuid(), name, vendorName, baseVersion, updateLevel, distributorVersion, maxSwapSpaceInMb, addressLengthInBits, maxProcessVirtualMemory, timezone, timezoneRegion, timezoneDelta, platformId, runLevel, defaultRunLevel, platformVersionId, dbmMember, exalogicMember);
    }
}
