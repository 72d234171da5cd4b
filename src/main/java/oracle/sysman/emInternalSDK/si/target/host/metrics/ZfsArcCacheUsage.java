package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Use of the ZFS adaptive replacement cache (ARC) of a host.
 * <p>
 * Row of the metric ZfsArcCacheUsage; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "ZfsArcCacheUsage", type = "TABLE")
public class ZfsArcCacheUsage implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "ZfsArcCacheUsage";

    public static final String NAME_ZfsArcstatReadInMB = "ZfsArcstatReadInMB";
    public static final String NAME_ZfsArcstatMissInKB = "ZfsArcstatMissInKB";
    public static final String NAME_ZfsArcstatMissPct = "ZfsArcstatMissPct";
    public static final String NAME_ZfsArcstatDmissInKB = "ZfsArcstatDmissInKB";
    public static final String NAME_ZfsArcstatDmissPct = "ZfsArcstatDmissPct";
    public static final String NAME_ZfsArcstatPmissInKB = "ZfsArcstatPmissInKB";
    public static final String NAME_ZfsArcstatPmissPct = "ZfsArcstatPmissPct";
    public static final String NAME_ZfsArcstatMmissInKB = "ZfsArcstatMmissInKB";
    public static final String NAME_ZfsArcstatMmissPct = "ZfsArcstatMmissPct";
    public static final String NAME_ZfsArcstatMetadataInMB = "ZfsArcstatMetadataInMB";
    public static final String NAME_ZfsArcstatMetadataPct = "ZfsArcstatMetadataPct";
    public static final String NAME_ZfsArcstatSizeInMB = "ZfsArcstatSizeInMB";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_ZfsArcstatReadInMB, NAME_ZfsArcstatMissInKB, NAME_ZfsArcstatMissPct, NAME_ZfsArcstatDmissInKB, NAME_ZfsArcstatDmissPct, NAME_ZfsArcstatPmissInKB, NAME_ZfsArcstatPmissPct, NAME_ZfsArcstatMmissInKB, NAME_ZfsArcstatMmissPct, NAME_ZfsArcstatMetadataInMB, NAME_ZfsArcstatMetadataPct, NAME_ZfsArcstatSizeInMB };

    protected Number zfsArcstatReadInMB = null;

    protected Number zfsArcstatMissInKB = null;

    protected Number zfsArcstatMissPct = null;

    protected Number zfsArcstatDmissInKB = null;

    protected Number zfsArcstatDmissPct = null;

    protected Number zfsArcstatPmissInKB = null;

    protected Number zfsArcstatPmissPct = null;

    protected Number zfsArcstatMmissInKB = null;

    protected Number zfsArcstatMmissPct = null;

    protected Number zfsArcstatMetadataInMB = null;

    protected Number zfsArcstatMetadataPct = null;

    protected Number zfsArcstatSizeInMB = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "zfsArcstatReadInMB", "zfsArcstatMissInKB", "zfsArcstatMissPct", "zfsArcstatDmissInKB", "zfsArcstatDmissPct", "zfsArcstatPmissInKB", "zfsArcstatPmissPct", "zfsArcstatMmissInKB", "zfsArcstatMmissPct", "zfsArcstatMetadataInMB", "zfsArcstatMetadataPct", "zfsArcstatSizeInMB" })
    public ZfsArcCacheUsage(Number zfsArcstatReadInMB, Number zfsArcstatMissInKB, Number zfsArcstatMissPct, Number zfsArcstatDmissInKB, Number zfsArcstatDmissPct, Number zfsArcstatPmissInKB, Number zfsArcstatPmissPct, Number zfsArcstatMmissInKB, Number zfsArcstatMmissPct, Number zfsArcstatMetadataInMB, Number zfsArcstatMetadataPct, Number zfsArcstatSizeInMB)
    {
        this.zfsArcstatReadInMB = zfsArcstatReadInMB;
        this.zfsArcstatMissInKB = zfsArcstatMissInKB;
        this.zfsArcstatMissPct = zfsArcstatMissPct;
        this.zfsArcstatDmissInKB = zfsArcstatDmissInKB;
        this.zfsArcstatDmissPct = zfsArcstatDmissPct;
        this.zfsArcstatPmissInKB = zfsArcstatPmissInKB;
        this.zfsArcstatPmissPct = zfsArcstatPmissPct;
        this.zfsArcstatMmissInKB = zfsArcstatMmissInKB;
        this.zfsArcstatMmissPct = zfsArcstatMmissPct;
        this.zfsArcstatMetadataInMB = zfsArcstatMetadataInMB;
        this.zfsArcstatMetadataPct = zfsArcstatMetadataPct;
        this.zfsArcstatSizeInMB = zfsArcstatSizeInMB;
    }

    @ColumnAttributes(name = NAME_ZfsArcstatReadInMB, type = "NUMBER")
    public Number getZfsArcstatReadInMB()
    {
        return this.zfsArcstatReadInMB;
    }

    @ColumnAttributes(name = NAME_ZfsArcstatMissInKB, type = "NUMBER")
    public Number getZfsArcstatMissInKB()
    {
        return this.zfsArcstatMissInKB;
    }

    @ColumnAttributes(name = NAME_ZfsArcstatMissPct, type = "NUMBER")
    public Number getZfsArcstatMissPct()
    {
        return this.zfsArcstatMissPct;
    }

    @ColumnAttributes(name = NAME_ZfsArcstatDmissInKB, type = "NUMBER")
    public Number getZfsArcstatDmissInKB()
    {
        return this.zfsArcstatDmissInKB;
    }

    @ColumnAttributes(name = NAME_ZfsArcstatDmissPct, type = "NUMBER")
    public Number getZfsArcstatDmissPct()
    {
        return this.zfsArcstatDmissPct;
    }

    @ColumnAttributes(name = NAME_ZfsArcstatPmissInKB, type = "NUMBER")
    public Number getZfsArcstatPmissInKB()
    {
        return this.zfsArcstatPmissInKB;
    }

    @ColumnAttributes(name = NAME_ZfsArcstatPmissPct, type = "NUMBER")
    public Number getZfsArcstatPmissPct()
    {
        return this.zfsArcstatPmissPct;
    }

    @ColumnAttributes(name = NAME_ZfsArcstatMmissInKB, type = "NUMBER")
    public Number getZfsArcstatMmissInKB()
    {
        return this.zfsArcstatMmissInKB;
    }

    @ColumnAttributes(name = NAME_ZfsArcstatMmissPct, type = "NUMBER")
    public Number getZfsArcstatMmissPct()
    {
        return this.zfsArcstatMmissPct;
    }

    @ColumnAttributes(name = NAME_ZfsArcstatMetadataInMB, type = "NUMBER")
    public Number getZfsArcstatMetadataInMB()
    {
        return this.zfsArcstatMetadataInMB;
    }

    @ColumnAttributes(name = NAME_ZfsArcstatMetadataPct, type = "NUMBER")
    public Number getZfsArcstatMetadataPct()
    {
        return this.zfsArcstatMetadataPct;
    }

    @ColumnAttributes(name = NAME_ZfsArcstatSizeInMB, type = "NUMBER")
    public Number getZfsArcstatSizeInMB()
    {
        return this.zfsArcstatSizeInMB;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("ZfsArcCacheUsage=[");
        sb.append("zfsArcstatReadInMB=").append(getZfsArcstatReadInMB());
        sb.append(",zfsArcstatMissInKB=").append(getZfsArcstatMissInKB());
        sb.append(",zfsArcstatMissPct=").append(getZfsArcstatMissPct());
        sb.append(",zfsArcstatDmissInKB=").append(getZfsArcstatDmissInKB());
        sb.append(",zfsArcstatDmissPct=").append(getZfsArcstatDmissPct());
        sb.append(",zfsArcstatPmissInKB=").append(getZfsArcstatPmissInKB());
        sb.append(",zfsArcstatPmissPct=").append(getZfsArcstatPmissPct());
        sb.append(",zfsArcstatMmissInKB=").append(getZfsArcstatMmissInKB());
        sb.append(",zfsArcstatMmissPct=").append(getZfsArcstatMmissPct());
        sb.append(",zfsArcstatMetadataInMB=").append(getZfsArcstatMetadataInMB());
        sb.append(",zfsArcstatMetadataPct=").append(getZfsArcstatMetadataPct());
        sb.append(",zfsArcstatSizeInMB=").append(getZfsArcstatSizeInMB());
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
        ZfsArcCacheUsage other = (ZfsArcCacheUsage) object;
        return Objects.equals(zfsArcstatReadInMB, other.zfsArcstatReadInMB)
            && Objects.equals(zfsArcstatMissInKB, other.zfsArcstatMissInKB)
            && Objects.equals(zfsArcstatMissPct, other.zfsArcstatMissPct)
            && Objects.equals(zfsArcstatDmissInKB, other.zfsArcstatDmissInKB)
            && Objects.equals(zfsArcstatDmissPct, other.zfsArcstatDmissPct)
            && Objects.equals(zfsArcstatPmissInKB, other.zfsArcstatPmissInKB)
            && Objects.equals(zfsArcstatPmissPct, other.zfsArcstatPmissPct)
            && Objects.equals(zfsArcstatMmissInKB, other.zfsArcstatMmissInKB)
            && Objects.equals(zfsArcstatMmissPct, other.zfsArcstatMmissPct)
            && Objects.equals(zfsArcstatMetadataInMB, other.zfsArcstatMetadataInMB)
            && Objects.equals(zfsArcstatMetadataPct, other.zfsArcstatMetadataPct)
            && Objects.equals(zfsArcstatSizeInMB, other.zfsArcstatSizeInMB);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(zfsArcstatReadInMB, zfsArcstatMissInKB, zfsArcstatMissPct, zfsArcstatDmissInKB, zfsArcstatDmissPct, zfsArcstatPmissInKB, zfsArcstatPmissPct, zfsArcstatMmissInKB, zfsArcstatMmissPct, zfsArcstatMetadataInMB, zfsArcstatMetadataPct, zfsArcstatSizeInMB);
    }
}
