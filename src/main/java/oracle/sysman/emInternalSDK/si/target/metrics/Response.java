package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Response (availability) of a target: Status is 1 when the target answers, 0 when it does not.
 * <p>
 * Row of the metric Response; instances are built by the collector or from the latest collected values.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "Response", type = "TABLE")
public class Response implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Metric group name. */
    public static final String METRIC_GROUP_NAME = "Response";

    public static final String NAME_Status = "Status";

    /** Names of all columns of this metric, in constructor order. */
    public static final String[] COLUMN_NAMES = { NAME_Status };

    protected Number status = null;

    /**
     * Builds a row from its column values.
     */
    @ConstructorProperties({ "status" })
    public Response(Number status)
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
        sb.append("Response=[");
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
        Response other = (Response) object;
        return Objects.equals(status, other.status);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(status);
    }
}
