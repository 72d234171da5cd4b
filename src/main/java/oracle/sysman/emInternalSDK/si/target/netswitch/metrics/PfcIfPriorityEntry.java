package oracle.sysman.emInternalSDK.si.target.netswitch.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * PfcIfPriorityEntry.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(
    name = "PfcIfPriorityEntry",
    type = "TABLE"
)
public class PfcIfPriorityEntry implements Serializable  {

    /**
     * Required Serial Version UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Metric Group Name.
     */
    public static final String METRIC_GROUP_NAME = "PfcIfPriorityEntry";

    /**
     * portId Column entry.
     */
    protected String portId = null;

    /**
     * priority Column entry.
     */
    protected Long priority = null;

    /**
     * numRequests Column entry.
     */
    protected Number numRequests = null;

    /**
     * deltaNumRequests Column entry.
     */
    protected Number deltaNumRequests = null;

    /**
     * numIndications Column entry.
     */
    protected Number numIndications = null;

    /**
     * deltaNumIndications Column entry.
     */
    protected Number deltaNumIndications = null;

    /**
     * Declare name for all columns.
     */
    public static final String NAME_PortId = "PortId";
    /**
     * Column names here must match the name attribute of each getter's ColumnAttributes, since the
     * computeExpr strings refer to columns by these names.
     */
    public static final String NAME_Priority = "Priority";
    public static final String NAME_NumRequests = "NumRequests";
    public static final String NAME_DeltaNumRequests = "DeltaNumRequests";
    public static final String NAME_NumIndications = "NumIndications";
    public static final String NAME_DeltaNumIndications = "DeltaNumIndications";

    /**
     * Constructor with primitive columns we want values for.
     * @param portId
     * @param priority
     * @param numRequests
     * @param numIndications
     */
    @ConstructorProperties({"portId", "priority", "numRequests", "numIndications"})
    public PfcIfPriorityEntry(String portId, Long priority, Number numRequests, Number numIndications) {
        // Both delta columns start null in this constructor; only the six-argument constructor
        // fills them.
        this.portId = portId;
        this.priority = priority;
        this.numRequests = numRequests;
        this.deltaNumRequests = null;
        this.numIndications = numIndications;
        this.deltaNumIndications = null;
    }

    /**
     * Constructor with all primitive columns values.
     * @param portId
     * @param priority
     * @param numRequests
     * @param deltaNumRequests
     * @param numIndications
     * @param deltaNumIndications
     */
    @ConstructorProperties({"portId", "priority", "numRequests", "deltaNumRequests", "numIndications", "deltaNumIndications"})
    public PfcIfPriorityEntry(String portId, Long priority, Number numRequests, Number deltaNumRequests, Number numIndications, Number deltaNumIndications) {
        this.portId = portId;
        this.priority = priority;
        this.numRequests = numRequests;
        this.deltaNumRequests = deltaNumRequests;
        this.numIndications = numIndications;
        this.deltaNumIndications = deltaNumIndications;
    }

    /**
     * Get value of column portId.
     * @return portId.
     */
    @ColumnAttributes(componentType="oracle_si_network_port_switch",
        isKey= "TRUE",
        name = "PortId",
        type = "STRING"
    )
    public String getPortId() {
        return this.portId;
    }

    /**
     * Get value of column priority.
     * @return priority.
     */
    @ColumnAttributes(
        isKey= "TRUE",
        name = "Priority",
        type = "NUMBER"
    )
    public Long getPriority() {
        // Priority is a key column together with PortId, so one port can have a separate row for
        // each priority.
        return this.priority;
    }

    /**
     * Get value of column numRequests.
     * @return numRequests.
     */
    @ColumnAttributes(
        name = "NumRequests",
        type = "NUMBER"
    )
    public Number getNumRequests() {
        return this.numRequests;
    }

    /**
     * Get value of column deltaNumRequests.
     * @return deltaNumRequests.
     */
    @ColumnAttributes(
        computeExpr = "(NumRequests >= _NumRequests) ? (NumRequests - _NumRequests) : 18446744073709551615 + NumRequests - _NumRequests + 1",
        name = "DeltaNumRequests",
        type = "NUMBER"
    )
    public Number getDeltaNumRequests() {
        // The computeExpr on this getter takes the current NumRequests minus the earlier sample
        // (_NumRequests). When the counter has gone down, it adds the unsigned 64-bit maximum plus one
        // to cover a rollover. Example: earlier 18446744073709551612, now 2, gives
        // 18446744073709551615 + 2 - 18446744073709551612 + 1 = 6.
        return this.deltaNumRequests;
    }

    /**
     * Get value of column numIndications.
     * @return numIndications.
     */
    @ColumnAttributes(
        name = "NumIndications",
        type = "NUMBER"
    )
    public Number getNumIndications() {
        return this.numIndications;
    }

    /**
     * Get value of column deltaNumIndications.
     * @return deltaNumIndications.
     */
    @ColumnAttributes(
        computeExpr = "(NumIndications >= _NumIndications) ? (NumIndications - _NumIndications) : 18446744073709551615 + NumIndications - _NumIndications + 1",
        name = "DeltaNumIndications",
        type = "NUMBER"
    )
    public Number getDeltaNumIndications() {
        // Uses the same rollover-aware difference as DeltaNumRequests, applied to NumIndications.
        // Example: earlier 40, now 70, gives 30.
        return this.deltaNumIndications;
    }

    /**
     * Follows the order the columns are declared in, with both key columns first and each delta
     * right after its counter.
     */
    public static final String[] COLUMN_NAMES = {
        NAME_PortId,
        NAME_Priority,
        NAME_NumRequests,
        NAME_DeltaNumRequests,
        NAME_NumIndications,
        NAME_DeltaNumIndications
    };

    /**
     * Prints both keys and the raw counters; the delta columns are left out.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("PfcIfPriorityEntry=[");
        sb.append("portId=").append(getPortId());
        sb.append(",");
        sb.append("priority=").append(getPriority());
        sb.append(",");
        sb.append("numRequests=").append(getNumRequests());
        sb.append(",");
        sb.append("numIndications=").append(getNumIndications());
        sb.append("\n]");
        return sb.toString();
    }

    /**
     * Equality covers both keys and the two raw counters, so rows that differ only in their delta
     * values compare equal.
     */
    @Override
    public boolean equals(final Object object) {
        if (null == object) {
            return false;
        }
        // An exact class match is required, so a subclass instance never equals a
        // PfcIfPriorityEntry.
        if (getClass() != object.getClass()) {
            return false;
        }
        final PfcIfPriorityEntry other = (PfcIfPriorityEntry) object;
        if (!Objects.equals(this.portId, other.portId)) {
            return false;
        }
        if (!Objects.equals(this.priority, other.priority)) {
            return false;
        }
        if (!Objects.equals(this.numRequests, other.numRequests)) {
            return false;
        }
        if (!Objects.equals(this.numIndications, other.numIndications)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, which keeps hashCode consistent with
        // equals.
        return Objects.hash(this.portId, this.priority, this.numRequests, this.numIndications);
    }
}
