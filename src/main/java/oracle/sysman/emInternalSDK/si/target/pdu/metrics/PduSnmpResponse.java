/*
 * Holds one row of a table metric with a single numeric Status column, marked as not configuration
 * data. The class-level and getter annotations tie the getter to that column, and COLUMN_NAMES
 * lists it; equals, hashCode and toString all rest on the same status value.
 */
package oracle.sysman.emInternalSDK.si.target.pdu.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * PduSnmpResponse.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(
    name = "PduSnmpResponse",
    type = "TABLE",
    config="FALSE"
)
public class PduSnmpResponse implements Serializable  {

    /**
     * Required Serial Version UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Metric Group Name.
     */
    public static final String METRIC_GROUP_NAME = "PduSnmpResponse";

    /**
     * status Column entry.
     */
    protected Number status = null;

    /**
     * Declare name for all columns.
     */
    public static final String NAME_Status = "Status";

    /**
     * Constructor with primitive columns we want values for.
     * @param status
     */
    @ConstructorProperties({"status"})
    public PduSnmpResponse(Number status) {
        // Status may be null; equals and hashCode both accept a null value.
        this.status = status;
    }

    /**
     * Get value of column status.
     * @return status.
     */
    @ColumnAttributes(
        isKey= "FALSE",
        name = "Status",
        type = "NUMBER"
    )
    public Number getStatus() {
        return this.status;
    }

    /**
     * Holds the column name declared above; Status is the only entry.
     */
    public static final String[] COLUMN_NAMES = {
        NAME_Status
    };

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("PduSnmpResponse=[");
        sb.append("status=").append(getStatus());
        // The closing bracket goes on a new line, so the string always spans two lines.
        sb.append("\n]");
        return sb.toString();
    }

    @Override
    public boolean equals(final Object object) {
        if (null == object) {
            return false;
        }
        // Comparing exact classes means a subclass instance never equals a PduSnmpResponse, even
        // with the same status.
        if (getClass() != object.getClass()) {
            return false;
        }
        final PduSnmpResponse other = (PduSnmpResponse) object;
        if (!Objects.equals(this.status, other.status)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Built from the one field equals compares, so equal objects give equal hashes.
        return Objects.hash(this.status);
    }
}
