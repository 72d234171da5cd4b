package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * One of the processes of a host that use the most memory or CPU, for diagnostics.
 * <p>
 * Row of the metric Processes_diagnostics; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "Processes_diagnostics", type = "TABLE")
public class ProcessesDiagnostics implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "Processes_diagnostics";

    public static final String NAME_Pmem = "pmem";
    public static final String NAME_Pcpu = "pcpu";
    public static final String NAME_Tottime = "tottime";
    public static final String NAME_Pvmsize = "pvmsize";
    public static final String NAME_Pressize = "pressize";
    public static final String NAME_UserName = "userName";
    public static final String NAME_Pid = "pid";
    public static final String NAME_CommandArgs = "commandArgs";
    public static final String NAME_Command = "command";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_Pmem, NAME_Pcpu, NAME_Tottime, NAME_Pvmsize, NAME_Pressize, NAME_UserName, NAME_Pid, NAME_CommandArgs, NAME_Command };

    protected Number pmem = null;

    protected Number pcpu = null;

    protected Number tottime = null;

    protected String pvmsize = null;

    protected String pressize = null;

    protected String userName = null;

    protected String pid = null;

    protected String commandArgs = null;

    protected String command = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "pmem", "pcpu", "tottime", "pvmsize", "pressize", "userName", "pid", "commandArgs", "command" })
    public ProcessesDiagnostics(Number pmem, Number pcpu, Number tottime, String pvmsize, String pressize, String userName, String pid, String commandArgs, String command)
    {
        this.pmem = pmem;
        this.pcpu = pcpu;
        this.tottime = tottime;
        this.pvmsize = pvmsize;
        this.pressize = pressize;
        this.userName = userName;
        this.pid = pid;
        this.commandArgs = commandArgs;
        this.command = command;
    }

    @ColumnAttributes(name = NAME_Pmem, type = "NUMBER")
    public Number getPmem()
    {
        return this.pmem;
    }

    @ColumnAttributes(name = NAME_Pcpu, type = "NUMBER")
    public Number getPcpu()
    {
        return this.pcpu;
    }

    @ColumnAttributes(name = NAME_Tottime, type = "NUMBER")
    public Number getTottime()
    {
        return this.tottime;
    }

    @ColumnAttributes(name = NAME_Pvmsize, type = "STRING")
    public String getPvmsize()
    {
        return this.pvmsize;
    }

    @ColumnAttributes(name = NAME_Pressize, type = "STRING")
    public String getPressize()
    {
        return this.pressize;
    }

    @ColumnAttributes(name = NAME_UserName, type = "STRING")
    public String getUserName()
    {
        return this.userName;
    }

    @ColumnAttributes(name = NAME_Pid, type = "STRING", isKey = "TRUE")
    public String getPid()
    {
        return this.pid;
    }

    @ColumnAttributes(name = NAME_CommandArgs, type = "STRING")
    public String getCommandArgs()
    {
        return this.commandArgs;
    }

    @ColumnAttributes(name = NAME_Command, type = "STRING", isKey = "TRUE")
    public String getCommand()
    {
        return this.command;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("ProcessesDiagnostics=[");
        sb.append("pmem=").append(getPmem());
        sb.append(",pcpu=").append(getPcpu());
        sb.append(",tottime=").append(getTottime());
        sb.append(",pvmsize=").append(getPvmsize());
        sb.append(",pressize=").append(getPressize());
        sb.append(",userName=").append(getUserName());
        sb.append(",pid=").append(getPid());
        sb.append(",commandArgs=").append(getCommandArgs());
        sb.append(",command=").append(getCommand());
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
        ProcessesDiagnostics other = (ProcessesDiagnostics) object;
        return Objects.equals(pmem, other.pmem)
            && Objects.equals(pcpu, other.pcpu)
            && Objects.equals(tottime, other.tottime)
            && Objects.equals(pvmsize, other.pvmsize)
            && Objects.equals(pressize, other.pressize)
            && Objects.equals(userName, other.userName)
            && Objects.equals(pid, other.pid)
            && Objects.equals(commandArgs, other.commandArgs)
            && Objects.equals(command, other.command);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(pmem, pcpu, tottime, pvmsize, pressize, userName, pid, commandArgs, command);
    }
}
