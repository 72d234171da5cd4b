package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Share of time the CPUs of a host spent in one idle (C) state and the average time to wake up from it.
 * <p>
 * Row of the metric CpuPowerState; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "CpuPowerState", type = "TABLE")
public class CpuPowerState implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "CpuPowerState";

    public static final String NAME_CState = "CState";
    public static final String NAME_StatePct = "StatePct";
    public static final String NAME_AvgTimeToWakeupInMs = "AvgTimeToWakeupInMs";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_CState, NAME_StatePct, NAME_AvgTimeToWakeupInMs };

    protected String cState = null;

    protected Number statePct = null;

    protected Number avgTimeToWakeupInMs = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "cState", "statePct", "avgTimeToWakeupInMs" })
    public CpuPowerState(String cState, Number statePct, Number avgTimeToWakeupInMs)
    {
        this.cState = cState;
        this.statePct = statePct;
        this.avgTimeToWakeupInMs = avgTimeToWakeupInMs;
    }

    @ColumnAttributes(name = NAME_CState, type = "STRING", isKey = "TRUE")
    public String getCState()
    {
        return this.cState;
    }

    @ColumnAttributes(name = NAME_StatePct, type = "NUMBER")
    public Number getStatePct()
    {
        return this.statePct;
    }

    @ColumnAttributes(name = NAME_AvgTimeToWakeupInMs, type = "NUMBER")
    public Number getAvgTimeToWakeupInMs()
    {
        return this.avgTimeToWakeupInMs;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("CpuPowerState=[");
        sb.append("cState=").append(getCState());
        sb.append(",statePct=").append(getStatePct());
        sb.append(",avgTimeToWakeupInMs=").append(getAvgTimeToWakeupInMs());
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
        CpuPowerState other = (CpuPowerState) object;
        return Objects.equals(cState, other.cState)
            && Objects.equals(statePct, other.statePct)
            && Objects.equals(avgTimeToWakeupInMs, other.avgTimeToWakeupInMs);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(cState, statePct, avgTimeToWakeupInMs);
    }
}
