package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Summary of the disk I/O activity of a host.
 * <p>
 * Row of the metric DiskActivitySummary; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "DiskActivitySummary", type = "TABLE")
public class DiskActivitySummary implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "DiskActivitySummary";

    public static final String NAME_Maxavserv = "maxavserv";
    public static final String NAME_Maxiospersec = "maxiospersec";
    public static final String NAME_Totiosmade = "totiosmade";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_Maxavserv, NAME_Maxiospersec, NAME_Totiosmade };

    protected Number maxavserv = null;

    protected Number maxiospersec = null;

    protected Number totiosmade = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "maxavserv", "maxiospersec", "totiosmade" })
    public DiskActivitySummary(Number maxavserv, Number maxiospersec, Number totiosmade)
    {
        this.maxavserv = maxavserv;
        this.maxiospersec = maxiospersec;
        this.totiosmade = totiosmade;
    }

    @ColumnAttributes(name = NAME_Maxavserv, type = "NUMBER")
    public Number getMaxavserv()
    {
        return this.maxavserv;
    }

    @ColumnAttributes(name = NAME_Maxiospersec, type = "NUMBER")
    public Number getMaxiospersec()
    {
        return this.maxiospersec;
    }

    @ColumnAttributes(name = NAME_Totiosmade, type = "NUMBER")
    public Number getTotiosmade()
    {
        return this.totiosmade;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("DiskActivitySummary=[");
        sb.append("maxavserv=").append(getMaxavserv());
        sb.append(",maxiospersec=").append(getMaxiospersec());
        sb.append(",totiosmade=").append(getTotiosmade());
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
        DiskActivitySummary other = (DiskActivitySummary) object;
        return Objects.equals(maxavserv, other.maxavserv)
            && Objects.equals(maxiospersec, other.maxiospersec)
            && Objects.equals(totiosmade, other.totiosmade);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(maxavserv, maxiospersec, totiosmade);
    }
}
