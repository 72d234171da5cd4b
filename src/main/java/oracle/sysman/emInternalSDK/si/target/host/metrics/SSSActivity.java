package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Swapping and switching activity of a host (sar -w).
 * <p>
 * Row of the metric SSSActivity; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "SSSActivity", type = "TABLE")
public class SSSActivity implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "SSSActivity";

    public static final String NAME_SSSActivityswpin = "SSSActivityswpin";
    public static final String NAME_SSSActivityswpot = "SSSActivityswpot";
    public static final String NAME_SSSActivitybswin = "SSSActivitybswin";
    public static final String NAME_SSSActivitybswot = "SSSActivitybswot";
    public static final String NAME_SSSActivitybswch = "SSSActivitybswch";
    public static final String NAME_SSSActivityswpinout = "SSSActivityswpinout";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_SSSActivityswpin, NAME_SSSActivityswpot, NAME_SSSActivitybswin, NAME_SSSActivitybswot, NAME_SSSActivitybswch, NAME_SSSActivityswpinout };

    protected Number sSSActivityswpin = null;

    protected Number sSSActivityswpot = null;

    protected Number sSSActivitybswin = null;

    protected Number sSSActivitybswot = null;

    protected Number sSSActivitybswch = null;

    protected Number sSSActivityswpinout = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "sSSActivityswpin", "sSSActivityswpot", "sSSActivitybswin", "sSSActivitybswot", "sSSActivitybswch", "sSSActivityswpinout" })
    public SSSActivity(Number sSSActivityswpin, Number sSSActivityswpot, Number sSSActivitybswin, Number sSSActivitybswot, Number sSSActivitybswch, Number sSSActivityswpinout)
    {
        this.sSSActivityswpin = sSSActivityswpin;
        this.sSSActivityswpot = sSSActivityswpot;
        this.sSSActivitybswin = sSSActivitybswin;
        this.sSSActivitybswot = sSSActivitybswot;
        this.sSSActivitybswch = sSSActivitybswch;
        this.sSSActivityswpinout = sSSActivityswpinout;
    }

    @ColumnAttributes(name = NAME_SSSActivityswpin, type = "NUMBER")
    public Number getSSSActivityswpin()
    {
        return this.sSSActivityswpin;
    }

    @ColumnAttributes(name = NAME_SSSActivityswpot, type = "NUMBER")
    public Number getSSSActivityswpot()
    {
        return this.sSSActivityswpot;
    }

    @ColumnAttributes(name = NAME_SSSActivitybswin, type = "NUMBER")
    public Number getSSSActivitybswin()
    {
        return this.sSSActivitybswin;
    }

    @ColumnAttributes(name = NAME_SSSActivitybswot, type = "NUMBER")
    public Number getSSSActivitybswot()
    {
        return this.sSSActivitybswot;
    }

    @ColumnAttributes(name = NAME_SSSActivitybswch, type = "NUMBER")
    public Number getSSSActivitybswch()
    {
        return this.sSSActivitybswch;
    }

    @ColumnAttributes(name = NAME_SSSActivityswpinout, type = "NUMBER")
    public Number getSSSActivityswpinout()
    {
        return this.sSSActivityswpinout;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("SSSActivity=[");
        sb.append("sSSActivityswpin=").append(getSSSActivityswpin());
        sb.append(",sSSActivityswpot=").append(getSSSActivityswpot());
        sb.append(",sSSActivitybswin=").append(getSSSActivitybswin());
        sb.append(",sSSActivitybswot=").append(getSSSActivitybswot());
        sb.append(",sSSActivitybswch=").append(getSSSActivitybswch());
        sb.append(",sSSActivityswpinout=").append(getSSSActivityswpinout());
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
        SSSActivity other = (SSSActivity) object;
        return Objects.equals(sSSActivityswpin, other.sSSActivityswpin)
            && Objects.equals(sSSActivityswpot, other.sSSActivityswpot)
            && Objects.equals(sSSActivitybswin, other.sSSActivitybswin)
            && Objects.equals(sSSActivitybswot, other.sSSActivitybswot)
            && Objects.equals(sSSActivitybswch, other.sSSActivitybswch)
            && Objects.equals(sSSActivityswpinout, other.sSSActivityswpinout);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(sSSActivityswpin, sSSActivityswpot, sSSActivitybswin, sSSActivitybswot, sSSActivitybswch, sSSActivityswpinout);
    }
}
