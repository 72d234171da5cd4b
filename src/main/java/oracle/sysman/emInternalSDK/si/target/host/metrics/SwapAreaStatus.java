package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Size and free space of one swap area of a host.
 * <p>
 * Row of the metric Swap_Area_Status; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "Swap_Area_Status", type = "TABLE")
public class SwapAreaStatus implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "Swap_Area_Status";

    public static final String NAME_Swapfile = "swapfile";
    public static final String NAME_Swaplen = "swaplen";
    public static final String NAME_Swapfreesize = "swapfreesize";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_Swapfile, NAME_Swaplen, NAME_Swapfreesize };

    protected String swapfile = null;

    protected Number swaplen = null;

    protected Number swapfreesize = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "swapfile", "swaplen", "swapfreesize" })
    public SwapAreaStatus(String swapfile, Number swaplen, Number swapfreesize)
    {
        this.swapfile = swapfile;
        this.swaplen = swaplen;
        this.swapfreesize = swapfreesize;
    }

    @ColumnAttributes(name = NAME_Swapfile, type = "STRING", isKey = "TRUE")
    public String getSwapfile()
    {
        return this.swapfile;
    }

    @ColumnAttributes(name = NAME_Swaplen, type = "NUMBER")
    public Number getSwaplen()
    {
        return this.swaplen;
    }

    @ColumnAttributes(name = NAME_Swapfreesize, type = "NUMBER")
    public Number getSwapfreesize()
    {
        return this.swapfreesize;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("SwapAreaStatus=[");
        sb.append("swapfile=").append(getSwapfile());
        sb.append(",swaplen=").append(getSwaplen());
        sb.append(",swapfreesize=").append(getSwapfreesize());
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
        SwapAreaStatus other = (SwapAreaStatus) object;
        return Objects.equals(swapfile, other.swapfile)
            && Objects.equals(swaplen, other.swaplen)
            && Objects.equals(swapfreesize, other.swapfreesize);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(swapfile, swaplen, swapfreesize);
    }
}
