package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Swap space use of a host.
 * <p>
 * Row of the metric SwapUsage; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "SwapUsage", type = "TABLE")
public class SwapUsage implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "SwapUsage";

    public static final String NAME_TotalSpace = "TotalSpace";
    public static final String NAME_FreeSpace = "FreeSpace";
    public static final String NAME_UsedSpace = "UsedSpace";
    public static final String NAME_UsedSpacePct = "UsedSpacePct";
    public static final String NAME_FreeSpacePct = "FreeSpacePct";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_TotalSpace, NAME_FreeSpace, NAME_UsedSpace, NAME_UsedSpacePct, NAME_FreeSpacePct };

    protected Number totalSpace = null;

    protected Number freeSpace = null;

    protected Number usedSpace = null;

    protected Number usedSpacePct = null;

    protected Number freeSpacePct = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "totalSpace", "freeSpace", "usedSpace", "usedSpacePct", "freeSpacePct" })
    public SwapUsage(Number totalSpace, Number freeSpace, Number usedSpace, Number usedSpacePct, Number freeSpacePct)
    {
        this.totalSpace = totalSpace;
        this.freeSpace = freeSpace;
        this.usedSpace = usedSpace;
        this.usedSpacePct = usedSpacePct;
        this.freeSpacePct = freeSpacePct;
    }

    @ColumnAttributes(name = NAME_TotalSpace, type = "NUMBER")
    public Number getTotalSpace()
    {
        return this.totalSpace;
    }

    @ColumnAttributes(name = NAME_FreeSpace, type = "NUMBER")
    public Number getFreeSpace()
    {
        return this.freeSpace;
    }

    @ColumnAttributes(name = NAME_UsedSpace, type = "NUMBER")
    public Number getUsedSpace()
    {
        return this.usedSpace;
    }

    @ColumnAttributes(name = NAME_UsedSpacePct, type = "NUMBER")
    public Number getUsedSpacePct()
    {
        return this.usedSpacePct;
    }

    @ColumnAttributes(name = NAME_FreeSpacePct, type = "NUMBER")
    public Number getFreeSpacePct()
    {
        return this.freeSpacePct;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("SwapUsage=[");
        sb.append("totalSpace=").append(getTotalSpace());
        sb.append(",freeSpace=").append(getFreeSpace());
        sb.append(",usedSpace=").append(getUsedSpace());
        sb.append(",usedSpacePct=").append(getUsedSpacePct());
        sb.append(",freeSpacePct=").append(getFreeSpacePct());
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
        SwapUsage other = (SwapUsage) object;
        return Objects.equals(totalSpace, other.totalSpace)
            && Objects.equals(freeSpace, other.freeSpace)
            && Objects.equals(usedSpace, other.usedSpace)
            && Objects.equals(usedSpacePct, other.usedSpacePct)
            && Objects.equals(freeSpacePct, other.freeSpacePct);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(totalSpace, freeSpace, usedSpace, usedSpacePct, freeSpacePct);
    }
}
