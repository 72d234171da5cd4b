package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Resources used by the processes of one program run by one user on a host.
 * <p>
 * Row of the metric ProgramResourceUtilization; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "ProgramResourceUtilization", type = "TABLE")
public class ProgramResourceUtilization implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "ProgramResourceUtilization";

    public static final String NAME_ProgramName = "prog_name";
    public static final String NAME_UserName = "prog_owner";
    public static final String NAME_Prog_max_cpu_util = "prog_max_cpu_util";
    public static final String NAME_Prog_avg_cpu_util = "prog_avg_cpu_util";
    public static final String NAME_Prog_total_cpu_util = "prog_total_cpu_util";
    public static final String NAME_Prog_max_cpu_time = "prog_max_cpu_time";
    public static final String NAME_Prog_avg_cpu_time = "prog_avg_cpu_time";
    public static final String NAME_Prog_total_cpu_time = "prog_total_cpu_time";
    public static final String NAME_Prog_max_rss = "prog_max_rss";
    public static final String NAME_Prog_avg_rss = "prog_avg_rss";
    public static final String NAME_Prog_max_process_count = "prog_max_process_count";
    public static final String NAME_Prog_min_process_count = "prog_min_process_count";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_ProgramName, NAME_UserName, NAME_Prog_max_cpu_util, NAME_Prog_avg_cpu_util, NAME_Prog_total_cpu_util, NAME_Prog_max_cpu_time, NAME_Prog_avg_cpu_time, NAME_Prog_total_cpu_time, NAME_Prog_max_rss, NAME_Prog_avg_rss, NAME_Prog_max_process_count, NAME_Prog_min_process_count };

    protected String programName = null;

    protected String userName = null;

    protected Number prog_max_cpu_util = null;

    protected Number prog_avg_cpu_util = null;

    protected Number prog_total_cpu_util = null;

    protected Number prog_max_cpu_time = null;

    protected Number prog_avg_cpu_time = null;

    protected Number prog_total_cpu_time = null;

    protected Number prog_max_rss = null;

    protected Number prog_avg_rss = null;

    protected Number prog_max_process_count = null;

    protected Number prog_min_process_count = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "programName", "userName", "prog_max_cpu_util", "prog_avg_cpu_util", "prog_total_cpu_util", "prog_max_cpu_time", "prog_avg_cpu_time", "prog_total_cpu_time", "prog_max_rss", "prog_avg_rss", "prog_max_process_count", "prog_min_process_count" })
    public ProgramResourceUtilization(String programName, String userName, Number prog_max_cpu_util, Number prog_avg_cpu_util, Number prog_total_cpu_util, Number prog_max_cpu_time, Number prog_avg_cpu_time, Number prog_total_cpu_time, Number prog_max_rss, Number prog_avg_rss, Number prog_max_process_count, Number prog_min_process_count)
    {
        this.programName = programName;
        this.userName = userName;
        this.prog_max_cpu_util = prog_max_cpu_util;
        this.prog_avg_cpu_util = prog_avg_cpu_util;
        this.prog_total_cpu_util = prog_total_cpu_util;
        this.prog_max_cpu_time = prog_max_cpu_time;
        this.prog_avg_cpu_time = prog_avg_cpu_time;
        this.prog_total_cpu_time = prog_total_cpu_time;
        this.prog_max_rss = prog_max_rss;
        this.prog_avg_rss = prog_avg_rss;
        this.prog_max_process_count = prog_max_process_count;
        this.prog_min_process_count = prog_min_process_count;
    }

    @ColumnAttributes(name = NAME_ProgramName, type = "STRING", isKey = "TRUE")
    public String getProgramName()
    {
        return this.programName;
    }

    @ColumnAttributes(name = NAME_UserName, type = "STRING", isKey = "TRUE")
    public String getUserName()
    {
        return this.userName;
    }

    @ColumnAttributes(name = NAME_Prog_max_cpu_util, type = "NUMBER")
    public Number getProg_max_cpu_util()
    {
        return this.prog_max_cpu_util;
    }

    @ColumnAttributes(name = NAME_Prog_avg_cpu_util, type = "NUMBER")
    public Number getProg_avg_cpu_util()
    {
        return this.prog_avg_cpu_util;
    }

    @ColumnAttributes(name = NAME_Prog_total_cpu_util, type = "NUMBER")
    public Number getProg_total_cpu_util()
    {
        return this.prog_total_cpu_util;
    }

    @ColumnAttributes(name = NAME_Prog_max_cpu_time, type = "NUMBER")
    public Number getProg_max_cpu_time()
    {
        return this.prog_max_cpu_time;
    }

    @ColumnAttributes(name = NAME_Prog_avg_cpu_time, type = "NUMBER")
    public Number getProg_avg_cpu_time()
    {
        return this.prog_avg_cpu_time;
    }

    @ColumnAttributes(name = NAME_Prog_total_cpu_time, type = "NUMBER")
    public Number getProg_total_cpu_time()
    {
        return this.prog_total_cpu_time;
    }

    @ColumnAttributes(name = NAME_Prog_max_rss, type = "NUMBER")
    public Number getProg_max_rss()
    {
        return this.prog_max_rss;
    }

    @ColumnAttributes(name = NAME_Prog_avg_rss, type = "NUMBER")
    public Number getProg_avg_rss()
    {
        return this.prog_avg_rss;
    }

    @ColumnAttributes(name = NAME_Prog_max_process_count, type = "NUMBER")
    public Number getProg_max_process_count()
    {
        return this.prog_max_process_count;
    }

    @ColumnAttributes(name = NAME_Prog_min_process_count, type = "NUMBER")
    public Number getProg_min_process_count()
    {
        return this.prog_min_process_count;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("ProgramResourceUtilization=[");
        sb.append("programName=").append(getProgramName());
        sb.append(",userName=").append(getUserName());
        sb.append(",prog_max_cpu_util=").append(getProg_max_cpu_util());
        sb.append(",prog_avg_cpu_util=").append(getProg_avg_cpu_util());
        sb.append(",prog_total_cpu_util=").append(getProg_total_cpu_util());
        sb.append(",prog_max_cpu_time=").append(getProg_max_cpu_time());
        sb.append(",prog_avg_cpu_time=").append(getProg_avg_cpu_time());
        sb.append(",prog_total_cpu_time=").append(getProg_total_cpu_time());
        sb.append(",prog_max_rss=").append(getProg_max_rss());
        sb.append(",prog_avg_rss=").append(getProg_avg_rss());
        sb.append(",prog_max_process_count=").append(getProg_max_process_count());
        sb.append(",prog_min_process_count=").append(getProg_min_process_count());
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
        ProgramResourceUtilization other = (ProgramResourceUtilization) object;
        return Objects.equals(programName, other.programName)
            && Objects.equals(userName, other.userName)
            && Objects.equals(prog_max_cpu_util, other.prog_max_cpu_util)
            && Objects.equals(prog_avg_cpu_util, other.prog_avg_cpu_util)
            && Objects.equals(prog_total_cpu_util, other.prog_total_cpu_util)
            && Objects.equals(prog_max_cpu_time, other.prog_max_cpu_time)
            && Objects.equals(prog_avg_cpu_time, other.prog_avg_cpu_time)
            && Objects.equals(prog_total_cpu_time, other.prog_total_cpu_time)
            && Objects.equals(prog_max_rss, other.prog_max_rss)
            && Objects.equals(prog_avg_rss, other.prog_avg_rss)
            && Objects.equals(prog_max_process_count, other.prog_max_process_count)
            && Objects.equals(prog_min_process_count, other.prog_min_process_count);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(programName, userName, prog_max_cpu_util, prog_avg_cpu_util, prog_total_cpu_util, prog_max_cpu_time, prog_avg_cpu_time, prog_total_cpu_time, prog_max_rss, prog_avg_rss, prog_max_process_count, prog_min_process_count);
    }
}
