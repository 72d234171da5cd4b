package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Share of time the CPUs of a host ran at one frequency.
 * <p>
 * Row of the metric CpuFrequencyState; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "CpuFrequencyState", type = "TABLE")
public class CpuFrequencyState implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "CpuFrequencyState";

    public static final String NAME_FrequencyInMHz = "FrequencyInMHz";
    public static final String NAME_PctTime = "PctTime";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_FrequencyInMHz, NAME_PctTime };

    protected Long frequencyInMHz = null;

    protected Number pctTime = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "frequencyInMHz", "pctTime" })
    public CpuFrequencyState(Long frequencyInMHz, Number pctTime)
    {
        this.frequencyInMHz = frequencyInMHz;
        this.pctTime = pctTime;
    }

    @ColumnAttributes(name = NAME_FrequencyInMHz, type = "NUMBER", isKey = "TRUE")
    public Long getFrequencyInMHz()
    {
        return this.frequencyInMHz;
    }

    @ColumnAttributes(name = NAME_PctTime, type = "NUMBER")
    public Number getPctTime()
    {
        return this.pctTime;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("CpuFrequencyState=[");
        sb.append("frequencyInMHz=").append(getFrequencyInMHz());
        sb.append(",pctTime=").append(getPctTime());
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
        CpuFrequencyState other = (CpuFrequencyState) object;
        return Objects.equals(frequencyInMHz, other.frequencyInMHz)
            && Objects.equals(pctTime, other.pctTime);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(frequencyInMHz, pctTime);
    }
}
