package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Error counts of one disk device of a host.
 * <p>
 * Row of the metric DiskErrors; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "DiskErrors", type = "TABLE")
public class DiskErrors implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "DiskErrors";

    public static final String NAME_Device = "Device";
    public static final String NAME_SoftErrors = "SoftErrors";
    public static final String NAME_HardErrors = "HardErrors";
    public static final String NAME_TransportErrors = "TransportErrors";
    public static final String NAME_Total = "Total";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_Device, NAME_SoftErrors, NAME_HardErrors, NAME_TransportErrors, NAME_Total };

    protected String device = null;

    protected Number softErrors = null;

    protected Number hardErrors = null;

    protected Number transportErrors = null;

    protected Number total = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "device", "softErrors", "hardErrors", "transportErrors", "total" })
    public DiskErrors(String device, Number softErrors, Number hardErrors, Number transportErrors, Number total)
    {
        this.device = device;
        this.softErrors = softErrors;
        this.hardErrors = hardErrors;
        this.transportErrors = transportErrors;
        this.total = total;
    }

    @ColumnAttributes(name = NAME_Device, type = "STRING", isKey = "TRUE")
    public String getDevice()
    {
        return this.device;
    }

    @ColumnAttributes(name = NAME_SoftErrors, type = "NUMBER")
    public Number getSoftErrors()
    {
        return this.softErrors;
    }

    @ColumnAttributes(name = NAME_HardErrors, type = "NUMBER")
    public Number getHardErrors()
    {
        return this.hardErrors;
    }

    @ColumnAttributes(name = NAME_TransportErrors, type = "NUMBER")
    public Number getTransportErrors()
    {
        return this.transportErrors;
    }

    @ColumnAttributes(name = NAME_Total, type = "NUMBER")
    public Number getTotal()
    {
        return this.total;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("DiskErrors=[");
        sb.append("device=").append(getDevice());
        sb.append(",softErrors=").append(getSoftErrors());
        sb.append(",hardErrors=").append(getHardErrors());
        sb.append(",transportErrors=").append(getTransportErrors());
        sb.append(",total=").append(getTotal());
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
        DiskErrors other = (DiskErrors) object;
        return Objects.equals(device, other.device)
            && Objects.equals(softErrors, other.softErrors)
            && Objects.equals(hardErrors, other.hardErrors)
            && Objects.equals(transportErrors, other.transportErrors)
            && Objects.equals(total, other.total);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(device, softErrors, hardErrors, transportErrors, total);
    }
}
