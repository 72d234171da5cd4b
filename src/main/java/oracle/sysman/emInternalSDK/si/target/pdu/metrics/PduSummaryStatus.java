package oracle.sysman.emInternalSDK.si.target.pdu.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Overall status of a PDU: its state and total load.
 * <p>
 * Row of the metric PduSummaryStatus; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "PduSummaryStatus", type = "TABLE")
public class PduSummaryStatus implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "PduSummaryStatus";

    public static final String NAME_Status = "Status";
    public static final String NAME_PowerInWatts = "PowerInWatts";
    public static final String NAME_CurrentInAmps = "CurrentInAmps";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_Status, NAME_PowerInWatts, NAME_CurrentInAmps };

    protected String status = null;

    protected Number powerInWatts = null;

    protected Number currentInAmps = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "status", "powerInWatts", "currentInAmps" })
    public PduSummaryStatus(String status, Number powerInWatts, Number currentInAmps)
    {
        this.status = status;
        this.powerInWatts = powerInWatts;
        this.currentInAmps = currentInAmps;
    }

    @ColumnAttributes(name = NAME_Status, type = "STRING")
    public String getStatus()
    {
        return this.status;
    }

    @ColumnAttributes(name = NAME_PowerInWatts, type = "NUMBER")
    public Number getPowerInWatts()
    {
        return this.powerInWatts;
    }

    @ColumnAttributes(name = NAME_CurrentInAmps, type = "NUMBER")
    public Number getCurrentInAmps()
    {
        return this.currentInAmps;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("PduSummaryStatus=[");
        sb.append("status=").append(getStatus());
        sb.append(",powerInWatts=").append(getPowerInWatts());
        sb.append(",currentInAmps=").append(getCurrentInAmps());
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
        PduSummaryStatus other = (PduSummaryStatus) object;
        return Objects.equals(status, other.status)
            && Objects.equals(powerInWatts, other.powerInWatts)
            && Objects.equals(currentInAmps, other.currentInAmps);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(status, powerInWatts, currentInAmps);
    }
}
