package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Overall CPU use of a host, in percent.
 * <p>
 * Row of the metric CPUUsageSummary; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "CPUUsageSummary", type = "TABLE")
public class CPUUsageSummary implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "CPUUsageSummary";

    public static final String NAME_OverAllUsagePct = "OverAllUsagePct";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_OverAllUsagePct };

    protected Number overAllUsagePct = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "overAllUsagePct" })
    public CPUUsageSummary(Number overAllUsagePct)
    {
        this.overAllUsagePct = overAllUsagePct;
    }

    @ColumnAttributes(name = NAME_OverAllUsagePct, type = "NUMBER")
    public Number getOverAllUsagePct()
    {
        return this.overAllUsagePct;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("CPUUsageSummary=[");
        sb.append("overAllUsagePct=").append(getOverAllUsagePct());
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
        CPUUsageSummary other = (CPUUsageSummary) object;
        return Objects.equals(overAllUsagePct, other.overAllUsagePct);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(overAllUsagePct);
    }
}
