package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Operating system of a host.
 * <p>
 * Row of the metric _OSConfig; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "_OSConfig", type = "TABLE")
public class OSConfig implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "_OSConfig";

    public static final String NAME_OsName = "osName";
    public static final String NAME_OsVersion = "osVersion";
    public static final String NAME_OsPatchLevel = "osPatchLevel";
    public static final String NAME_Platform = "Platform";
    public static final String NAME_Boottime = "Boottime";
    public static final String NAME_IPAddress = "IPAddress";
    public static final String NAME_TargetVersion = "targetVersion";
    public static final String NAME_Distribution = "Distribution";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_OsName, NAME_OsVersion, NAME_OsPatchLevel, NAME_Platform, NAME_Boottime, NAME_IPAddress, NAME_TargetVersion, NAME_Distribution };

    protected String osName = null;

    protected String osVersion = null;

    protected String osPatchLevel = null;

    protected String platform = null;

    protected String boottime = null;

    protected String IPAddress = null;

    protected String targetVersion = null;

    protected String distribution = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "osName", "osVersion", "osPatchLevel", "platform", "boottime", "IPAddress", "targetVersion", "distribution" })
    public OSConfig(String osName, String osVersion, String osPatchLevel, String platform, String boottime, String IPAddress, String targetVersion, String distribution)
    {
        this.osName = osName;
        this.osVersion = osVersion;
        this.osPatchLevel = osPatchLevel;
        this.platform = platform;
        this.boottime = boottime;
        this.IPAddress = IPAddress;
        this.targetVersion = targetVersion;
        this.distribution = distribution;
    }

    @ColumnAttributes(name = NAME_OsName, type = "STRING")
    public String getOsName()
    {
        return this.osName;
    }

    @ColumnAttributes(name = NAME_OsVersion, type = "STRING")
    public String getOsVersion()
    {
        return this.osVersion;
    }

    @ColumnAttributes(name = NAME_OsPatchLevel, type = "STRING")
    public String getOsPatchLevel()
    {
        return this.osPatchLevel;
    }

    @ColumnAttributes(name = NAME_Platform, type = "STRING")
    public String getPlatform()
    {
        return this.platform;
    }

    @ColumnAttributes(name = NAME_Boottime, type = "STRING")
    public String getBoottime()
    {
        return this.boottime;
    }

    @ColumnAttributes(name = NAME_IPAddress, type = "STRING")
    public String getIPAddress()
    {
        return this.IPAddress;
    }

    @ColumnAttributes(name = NAME_TargetVersion, type = "STRING")
    public String getTargetVersion()
    {
        return this.targetVersion;
    }

    @ColumnAttributes(name = NAME_Distribution, type = "STRING")
    public String getDistribution()
    {
        return this.distribution;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("OSConfig=[");
        sb.append("osName=").append(getOsName());
        sb.append(",osVersion=").append(getOsVersion());
        sb.append(",osPatchLevel=").append(getOsPatchLevel());
        sb.append(",platform=").append(getPlatform());
        sb.append(",boottime=").append(getBoottime());
        sb.append(",IPAddress=").append(getIPAddress());
        sb.append(",targetVersion=").append(getTargetVersion());
        sb.append(",distribution=").append(getDistribution());
        sb.append("\n]");
        return sb.toString();
    }

    /**
     * Compares every column.
     */
    @Override
    public boolean equals(Object object)
    {
        if (object == null || getClass() != object.getClass())
        {
            return false;
        }
        OSConfig other = (OSConfig) object;
        return Objects.equals(osName, other.osName)
            && Objects.equals(osVersion, other.osVersion)
            && Objects.equals(osPatchLevel, other.osPatchLevel)
            && Objects.equals(platform, other.platform)
            && Objects.equals(boottime, other.boottime)
            && Objects.equals(IPAddress, other.IPAddress)
            && Objects.equals(targetVersion, other.targetVersion)
            && Objects.equals(distribution, other.distribution);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(osName, osVersion, osPatchLevel, platform, boottime, IPAddress, targetVersion, distribution);
    }
}
