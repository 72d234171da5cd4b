package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * I/O activity of one disk device of a host.
 * <p>
 * Row of the metric DiskActivity; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "DiskActivity", type = "TABLE")
public class DiskActivity implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "DiskActivity";

    public static final String NAME_Device = "DiskActivitydevice";
    public static final String NAME_DiskActivityrdsec = "DiskActivityrdsec";
    public static final String NAME_DiskActivitywrsec = "DiskActivitywrsec";
    public static final String NAME_DiskActivityrdkbsec = "DiskActivityrdkbsec";
    public static final String NAME_DiskActivitywrkbsec = "DiskActivitywrkbsec";
    public static final String NAME_DiskActivityavrdsz = "DiskActivityavrdsz";
    public static final String NAME_DiskActivityavwrsz = "DiskActivityavwrsz";
    public static final String NAME_DiskActivityavwait = "DiskActivityavwait";
    public static final String NAME_DiskActivityrdmrgsec = "DiskActivityrdmrgsec";
    public static final String NAME_DiskActivitywrmrgsec = "DiskActivitywrmrgsec";
    public static final String NAME_DiskActivityrdtime = "DiskActivityrdtime";
    public static final String NAME_DiskActivitywrtime = "DiskActivitywrtime";
    public static final String NAME_DiskActivityinprog = "DiskActivityinprog";
    public static final String NAME_DiskActivityiotime = "DiskActivityiotime";
    public static final String NAME_DiskActivReadsPerSec = "diskActivReadsPerSec";
    public static final String NAME_DiskActivWritesPerSec = "diskActivWritesPerSec";
    public static final String NAME_DiskActivityrdwrsec = "DiskActivityrdwrsec";
    public static final String NAME_DiskActivitybusy = "DiskActivitybusy";
    public static final String NAME_DiskActivityavserv = "DiskActivityavserv";
    public static final String NAME_DiskActivityavque = "DiskActivityavque";
    public static final String NAME_DiskActivReadsBlks = "diskActivReadsBlks";
    public static final String NAME_DiskActivWritesBlks = "diskActivWritesBlks";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_Device, NAME_DiskActivityrdsec, NAME_DiskActivitywrsec, NAME_DiskActivityrdkbsec, NAME_DiskActivitywrkbsec, NAME_DiskActivityavrdsz, NAME_DiskActivityavwrsz, NAME_DiskActivityavwait, NAME_DiskActivityrdmrgsec, NAME_DiskActivitywrmrgsec, NAME_DiskActivityrdtime, NAME_DiskActivitywrtime, NAME_DiskActivityinprog, NAME_DiskActivityiotime, NAME_DiskActivReadsPerSec, NAME_DiskActivWritesPerSec, NAME_DiskActivityrdwrsec, NAME_DiskActivitybusy, NAME_DiskActivityavserv, NAME_DiskActivityavque, NAME_DiskActivReadsBlks, NAME_DiskActivWritesBlks };

    protected String device = null;

    protected Number diskActivityrdsec = null;

    protected Number diskActivitywrsec = null;

    protected Number diskActivityrdkbsec = null;

    protected Number diskActivitywrkbsec = null;

    protected Number diskActivityavrdsz = null;

    protected Number diskActivityavwrsz = null;

    protected Number diskActivityavwait = null;

    protected Number diskActivityrdmrgsec = null;

    protected Number diskActivitywrmrgsec = null;

    protected Number diskActivityrdtime = null;

    protected Number diskActivitywrtime = null;

    protected Number diskActivityinprog = null;

    protected Number diskActivityiotime = null;

    protected Number diskActivReadsPerSec = null;

    protected Number diskActivWritesPerSec = null;

    protected Number diskActivityrdwrsec = null;

    protected Number diskActivitybusy = null;

    protected Number diskActivityavserv = null;

    protected Number diskActivityavque = null;

    protected Number diskActivReadsBlks = null;

    protected Number diskActivWritesBlks = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "device", "diskActivityrdsec", "diskActivitywrsec", "diskActivityrdkbsec", "diskActivitywrkbsec", "diskActivityavrdsz", "diskActivityavwrsz", "diskActivityavwait", "diskActivityrdmrgsec", "diskActivitywrmrgsec", "diskActivityrdtime", "diskActivitywrtime", "diskActivityinprog", "diskActivityiotime", "diskActivReadsPerSec", "diskActivWritesPerSec", "diskActivityrdwrsec", "diskActivitybusy", "diskActivityavserv", "diskActivityavque", "diskActivReadsBlks", "diskActivWritesBlks" })
    public DiskActivity(String device, Number diskActivityrdsec, Number diskActivitywrsec, Number diskActivityrdkbsec, Number diskActivitywrkbsec, Number diskActivityavrdsz, Number diskActivityavwrsz, Number diskActivityavwait, Number diskActivityrdmrgsec, Number diskActivitywrmrgsec, Number diskActivityrdtime, Number diskActivitywrtime, Number diskActivityinprog, Number diskActivityiotime, Number diskActivReadsPerSec, Number diskActivWritesPerSec, Number diskActivityrdwrsec, Number diskActivitybusy, Number diskActivityavserv, Number diskActivityavque, Number diskActivReadsBlks, Number diskActivWritesBlks)
    {
        this.device = device;
        this.diskActivityrdsec = diskActivityrdsec;
        this.diskActivitywrsec = diskActivitywrsec;
        this.diskActivityrdkbsec = diskActivityrdkbsec;
        this.diskActivitywrkbsec = diskActivitywrkbsec;
        this.diskActivityavrdsz = diskActivityavrdsz;
        this.diskActivityavwrsz = diskActivityavwrsz;
        this.diskActivityavwait = diskActivityavwait;
        this.diskActivityrdmrgsec = diskActivityrdmrgsec;
        this.diskActivitywrmrgsec = diskActivitywrmrgsec;
        this.diskActivityrdtime = diskActivityrdtime;
        this.diskActivitywrtime = diskActivitywrtime;
        this.diskActivityinprog = diskActivityinprog;
        this.diskActivityiotime = diskActivityiotime;
        this.diskActivReadsPerSec = diskActivReadsPerSec;
        this.diskActivWritesPerSec = diskActivWritesPerSec;
        this.diskActivityrdwrsec = diskActivityrdwrsec;
        this.diskActivitybusy = diskActivitybusy;
        this.diskActivityavserv = diskActivityavserv;
        this.diskActivityavque = diskActivityavque;
        this.diskActivReadsBlks = diskActivReadsBlks;
        this.diskActivWritesBlks = diskActivWritesBlks;
    }

    @ColumnAttributes(name = NAME_Device, type = "STRING", isKey = "TRUE")
    public String getDevice()
    {
        return this.device;
    }

    @ColumnAttributes(name = NAME_DiskActivityrdsec, type = "NUMBER")
    public Number getDiskActivityrdsec()
    {
        return this.diskActivityrdsec;
    }

    @ColumnAttributes(name = NAME_DiskActivitywrsec, type = "NUMBER")
    public Number getDiskActivitywrsec()
    {
        return this.diskActivitywrsec;
    }

    @ColumnAttributes(name = NAME_DiskActivityrdkbsec, type = "NUMBER")
    public Number getDiskActivityrdkbsec()
    {
        return this.diskActivityrdkbsec;
    }

    @ColumnAttributes(name = NAME_DiskActivitywrkbsec, type = "NUMBER")
    public Number getDiskActivitywrkbsec()
    {
        return this.diskActivitywrkbsec;
    }

    @ColumnAttributes(name = NAME_DiskActivityavrdsz, type = "NUMBER")
    public Number getDiskActivityavrdsz()
    {
        return this.diskActivityavrdsz;
    }

    @ColumnAttributes(name = NAME_DiskActivityavwrsz, type = "NUMBER")
    public Number getDiskActivityavwrsz()
    {
        return this.diskActivityavwrsz;
    }

    @ColumnAttributes(name = NAME_DiskActivityavwait, type = "NUMBER")
    public Number getDiskActivityavwait()
    {
        return this.diskActivityavwait;
    }

    @ColumnAttributes(name = NAME_DiskActivityrdmrgsec, type = "NUMBER")
    public Number getDiskActivityrdmrgsec()
    {
        return this.diskActivityrdmrgsec;
    }

    @ColumnAttributes(name = NAME_DiskActivitywrmrgsec, type = "NUMBER")
    public Number getDiskActivitywrmrgsec()
    {
        return this.diskActivitywrmrgsec;
    }

    @ColumnAttributes(name = NAME_DiskActivityrdtime, type = "NUMBER")
    public Number getDiskActivityrdtime()
    {
        return this.diskActivityrdtime;
    }

    @ColumnAttributes(name = NAME_DiskActivitywrtime, type = "NUMBER")
    public Number getDiskActivitywrtime()
    {
        return this.diskActivitywrtime;
    }

    @ColumnAttributes(name = NAME_DiskActivityinprog, type = "NUMBER")
    public Number getDiskActivityinprog()
    {
        return this.diskActivityinprog;
    }

    @ColumnAttributes(name = NAME_DiskActivityiotime, type = "NUMBER")
    public Number getDiskActivityiotime()
    {
        return this.diskActivityiotime;
    }

    @ColumnAttributes(name = NAME_DiskActivReadsPerSec, type = "NUMBER")
    public Number getDiskActivReadsPerSec()
    {
        return this.diskActivReadsPerSec;
    }

    @ColumnAttributes(name = NAME_DiskActivWritesPerSec, type = "NUMBER")
    public Number getDiskActivWritesPerSec()
    {
        return this.diskActivWritesPerSec;
    }

    @ColumnAttributes(name = NAME_DiskActivityrdwrsec, type = "NUMBER")
    public Number getDiskActivityrdwrsec()
    {
        return this.diskActivityrdwrsec;
    }

    @ColumnAttributes(name = NAME_DiskActivitybusy, type = "NUMBER")
    public Number getDiskActivitybusy()
    {
        return this.diskActivitybusy;
    }

    @ColumnAttributes(name = NAME_DiskActivityavserv, type = "NUMBER")
    public Number getDiskActivityavserv()
    {
        return this.diskActivityavserv;
    }

    @ColumnAttributes(name = NAME_DiskActivityavque, type = "NUMBER")
    public Number getDiskActivityavque()
    {
        return this.diskActivityavque;
    }

    @ColumnAttributes(name = NAME_DiskActivReadsBlks, type = "NUMBER")
    public Number getDiskActivReadsBlks()
    {
        return this.diskActivReadsBlks;
    }

    @ColumnAttributes(name = NAME_DiskActivWritesBlks, type = "NUMBER")
    public Number getDiskActivWritesBlks()
    {
        return this.diskActivWritesBlks;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("DiskActivity=[");
        sb.append("device=").append(getDevice());
        sb.append(",diskActivityrdsec=").append(getDiskActivityrdsec());
        sb.append(",diskActivitywrsec=").append(getDiskActivitywrsec());
        sb.append(",diskActivityrdkbsec=").append(getDiskActivityrdkbsec());
        sb.append(",diskActivitywrkbsec=").append(getDiskActivitywrkbsec());
        sb.append(",diskActivityavrdsz=").append(getDiskActivityavrdsz());
        sb.append(",diskActivityavwrsz=").append(getDiskActivityavwrsz());
        sb.append(",diskActivityavwait=").append(getDiskActivityavwait());
        sb.append(",diskActivityrdmrgsec=").append(getDiskActivityrdmrgsec());
        sb.append(",diskActivitywrmrgsec=").append(getDiskActivitywrmrgsec());
        sb.append(",diskActivityrdtime=").append(getDiskActivityrdtime());
        sb.append(",diskActivitywrtime=").append(getDiskActivitywrtime());
        sb.append(",diskActivityinprog=").append(getDiskActivityinprog());
        sb.append(",diskActivityiotime=").append(getDiskActivityiotime());
        sb.append(",diskActivReadsPerSec=").append(getDiskActivReadsPerSec());
        sb.append(",diskActivWritesPerSec=").append(getDiskActivWritesPerSec());
        sb.append(",diskActivityrdwrsec=").append(getDiskActivityrdwrsec());
        sb.append(",diskActivitybusy=").append(getDiskActivitybusy());
        sb.append(",diskActivityavserv=").append(getDiskActivityavserv());
        sb.append(",diskActivityavque=").append(getDiskActivityavque());
        sb.append(",diskActivReadsBlks=").append(getDiskActivReadsBlks());
        sb.append(",diskActivWritesBlks=").append(getDiskActivWritesBlks());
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
        DiskActivity other = (DiskActivity) object;
        return Objects.equals(device, other.device)
            && Objects.equals(diskActivityrdsec, other.diskActivityrdsec)
            && Objects.equals(diskActivitywrsec, other.diskActivitywrsec)
            && Objects.equals(diskActivityrdkbsec, other.diskActivityrdkbsec)
            && Objects.equals(diskActivitywrkbsec, other.diskActivitywrkbsec)
            && Objects.equals(diskActivityavrdsz, other.diskActivityavrdsz)
            && Objects.equals(diskActivityavwrsz, other.diskActivityavwrsz)
            && Objects.equals(diskActivityavwait, other.diskActivityavwait)
            && Objects.equals(diskActivityrdmrgsec, other.diskActivityrdmrgsec)
            && Objects.equals(diskActivitywrmrgsec, other.diskActivitywrmrgsec)
            && Objects.equals(diskActivityrdtime, other.diskActivityrdtime)
            && Objects.equals(diskActivitywrtime, other.diskActivitywrtime)
            && Objects.equals(diskActivityinprog, other.diskActivityinprog)
            && Objects.equals(diskActivityiotime, other.diskActivityiotime)
            && Objects.equals(diskActivReadsPerSec, other.diskActivReadsPerSec)
            && Objects.equals(diskActivWritesPerSec, other.diskActivWritesPerSec)
            && Objects.equals(diskActivityrdwrsec, other.diskActivityrdwrsec)
            && Objects.equals(diskActivitybusy, other.diskActivitybusy)
            && Objects.equals(diskActivityavserv, other.diskActivityavserv)
            && Objects.equals(diskActivityavque, other.diskActivityavque)
            && Objects.equals(diskActivReadsBlks, other.diskActivReadsBlks)
            && Objects.equals(diskActivWritesBlks, other.diskActivWritesBlks);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(device, diskActivityrdsec, diskActivitywrsec, diskActivityrdkbsec, diskActivitywrkbsec, diskActivityavrdsz, diskActivityavwrsz, diskActivityavwait, diskActivityrdmrgsec, diskActivitywrmrgsec, diskActivityrdtime, diskActivitywrtime, diskActivityinprog, diskActivityiotime, diskActivReadsPerSec, diskActivWritesPerSec, diskActivityrdwrsec, diskActivitybusy, diskActivityavserv, diskActivityavque, diskActivReadsBlks, diskActivWritesBlks);
    }
}
