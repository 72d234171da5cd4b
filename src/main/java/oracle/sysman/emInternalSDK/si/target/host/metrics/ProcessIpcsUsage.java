package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Use of one IPC object by one process of a host.
 * <p>
 * Row of the metric ProcessIpcsUsage; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "ProcessIpcsUsage", type = "TABLE")
public class ProcessIpcsUsage implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "ProcessIpcsUsage";

    public static final String NAME_Pid = "pid";
    public static final String NAME_IpcsId = "ipcsId";
    public static final String NAME_IpcsType = "ipcsType";
    public static final String NAME_ProcessStatus = "processStatus";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_Pid, NAME_IpcsId, NAME_IpcsType, NAME_ProcessStatus };

    protected Long pid = null;

    protected Long ipcsId = null;

    protected String ipcsType = null;

    protected String processStatus = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "pid", "ipcsId", "ipcsType", "processStatus" })
    public ProcessIpcsUsage(Long pid, Long ipcsId, String ipcsType, String processStatus)
    {
        this.pid = pid;
        this.ipcsId = ipcsId;
        this.ipcsType = ipcsType;
        this.processStatus = processStatus;
    }

    @ColumnAttributes(name = NAME_Pid, type = "NUMBER", isKey = "TRUE")
    public Long getPid()
    {
        return this.pid;
    }

    @ColumnAttributes(name = NAME_IpcsId, type = "NUMBER", isKey = "TRUE")
    public Long getIpcsId()
    {
        return this.ipcsId;
    }

    @ColumnAttributes(name = NAME_IpcsType, type = "STRING", isKey = "TRUE")
    public String getIpcsType()
    {
        return this.ipcsType;
    }

    @ColumnAttributes(name = NAME_ProcessStatus, type = "STRING")
    public String getProcessStatus()
    {
        return this.processStatus;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("ProcessIpcsUsage=[");
        sb.append("pid=").append(getPid());
        sb.append(",ipcsId=").append(getIpcsId());
        sb.append(",ipcsType=").append(getIpcsType());
        sb.append(",processStatus=").append(getProcessStatus());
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
        ProcessIpcsUsage other = (ProcessIpcsUsage) object;
        return Objects.equals(pid, other.pid)
            && Objects.equals(ipcsId, other.ipcsId)
            && Objects.equals(ipcsType, other.ipcsType)
            && Objects.equals(processStatus, other.processStatus);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(pid, ipcsId, ipcsType, processStatus);
    }
}
