package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Kernel memory allocation of a host (sar -k).
 * <p>
 * Row of the metric KernelMemory; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "KernelMemory", type = "TABLE")
public class KernelMemory implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "KernelMemory";

    public static final String NAME_KernelMemorysmlmem = "KernelMemorysmlmem";
    public static final String NAME_KernelMemorysalloc = "KernelMemorysalloc";
    public static final String NAME_KernelMemorysfail = "KernelMemorysfail";
    public static final String NAME_KernelMemorylgmem = "KernelMemorylgmem";
    public static final String NAME_KernelMemorygalloc = "KernelMemorygalloc";
    public static final String NAME_KernelMemorygfail = "KernelMemorygfail";
    public static final String NAME_KernelMemoryovszalloc = "KernelMemoryovszalloc";
    public static final String NAME_KernelMemoryovszfail = "KernelMemoryovszfail";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_KernelMemorysmlmem, NAME_KernelMemorysalloc, NAME_KernelMemorysfail, NAME_KernelMemorylgmem, NAME_KernelMemorygalloc, NAME_KernelMemorygfail, NAME_KernelMemoryovszalloc, NAME_KernelMemoryovszfail };

    protected Number kernelMemorysmlmem = null;

    protected Number kernelMemorysalloc = null;

    protected Number kernelMemorysfail = null;

    protected Number kernelMemorylgmem = null;

    protected Number kernelMemorygalloc = null;

    protected Number kernelMemorygfail = null;

    protected Number kernelMemoryovszalloc = null;

    protected Number kernelMemoryovszfail = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "kernelMemorysmlmem", "kernelMemorysalloc", "kernelMemorysfail", "kernelMemorylgmem", "kernelMemorygalloc", "kernelMemorygfail", "kernelMemoryovszalloc", "kernelMemoryovszfail" })
    public KernelMemory(Number kernelMemorysmlmem, Number kernelMemorysalloc, Number kernelMemorysfail, Number kernelMemorylgmem, Number kernelMemorygalloc, Number kernelMemorygfail, Number kernelMemoryovszalloc, Number kernelMemoryovszfail)
    {
        this.kernelMemorysmlmem = kernelMemorysmlmem;
        this.kernelMemorysalloc = kernelMemorysalloc;
        this.kernelMemorysfail = kernelMemorysfail;
        this.kernelMemorylgmem = kernelMemorylgmem;
        this.kernelMemorygalloc = kernelMemorygalloc;
        this.kernelMemorygfail = kernelMemorygfail;
        this.kernelMemoryovszalloc = kernelMemoryovszalloc;
        this.kernelMemoryovszfail = kernelMemoryovszfail;
    }

    @ColumnAttributes(name = NAME_KernelMemorysmlmem, type = "NUMBER")
    public Number getKernelMemorysmlmem()
    {
        return this.kernelMemorysmlmem;
    }

    @ColumnAttributes(name = NAME_KernelMemorysalloc, type = "NUMBER")
    public Number getKernelMemorysalloc()
    {
        return this.kernelMemorysalloc;
    }

    @ColumnAttributes(name = NAME_KernelMemorysfail, type = "NUMBER")
    public Number getKernelMemorysfail()
    {
        return this.kernelMemorysfail;
    }

    @ColumnAttributes(name = NAME_KernelMemorylgmem, type = "NUMBER")
    public Number getKernelMemorylgmem()
    {
        return this.kernelMemorylgmem;
    }

    @ColumnAttributes(name = NAME_KernelMemorygalloc, type = "NUMBER")
    public Number getKernelMemorygalloc()
    {
        return this.kernelMemorygalloc;
    }

    @ColumnAttributes(name = NAME_KernelMemorygfail, type = "NUMBER")
    public Number getKernelMemorygfail()
    {
        return this.kernelMemorygfail;
    }

    @ColumnAttributes(name = NAME_KernelMemoryovszalloc, type = "NUMBER")
    public Number getKernelMemoryovszalloc()
    {
        return this.kernelMemoryovszalloc;
    }

    @ColumnAttributes(name = NAME_KernelMemoryovszfail, type = "NUMBER")
    public Number getKernelMemoryovszfail()
    {
        return this.kernelMemoryovszfail;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("KernelMemory=[");
        sb.append("kernelMemorysmlmem=").append(getKernelMemorysmlmem());
        sb.append(",kernelMemorysalloc=").append(getKernelMemorysalloc());
        sb.append(",kernelMemorysfail=").append(getKernelMemorysfail());
        sb.append(",kernelMemorylgmem=").append(getKernelMemorylgmem());
        sb.append(",kernelMemorygalloc=").append(getKernelMemorygalloc());
        sb.append(",kernelMemorygfail=").append(getKernelMemorygfail());
        sb.append(",kernelMemoryovszalloc=").append(getKernelMemoryovszalloc());
        sb.append(",kernelMemoryovszfail=").append(getKernelMemoryovszfail());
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
        KernelMemory other = (KernelMemory) object;
        return Objects.equals(kernelMemorysmlmem, other.kernelMemorysmlmem)
            && Objects.equals(kernelMemorysalloc, other.kernelMemorysalloc)
            && Objects.equals(kernelMemorysfail, other.kernelMemorysfail)
            && Objects.equals(kernelMemorylgmem, other.kernelMemorylgmem)
            && Objects.equals(kernelMemorygalloc, other.kernelMemorygalloc)
            && Objects.equals(kernelMemorygfail, other.kernelMemorygfail)
            && Objects.equals(kernelMemoryovszalloc, other.kernelMemoryovszalloc)
            && Objects.equals(kernelMemoryovszfail, other.kernelMemoryovszfail);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(kernelMemorysmlmem, kernelMemorysalloc, kernelMemorysfail, kernelMemorylgmem, kernelMemorygalloc, kernelMemorygfail, kernelMemoryovszalloc, kernelMemoryovszfail);
    }
}
