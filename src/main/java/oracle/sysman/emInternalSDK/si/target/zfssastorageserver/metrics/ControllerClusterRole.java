/*
 * Holds one row of the ControllerClusterRole table metric as seven strings: identifier, state and
 * description, then ASN, host name, peer state and peer description. Rows are built with all seven
 * values or with the three-argument constructor, which delegates to the full one; no setters are
 * declared. The getters carry the column metadata and, with PROPERTY access, drive XML binding.
 * COLUMN_NAMES, equals, hashCode and toString walk the same seven fields in constructor order.
 */
package oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;
import java.util.stream.Stream;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "ControllerClusterRole", type = "TABLE")
public class ControllerClusterRole implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String METRIC_GROUP_NAME = "ControllerClusterRole";

    protected String identifier = null;

    protected String state = null;

    protected String description = null;

    protected String asn = null;

    protected String hostname = null;

    protected String peerState = null;

    protected String peerDescription = null;

    /**
     * Parameter names in the same order as the constructor arguments, so bean tools can match them
     * to properties; the three-argument constructor relies on this order when it passes null for
     * the last four.
     */
    @ConstructorProperties(
    {
      "identifier",
      "state",
      "description",
      "asn",
      "hostname",
      "peerState",
      "peerDescription"
    })
    public ControllerClusterRole(
            String identifier,
            String state,
            String description,
            String asn,
            String hostname,
            String peerState,
            String peerDescription
    ) {
        this.identifier = identifier;
        this.state = state;
        this.description = description;
        this.asn = asn;
        this.hostname = hostname;
        this.peerState = peerState;
        this.peerDescription = peerDescription;
    }

    /**
     * Row with the local controller's identifier, state and description only (the collections
     * that read no peer details); ASN, host name and the peer columns stay null.
     */
    public ControllerClusterRole(String identifier, String state, String description) {
        this(identifier, state, description, null, null, null, null);
    }

    public static final String NAME_Identifier = "Identifier";

    /**
     * Unlike Id in ChassisInfo, no column in this row type is flagged isKey.
     */
    @ColumnAttributes(name = "Identifier", type = "STRING")
    public String getIdentifier() {
        return this.identifier;
    }

    public static final String NAME_State = "State";

    /**
     * State and PeerState are the only two columns marked statelessAlerts.
     */
    @ColumnAttributes(name = "State", statelessAlerts = "TRUE", type = "STRING")
    public String getState() {
        return this.state;
    }

    public static final String NAME_Description = "Description";

    @ColumnAttributes(name = "Description", type = "STRING")
    public String getDescription() {
        return this.description;
    }

    /**
     * The column is named ASN in capitals, while the field, getter and toString label use asn.
     */
    public static final String NAME_Asn = "ASN";

    @ColumnAttributes(name = "ASN", type = "STRING")
    public String getAsn() {
        return this.asn;
    }

    public static final String NAME_Hostname = "Hostname";

    @ColumnAttributes(name = "Hostname", type = "STRING")
    public String getHostname() {
        return this.hostname;
    }

    public static final String NAME_PeerState = "PeerState";

    @ColumnAttributes(name = "PeerState", statelessAlerts = "TRUE", type = "STRING")
    public String getPeerState() {
        return this.peerState;
    }

    public static final String NAME_PeerDescription = "PeerDescription";

    @ColumnAttributes(name = "PeerDescription", type = "STRING")
    public String getPeerDescription() {
        return this.peerDescription;
    }

    public static final String[] COLUMN_NAMES =
      Stream.of(
        NAME_Identifier,
        NAME_State,
        NAME_Description,
        NAME_Asn,
        NAME_Hostname,
        NAME_PeerState,
        NAME_PeerDescription
      ).toArray(String[]::new);

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ControllerClusterRole=[");

        sb.append("identifier=");
        sb.append(this.getIdentifier());
        sb.append(",");

        sb.append("state=");
        sb.append(this.getState());
        sb.append(",");

        sb.append("description=");
        sb.append(this.getDescription());
        sb.append(",");

        sb.append("asn=");
        sb.append(this.getAsn());
        sb.append(",");

        sb.append("hostname=");
        sb.append(this.getHostname());
        sb.append(",");

        sb.append("peerState=");
        sb.append(this.getPeerState());
        sb.append(",");

        sb.append("peerDescription=");
        sb.append(this.getPeerDescription());

        // A row from the three-argument constructor prints null for asn, hostname, peerState and
        // peerDescription, since StringBuilder appends a null reference as the text null.
        sb.append("\n]");
        return sb.toString();
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        // Exact class match keeps subclass instances unequal; the seven fields are then compared
        // null-safely, so two rows built with the short constructor from the same three values are
        // equal.
        if (getClass() != object.getClass()) {
            return false;
        }

        final ControllerClusterRole other = (ControllerClusterRole) object;
        if (!Objects.equals(this.identifier, other.identifier)) {
            return false;
        }

        if (!Objects.equals(this.state, other.state)) {
            return false;
        }

        if (!Objects.equals(this.description, other.description)) {
            return false;
        }

        if (!Objects.equals(this.asn, other.asn)) {
            return false;
        }

        if (!Objects.equals(this.hostname, other.hostname)) {
            return false;
        }

        if (!Objects.equals(this.peerState, other.peerState)) {
            return false;
        }

        if (!Objects.equals(this.peerDescription, other.peerDescription)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Same seven fields as equals, so equal rows always produce the same hash.
        return Objects.hash(
          this.identifier,
          this.state,
          this.description,
          this.asn,
          this.hostname,
          this.peerState,
          this.peerDescription
        );
    }
}
