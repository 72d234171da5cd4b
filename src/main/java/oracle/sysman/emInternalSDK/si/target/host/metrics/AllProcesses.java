package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * One process of a host: parent process, CPU use, virtual and physical memory and uptime.
 * <p>
 * Row of the metric All Processes; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "All Processes", type = "TABLE")
public class AllProcesses implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "All Processes";

    public static final String NAME_Pid = "pid";
    public static final String NAME_Ppid = "ppid";
    public static final String NAME_Pcpu = "pcpu";
    public static final String NAME_VirtualMem = "virtual_mem";
    public static final String NAME_PhysicalMem = "physical_mem";
    public static final String NAME_Uptime = "uptime";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_Pid, NAME_Ppid, NAME_Pcpu, NAME_VirtualMem, NAME_PhysicalMem, NAME_Uptime };

    protected Long pid = null;

    protected String ppid = null;

    protected Number pcpu = null;

    protected Number virtualMem = null;

    protected Number physicalMem = null;

    protected String uptime = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "pid", "ppid", "pcpu", "virtualMem", "physicalMem", "uptime" })
    public AllProcesses(Long pid, String ppid, Number pcpu, Number virtualMem, Number physicalMem, String uptime)
    {
        this.pid = pid;
        this.ppid = ppid;
        this.pcpu = pcpu;
        this.virtualMem = virtualMem;
        this.physicalMem = physicalMem;
        this.uptime = uptime;
    }

    @ColumnAttributes(name = NAME_Pid, type = "NUMBER", isKey = "TRUE")
    public Long getPid()
    {
        return this.pid;
    }

    @ColumnAttributes(name = NAME_Ppid, type = "STRING")
    public String getPpid()
    {
        return this.ppid;
    }

    @ColumnAttributes(name = NAME_Pcpu, type = "NUMBER")
    public Number getPcpu()
    {
        return this.pcpu;
    }

    @ColumnAttributes(name = NAME_VirtualMem, type = "NUMBER")
    public Number getVirtualMem()
    {
        return this.virtualMem;
    }

    @ColumnAttributes(name = NAME_PhysicalMem, type = "NUMBER")
    public Number getPhysicalMem()
    {
        return this.physicalMem;
    }

    @ColumnAttributes(name = NAME_Uptime, type = "STRING")
    public String getUptime()
    {
        return this.uptime;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("AllProcesses=[");
        sb.append("pid=").append(getPid());
        sb.append(",ppid=").append(getPpid());
        sb.append(",pcpu=").append(getPcpu());
        sb.append(",virtualMem=").append(getVirtualMem());
        sb.append(",physicalMem=").append(getPhysicalMem());
        sb.append(",uptime=").append(getUptime());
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
        AllProcesses other = (AllProcesses) object;
        return Objects.equals(pid, other.pid)
            && Objects.equals(ppid, other.ppid)
            && Objects.equals(pcpu, other.pcpu)
            && Objects.equals(virtualMem, other.virtualMem)
            && Objects.equals(physicalMem, other.physicalMem)
            && Objects.equals(uptime, other.uptime);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(pid, ppid, pcpu, virtualMem, physicalMem, uptime);
    }
}
