package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * One IPC shared memory segment of a host; the row with id -1 carries the total size of all segments.
 * <p>
 * Row of the metric IpcsSharedMemory; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "IpcsSharedMemory", type = "TABLE")
public class IpcsSharedMemory implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "IpcsSharedMemory";

    public static final String NAME_ShmId = "shmid";
    public static final String NAME_ShmKey = "shmKey";
    public static final String NAME_Shmgroup = "shmgroup";
    public static final String NAME_Shmowner = "shmowner";
    public static final String NAME_Shmperms = "shmperms";
    public static final String NAME_Shmatime = "shmatime";
    public static final String NAME_Shmcgroup = "shmcgroup";
    public static final String NAME_Shmcpid = "shmcpid";
    public static final String NAME_Shmcreator = "shmcreator";
    public static final String NAME_Shmctime = "shmctime";
    public static final String NAME_Shmdtime = "shmdtime";
    public static final String NAME_Shmlpid = "shmlpid";
    public static final String NAME_Shmnattachprocess = "shmnattachprocess";
    public static final String NAME_Shmsegsz = "shmsegsz";
    public static final String NAME_Shmzone = "shmzone";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_ShmId, NAME_ShmKey, NAME_Shmgroup, NAME_Shmowner, NAME_Shmperms, NAME_Shmatime, NAME_Shmcgroup, NAME_Shmcpid, NAME_Shmcreator, NAME_Shmctime, NAME_Shmdtime, NAME_Shmlpid, NAME_Shmnattachprocess, NAME_Shmsegsz, NAME_Shmzone };

    protected Long shmId = null;

    protected String shmKey = null;

    protected String shmgroup = null;

    protected String shmowner = null;

    protected String shmperms = null;

    protected String shmatime = null;

    protected String shmcgroup = null;

    protected Number shmcpid = null;

    protected String shmcreator = null;

    protected String shmctime = null;

    protected String shmdtime = null;

    protected Number shmlpid = null;

    protected Number shmnattachprocess = null;

    protected Long shmsegsz = null;

    protected String shmzone = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "shmId", "shmKey", "shmgroup", "shmowner", "shmperms", "shmatime", "shmcgroup", "shmcpid", "shmcreator", "shmctime", "shmdtime", "shmlpid", "shmnattachprocess", "shmsegsz", "shmzone" })
    public IpcsSharedMemory(Long shmId, String shmKey, String shmgroup, String shmowner, String shmperms, String shmatime, String shmcgroup, Number shmcpid, String shmcreator, String shmctime, String shmdtime, Number shmlpid, Number shmnattachprocess, Number shmsegsz, String shmzone)
    {
        this.shmId = shmId;
        this.shmKey = shmKey;
        this.shmgroup = shmgroup;
        this.shmowner = shmowner;
        this.shmperms = shmperms;
        this.shmatime = shmatime;
        this.shmcgroup = shmcgroup;
        this.shmcpid = shmcpid;
        this.shmcreator = shmcreator;
        this.shmctime = shmctime;
        this.shmdtime = shmdtime;
        this.shmlpid = shmlpid;
        this.shmnattachprocess = shmnattachprocess;
        this.shmsegsz = (shmsegsz == null ? null : Long.valueOf(shmsegsz.longValue()));
        this.shmzone = shmzone;
    }

    @ColumnAttributes(name = NAME_ShmId, type = "NUMBER", isKey = "TRUE")
    public Long getShmId()
    {
        return this.shmId;
    }

    @ColumnAttributes(name = NAME_ShmKey, type = "STRING")
    public String getShmKey()
    {
        return this.shmKey;
    }

    @ColumnAttributes(name = NAME_Shmgroup, type = "STRING")
    public String getShmgroup()
    {
        return this.shmgroup;
    }

    @ColumnAttributes(name = NAME_Shmowner, type = "STRING")
    public String getShmowner()
    {
        return this.shmowner;
    }

    @ColumnAttributes(name = NAME_Shmperms, type = "STRING")
    public String getShmperms()
    {
        return this.shmperms;
    }

    @ColumnAttributes(name = NAME_Shmatime, type = "STRING")
    public String getShmatime()
    {
        return this.shmatime;
    }

    @ColumnAttributes(name = NAME_Shmcgroup, type = "STRING")
    public String getShmcgroup()
    {
        return this.shmcgroup;
    }

    @ColumnAttributes(name = NAME_Shmcpid, type = "NUMBER")
    public Number getShmcpid()
    {
        return this.shmcpid;
    }

    @ColumnAttributes(name = NAME_Shmcreator, type = "STRING")
    public String getShmcreator()
    {
        return this.shmcreator;
    }

    @ColumnAttributes(name = NAME_Shmctime, type = "STRING")
    public String getShmctime()
    {
        return this.shmctime;
    }

    @ColumnAttributes(name = NAME_Shmdtime, type = "STRING")
    public String getShmdtime()
    {
        return this.shmdtime;
    }

    @ColumnAttributes(name = NAME_Shmlpid, type = "NUMBER")
    public Number getShmlpid()
    {
        return this.shmlpid;
    }

    @ColumnAttributes(name = NAME_Shmnattachprocess, type = "NUMBER")
    public Number getShmnattachprocess()
    {
        return this.shmnattachprocess;
    }

    @ColumnAttributes(name = NAME_Shmsegsz, type = "NUMBER")
    public Long getShmsegsz()
    {
        return this.shmsegsz;
    }

    @ColumnAttributes(name = NAME_Shmzone, type = "STRING")
    public String getShmzone()
    {
        return this.shmzone;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("IpcsSharedMemory=[");
        sb.append("shmId=").append(getShmId());
        sb.append(",shmKey=").append(getShmKey());
        sb.append(",shmgroup=").append(getShmgroup());
        sb.append(",shmowner=").append(getShmowner());
        sb.append(",shmperms=").append(getShmperms());
        sb.append(",shmatime=").append(getShmatime());
        sb.append(",shmcgroup=").append(getShmcgroup());
        sb.append(",shmcpid=").append(getShmcpid());
        sb.append(",shmcreator=").append(getShmcreator());
        sb.append(",shmctime=").append(getShmctime());
        sb.append(",shmdtime=").append(getShmdtime());
        sb.append(",shmlpid=").append(getShmlpid());
        sb.append(",shmnattachprocess=").append(getShmnattachprocess());
        sb.append(",shmsegsz=").append(getShmsegsz());
        sb.append(",shmzone=").append(getShmzone());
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
        IpcsSharedMemory other = (IpcsSharedMemory) object;
        return Objects.equals(shmId, other.shmId)
            && Objects.equals(shmKey, other.shmKey)
            && Objects.equals(shmgroup, other.shmgroup)
            && Objects.equals(shmowner, other.shmowner)
            && Objects.equals(shmperms, other.shmperms)
            && Objects.equals(shmatime, other.shmatime)
            && Objects.equals(shmcgroup, other.shmcgroup)
            && Objects.equals(shmcpid, other.shmcpid)
            && Objects.equals(shmcreator, other.shmcreator)
            && Objects.equals(shmctime, other.shmctime)
            && Objects.equals(shmdtime, other.shmdtime)
            && Objects.equals(shmlpid, other.shmlpid)
            && Objects.equals(shmnattachprocess, other.shmnattachprocess)
            && Objects.equals(shmsegsz, other.shmsegsz)
            && Objects.equals(shmzone, other.shmzone);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(shmId, shmKey, shmgroup, shmowner, shmperms, shmatime, shmcgroup, shmcpid, shmcreator, shmctime, shmdtime, shmlpid, shmnattachprocess, shmsegsz, shmzone);
    }
}
