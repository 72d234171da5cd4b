package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Memory use of a host per kind of memory, with the cap set on it.
 * <p>
 * Row of the metric MemoryUsageDetails; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "MemoryUsageDetails", type = "TABLE")
public class MemoryUsageDetails implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "MemoryUsageDetails";

    public static final String NAME_MemoryType = "MemoryType";
    public static final String NAME_MemorySizeInMB = "MemorySizeInMB";
    public static final String NAME_MemorySizePct = "MemorySizePct";
    public static final String NAME_MemoryCapInMB = "MemoryCapInMB";
    public static final String NAME_MemoryCapPct = "MemoryCapPct";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_MemoryType, NAME_MemorySizeInMB, NAME_MemorySizePct, NAME_MemoryCapInMB, NAME_MemoryCapPct };

    protected String memoryType = null;

    protected Number memorySizeInMB = null;

    protected Number memorySizePct = null;

    protected Number memoryCapInMB = null;

    protected Number memoryCapPct = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "memoryType", "memorySizeInMB", "memorySizePct", "memoryCapInMB", "memoryCapPct" })
    public MemoryUsageDetails(String memoryType, Number memorySizeInMB, Number memorySizePct, Number memoryCapInMB, Number memoryCapPct)
    {
        this.memoryType = memoryType;
        this.memorySizeInMB = memorySizeInMB;
        this.memorySizePct = memorySizePct;
        this.memoryCapInMB = memoryCapInMB;
        this.memoryCapPct = memoryCapPct;
    }

    @ColumnAttributes(name = NAME_MemoryType, type = "STRING", isKey = "TRUE")
    public String getMemoryType()
    {
        return this.memoryType;
    }

    @ColumnAttributes(name = NAME_MemorySizeInMB, type = "NUMBER")
    public Number getMemorySizeInMB()
    {
        return this.memorySizeInMB;
    }

    @ColumnAttributes(name = NAME_MemorySizePct, type = "NUMBER")
    public Number getMemorySizePct()
    {
        return this.memorySizePct;
    }

    @ColumnAttributes(name = NAME_MemoryCapInMB, type = "NUMBER")
    public Number getMemoryCapInMB()
    {
        return this.memoryCapInMB;
    }

    @ColumnAttributes(name = NAME_MemoryCapPct, type = "NUMBER")
    public Number getMemoryCapPct()
    {
        return this.memoryCapPct;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("MemoryUsageDetails=[");
        sb.append("memoryType=").append(getMemoryType());
        sb.append(",memorySizeInMB=").append(getMemorySizeInMB());
        sb.append(",memorySizePct=").append(getMemorySizePct());
        sb.append(",memoryCapInMB=").append(getMemoryCapInMB());
        sb.append(",memoryCapPct=").append(getMemoryCapPct());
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
        MemoryUsageDetails other = (MemoryUsageDetails) object;
        return Objects.equals(memoryType, other.memoryType)
            && Objects.equals(memorySizeInMB, other.memorySizeInMB)
            && Objects.equals(memorySizePct, other.memorySizePct)
            && Objects.equals(memoryCapInMB, other.memoryCapInMB)
            && Objects.equals(memoryCapPct, other.memoryCapPct);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(memoryType, memorySizeInMB, memorySizePct, memoryCapInMB, memoryCapPct);
    }
}
