package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Buffer cache activity of a host (sar -b).
 * <p>
 * Row of the metric BufferActivity; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "BufferActivity", type = "TABLE")
public class BufferActivity implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "BufferActivity";

    public static final String NAME_BufferActivitybread = "BufferActivitybread";
    public static final String NAME_BufferActivitybwrit = "BufferActivitybwrit";
    public static final String NAME_BufferActivitylread = "BufferActivitylread";
    public static final String NAME_BufferActivitylwrit = "BufferActivitylwrit";
    public static final String NAME_BufferActivityrcache = "BufferActivityrcache";
    public static final String NAME_BufferActivitywcache = "BufferActivitywcache";
    public static final String NAME_BufferActivitypread = "BufferActivitypread";
    public static final String NAME_BufferActivitypwrit = "BufferActivitypwrit";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_BufferActivitybread, NAME_BufferActivitybwrit, NAME_BufferActivitylread, NAME_BufferActivitylwrit, NAME_BufferActivityrcache, NAME_BufferActivitywcache, NAME_BufferActivitypread, NAME_BufferActivitypwrit };

    protected Number bufferActivitybread = null;

    protected Number bufferActivitybwrit = null;

    protected Number bufferActivitylread = null;

    protected Number bufferActivitylwrit = null;

    protected Number bufferActivityrcache = null;

    protected Number bufferActivitywcache = null;

    protected Number bufferActivitypread = null;

    protected Number bufferActivitypwrit = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "bufferActivitybread", "bufferActivitybwrit", "bufferActivitylread", "bufferActivitylwrit", "bufferActivityrcache", "bufferActivitywcache", "bufferActivitypread", "bufferActivitypwrit" })
    public BufferActivity(Number bufferActivitybread, Number bufferActivitybwrit, Number bufferActivitylread, Number bufferActivitylwrit, Number bufferActivityrcache, Number bufferActivitywcache, Number bufferActivitypread, Number bufferActivitypwrit)
    {
        this.bufferActivitybread = bufferActivitybread;
        this.bufferActivitybwrit = bufferActivitybwrit;
        this.bufferActivitylread = bufferActivitylread;
        this.bufferActivitylwrit = bufferActivitylwrit;
        this.bufferActivityrcache = bufferActivityrcache;
        this.bufferActivitywcache = bufferActivitywcache;
        this.bufferActivitypread = bufferActivitypread;
        this.bufferActivitypwrit = bufferActivitypwrit;
    }

    @ColumnAttributes(name = NAME_BufferActivitybread, type = "NUMBER")
    public Number getBufferActivitybread()
    {
        return this.bufferActivitybread;
    }

    @ColumnAttributes(name = NAME_BufferActivitybwrit, type = "NUMBER")
    public Number getBufferActivitybwrit()
    {
        return this.bufferActivitybwrit;
    }

    @ColumnAttributes(name = NAME_BufferActivitylread, type = "NUMBER")
    public Number getBufferActivitylread()
    {
        return this.bufferActivitylread;
    }

    @ColumnAttributes(name = NAME_BufferActivitylwrit, type = "NUMBER")
    public Number getBufferActivitylwrit()
    {
        return this.bufferActivitylwrit;
    }

    @ColumnAttributes(name = NAME_BufferActivityrcache, type = "NUMBER")
    public Number getBufferActivityrcache()
    {
        return this.bufferActivityrcache;
    }

    @ColumnAttributes(name = NAME_BufferActivitywcache, type = "NUMBER")
    public Number getBufferActivitywcache()
    {
        return this.bufferActivitywcache;
    }

    @ColumnAttributes(name = NAME_BufferActivitypread, type = "NUMBER")
    public Number getBufferActivitypread()
    {
        return this.bufferActivitypread;
    }

    @ColumnAttributes(name = NAME_BufferActivitypwrit, type = "NUMBER")
    public Number getBufferActivitypwrit()
    {
        return this.bufferActivitypwrit;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("BufferActivity=[");
        sb.append("bufferActivitybread=").append(getBufferActivitybread());
        sb.append(",bufferActivitybwrit=").append(getBufferActivitybwrit());
        sb.append(",bufferActivitylread=").append(getBufferActivitylread());
        sb.append(",bufferActivitylwrit=").append(getBufferActivitylwrit());
        sb.append(",bufferActivityrcache=").append(getBufferActivityrcache());
        sb.append(",bufferActivitywcache=").append(getBufferActivitywcache());
        sb.append(",bufferActivitypread=").append(getBufferActivitypread());
        sb.append(",bufferActivitypwrit=").append(getBufferActivitypwrit());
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
        BufferActivity other = (BufferActivity) object;
        return Objects.equals(bufferActivitybread, other.bufferActivitybread)
            && Objects.equals(bufferActivitybwrit, other.bufferActivitybwrit)
            && Objects.equals(bufferActivitylread, other.bufferActivitylread)
            && Objects.equals(bufferActivitylwrit, other.bufferActivitylwrit)
            && Objects.equals(bufferActivityrcache, other.bufferActivityrcache)
            && Objects.equals(bufferActivitywcache, other.bufferActivitywcache)
            && Objects.equals(bufferActivitypread, other.bufferActivitypread)
            && Objects.equals(bufferActivitypwrit, other.bufferActivitypwrit);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(bufferActivitybread, bufferActivitybwrit, bufferActivitylread, bufferActivitylwrit, bufferActivityrcache, bufferActivitywcache, bufferActivitypread, bufferActivitypwrit);
    }
}
