package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Power used by a target, per power type: current power and one-minute average, in watts.
 * <p>
 * Row of the metric PowerUsageSummary; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "PowerUsageSummary", type = "TABLE")
public class PowerUsageSummary implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "PowerUsageSummary";

    public static final String NAME_Type = "Type";
    public static final String NAME_CurrentPowerInWatts = "CurrentPowerInWatts";
    public static final String NAME_PowerOneMinAvgInWatts = "PowerOneMinAvgInWatts";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_Type, NAME_CurrentPowerInWatts, NAME_PowerOneMinAvgInWatts };

    protected String type = null;

    protected Number currentPowerInWatts = null;

    protected Number powerOneMinAvgInWatts = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "type", "currentPowerInWatts", "powerOneMinAvgInWatts" })
    public PowerUsageSummary(String type, Number currentPowerInWatts, Number powerOneMinAvgInWatts)
    {
        this.type = type;
        this.currentPowerInWatts = currentPowerInWatts;
        this.powerOneMinAvgInWatts = powerOneMinAvgInWatts;
    }

    @ColumnAttributes(name = NAME_Type, type = "STRING", isKey = "TRUE")
    public String getType()
    {
        return this.type;
    }

    @ColumnAttributes(name = NAME_CurrentPowerInWatts, type = "NUMBER")
    public Number getCurrentPowerInWatts()
    {
        return this.currentPowerInWatts;
    }

    @ColumnAttributes(name = NAME_PowerOneMinAvgInWatts, type = "NUMBER")
    public Number getPowerOneMinAvgInWatts()
    {
        return this.powerOneMinAvgInWatts;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("PowerUsageSummary=[");
        sb.append("type=").append(getType());
        sb.append(",currentPowerInWatts=").append(getCurrentPowerInWatts());
        sb.append(",powerOneMinAvgInWatts=").append(getPowerOneMinAvgInWatts());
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
        PowerUsageSummary other = (PowerUsageSummary) object;
        return Objects.equals(type, other.type)
            && Objects.equals(currentPowerInWatts, other.currentPowerInWatts)
            && Objects.equals(powerOneMinAvgInWatts, other.powerOneMinAvgInWatts);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(type, currentPowerInWatts, powerOneMinAvgInWatts);
    }
}
