package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Space of all file systems of a host.
 * <p>
 * Row of the metric TotalDiskUsage; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "TotalDiskUsage", type = "TABLE")
public class TotalDiskUsage implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "TotalDiskUsage";

    public static final String NAME_Totdisksize = "totdisksize";
    public static final String NAME_Totused = "totused";
    public static final String NAME_Totavailable = "totavailable";
    public static final String NAME_Totpercntavailable = "totpercntavailable";
    public static final String NAME_Totpercntused = "totpercntused";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_Totdisksize, NAME_Totused, NAME_Totavailable, NAME_Totpercntavailable, NAME_Totpercntused };

    protected Number totdisksize = null;

    protected Number totused = null;

    protected Number totavailable = null;

    protected Number totpercntavailable = null;

    protected Number totpercntused = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "totdisksize", "totused", "totavailable", "totpercntavailable", "totpercntused" })
    public TotalDiskUsage(Number totdisksize, Number totused, Number totavailable, Number totpercntavailable, Number totpercntused)
    {
        this.totdisksize = totdisksize;
        this.totused = totused;
        this.totavailable = totavailable;
        this.totpercntavailable = totpercntavailable;
        this.totpercntused = totpercntused;
    }

    @ColumnAttributes(name = NAME_Totdisksize, type = "NUMBER")
    public Number getTotdisksize()
    {
        return this.totdisksize;
    }

    @ColumnAttributes(name = NAME_Totused, type = "NUMBER")
    public Number getTotused()
    {
        return this.totused;
    }

    @ColumnAttributes(name = NAME_Totavailable, type = "NUMBER")
    public Number getTotavailable()
    {
        return this.totavailable;
    }

    @ColumnAttributes(name = NAME_Totpercntavailable, type = "NUMBER")
    public Number getTotpercntavailable()
    {
        return this.totpercntavailable;
    }

    @ColumnAttributes(name = NAME_Totpercntused, type = "NUMBER")
    public Number getTotpercntused()
    {
        return this.totpercntused;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("TotalDiskUsage=[");
        sb.append("totdisksize=").append(getTotdisksize());
        sb.append(",totused=").append(getTotused());
        sb.append(",totavailable=").append(getTotavailable());
        sb.append(",totpercntavailable=").append(getTotpercntavailable());
        sb.append(",totpercntused=").append(getTotpercntused());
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
        TotalDiskUsage other = (TotalDiskUsage) object;
        return Objects.equals(totdisksize, other.totdisksize)
            && Objects.equals(totused, other.totused)
            && Objects.equals(totavailable, other.totavailable)
            && Objects.equals(totpercntavailable, other.totpercntavailable)
            && Objects.equals(totpercntused, other.totpercntused);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(totdisksize, totused, totavailable, totpercntavailable, totpercntused);
    }
}
