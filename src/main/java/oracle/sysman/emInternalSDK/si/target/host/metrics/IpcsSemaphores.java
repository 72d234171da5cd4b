package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * One IPC semaphore set of a host.
 * <p>
 * Row of the metric IpcsSemaphores; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "IpcsSemaphores", type = "TABLE")
public class IpcsSemaphores implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "IpcsSemaphores";

    public static final String NAME_SemId = "semid";
    public static final String NAME_SemKey = "semKey";
    public static final String NAME_Semgroup = "semgroup";
    public static final String NAME_Semowner = "semowner";
    public static final String NAME_Semperms = "semperms";
    public static final String NAME_Semcgroup = "semcgroup";
    public static final String NAME_Semcreator = "semcreator";
    public static final String NAME_Semctime = "semctime";
    public static final String NAME_Semnsems = "semnsems";
    public static final String NAME_Semotime = "semotime";
    public static final String NAME_Semzone = "semzone";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_SemId, NAME_SemKey, NAME_Semgroup, NAME_Semowner, NAME_Semperms, NAME_Semcgroup, NAME_Semcreator, NAME_Semctime, NAME_Semnsems, NAME_Semotime, NAME_Semzone };

    protected Long semId = null;

    protected String semKey = null;

    protected String semgroup = null;

    protected String semowner = null;

    protected String semperms = null;

    protected String semcgroup = null;

    protected String semcreator = null;

    protected String semctime = null;

    protected Number semnsems = null;

    protected String semotime = null;

    protected String semzone = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "semId", "semKey", "semgroup", "semowner", "semperms", "semcgroup", "semcreator", "semctime", "semnsems", "semotime", "semzone" })
    public IpcsSemaphores(Long semId, String semKey, String semgroup, String semowner, String semperms, String semcgroup, String semcreator, String semctime, Number semnsems, String semotime, String semzone)
    {
        this.semId = semId;
        this.semKey = semKey;
        this.semgroup = semgroup;
        this.semowner = semowner;
        this.semperms = semperms;
        this.semcgroup = semcgroup;
        this.semcreator = semcreator;
        this.semctime = semctime;
        this.semnsems = semnsems;
        this.semotime = semotime;
        this.semzone = semzone;
    }

    @ColumnAttributes(name = NAME_SemId, type = "NUMBER", isKey = "TRUE")
    public Long getSemId()
    {
        return this.semId;
    }

    @ColumnAttributes(name = NAME_SemKey, type = "STRING")
    public String getSemKey()
    {
        return this.semKey;
    }

    @ColumnAttributes(name = NAME_Semgroup, type = "STRING")
    public String getSemgroup()
    {
        return this.semgroup;
    }

    @ColumnAttributes(name = NAME_Semowner, type = "STRING")
    public String getSemowner()
    {
        return this.semowner;
    }

    @ColumnAttributes(name = NAME_Semperms, type = "STRING")
    public String getSemperms()
    {
        return this.semperms;
    }

    @ColumnAttributes(name = NAME_Semcgroup, type = "STRING")
    public String getSemcgroup()
    {
        return this.semcgroup;
    }

    @ColumnAttributes(name = NAME_Semcreator, type = "STRING")
    public String getSemcreator()
    {
        return this.semcreator;
    }

    @ColumnAttributes(name = NAME_Semctime, type = "STRING")
    public String getSemctime()
    {
        return this.semctime;
    }

    @ColumnAttributes(name = NAME_Semnsems, type = "NUMBER")
    public Number getSemnsems()
    {
        return this.semnsems;
    }

    @ColumnAttributes(name = NAME_Semotime, type = "STRING")
    public String getSemotime()
    {
        return this.semotime;
    }

    @ColumnAttributes(name = NAME_Semzone, type = "STRING")
    public String getSemzone()
    {
        return this.semzone;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("IpcsSemaphores=[");
        sb.append("semId=").append(getSemId());
        sb.append(",semKey=").append(getSemKey());
        sb.append(",semgroup=").append(getSemgroup());
        sb.append(",semowner=").append(getSemowner());
        sb.append(",semperms=").append(getSemperms());
        sb.append(",semcgroup=").append(getSemcgroup());
        sb.append(",semcreator=").append(getSemcreator());
        sb.append(",semctime=").append(getSemctime());
        sb.append(",semnsems=").append(getSemnsems());
        sb.append(",semotime=").append(getSemotime());
        sb.append(",semzone=").append(getSemzone());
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
        IpcsSemaphores other = (IpcsSemaphores) object;
        return Objects.equals(semId, other.semId)
            && Objects.equals(semKey, other.semKey)
            && Objects.equals(semgroup, other.semgroup)
            && Objects.equals(semowner, other.semowner)
            && Objects.equals(semperms, other.semperms)
            && Objects.equals(semcgroup, other.semcgroup)
            && Objects.equals(semcreator, other.semcreator)
            && Objects.equals(semctime, other.semctime)
            && Objects.equals(semnsems, other.semnsems)
            && Objects.equals(semotime, other.semotime)
            && Objects.equals(semzone, other.semzone);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(semId, semKey, semgroup, semowner, semperms, semcgroup, semcreator, semctime, semnsems, semotime, semzone);
    }
}
