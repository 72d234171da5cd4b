package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Traffic of all network interfaces of a host.
 * <p>
 * Row of the metric NetworkSummary; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "NetworkSummary", type = "TABLE")
public class NetworkSummary implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "NetworkSummary";

    public static final String NAME_TotalNetworkReadRate = "totalNetworkReadRate";
    public static final String NAME_TotalNetworkWriteRate = "totalNetworkWriteRate";
    public static final String NAME_TotalNetworkErrorRate = "totalNetworkErrorRate";
    public static final String NAME_TotalNetworkReadThroughPut = "totalNetworkReadThroughPut";
    public static final String NAME_TotalNetworkWriteThroughPut = "totalNetworkWriteThroughPut";
    public static final String NAME_TotalNetworkThroughPut = "totalNetworkThroughPut";
    public static final String NAME_TotalNetworkThroughPutRate = "totalNetworkThroughPutRate";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_TotalNetworkReadRate, NAME_TotalNetworkWriteRate, NAME_TotalNetworkErrorRate, NAME_TotalNetworkReadThroughPut, NAME_TotalNetworkWriteThroughPut, NAME_TotalNetworkThroughPut, NAME_TotalNetworkThroughPutRate };

    protected Number totalNetworkReadRate = null;

    protected Number totalNetworkWriteRate = null;

    protected Number totalNetworkErrorRate = null;

    protected Number totalNetworkReadThroughPut = null;

    protected Number totalNetworkWriteThroughPut = null;

    protected Number totalNetworkThroughPut = null;

    protected Number totalNetworkThroughPutRate = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "totalNetworkReadRate", "totalNetworkWriteRate", "totalNetworkErrorRate", "totalNetworkReadThroughPut", "totalNetworkWriteThroughPut", "totalNetworkThroughPut", "totalNetworkThroughPutRate" })
    public NetworkSummary(Number totalNetworkReadRate, Number totalNetworkWriteRate, Number totalNetworkErrorRate, Number totalNetworkReadThroughPut, Number totalNetworkWriteThroughPut, Number totalNetworkThroughPut, Number totalNetworkThroughPutRate)
    {
        this.totalNetworkReadRate = totalNetworkReadRate;
        this.totalNetworkWriteRate = totalNetworkWriteRate;
        this.totalNetworkErrorRate = totalNetworkErrorRate;
        this.totalNetworkReadThroughPut = totalNetworkReadThroughPut;
        this.totalNetworkWriteThroughPut = totalNetworkWriteThroughPut;
        this.totalNetworkThroughPut = totalNetworkThroughPut;
        this.totalNetworkThroughPutRate = totalNetworkThroughPutRate;
    }

    @ColumnAttributes(name = NAME_TotalNetworkReadRate, type = "NUMBER")
    public Number getTotalNetworkReadRate()
    {
        return this.totalNetworkReadRate;
    }

    @ColumnAttributes(name = NAME_TotalNetworkWriteRate, type = "NUMBER")
    public Number getTotalNetworkWriteRate()
    {
        return this.totalNetworkWriteRate;
    }

    @ColumnAttributes(name = NAME_TotalNetworkErrorRate, type = "NUMBER")
    public Number getTotalNetworkErrorRate()
    {
        return this.totalNetworkErrorRate;
    }

    @ColumnAttributes(name = NAME_TotalNetworkReadThroughPut, type = "NUMBER")
    public Number getTotalNetworkReadThroughPut()
    {
        return this.totalNetworkReadThroughPut;
    }

    @ColumnAttributes(name = NAME_TotalNetworkWriteThroughPut, type = "NUMBER")
    public Number getTotalNetworkWriteThroughPut()
    {
        return this.totalNetworkWriteThroughPut;
    }

    @ColumnAttributes(name = NAME_TotalNetworkThroughPut, type = "NUMBER")
    public Number getTotalNetworkThroughPut()
    {
        return this.totalNetworkThroughPut;
    }

    @ColumnAttributes(name = NAME_TotalNetworkThroughPutRate, type = "NUMBER")
    public Number getTotalNetworkThroughPutRate()
    {
        return this.totalNetworkThroughPutRate;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("NetworkSummary=[");
        sb.append("totalNetworkReadRate=").append(getTotalNetworkReadRate());
        sb.append(",totalNetworkWriteRate=").append(getTotalNetworkWriteRate());
        sb.append(",totalNetworkErrorRate=").append(getTotalNetworkErrorRate());
        sb.append(",totalNetworkReadThroughPut=").append(getTotalNetworkReadThroughPut());
        sb.append(",totalNetworkWriteThroughPut=").append(getTotalNetworkWriteThroughPut());
        sb.append(",totalNetworkThroughPut=").append(getTotalNetworkThroughPut());
        sb.append(",totalNetworkThroughPutRate=").append(getTotalNetworkThroughPutRate());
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
        NetworkSummary other = (NetworkSummary) object;
        return Objects.equals(totalNetworkReadRate, other.totalNetworkReadRate)
            && Objects.equals(totalNetworkWriteRate, other.totalNetworkWriteRate)
            && Objects.equals(totalNetworkErrorRate, other.totalNetworkErrorRate)
            && Objects.equals(totalNetworkReadThroughPut, other.totalNetworkReadThroughPut)
            && Objects.equals(totalNetworkWriteThroughPut, other.totalNetworkWriteThroughPut)
            && Objects.equals(totalNetworkThroughPut, other.totalNetworkThroughPut)
            && Objects.equals(totalNetworkThroughPutRate, other.totalNetworkThroughPutRate);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(totalNetworkReadRate, totalNetworkWriteRate, totalNetworkErrorRate, totalNetworkReadThroughPut, totalNetworkWriteThroughPut, totalNetworkThroughPut, totalNetworkThroughPutRate);
    }
}
