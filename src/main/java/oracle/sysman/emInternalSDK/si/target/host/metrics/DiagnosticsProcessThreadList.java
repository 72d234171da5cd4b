package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * One thread of a process of a host.
 * <p>
 * Row of the metric DiagnosticsProcessThreadList; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "DiagnosticsProcessThreadList", type = "TABLE")
public class DiagnosticsProcessThreadList implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "DiagnosticsProcessThreadList";

    public static final String NAME_ThreadId = "ThreadID";
    public static final String NAME_Priority = "Priority";
    public static final String NAME_State = "State";
    public static final String NAME_CpuUsagePercent = "CPUUsagePercent";
    public static final String NAME_RunTime = "RunTime";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_ThreadId, NAME_Priority, NAME_State, NAME_CpuUsagePercent, NAME_RunTime };

    protected Long threadId = null;

    protected Number priority = null;

    protected String state = null;

    protected Number cpuUsagePercent = null;

    protected Number runTime = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "threadId", "priority", "state", "cpuUsagePercent", "runTime" })
    public DiagnosticsProcessThreadList(Long threadId, Number priority, String state, Number cpuUsagePercent, Number runTime)
    {
        this.threadId = threadId;
        this.priority = priority;
        this.state = state;
        this.cpuUsagePercent = cpuUsagePercent;
        this.runTime = runTime;
    }

    @ColumnAttributes(name = NAME_ThreadId, type = "NUMBER", isKey = "TRUE")
    public Long getThreadId()
    {
        return this.threadId;
    }

    @ColumnAttributes(name = NAME_Priority, type = "NUMBER")
    public Number getPriority()
    {
        return this.priority;
    }

    @ColumnAttributes(name = NAME_State, type = "STRING")
    public String getState()
    {
        return this.state;
    }

    @ColumnAttributes(name = NAME_CpuUsagePercent, type = "NUMBER")
    public Number getCpuUsagePercent()
    {
        return this.cpuUsagePercent;
    }

    @ColumnAttributes(name = NAME_RunTime, type = "NUMBER")
    public Number getRunTime()
    {
        return this.runTime;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("DiagnosticsProcessThreadList=[");
        sb.append("threadId=").append(getThreadId());
        sb.append(",priority=").append(getPriority());
        sb.append(",state=").append(getState());
        sb.append(",cpuUsagePercent=").append(getCpuUsagePercent());
        sb.append(",runTime=").append(getRunTime());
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
        DiagnosticsProcessThreadList other = (DiagnosticsProcessThreadList) object;
        return Objects.equals(threadId, other.threadId)
            && Objects.equals(priority, other.priority)
            && Objects.equals(state, other.state)
            && Objects.equals(cpuUsagePercent, other.cpuUsagePercent)
            && Objects.equals(runTime, other.runTime);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(threadId, priority, state, cpuUsagePercent, runTime);
    }
}
