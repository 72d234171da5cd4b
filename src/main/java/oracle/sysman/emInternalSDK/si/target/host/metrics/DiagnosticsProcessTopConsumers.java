package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * One of the processes of a host that use the most of a resource.
 * <p>
 * Row of the metric DiagnosticsProcessTopConsumers; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "DiagnosticsProcessTopConsumers", type = "TABLE")
public class DiagnosticsProcessTopConsumers implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "DiagnosticsProcessTopConsumers";

    public static final String NAME_Pid = "PID";
    public static final String NAME_Name = "Name";
    public static final String NAME_UsagePercent = "UsagePercent";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_Pid, NAME_Name, NAME_UsagePercent };

    protected Long pid = null;

    protected String name = null;

    protected Number usagePercent = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "pid", "name", "usagePercent" })
    public DiagnosticsProcessTopConsumers(Long pid, String name, Number usagePercent)
    {
        this.pid = pid;
        this.name = name;
        this.usagePercent = usagePercent;
    }

    @ColumnAttributes(name = NAME_Pid, type = "NUMBER", isKey = "TRUE")
    public Long getPid()
    {
        return this.pid;
    }

    @ColumnAttributes(name = NAME_Name, type = "STRING")
    public String getName()
    {
        return this.name;
    }

    @ColumnAttributes(name = NAME_UsagePercent, type = "NUMBER")
    public Number getUsagePercent()
    {
        return this.usagePercent;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("DiagnosticsProcessTopConsumers=[");
        sb.append("pid=").append(getPid());
        sb.append(",name=").append(getName());
        sb.append(",usagePercent=").append(getUsagePercent());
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
        DiagnosticsProcessTopConsumers other = (DiagnosticsProcessTopConsumers) object;
        return Objects.equals(pid, other.pid)
            && Objects.equals(name, other.name)
            && Objects.equals(usagePercent, other.usagePercent);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(pid, name, usagePercent);
    }
}
