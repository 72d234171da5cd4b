package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Response of the reliable datagram sockets (RDS) service of a host.
 * <p>
 * Row of the metric RDS_Response; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "RDS_Response", type = "TABLE")
public class RdsResponse implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "RDS_Response";

    public static final String NAME_Status = "Status";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_Status };

    protected Number status = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "status" })
    public RdsResponse(Number status)
    {
        this.status = status;
    }

    @ColumnAttributes(name = NAME_Status, type = "NUMBER")
    public Number getStatus()
    {
        return this.status;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("RdsResponse=[");
        sb.append("status=").append(getStatus());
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
        RdsResponse other = (RdsResponse) object;
        return Objects.equals(status, other.status);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(status);
    }
}
