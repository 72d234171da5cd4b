package oracle.sysman.emInternalSDK.si.target.netswitch.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * PfcIfEntry.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(
    name = "PfcIfEntry",
    type = "TABLE"
)
public class PfcIfEntry implements Serializable  {

    /**
     * Required Serial Version UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Metric Group Name.
     */
    public static final String METRIC_GROUP_NAME = "PfcIfEntry";

    /**
     * portId Column entry.
     */
    protected String portId = null;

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
    public static final String NAME_NumRequests = "NumRequests";
    public static final String NAME_DeltaNumRequests = "DeltaNumRequests";
    public static final String NAME_NumIndications = "NumIndications";
    public static final String NAME_DeltaNumIndications = "DeltaNumIndications";

    /**
     * Constructor with primitive columns we want values for.
     * @param portId
     * @param numRequests
     * @param numIndications
     */
    @ConstructorProperties({"portId", "numRequests", "numIndications"})
    public PfcIfEntry(String portId, Number numRequests, Number numIndications) {
        // Both delta columns start null in this constructor; only the five-argument constructor
        // fills them.
        this.portId = portId;
        this.numRequests = numRequests;
        this.deltaNumRequests = null;
        this.numIndications = numIndications;
        this.deltaNumIndications = null;
    }

    /**
     * Constructor with all primitive columns values.
     * @param portId
     * @param numRequests
     * @param deltaNumRequests
     * @param numIndications
     * @param deltaNumIndications
     */
    @ConstructorProperties({"portId", "numRequests", "deltaNumRequests", "numIndications", "deltaNumIndications"})
    public PfcIfEntry(String portId, Number numRequests, Number deltaNumRequests, Number numIndications, Number deltaNumIndications) {
        this.portId = portId;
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
        // (_NumRequests). When the counter went down, it adds the unsigned 64-bit maximum plus one to
        // allow for a counter that rolled over. Example: earlier 18446744073709551610, now 4,
        // gives 18446744073709551615 + 4 - 18446744073709551610 + 1 = 10.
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
        // Example: earlier 100, now 250, gives 150 through the plain subtraction branch.
        return this.deltaNumIndications;
    }

    /**
     * Follows the order the columns are declared in, with each delta placed right after its
     * counter. Keep it in step with the NAME_ constants when a column is added.
     */
    public static final String[] COLUMN_NAMES = {
        NAME_PortId,
        NAME_NumRequests,
        NAME_DeltaNumRequests,
        NAME_NumIndications,
        NAME_DeltaNumIndications
    };

    /**
     * Only the key and the two raw counters are printed; the delta columns are left out.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("PfcIfEntry=[");
        sb.append("portId=").append(getPortId());
        sb.append(",");
        sb.append("numRequests=").append(getNumRequests());
        sb.append(",");
        sb.append("numIndications=").append(getNumIndications());
        sb.append("\n]");
        return sb.toString();
    }

    /**
     * Equality covers portId and the two raw counters only, so rows that differ only in their
     * delta values compare equal.
     */
    @Override
    public boolean equals(final Object object) {
        if (null == object) {
            return false;
        }
        // An exact class match is required, so a subclass instance never equals a PfcIfEntry.
        if (getClass() != object.getClass()) {
            return false;
        }
        final PfcIfEntry other = (PfcIfEntry) object;
        if (!Objects.equals(this.portId, other.portId)) {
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
        // Hashes the same three fields that equals compares, which keeps equal rows in the same
        // hash bucket.
        return Objects.hash(this.portId, this.numRequests, this.numIndications);
    }
}
