package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Memory use of a host.
 * <p>
 * Row of the metric MemoryUsage; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "MemoryUsage", type = "TABLE")
public class MemoryUsage implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "MemoryUsage";

    public static final String NAME_TotalMemoryInMB = "TotalMemoryInMB";
    public static final String NAME_FreeMemoryInMB = "FreeMemoryInMB";
    public static final String NAME_UsedMemoryInMB = "UsedMemoryInMB";
    public static final String NAME_UsedMemoryPct = "UsedMemoryPct";
    public static final String NAME_FreeMemoryPct = "FreeMemoryPct";
    public static final String NAME_ZfsFileData = "ZfsFileData";
    public static final String NAME_ZfsFileDataPct = "ZfsFileDataPct";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_TotalMemoryInMB, NAME_FreeMemoryInMB, NAME_UsedMemoryInMB, NAME_UsedMemoryPct, NAME_FreeMemoryPct, NAME_ZfsFileData, NAME_ZfsFileDataPct };

    protected Number totalMemoryInMB = null;

    protected Number freeMemoryInMB = null;

    protected Number usedMemoryInMB = null;

    protected Number usedMemoryPct = null;

    protected Number freeMemoryPct = null;

    protected Number zfsFileData = null;

    protected Number zfsFileDataPct = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "totalMemoryInMB", "freeMemoryInMB", "usedMemoryInMB", "usedMemoryPct", "freeMemoryPct", "zfsFileData", "zfsFileDataPct" })
    public MemoryUsage(Number totalMemoryInMB, Number freeMemoryInMB, Number usedMemoryInMB, Number usedMemoryPct, Number freeMemoryPct, Number zfsFileData, Number zfsFileDataPct)
    {
        this.totalMemoryInMB = totalMemoryInMB;
        this.freeMemoryInMB = freeMemoryInMB;
        this.usedMemoryInMB = usedMemoryInMB;
        this.usedMemoryPct = usedMemoryPct;
        this.freeMemoryPct = freeMemoryPct;
        this.zfsFileData = zfsFileData;
        this.zfsFileDataPct = zfsFileDataPct;
    }

    @ColumnAttributes(name = NAME_TotalMemoryInMB, type = "NUMBER")
    public Number getTotalMemoryInMB()
    {
        return this.totalMemoryInMB;
    }

    @ColumnAttributes(name = NAME_FreeMemoryInMB, type = "NUMBER")
    public Number getFreeMemoryInMB()
    {
        return this.freeMemoryInMB;
    }

    @ColumnAttributes(name = NAME_UsedMemoryInMB, type = "NUMBER")
    public Number getUsedMemoryInMB()
    {
        return this.usedMemoryInMB;
    }

    @ColumnAttributes(name = NAME_UsedMemoryPct, type = "NUMBER")
    public Number getUsedMemoryPct()
    {
        return this.usedMemoryPct;
    }

    @ColumnAttributes(name = NAME_FreeMemoryPct, type = "NUMBER")
    public Number getFreeMemoryPct()
    {
        return this.freeMemoryPct;
    }

    @ColumnAttributes(name = NAME_ZfsFileData, type = "NUMBER")
    public Number getZfsFileData()
    {
        return this.zfsFileData;
    }

    @ColumnAttributes(name = NAME_ZfsFileDataPct, type = "NUMBER")
    public Number getZfsFileDataPct()
    {
        return this.zfsFileDataPct;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("MemoryUsage=[");
        sb.append("totalMemoryInMB=").append(getTotalMemoryInMB());
        sb.append(",freeMemoryInMB=").append(getFreeMemoryInMB());
        sb.append(",usedMemoryInMB=").append(getUsedMemoryInMB());
        sb.append(",usedMemoryPct=").append(getUsedMemoryPct());
        sb.append(",freeMemoryPct=").append(getFreeMemoryPct());
        sb.append(",zfsFileData=").append(getZfsFileData());
        sb.append(",zfsFileDataPct=").append(getZfsFileDataPct());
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
        MemoryUsage other = (MemoryUsage) object;
        return Objects.equals(totalMemoryInMB, other.totalMemoryInMB)
            && Objects.equals(freeMemoryInMB, other.freeMemoryInMB)
            && Objects.equals(usedMemoryInMB, other.usedMemoryInMB)
            && Objects.equals(usedMemoryPct, other.usedMemoryPct)
            && Objects.equals(freeMemoryPct, other.freeMemoryPct)
            && Objects.equals(zfsFileData, other.zfsFileData)
            && Objects.equals(zfsFileDataPct, other.zfsFileDataPct);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(totalMemoryInMB, freeMemoryInMB, usedMemoryInMB, usedMemoryPct, freeMemoryPct, zfsFileData, zfsFileDataPct);
    }
}
