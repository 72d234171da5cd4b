package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Use of one processor set of a host by one zone.
 * <p>
 * Row of the metric PsetZoneUsage; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "PsetZoneUsage", type = "TABLE")
public class PsetZoneUsage implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "PsetZoneUsage";

    public static final String NAME_PSetName = "PSetName";
    public static final String NAME_PSetZoneName = "PSetZoneName";
    public static final String NAME_CpuTimeMillis = "CpuTimeMillis";
    public static final String NAME_CpuTimePct = "CpuTimePct";
    public static final String NAME_PSetZoneCap = "PSetZoneCap";
    public static final String NAME_PSetZoneCapPct = "PSetZoneCapPct";
    public static final String NAME_PSetSchedulers = "PSetSchedulers";
    public static final String NAME_PSetShares = "PSetShares";
    public static final String NAME_PSetSharesPct = "PSetSharesPct";
    public static final String NAME_PSetSharesUsagePct = "PSetSharesUsagePct";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_PSetName, NAME_PSetZoneName, NAME_CpuTimeMillis, NAME_CpuTimePct, NAME_PSetZoneCap, NAME_PSetZoneCapPct, NAME_PSetSchedulers, NAME_PSetShares, NAME_PSetSharesPct, NAME_PSetSharesUsagePct };

    protected String pSetName = null;

    protected String pSetZoneName = null;

    protected Number cpuTimeMillis = null;

    protected Number cpuTimePct = null;

    protected Number pSetZoneCap = null;

    protected Number pSetZoneCapPct = null;

    protected String pSetSchedulers = null;

    protected Number pSetShares = null;

    protected Number pSetSharesPct = null;

    protected Number pSetSharesUsagePct = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "pSetName", "pSetZoneName", "cpuTimeMillis", "cpuTimePct", "pSetZoneCap", "pSetZoneCapPct", "pSetSchedulers", "pSetShares", "pSetSharesPct", "pSetSharesUsagePct" })
    public PsetZoneUsage(String pSetName, String pSetZoneName, Number cpuTimeMillis, Number cpuTimePct, Number pSetZoneCap, Number pSetZoneCapPct, String pSetSchedulers, Number pSetShares, Number pSetSharesPct, Number pSetSharesUsagePct)
    {
        this.pSetName = pSetName;
        this.pSetZoneName = pSetZoneName;
        this.cpuTimeMillis = cpuTimeMillis;
        this.cpuTimePct = cpuTimePct;
        this.pSetZoneCap = pSetZoneCap;
        this.pSetZoneCapPct = pSetZoneCapPct;
        this.pSetSchedulers = pSetSchedulers;
        this.pSetShares = pSetShares;
        this.pSetSharesPct = pSetSharesPct;
        this.pSetSharesUsagePct = pSetSharesUsagePct;
    }

    @ColumnAttributes(name = NAME_PSetName, type = "STRING", isKey = "TRUE")
    public String getPSetName()
    {
        return this.pSetName;
    }

    @ColumnAttributes(name = NAME_PSetZoneName, type = "STRING", isKey = "TRUE")
    public String getPSetZoneName()
    {
        return this.pSetZoneName;
    }

    @ColumnAttributes(name = NAME_CpuTimeMillis, type = "NUMBER")
    public Number getCpuTimeMillis()
    {
        return this.cpuTimeMillis;
    }

    @ColumnAttributes(name = NAME_CpuTimePct, type = "NUMBER")
    public Number getCpuTimePct()
    {
        return this.cpuTimePct;
    }

    @ColumnAttributes(name = NAME_PSetZoneCap, type = "NUMBER")
    public Number getPSetZoneCap()
    {
        return this.pSetZoneCap;
    }

    @ColumnAttributes(name = NAME_PSetZoneCapPct, type = "NUMBER")
    public Number getPSetZoneCapPct()
    {
        return this.pSetZoneCapPct;
    }

    @ColumnAttributes(name = NAME_PSetSchedulers, type = "STRING")
    public String getPSetSchedulers()
    {
        return this.pSetSchedulers;
    }

    @ColumnAttributes(name = NAME_PSetShares, type = "NUMBER")
    public Number getPSetShares()
    {
        return this.pSetShares;
    }

    @ColumnAttributes(name = NAME_PSetSharesPct, type = "NUMBER")
    public Number getPSetSharesPct()
    {
        return this.pSetSharesPct;
    }

    @ColumnAttributes(name = NAME_PSetSharesUsagePct, type = "NUMBER")
    public Number getPSetSharesUsagePct()
    {
        return this.pSetSharesUsagePct;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("PsetZoneUsage=[");
        sb.append("pSetName=").append(getPSetName());
        sb.append(",pSetZoneName=").append(getPSetZoneName());
        sb.append(",cpuTimeMillis=").append(getCpuTimeMillis());
        sb.append(",cpuTimePct=").append(getCpuTimePct());
        sb.append(",pSetZoneCap=").append(getPSetZoneCap());
        sb.append(",pSetZoneCapPct=").append(getPSetZoneCapPct());
        sb.append(",pSetSchedulers=").append(getPSetSchedulers());
        sb.append(",pSetShares=").append(getPSetShares());
        sb.append(",pSetSharesPct=").append(getPSetSharesPct());
        sb.append(",pSetSharesUsagePct=").append(getPSetSharesUsagePct());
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
        PsetZoneUsage other = (PsetZoneUsage) object;
        return Objects.equals(pSetName, other.pSetName)
            && Objects.equals(pSetZoneName, other.pSetZoneName)
            && Objects.equals(cpuTimeMillis, other.cpuTimeMillis)
            && Objects.equals(cpuTimePct, other.cpuTimePct)
            && Objects.equals(pSetZoneCap, other.pSetZoneCap)
            && Objects.equals(pSetZoneCapPct, other.pSetZoneCapPct)
            && Objects.equals(pSetSchedulers, other.pSetSchedulers)
            && Objects.equals(pSetShares, other.pSetShares)
            && Objects.equals(pSetSharesPct, other.pSetSharesPct)
            && Objects.equals(pSetSharesUsagePct, other.pSetSharesUsagePct);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(pSetName, pSetZoneName, cpuTimeMillis, cpuTimePct, pSetZoneCap, pSetZoneCapPct, pSetSchedulers, pSetShares, pSetSharesPct, pSetSharesUsagePct);
    }
}
