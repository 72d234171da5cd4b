package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Terminal (TTY) activity of a host (sar -y).
 * <p>
 * Row of the metric TtyActivity; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "TtyActivity", type = "TABLE")
public class TtyActivity implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "TtyActivity";

    public static final String NAME_TtyActivityrawch = "TtyActivityrawch";
    public static final String NAME_TtyActivitycanch = "TtyActivitycanch";
    public static final String NAME_TtyActivityoutch = "TtyActivityoutch";
    public static final String NAME_TtyActivityrcvin = "TtyActivityrcvin";
    public static final String NAME_TtyActivityxmtin = "TtyActivityxmtin";
    public static final String NAME_TtyActivitymdmin = "TtyActivitymdmin";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_TtyActivityrawch, NAME_TtyActivitycanch, NAME_TtyActivityoutch, NAME_TtyActivityrcvin, NAME_TtyActivityxmtin, NAME_TtyActivitymdmin };

    protected Number ttyActivityrawch = null;

    protected Number ttyActivitycanch = null;

    protected Number ttyActivityoutch = null;

    protected Number ttyActivityrcvin = null;

    protected Number ttyActivityxmtin = null;

    protected Number ttyActivitymdmin = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "ttyActivityrawch", "ttyActivitycanch", "ttyActivityoutch", "ttyActivityrcvin", "ttyActivityxmtin", "ttyActivitymdmin" })
    public TtyActivity(Number ttyActivityrawch, Number ttyActivitycanch, Number ttyActivityoutch, Number ttyActivityrcvin, Number ttyActivityxmtin, Number ttyActivitymdmin)
    {
        this.ttyActivityrawch = ttyActivityrawch;
        this.ttyActivitycanch = ttyActivitycanch;
        this.ttyActivityoutch = ttyActivityoutch;
        this.ttyActivityrcvin = ttyActivityrcvin;
        this.ttyActivityxmtin = ttyActivityxmtin;
        this.ttyActivitymdmin = ttyActivitymdmin;
    }

    @ColumnAttributes(name = NAME_TtyActivityrawch, type = "NUMBER")
    public Number getTtyActivityrawch()
    {
        return this.ttyActivityrawch;
    }

    @ColumnAttributes(name = NAME_TtyActivitycanch, type = "NUMBER")
    public Number getTtyActivitycanch()
    {
        return this.ttyActivitycanch;
    }

    @ColumnAttributes(name = NAME_TtyActivityoutch, type = "NUMBER")
    public Number getTtyActivityoutch()
    {
        return this.ttyActivityoutch;
    }

    @ColumnAttributes(name = NAME_TtyActivityrcvin, type = "NUMBER")
    public Number getTtyActivityrcvin()
    {
        return this.ttyActivityrcvin;
    }

    @ColumnAttributes(name = NAME_TtyActivityxmtin, type = "NUMBER")
    public Number getTtyActivityxmtin()
    {
        return this.ttyActivityxmtin;
    }

    @ColumnAttributes(name = NAME_TtyActivitymdmin, type = "NUMBER")
    public Number getTtyActivitymdmin()
    {
        return this.ttyActivitymdmin;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("TtyActivity=[");
        sb.append("ttyActivityrawch=").append(getTtyActivityrawch());
        sb.append(",ttyActivitycanch=").append(getTtyActivitycanch());
        sb.append(",ttyActivityoutch=").append(getTtyActivityoutch());
        sb.append(",ttyActivityrcvin=").append(getTtyActivityrcvin());
        sb.append(",ttyActivityxmtin=").append(getTtyActivityxmtin());
        sb.append(",ttyActivitymdmin=").append(getTtyActivitymdmin());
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
        TtyActivity other = (TtyActivity) object;
        return Objects.equals(ttyActivityrawch, other.ttyActivityrawch)
            && Objects.equals(ttyActivitycanch, other.ttyActivitycanch)
            && Objects.equals(ttyActivityoutch, other.ttyActivityoutch)
            && Objects.equals(ttyActivityrcvin, other.ttyActivityrcvin)
            && Objects.equals(ttyActivityxmtin, other.ttyActivityxmtin)
            && Objects.equals(ttyActivitymdmin, other.ttyActivitymdmin);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(ttyActivityrawch, ttyActivitycanch, ttyActivityoutch, ttyActivityrcvin, ttyActivityxmtin, ttyActivitymdmin);
    }
}
