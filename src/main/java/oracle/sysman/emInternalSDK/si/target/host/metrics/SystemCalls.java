package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * System call activity of a host (sar -c).
 * <p>
 * Row of the metric SystemCalls; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "SystemCalls", type = "TABLE")
public class SystemCalls implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "SystemCalls";

    public static final String NAME_SystemCallsscall = "SystemCallsscall";
    public static final String NAME_SystemCallssread = "SystemCallssread";
    public static final String NAME_SystemCallsswrite = "SystemCallsswrite";
    public static final String NAME_SystemCallsfork = "SystemCallsfork";
    public static final String NAME_SystemCallsexec = "SystemCallsexec";
    public static final String NAME_SystemCallsrchar = "SystemCallsrchar";
    public static final String NAME_SystemCallswchar = "SystemCallswchar";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_SystemCallsscall, NAME_SystemCallssread, NAME_SystemCallsswrite, NAME_SystemCallsfork, NAME_SystemCallsexec, NAME_SystemCallsrchar, NAME_SystemCallswchar };

    protected Number systemCallsscall = null;

    protected Number systemCallssread = null;

    protected Number systemCallsswrite = null;

    protected Number systemCallsfork = null;

    protected Number systemCallsexec = null;

    protected Number systemCallsrchar = null;

    protected Number systemCallswchar = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "systemCallsscall", "systemCallssread", "systemCallsswrite", "systemCallsfork", "systemCallsexec", "systemCallsrchar", "systemCallswchar" })
    public SystemCalls(Number systemCallsscall, Number systemCallssread, Number systemCallsswrite, Number systemCallsfork, Number systemCallsexec, Number systemCallsrchar, Number systemCallswchar)
    {
        this.systemCallsscall = systemCallsscall;
        this.systemCallssread = systemCallssread;
        this.systemCallsswrite = systemCallsswrite;
        this.systemCallsfork = systemCallsfork;
        this.systemCallsexec = systemCallsexec;
        this.systemCallsrchar = systemCallsrchar;
        this.systemCallswchar = systemCallswchar;
    }

    @ColumnAttributes(name = NAME_SystemCallsscall, type = "NUMBER")
    public Number getSystemCallsscall()
    {
        return this.systemCallsscall;
    }

    @ColumnAttributes(name = NAME_SystemCallssread, type = "NUMBER")
    public Number getSystemCallssread()
    {
        return this.systemCallssread;
    }

    @ColumnAttributes(name = NAME_SystemCallsswrite, type = "NUMBER")
    public Number getSystemCallsswrite()
    {
        return this.systemCallsswrite;
    }

    @ColumnAttributes(name = NAME_SystemCallsfork, type = "NUMBER")
    public Number getSystemCallsfork()
    {
        return this.systemCallsfork;
    }

    @ColumnAttributes(name = NAME_SystemCallsexec, type = "NUMBER")
    public Number getSystemCallsexec()
    {
        return this.systemCallsexec;
    }

    @ColumnAttributes(name = NAME_SystemCallsrchar, type = "NUMBER")
    public Number getSystemCallsrchar()
    {
        return this.systemCallsrchar;
    }

    @ColumnAttributes(name = NAME_SystemCallswchar, type = "NUMBER")
    public Number getSystemCallswchar()
    {
        return this.systemCallswchar;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("SystemCalls=[");
        sb.append("systemCallsscall=").append(getSystemCallsscall());
        sb.append(",systemCallssread=").append(getSystemCallssread());
        sb.append(",systemCallsswrite=").append(getSystemCallsswrite());
        sb.append(",systemCallsfork=").append(getSystemCallsfork());
        sb.append(",systemCallsexec=").append(getSystemCallsexec());
        sb.append(",systemCallsrchar=").append(getSystemCallsrchar());
        sb.append(",systemCallswchar=").append(getSystemCallswchar());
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
        SystemCalls other = (SystemCalls) object;
        return Objects.equals(systemCallsscall, other.systemCallsscall)
            && Objects.equals(systemCallssread, other.systemCallssread)
            && Objects.equals(systemCallsswrite, other.systemCallsswrite)
            && Objects.equals(systemCallsfork, other.systemCallsfork)
            && Objects.equals(systemCallsexec, other.systemCallsexec)
            && Objects.equals(systemCallsrchar, other.systemCallsrchar)
            && Objects.equals(systemCallswchar, other.systemCallswchar);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(systemCallsscall, systemCallssread, systemCallsswrite, systemCallsfork, systemCallsexec, systemCallsrchar, systemCallswchar);
    }
}
