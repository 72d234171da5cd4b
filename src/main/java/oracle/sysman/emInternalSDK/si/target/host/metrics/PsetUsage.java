package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Use of one processor set of a host.
 * <p>
 * Row of the metric PsetUsage; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "PsetUsage", type = "TABLE")
public class PsetUsage implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "PsetUsage";

    public static final String NAME_PSetName = "PSetName";
    public static final String NAME_IdleTimePct = "IdleTimePct";
    public static final String NAME_SystemTimePct = "SystemTimePct";
    public static final String NAME_UserTimePct = "UserTimePct";
    public static final String NAME_ProcessTimePct = "ProcessTimePct";
    public static final String NAME_Ncpus = "Ncpus";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_PSetName, NAME_IdleTimePct, NAME_SystemTimePct, NAME_UserTimePct, NAME_ProcessTimePct, NAME_Ncpus };

    protected String pSetName = null;

    protected Number idleTimePct = null;

    protected Number systemTimePct = null;

    protected Number userTimePct = null;

    protected Number processTimePct = null;

    protected Number ncpus = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "pSetName", "idleTimePct", "systemTimePct", "userTimePct", "processTimePct", "ncpus" })
    public PsetUsage(String pSetName, Number idleTimePct, Number systemTimePct, Number userTimePct, Number processTimePct, Number ncpus)
    {
        this.pSetName = pSetName;
        this.idleTimePct = idleTimePct;
        this.systemTimePct = systemTimePct;
        this.userTimePct = userTimePct;
        this.processTimePct = processTimePct;
        this.ncpus = ncpus;
    }

    @ColumnAttributes(name = NAME_PSetName, type = "STRING", isKey = "TRUE")
    public String getPSetName()
    {
        return this.pSetName;
    }

    @ColumnAttributes(name = NAME_IdleTimePct, type = "NUMBER")
    public Number getIdleTimePct()
    {
        return this.idleTimePct;
    }

    @ColumnAttributes(name = NAME_SystemTimePct, type = "NUMBER")
    public Number getSystemTimePct()
    {
        return this.systemTimePct;
    }

    @ColumnAttributes(name = NAME_UserTimePct, type = "NUMBER")
    public Number getUserTimePct()
    {
        return this.userTimePct;
    }

    @ColumnAttributes(name = NAME_ProcessTimePct, type = "NUMBER")
    public Number getProcessTimePct()
    {
        return this.processTimePct;
    }

    @ColumnAttributes(name = NAME_Ncpus, type = "NUMBER")
    public Number getNcpus()
    {
        return this.ncpus;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("PsetUsage=[");
        sb.append("pSetName=").append(getPSetName());
        sb.append(",idleTimePct=").append(getIdleTimePct());
        sb.append(",systemTimePct=").append(getSystemTimePct());
        sb.append(",userTimePct=").append(getUserTimePct());
        sb.append(",processTimePct=").append(getProcessTimePct());
        sb.append(",ncpus=").append(getNcpus());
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
        PsetUsage other = (PsetUsage) object;
        return Objects.equals(pSetName, other.pSetName)
            && Objects.equals(idleTimePct, other.idleTimePct)
            && Objects.equals(systemTimePct, other.systemTimePct)
            && Objects.equals(userTimePct, other.userTimePct)
            && Objects.equals(processTimePct, other.processTimePct)
            && Objects.equals(ncpus, other.ncpus);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(pSetName, idleTimePct, systemTimePct, userTimePct, processTimePct, ncpus);
    }
}
