package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Kernel tables of a host: process, inode and file tables, their sizes, limits and overflows (sar -v).
 * <p>
 * Row of the metric TablesStatus; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "TablesStatus", type = "TABLE")
public class TablesStatus implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "TablesStatus";

    public static final String NAME_TablesStatusProcsz = "TablesStatusProcsz";
    public static final String NAME_TablesStatusProcszmax = "TablesStatusProcszmax";
    public static final String NAME_TablesStatusPov = "TablesStatusPov";
    public static final String NAME_TablesStatusInodsz = "TablesStatusInodsz";
    public static final String NAME_TablesStatusInodszmax = "TablesStatusInodszmax";
    public static final String NAME_TablesStatusIov = "TablesStatusIov";
    public static final String NAME_TablesStatusFilesz = "TablesStatusFilesz";
    public static final String NAME_TablesStatusFileszmax = "TablesStatusFileszmax";
    public static final String NAME_TablesStatusFov = "TablesStatusFov";
    public static final String NAME_TablesStatusDentunusd = "TablesStatusDentunusd";
    public static final String NAME_TablesStatusPtynr = "TablesStatusPtynr";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_TablesStatusProcsz, NAME_TablesStatusProcszmax, NAME_TablesStatusPov, NAME_TablesStatusInodsz, NAME_TablesStatusInodszmax, NAME_TablesStatusIov, NAME_TablesStatusFilesz, NAME_TablesStatusFileszmax, NAME_TablesStatusFov, NAME_TablesStatusDentunusd, NAME_TablesStatusPtynr };

    protected Number tablesStatusProcsz = null;

    protected Number tablesStatusProcszmax = null;

    protected Number tablesStatusPov = null;

    protected Number tablesStatusInodsz = null;

    protected Number tablesStatusInodszmax = null;

    protected Number tablesStatusIov = null;

    protected Number tablesStatusFilesz = null;

    protected Number tablesStatusFileszmax = null;

    protected Number tablesStatusFov = null;

    protected Number tablesStatusDentunusd = null;

    protected Number tablesStatusPtynr = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "tablesStatusProcsz", "tablesStatusProcszmax", "tablesStatusPov", "tablesStatusInodsz", "tablesStatusInodszmax", "tablesStatusIov", "tablesStatusFilesz", "tablesStatusFileszmax", "tablesStatusFov", "tablesStatusDentunusd", "tablesStatusPtynr" })
    public TablesStatus(Number tablesStatusProcsz, Number tablesStatusProcszmax, Number tablesStatusPov, Number tablesStatusInodsz, Number tablesStatusInodszmax, Number tablesStatusIov, Number tablesStatusFilesz, Number tablesStatusFileszmax, Number tablesStatusFov, Number tablesStatusDentunusd, Number tablesStatusPtynr)
    {
        this.tablesStatusProcsz = tablesStatusProcsz;
        this.tablesStatusProcszmax = tablesStatusProcszmax;
        this.tablesStatusPov = tablesStatusPov;
        this.tablesStatusInodsz = tablesStatusInodsz;
        this.tablesStatusInodszmax = tablesStatusInodszmax;
        this.tablesStatusIov = tablesStatusIov;
        this.tablesStatusFilesz = tablesStatusFilesz;
        this.tablesStatusFileszmax = tablesStatusFileszmax;
        this.tablesStatusFov = tablesStatusFov;
        this.tablesStatusDentunusd = tablesStatusDentunusd;
        this.tablesStatusPtynr = tablesStatusPtynr;
    }

    @ColumnAttributes(name = NAME_TablesStatusProcsz, type = "NUMBER")
    public Number getTablesStatusProcsz()
    {
        return this.tablesStatusProcsz;
    }

    @ColumnAttributes(name = NAME_TablesStatusProcszmax, type = "NUMBER")
    public Number getTablesStatusProcszmax()
    {
        return this.tablesStatusProcszmax;
    }

    @ColumnAttributes(name = NAME_TablesStatusPov, type = "NUMBER")
    public Number getTablesStatusPov()
    {
        return this.tablesStatusPov;
    }

    @ColumnAttributes(name = NAME_TablesStatusInodsz, type = "NUMBER")
    public Number getTablesStatusInodsz()
    {
        return this.tablesStatusInodsz;
    }

    @ColumnAttributes(name = NAME_TablesStatusInodszmax, type = "NUMBER")
    public Number getTablesStatusInodszmax()
    {
        return this.tablesStatusInodszmax;
    }

    @ColumnAttributes(name = NAME_TablesStatusIov, type = "NUMBER")
    public Number getTablesStatusIov()
    {
        return this.tablesStatusIov;
    }

    @ColumnAttributes(name = NAME_TablesStatusFilesz, type = "NUMBER")
    public Number getTablesStatusFilesz()
    {
        return this.tablesStatusFilesz;
    }

    @ColumnAttributes(name = NAME_TablesStatusFileszmax, type = "NUMBER")
    public Number getTablesStatusFileszmax()
    {
        return this.tablesStatusFileszmax;
    }

    @ColumnAttributes(name = NAME_TablesStatusFov, type = "NUMBER")
    public Number getTablesStatusFov()
    {
        return this.tablesStatusFov;
    }

    @ColumnAttributes(name = NAME_TablesStatusDentunusd, type = "NUMBER")
    public Number getTablesStatusDentunusd()
    {
        return this.tablesStatusDentunusd;
    }

    @ColumnAttributes(name = NAME_TablesStatusPtynr, type = "NUMBER")
    public Number getTablesStatusPtynr()
    {
        return this.tablesStatusPtynr;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("TablesStatus=[");
        sb.append("tablesStatusProcsz=").append(getTablesStatusProcsz());
        sb.append(",tablesStatusProcszmax=").append(getTablesStatusProcszmax());
        sb.append(",tablesStatusPov=").append(getTablesStatusPov());
        sb.append(",tablesStatusInodsz=").append(getTablesStatusInodsz());
        sb.append(",tablesStatusInodszmax=").append(getTablesStatusInodszmax());
        sb.append(",tablesStatusIov=").append(getTablesStatusIov());
        sb.append(",tablesStatusFilesz=").append(getTablesStatusFilesz());
        sb.append(",tablesStatusFileszmax=").append(getTablesStatusFileszmax());
        sb.append(",tablesStatusFov=").append(getTablesStatusFov());
        sb.append(",tablesStatusDentunusd=").append(getTablesStatusDentunusd());
        sb.append(",tablesStatusPtynr=").append(getTablesStatusPtynr());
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
        TablesStatus other = (TablesStatus) object;
        return Objects.equals(tablesStatusProcsz, other.tablesStatusProcsz)
            && Objects.equals(tablesStatusProcszmax, other.tablesStatusProcszmax)
            && Objects.equals(tablesStatusPov, other.tablesStatusPov)
            && Objects.equals(tablesStatusInodsz, other.tablesStatusInodsz)
            && Objects.equals(tablesStatusInodszmax, other.tablesStatusInodszmax)
            && Objects.equals(tablesStatusIov, other.tablesStatusIov)
            && Objects.equals(tablesStatusFilesz, other.tablesStatusFilesz)
            && Objects.equals(tablesStatusFileszmax, other.tablesStatusFileszmax)
            && Objects.equals(tablesStatusFov, other.tablesStatusFov)
            && Objects.equals(tablesStatusDentunusd, other.tablesStatusDentunusd)
            && Objects.equals(tablesStatusPtynr, other.tablesStatusPtynr);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(tablesStatusProcsz, tablesStatusProcszmax, tablesStatusPov, tablesStatusInodsz, tablesStatusInodszmax, tablesStatusIov, tablesStatusFilesz, tablesStatusFileszmax, tablesStatusFov, tablesStatusDentunusd, tablesStatusPtynr);
    }
}
