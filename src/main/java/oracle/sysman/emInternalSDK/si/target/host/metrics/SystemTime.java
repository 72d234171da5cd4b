package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Current time, boot time and uptime (in minutes) of a host.
 * <p>
 * Row of the metric SystemTime; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "SystemTime", type = "TABLE")
public class SystemTime implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "SystemTime";

    public static final String NAME_SystemTime = "SystemTime";
    public static final String NAME_SystemBootTime = "SystemBootTime";
    public static final String NAME_SystemRunningTimeInMins = "SystemRunningTimeInMins";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_SystemTime, NAME_SystemBootTime, NAME_SystemRunningTimeInMins };

    protected String systemTime = null;

    protected String systemBootTime = null;

    protected Number systemRunningTimeInMins = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "systemTime", "systemBootTime", "systemRunningTimeInMins" })
    public SystemTime(String systemTime, String systemBootTime, Number systemRunningTimeInMins)
    {
        this.systemTime = systemTime;
        this.systemBootTime = systemBootTime;
        this.systemRunningTimeInMins = systemRunningTimeInMins;
    }

    @ColumnAttributes(name = NAME_SystemTime, type = "STRING")
    public String getSystemTime()
    {
        return this.systemTime;
    }

    @ColumnAttributes(name = NAME_SystemBootTime, type = "STRING")
    public String getSystemBootTime()
    {
        return this.systemBootTime;
    }

    @ColumnAttributes(name = NAME_SystemRunningTimeInMins, type = "NUMBER")
    public Number getSystemRunningTimeInMins()
    {
        return this.systemRunningTimeInMins;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("SystemTime=[");
        sb.append("systemTime=").append(getSystemTime());
        sb.append(",systemBootTime=").append(getSystemBootTime());
        sb.append(",systemRunningTimeInMins=").append(getSystemRunningTimeInMins());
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
        SystemTime other = (SystemTime) object;
        return Objects.equals(systemTime, other.systemTime)
            && Objects.equals(systemBootTime, other.systemBootTime)
            && Objects.equals(systemRunningTimeInMins, other.systemRunningTimeInMins);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(systemTime, systemBootTime, systemRunningTimeInMins);
    }
}
