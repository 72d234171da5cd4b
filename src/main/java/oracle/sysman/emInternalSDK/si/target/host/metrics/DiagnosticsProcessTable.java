package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * One process of a host, collected on demand for diagnostics.
 * <p>
 * Row of the metric DiagnosticsProcessTable; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "DiagnosticsProcessTable", type = "TABLE")
public class DiagnosticsProcessTable implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "DiagnosticsProcessTable";

    public static final String NAME_Pid = "PID";
    public static final String NAME_Ppid = "PPID";
    public static final String NAME_Name = "Name";
    public static final String NAME_User = "User";
    public static final String NAME_Group = "Group";
    public static final String NAME_State = "State";
    public static final String NAME_CpuUsagePercent = "CPUUsagePercent";
    public static final String NAME_PhysMemoryUsagePercent = "PhysMemoryUsagePercent";
    public static final String NAME_PhysMemorySizeMB = "PhysMemorySizeMB";
    public static final String NAME_VirtMemorySizeMB = "VirtMemorySizeMB";
    public static final String NAME_StartTime = "StartTime";
    public static final String NAME_RunTime = "RunTime";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_Pid, NAME_Ppid, NAME_Name, NAME_User, NAME_Group, NAME_State, NAME_CpuUsagePercent, NAME_PhysMemoryUsagePercent, NAME_PhysMemorySizeMB, NAME_VirtMemorySizeMB, NAME_StartTime, NAME_RunTime };

    protected Long pid = null;

    protected Number ppid = null;

    protected String name = null;

    protected String user = null;

    protected String group = null;

    protected String state = null;

    protected Number cpuUsagePercent = null;

    protected Number physMemoryUsagePercent = null;

    protected Number physMemorySizeMB = null;

    protected Number virtMemorySizeMB = null;

    protected String startTime = null;

    protected Number runTime = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "pid", "ppid", "name", "user", "group", "state", "cpuUsagePercent", "physMemoryUsagePercent", "physMemorySizeMB", "virtMemorySizeMB", "startTime", "runTime" })
    public DiagnosticsProcessTable(Long pid, Number ppid, String name, String user, String group, String state, Number cpuUsagePercent, Number physMemoryUsagePercent, Number physMemorySizeMB, Number virtMemorySizeMB, String startTime, Number runTime)
    {
        this.pid = pid;
        this.ppid = ppid;
        this.name = name;
        this.user = user;
        this.group = group;
        this.state = state;
        this.cpuUsagePercent = cpuUsagePercent;
        this.physMemoryUsagePercent = physMemoryUsagePercent;
        this.physMemorySizeMB = physMemorySizeMB;
        this.virtMemorySizeMB = virtMemorySizeMB;
        this.startTime = startTime;
        this.runTime = runTime;
    }

    @ColumnAttributes(name = NAME_Pid, type = "NUMBER", isKey = "TRUE")
    public Long getPid()
    {
        return this.pid;
    }

    @ColumnAttributes(name = NAME_Ppid, type = "NUMBER")
    public Number getPpid()
    {
        return this.ppid;
    }

    @ColumnAttributes(name = NAME_Name, type = "STRING")
    public String getName()
    {
        return this.name;
    }

    @ColumnAttributes(name = NAME_User, type = "STRING")
    public String getUser()
    {
        return this.user;
    }

    @ColumnAttributes(name = NAME_Group, type = "STRING")
    public String getGroup()
    {
        return this.group;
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

    @ColumnAttributes(name = NAME_PhysMemoryUsagePercent, type = "NUMBER")
    public Number getPhysMemoryUsagePercent()
    {
        return this.physMemoryUsagePercent;
    }

    @ColumnAttributes(name = NAME_PhysMemorySizeMB, type = "NUMBER")
    public Number getPhysMemorySizeMB()
    {
        return this.physMemorySizeMB;
    }

    @ColumnAttributes(name = NAME_VirtMemorySizeMB, type = "NUMBER")
    public Number getVirtMemorySizeMB()
    {
        return this.virtMemorySizeMB;
    }

    @ColumnAttributes(name = NAME_StartTime, type = "STRING")
    public String getStartTime()
    {
        return this.startTime;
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
        sb.append("DiagnosticsProcessTable=[");
        sb.append("pid=").append(getPid());
        sb.append(",ppid=").append(getPpid());
        sb.append(",name=").append(getName());
        sb.append(",user=").append(getUser());
        sb.append(",group=").append(getGroup());
        sb.append(",state=").append(getState());
        sb.append(",cpuUsagePercent=").append(getCpuUsagePercent());
        sb.append(",physMemoryUsagePercent=").append(getPhysMemoryUsagePercent());
        sb.append(",physMemorySizeMB=").append(getPhysMemorySizeMB());
        sb.append(",virtMemorySizeMB=").append(getVirtMemorySizeMB());
        sb.append(",startTime=").append(getStartTime());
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
        DiagnosticsProcessTable other = (DiagnosticsProcessTable) object;
        return Objects.equals(pid, other.pid)
            && Objects.equals(ppid, other.ppid)
            && Objects.equals(name, other.name)
            && Objects.equals(user, other.user)
            && Objects.equals(group, other.group)
            && Objects.equals(state, other.state)
            && Objects.equals(cpuUsagePercent, other.cpuUsagePercent)
            && Objects.equals(physMemoryUsagePercent, other.physMemoryUsagePercent)
            && Objects.equals(physMemorySizeMB, other.physMemorySizeMB)
            && Objects.equals(virtMemorySizeMB, other.virtMemorySizeMB)
            && Objects.equals(startTime, other.startTime)
            && Objects.equals(runTime, other.runTime);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(pid, ppid, name, user, group, state, cpuUsagePercent, physMemoryUsagePercent, physMemorySizeMB, virtMemorySizeMB, startTime, runTime);
    }
}
