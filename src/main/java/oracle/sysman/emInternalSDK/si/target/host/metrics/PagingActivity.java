package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Paging activity of a host.
 * <p>
 * Row of the metric PagingActivity; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "PagingActivity", type = "TABLE")
public class PagingActivity implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "PagingActivity";

    public static final String NAME_PagingActivityatch = "PagingActivityatch";
    public static final String NAME_Pgactive = "Pgactive";
    public static final String NAME_PagingActivitypgin = "PagingActivitypgin";
    public static final String NAME_PagingActivitypgout = "PagingActivitypgout";
    public static final String NAME_PagingActivitypgfree = "PagingActivitypgfree";
    public static final String NAME_PagingActivityufsipf = "PagingActivityufsipf";
    public static final String NAME_PagingActivityvflt = "PagingActivityvflt";
    public static final String NAME_PagingActivityslock = "PagingActivityslock";
    public static final String NAME_PagingActivitypflt = "PagingActivitypflt";
    public static final String NAME_PagingActivityminflt = "PagingActivityminflt";
    public static final String NAME_PagingActivitymajflt = "PagingActivitymajflt";
    public static final String NAME_PagingActivityrclm = "PagingActivityrclm";
    public static final String NAME_PagingActivitypgfaults = "PagingActivitypgfaults";
    public static final String NAME_PagingActivityppgout = "PagingActivityppgout";
    public static final String NAME_PagingActivityppgin = "PagingActivityppgin";
    public static final String NAME_PagingActivitypgmajfault = "PagingActivitypgmajfault";
    public static final String NAME_PagingActivityfaults = "PagingActivityfaults";
    public static final String NAME_PagingActivitypgsteal = "PagingActivitypgsteal";
    public static final String NAME_PagingActivitypgscank = "PagingActivitypgscank";
    public static final String NAME_PagingActivitypgscand = "PagingActivitypgscand";
    public static final String NAME_PagingActivityvmeff = "PagingActivityvmeff";
    public static final String NAME_PagingActivitypgpgin = "PagingActivitypgpgin";
    public static final String NAME_PagingActivitypgpgout = "PagingActivitypgpgout";
    public static final String NAME_PagingActivitypgscan = "PagingActivitypgscan";
    public static final String NAME_PagingActivityswpin = "PagingActivityswpin";
    public static final String NAME_PagingActivityswpout = "PagingActivityswpout";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_PagingActivityatch, NAME_Pgactive, NAME_PagingActivitypgin, NAME_PagingActivitypgout, NAME_PagingActivitypgfree, NAME_PagingActivityufsipf, NAME_PagingActivityvflt, NAME_PagingActivityslock, NAME_PagingActivitypflt, NAME_PagingActivityminflt, NAME_PagingActivitymajflt, NAME_PagingActivityrclm, NAME_PagingActivitypgfaults, NAME_PagingActivityppgout, NAME_PagingActivityppgin, NAME_PagingActivitypgmajfault, NAME_PagingActivityfaults, NAME_PagingActivitypgsteal, NAME_PagingActivitypgscank, NAME_PagingActivitypgscand, NAME_PagingActivityvmeff, NAME_PagingActivitypgpgin, NAME_PagingActivitypgpgout, NAME_PagingActivitypgscan, NAME_PagingActivityswpin, NAME_PagingActivityswpout };

    protected Number pagingActivityatch = null;

    protected Number pgactive = null;

    protected Number pagingActivitypgin = null;

    protected Number pagingActivitypgout = null;

    protected Number pagingActivitypgfree = null;

    protected Number pagingActivityufsipf = null;

    protected Number pagingActivityvflt = null;

    protected Number pagingActivityslock = null;

    protected Number pagingActivitypflt = null;

    protected Number pagingActivityminflt = null;

    protected Number pagingActivitymajflt = null;

    protected Number pagingActivityrclm = null;

    protected Number pagingActivitypgfaults = null;

    protected Number pagingActivityppgout = null;

    protected Number pagingActivityppgin = null;

    protected Number pagingActivitypgmajfault = null;

    protected Number pagingActivityfaults = null;

    protected Number pagingActivitypgsteal = null;

    protected Number pagingActivitypgscank = null;

    protected Number pagingActivitypgscand = null;

    protected Number pagingActivityvmeff = null;

    protected Number pagingActivitypgpgin = null;

    protected Number pagingActivitypgpgout = null;

    protected Number pagingActivitypgscan = null;

    protected Number pagingActivityswpin = null;

    protected Number pagingActivityswpout = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "pagingActivityatch", "pgactive", "pagingActivitypgin", "pagingActivitypgout", "pagingActivitypgfree", "pagingActivityufsipf", "pagingActivityvflt", "pagingActivityslock", "pagingActivitypflt", "pagingActivityminflt", "pagingActivitymajflt", "pagingActivityrclm", "pagingActivitypgfaults", "pagingActivityppgout", "pagingActivityppgin", "pagingActivitypgmajfault", "pagingActivityfaults", "pagingActivitypgsteal", "pagingActivitypgscank", "pagingActivitypgscand", "pagingActivityvmeff", "pagingActivitypgpgin", "pagingActivitypgpgout", "pagingActivitypgscan", "pagingActivityswpin", "pagingActivityswpout" })
    public PagingActivity(Number pagingActivityatch, Number pgactive, Number pagingActivitypgin, Number pagingActivitypgout, Number pagingActivitypgfree, Number pagingActivityufsipf, Number pagingActivityvflt, Number pagingActivityslock, Number pagingActivitypflt, Number pagingActivityminflt, Number pagingActivitymajflt, Number pagingActivityrclm, Number pagingActivitypgfaults, Number pagingActivityppgout, Number pagingActivityppgin, Number pagingActivitypgmajfault, Number pagingActivityfaults, Number pagingActivitypgsteal, Number pagingActivitypgscank, Number pagingActivitypgscand, Number pagingActivityvmeff, Number pagingActivitypgpgin, Number pagingActivitypgpgout, Number pagingActivitypgscan, Number pagingActivityswpin, Number pagingActivityswpout)
    {
        this.pagingActivityatch = pagingActivityatch;
        this.pgactive = pgactive;
        this.pagingActivitypgin = pagingActivitypgin;
        this.pagingActivitypgout = pagingActivitypgout;
        this.pagingActivitypgfree = pagingActivitypgfree;
        this.pagingActivityufsipf = pagingActivityufsipf;
        this.pagingActivityvflt = pagingActivityvflt;
        this.pagingActivityslock = pagingActivityslock;
        this.pagingActivitypflt = pagingActivitypflt;
        this.pagingActivityminflt = pagingActivityminflt;
        this.pagingActivitymajflt = pagingActivitymajflt;
        this.pagingActivityrclm = pagingActivityrclm;
        this.pagingActivitypgfaults = pagingActivitypgfaults;
        this.pagingActivityppgout = pagingActivityppgout;
        this.pagingActivityppgin = pagingActivityppgin;
        this.pagingActivitypgmajfault = pagingActivitypgmajfault;
        this.pagingActivityfaults = pagingActivityfaults;
        this.pagingActivitypgsteal = pagingActivitypgsteal;
        this.pagingActivitypgscank = pagingActivitypgscank;
        this.pagingActivitypgscand = pagingActivitypgscand;
        this.pagingActivityvmeff = pagingActivityvmeff;
        this.pagingActivitypgpgin = pagingActivitypgpgin;
        this.pagingActivitypgpgout = pagingActivitypgpgout;
        this.pagingActivitypgscan = pagingActivitypgscan;
        this.pagingActivityswpin = pagingActivityswpin;
        this.pagingActivityswpout = pagingActivityswpout;
    }

    @ColumnAttributes(name = NAME_PagingActivityatch, type = "NUMBER")
    public Number getPagingActivityatch()
    {
        return this.pagingActivityatch;
    }

    @ColumnAttributes(name = NAME_Pgactive, type = "NUMBER")
    public Number getPgactive()
    {
        return this.pgactive;
    }

    @ColumnAttributes(name = NAME_PagingActivitypgin, type = "NUMBER")
    public Number getPagingActivitypgin()
    {
        return this.pagingActivitypgin;
    }

    @ColumnAttributes(name = NAME_PagingActivitypgout, type = "NUMBER")
    public Number getPagingActivitypgout()
    {
        return this.pagingActivitypgout;
    }

    @ColumnAttributes(name = NAME_PagingActivitypgfree, type = "NUMBER")
    public Number getPagingActivitypgfree()
    {
        return this.pagingActivitypgfree;
    }

    @ColumnAttributes(name = NAME_PagingActivityufsipf, type = "NUMBER")
    public Number getPagingActivityufsipf()
    {
        return this.pagingActivityufsipf;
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

    @ColumnAttributes(name = NAME_PagingActivitypflt, type = "NUMBER")
    public Number getPagingActivitypflt()
    {
        return this.pagingActivitypflt;
    }

    @ColumnAttributes(name = NAME_PagingActivityminflt, type = "NUMBER")
    public Number getPagingActivityminflt()
    {
        return this.pagingActivityminflt;
    }

    @ColumnAttributes(name = NAME_PagingActivitymajflt, type = "NUMBER")
    public Number getPagingActivitymajflt()
    {
        return this.pagingActivitymajflt;
    }

    @ColumnAttributes(name = NAME_PagingActivityrclm, type = "NUMBER")
    public Number getPagingActivityrclm()
    {
        return this.pagingActivityrclm;
    }

    @ColumnAttributes(name = NAME_PagingActivitypgfaults, type = "NUMBER")
    public Number getPagingActivitypgfaults()
    {
        return this.pagingActivitypgfaults;
    }

    @ColumnAttributes(name = NAME_PagingActivityppgout, type = "NUMBER")
    public Number getPagingActivityppgout()
    {
        return this.pagingActivityppgout;
    }

    @ColumnAttributes(name = NAME_PagingActivityppgin, type = "NUMBER")
    public Number getPagingActivityppgin()
    {
        return this.pagingActivityppgin;
    }

    @ColumnAttributes(name = NAME_PagingActivitypgmajfault, type = "NUMBER")
    public Number getPagingActivitypgmajfault()
    {
        return this.pagingActivitypgmajfault;
    }

    @ColumnAttributes(name = NAME_PagingActivityfaults, type = "NUMBER")
    public Number getPagingActivityfaults()
    {
        return this.pagingActivityfaults;
    }

    @ColumnAttributes(name = NAME_PagingActivitypgsteal, type = "NUMBER")
    public Number getPagingActivitypgsteal()
    {
        return this.pagingActivitypgsteal;
    }

    @ColumnAttributes(name = NAME_PagingActivitypgscank, type = "NUMBER")
    public Number getPagingActivitypgscank()
    {
        return this.pagingActivitypgscank;
    }

    @ColumnAttributes(name = NAME_PagingActivitypgscand, type = "NUMBER")
    public Number getPagingActivitypgscand()
    {
        return this.pagingActivitypgscand;
    }

    @ColumnAttributes(name = NAME_PagingActivityvmeff, type = "NUMBER")
    public Number getPagingActivityvmeff()
    {
        return this.pagingActivityvmeff;
    }

    @ColumnAttributes(name = NAME_PagingActivitypgpgin, type = "NUMBER")
    public Number getPagingActivitypgpgin()
    {
        return this.pagingActivitypgpgin;
    }

    @ColumnAttributes(name = NAME_PagingActivitypgpgout, type = "NUMBER")
    public Number getPagingActivitypgpgout()
    {
        return this.pagingActivitypgpgout;
    }

    @ColumnAttributes(name = NAME_PagingActivitypgscan, type = "NUMBER")
    public Number getPagingActivitypgscan()
    {
        return this.pagingActivitypgscan;
    }

    @ColumnAttributes(name = NAME_PagingActivityswpin, type = "NUMBER")
    public Number getPagingActivityswpin()
    {
        return this.pagingActivityswpin;
    }

    @ColumnAttributes(name = NAME_PagingActivityswpout, type = "NUMBER")
    public Number getPagingActivityswpout()
    {
        return this.pagingActivityswpout;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("PagingActivity=[");
        sb.append("pagingActivityatch=").append(getPagingActivityatch());
        sb.append(",pgactive=").append(getPgactive());
        sb.append(",pagingActivitypgin=").append(getPagingActivitypgin());
        sb.append(",pagingActivitypgout=").append(getPagingActivitypgout());
        sb.append(",pagingActivitypgfree=").append(getPagingActivitypgfree());
        sb.append(",pagingActivityufsipf=").append(getPagingActivityufsipf());
        sb.append(",pagingActivityvflt=").append(getPagingActivityvflt());
        sb.append(",pagingActivityslock=").append(getPagingActivityslock());
        sb.append(",pagingActivitypflt=").append(getPagingActivitypflt());
        sb.append(",pagingActivityminflt=").append(getPagingActivityminflt());
        sb.append(",pagingActivitymajflt=").append(getPagingActivitymajflt());
        sb.append(",pagingActivityrclm=").append(getPagingActivityrclm());
        sb.append(",pagingActivitypgfaults=").append(getPagingActivitypgfaults());
        sb.append(",pagingActivityppgout=").append(getPagingActivityppgout());
        sb.append(",pagingActivityppgin=").append(getPagingActivityppgin());
        sb.append(",pagingActivitypgmajfault=").append(getPagingActivitypgmajfault());
        sb.append(",pagingActivityfaults=").append(getPagingActivityfaults());
        sb.append(",pagingActivitypgsteal=").append(getPagingActivitypgsteal());
        sb.append(",pagingActivitypgscank=").append(getPagingActivitypgscank());
        sb.append(",pagingActivitypgscand=").append(getPagingActivitypgscand());
        sb.append(",pagingActivityvmeff=").append(getPagingActivityvmeff());
        sb.append(",pagingActivitypgpgin=").append(getPagingActivitypgpgin());
        sb.append(",pagingActivitypgpgout=").append(getPagingActivitypgpgout());
        sb.append(",pagingActivitypgscan=").append(getPagingActivitypgscan());
        sb.append(",pagingActivityswpin=").append(getPagingActivityswpin());
        sb.append(",pagingActivityswpout=").append(getPagingActivityswpout());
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
        PagingActivity other = (PagingActivity) object;
        return Objects.equals(pagingActivityatch, other.pagingActivityatch)
            && Objects.equals(pgactive, other.pgactive)
            && Objects.equals(pagingActivitypgin, other.pagingActivitypgin)
            && Objects.equals(pagingActivitypgout, other.pagingActivitypgout)
            && Objects.equals(pagingActivitypgfree, other.pagingActivitypgfree)
            && Objects.equals(pagingActivityufsipf, other.pagingActivityufsipf)
            && Objects.equals(pagingActivityvflt, other.pagingActivityvflt)
            && Objects.equals(pagingActivityslock, other.pagingActivityslock)
            && Objects.equals(pagingActivitypflt, other.pagingActivitypflt)
            && Objects.equals(pagingActivityminflt, other.pagingActivityminflt)
            && Objects.equals(pagingActivitymajflt, other.pagingActivitymajflt)
            && Objects.equals(pagingActivityrclm, other.pagingActivityrclm)
            && Objects.equals(pagingActivitypgfaults, other.pagingActivitypgfaults)
            && Objects.equals(pagingActivityppgout, other.pagingActivityppgout)
            && Objects.equals(pagingActivityppgin, other.pagingActivityppgin)
            && Objects.equals(pagingActivitypgmajfault, other.pagingActivitypgmajfault)
            && Objects.equals(pagingActivityfaults, other.pagingActivityfaults)
            && Objects.equals(pagingActivitypgsteal, other.pagingActivitypgsteal)
            && Objects.equals(pagingActivitypgscank, other.pagingActivitypgscank)
            && Objects.equals(pagingActivitypgscand, other.pagingActivitypgscand)
            && Objects.equals(pagingActivityvmeff, other.pagingActivityvmeff)
            && Objects.equals(pagingActivitypgpgin, other.pagingActivitypgpgin)
            && Objects.equals(pagingActivitypgpgout, other.pagingActivitypgpgout)
            && Objects.equals(pagingActivitypgscan, other.pagingActivitypgscan)
            && Objects.equals(pagingActivityswpin, other.pagingActivityswpin)
            && Objects.equals(pagingActivityswpout, other.pagingActivityswpout);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(pagingActivityatch, pgactive, pagingActivitypgin, pagingActivitypgout, pagingActivitypgfree, pagingActivityufsipf, pagingActivityvflt, pagingActivityslock, pagingActivitypflt, pagingActivityminflt, pagingActivitymajflt, pagingActivityrclm, pagingActivitypgfaults, pagingActivityppgout, pagingActivityppgin, pagingActivitypgmajfault, pagingActivityfaults, pagingActivitypgsteal, pagingActivitypgscank, pagingActivitypgscand, pagingActivityvmeff, pagingActivitypgpgin, pagingActivitypgpgout, pagingActivitypgscan, pagingActivityswpin, pagingActivityswpout);
    }
}
