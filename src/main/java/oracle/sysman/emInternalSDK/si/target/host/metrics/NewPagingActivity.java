package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Paging activity of a host (sar -g and -p).
 * <p>
 * Row of the metric NewPagingActivity; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "NewPagingActivity", type = "TABLE")
public class NewPagingActivity implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "NewPagingActivity";

    public static final String NAME_PagingActivitypgout = "PagingActivitypgout";
    public static final String NAME_PagingActivityppgout = "PagingActivityppgout";
    public static final String NAME_PagingActivitypgfree = "PagingActivitypgfree";
    public static final String NAME_PagingActivitypgscan = "PagingActivitypgscan";
    public static final String NAME_PagingActivityufsipf = "PagingActivityufsipf";
    public static final String NAME_PagingActivitypgin = "PagingActivitypgin";
    public static final String NAME_PagingActivityppgin = "PagingActivityppgin";
    public static final String NAME_PagingActivityvflt = "PagingActivityvflt";
    public static final String NAME_PagingActivityslock = "PagingActivityslock";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_PagingActivitypgout, NAME_PagingActivityppgout, NAME_PagingActivitypgfree, NAME_PagingActivitypgscan, NAME_PagingActivityufsipf, NAME_PagingActivitypgin, NAME_PagingActivityppgin, NAME_PagingActivityvflt, NAME_PagingActivityslock };

    protected Number pagingActivitypgout = null;

    protected Number pagingActivityppgout = null;

    protected Number pagingActivitypgfree = null;

    protected Number pagingActivitypgscan = null;

    protected Number pagingActivityufsipf = null;

    protected Number pagingActivitypgin = null;

    protected Number pagingActivityppgin = null;

    protected Number pagingActivityvflt = null;

    protected Number pagingActivityslock = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "pagingActivitypgout", "pagingActivityppgout", "pagingActivitypgfree", "pagingActivitypgscan", "pagingActivityufsipf", "pagingActivitypgin", "pagingActivityppgin", "pagingActivityvflt", "pagingActivityslock" })
    public NewPagingActivity(Number pagingActivitypgout, Number pagingActivityppgout, Number pagingActivitypgfree, Number pagingActivitypgscan, Number pagingActivityufsipf, Number pagingActivitypgin, Number pagingActivityppgin, Number pagingActivityvflt, Number pagingActivityslock)
    {
        this.pagingActivitypgout = pagingActivitypgout;
        this.pagingActivityppgout = pagingActivityppgout;
        this.pagingActivitypgfree = pagingActivitypgfree;
        this.pagingActivitypgscan = pagingActivitypgscan;
        this.pagingActivityufsipf = pagingActivityufsipf;
        this.pagingActivitypgin = pagingActivitypgin;
        this.pagingActivityppgin = pagingActivityppgin;
        this.pagingActivityvflt = pagingActivityvflt;
        this.pagingActivityslock = pagingActivityslock;
    }

    @ColumnAttributes(name = NAME_PagingActivitypgout, type = "NUMBER")
    public Number getPagingActivitypgout()
    {
        return this.pagingActivitypgout;
    }

    @ColumnAttributes(name = NAME_PagingActivityppgout, type = "NUMBER")
    public Number getPagingActivityppgout()
    {
        return this.pagingActivityppgout;
    }

    @ColumnAttributes(name = NAME_PagingActivitypgfree, type = "NUMBER")
    public Number getPagingActivitypgfree()
    {
        return this.pagingActivitypgfree;
    }

    @ColumnAttributes(name = NAME_PagingActivitypgscan, type = "NUMBER")
    public Number getPagingActivitypgscan()
    {
        return this.pagingActivitypgscan;
    }

    @ColumnAttributes(name = NAME_PagingActivityufsipf, type = "NUMBER")
    public Number getPagingActivityufsipf()
    {
        return this.pagingActivityufsipf;
    }

    @ColumnAttributes(name = NAME_PagingActivitypgin, type = "NUMBER")
    public Number getPagingActivitypgin()
    {
        return this.pagingActivitypgin;
    }

    @ColumnAttributes(name = NAME_PagingActivityppgin, type = "NUMBER")
    public Number getPagingActivityppgin()
    {
        return this.pagingActivityppgin;
    }

    @ColumnAttributes(name = NAME_PagingActivityvflt, type = "NUMBER")
    public Number getPagingActivityvflt()
    {
        return this.pagingActivityvflt;
    }

    @ColumnAttributes(name = NAME_PagingActivityslock, type = "NUMBER")
    public Number getPagingActivityslock()
    {
        return this.pagingActivityslock;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("NewPagingActivity=[");
        sb.append("pagingActivitypgout=").append(getPagingActivitypgout());
        sb.append(",pagingActivityppgout=").append(getPagingActivityppgout());
        sb.append(",pagingActivitypgfree=").append(getPagingActivitypgfree());
        sb.append(",pagingActivitypgscan=").append(getPagingActivitypgscan());
        sb.append(",pagingActivityufsipf=").append(getPagingActivityufsipf());
        sb.append(",pagingActivitypgin=").append(getPagingActivitypgin());
        sb.append(",pagingActivityppgin=").append(getPagingActivityppgin());
        sb.append(",pagingActivityvflt=").append(getPagingActivityvflt());
        sb.append(",pagingActivityslock=").append(getPagingActivityslock());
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
        NewPagingActivity other = (NewPagingActivity) object;
        return Objects.equals(pagingActivitypgout, other.pagingActivitypgout)
            && Objects.equals(pagingActivityppgout, other.pagingActivityppgout)
            && Objects.equals(pagingActivitypgfree, other.pagingActivitypgfree)
            && Objects.equals(pagingActivitypgscan, other.pagingActivitypgscan)
            && Objects.equals(pagingActivityufsipf, other.pagingActivityufsipf)
            && Objects.equals(pagingActivitypgin, other.pagingActivitypgin)
            && Objects.equals(pagingActivityppgin, other.pagingActivityppgin)
            && Objects.equals(pagingActivityvflt, other.pagingActivityvflt)
            && Objects.equals(pagingActivityslock, other.pagingActivityslock);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(pagingActivitypgout, pagingActivityppgout, pagingActivitypgfree, pagingActivitypgscan, pagingActivityufsipf, pagingActivitypgin, pagingActivityppgin, pagingActivityvflt, pagingActivityslock);
    }
}
