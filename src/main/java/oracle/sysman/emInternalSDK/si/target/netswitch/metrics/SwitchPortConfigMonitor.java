/*
 * Holds one row of a table metric that records, for each switch port, which peer is attached and
 * what it was attached to before. Seven fields hold values supplied for the peer, and five more
 * have getters whose computeExpr strings derive previous-connection and disconnection values from
 * other columns. Both constructors copy their arguments straight into fields. Each getter
 * publishes its field under the column name in the matching NAME_ constant, and COLUMN_NAMES lists
 * those names in the same order as the twelve-argument constructor. equals, hashCode and toString
 * look only at the first seven fields.
 */
package oracle.sysman.emInternalSDK.si.target.netswitch.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Switch Port Configuration metric group.
 *
 */
@XmlAccessorType(value = XmlAccessType.PROPERTY)
@MetricAttributes(name = "SwitchPortConfigMonitor", type = "TABLE")
@SuppressWarnings("nls")
public class SwitchPortConfigMonitor implements Serializable
{
    private static final long serialVersionUID = 1L;

    public static final String METRIC_GROUP_NAME = "SwitchPortConfigMonitor";

    /**
     * Port Identification
     *
     */
    protected String portId = null;

    /**
     * Physical Address of the Peer
     *
     */
    protected String peerPhysAddr = null;

    /**
     * Port Address of the Peer
     *
     */
    protected String peerPortAddr = null;

    /**
     * Port Number of the Peer
     *
     */
    protected Number peerPortNumber = null;

    /**
     * Port Type of the Peer
     *
     */
    protected String peerPortType = null;

    /**
     * IP Address of the Peer
     *
     */
    protected String peerIpAddr = null;

    /**
     * DNS name of the Peer
     *
     */
    protected String peerDNSName = null;

    /**
     * Previous connection Port Address
     *
     */
    protected String peerPortAddrPrev = null;

    /**
     * Previous connection Port Number
     *
     */
    protected Number peerPortNumberPrev = null;

    /**
     * Old connection information
     *
     */
    protected String disconnectedFrom = null;

    /**
     * Previous connection IP Address
     *
     */
    protected String peerIpAddrPrev = null;

    /**
     * Last known connection Port Number
     *
     */
    protected Number peerPortNumPrev = null;

    public static final String NAME_PortId = "PortId";
    public static final String NAME_PeerPhysAddr = "PeerPhysAddr";
    public static final String NAME_PeerPortAddr = "PeerPortAddr";
    public static final String NAME_PeerPortNumber = "PeerPortNumber";
    public static final String NAME_PeerPortType = "PeerPortType";
    public static final String NAME_PeerIpAddr = "PeerIpAddr";
    public static final String NAME_PeerDNSName = "PeerDNSName";
    public static final String NAME_PeerPortAddrPrev = "PeerPortAddrPrev";
    public static final String NAME_PeerPortNumberPrev = "PeerPortNumberPrev";
    public static final String NAME_DisconnectedFrom = "DisconnectedFrom";
    public static final String NAME_PeerIpAddrPrev = "PeerIpAddrPrev";
    public static final String NAME_PeerPortNumPrev = "PeerPortNumPrev";

    @ConstructorProperties(value =
    { "portId", "peerPhysAddr", "peerPortAddr", "peerPortNumber", "peerPortType", "peerIpAddr", "peerDNSName" })
    public SwitchPortConfigMonitor(String portId, String peerPhysAddr, String peerPortAddr, Number peerPortNumber, String peerPortType,
            String peerIpAddr, String peerDNSName)
    {
        this.portId = portId;
        this.peerPhysAddr = peerPhysAddr;
        this.peerPortAddr = peerPortAddr;
        this.peerPortNumber = peerPortNumber;
        this.peerPortType = peerPortType;
        this.peerIpAddr = peerIpAddr;
        this.peerDNSName = peerDNSName;
        // The five remaining fields are set to null explicitly, as their initializers already do;
        // each of them has a computeExpr on its getter.
        peerPortAddrPrev = null;
        peerPortNumberPrev = null;
        disconnectedFrom = null;
        peerIpAddrPrev = null;
        peerPortNumPrev = null;
    }

    /**
     * Full form taking all twelve columns in COLUMN_NAMES order, for a caller that already holds
     * the previous-connection values.
     */
    @ConstructorProperties(value =
    { "portId", "peerPhysAddr", "peerPortAddr", "peerPortNumber", "peerPortType", "peerIpAddr", "peerDNSName",
            "peerPortAddrPrev", "peerPortNumberPrev", "disconnectedFrom", "peerIpAddrPrev", "peerPortNumPrev" })
    public SwitchPortConfigMonitor(String portId, String peerPhysAddr, String peerPortAddr, Number peerPortNumber, String peerPortType,
            String peerIpAddr, String peerDNSName, String peerPortAddrPrev, Number peerPortNumberPrev, String disconnectedFrom,
            String peerIpAddrPrev, Number peerPortNumPrev)
    {
        this.portId = portId;
        this.peerPhysAddr = peerPhysAddr;
        this.peerPortAddr = peerPortAddr;
        this.peerPortNumber = peerPortNumber;
        this.peerPortType = peerPortType;
        this.peerIpAddr = peerIpAddr;
        this.peerDNSName = peerDNSName;
        this.peerPortAddrPrev = peerPortAddrPrev;
        this.peerPortNumberPrev = peerPortNumberPrev;
        this.disconnectedFrom = disconnectedFrom;
        this.peerIpAddrPrev = peerIpAddrPrev;
        this.peerPortNumPrev = peerPortNumPrev;
    }

    /**
     * PortId is the only column marked isKey, so it is the one that identifies a row within the
     * table. componentType ties that key to the switch-port component type.
     */
    @ColumnAttributes(componentType = "oracle_si_network_port_switch", isKey = "TRUE", name = NAME_PortId, type = "STRING")
    public String getPortId()
    {
        return portId;
    }

    @ColumnAttributes(name = NAME_PeerPhysAddr, type = "STRING")
    public String getPeerPhysAddr()
    {
        return peerPhysAddr;
    }

    @ColumnAttributes(name = NAME_PeerPortAddr, type = "STRING")
    public String getPeerPortAddr()
    {
        return peerPortAddr;
    }

    /**
     * NUMBER columns are typed as Number, so any numeric wrapper, or null, can be stored.
     */
    @ColumnAttributes(name = NAME_PeerPortNumber, type = "NUMBER")
    public Number getPeerPortNumber()
    {
        return peerPortNumber;
    }

    @ColumnAttributes(name = NAME_PeerPortType, type = "STRING")
    public String getPeerPortType()
    {
        return peerPortType;
    }

    @ColumnAttributes(name = NAME_PeerIpAddr, type = "STRING")
    public String getPeerIpAddr()
    {
        return peerIpAddr;
    }

    @ColumnAttributes(name = NAME_PeerDNSName, type = "STRING")
    public String getPeerDNSName()
    {
        return peerDNSName;
    }

    /**
     * Marked _transient and computed from _PeerPortAddr, the underscore-prefixed form of
     * PeerPortAddr. PeerPortNumberPrev below follows the same pattern for PeerPortNumber.
     */
    @ColumnAttributes(computeExpr = "_PeerPortAddr", name = NAME_PeerPortAddrPrev, _transient = "TRUE", type = "STRING")
    public String getPeerPortAddrPrev()
    {
        return peerPortAddrPrev;
    }

    @ColumnAttributes(computeExpr = "_PeerPortNumber", name = NAME_PeerPortNumberPrev, _transient = "TRUE", type = "NUMBER")
    public Number getPeerPortNumberPrev()
    {
        return peerPortNumberPrev;
    }

    /**
     * The expression is a set of nested conditionals. When PeerPortAddr is not null the result is
     * 'none'. When it is null and _PeerPortAddr is also null, the result is _DisconnectedFrom.
     * Otherwise _PeerPortType picks 'switch' for 'SW', 'node' for 'CA' and 'cell' for any other
     * value. Example: PeerPortAddr null, _PeerPortAddr set and _PeerPortType 'CA' gives 'node'.
     * The padding spaces between the concatenated pieces end up only inside the expression text.
     */
    @ColumnAttributes(computeExpr =
            "( (__is_null PeerPortAddr)                          ? ( (__is_null _PeerPortAddr)                             ?  _DisconnectedFrom"
                    + "                             :  (_PeerPortType == 'SW'                                ? 'switch'"
                    + "                                : (_PeerPortType == 'CA'                                   ? 'node' : 'cell')))"
                    + "                                   : 'none')", name = NAME_DisconnectedFrom, statelessAlerts = "TRUE", type = "STRING")
    public String getDisconnectedFrom()
    {
        return disconnectedFrom;
    }

    /**
     * Takes PeerIpAddr when it is non-null and otherwise falls back to _PeerIpAddrPrev, so a fresh
     * address replaces the stored one. Example: PeerIpAddr null with _PeerIpAddrPrev holding an
     * earlier address yields that earlier address.
     */
    @ColumnAttributes(computeExpr = "((__is_null PeerIpAddr) ? _PeerIpAddrPrev : PeerIpAddr)", name = NAME_PeerIpAddrPrev, statelessAlerts = "TRUE", type = "STRING")
    public String getPeerIpAddrPrev()
    {
        return peerIpAddrPrev;
    }

    /**
     * Same fallback for the port number: PeerPortNumber when non-null, else _PeerPortNumPrev. This
     * column is separate from PeerPortNumberPrev, which is transient and has no fallback.
     */
    @ColumnAttributes(computeExpr = "((__is_null PeerPortNumber) ? _PeerPortNumPrev : PeerPortNumber)", name = NAME_PeerPortNumPrev, statelessAlerts = "TRUE", type = "NUMBER")
    public Number getPeerPortNumPrev()
    {
        return peerPortNumPrev;
    }

    /**
     * List of the names of attributes in this metric group.
     */
    public static final String[] COLUMN_NAMES =
    { NAME_PortId, NAME_PeerPhysAddr, NAME_PeerPortAddr, NAME_PeerPortNumber, NAME_PeerPortType, NAME_PeerIpAddr, NAME_PeerDNSName,
            NAME_PeerPortAddrPrev, NAME_PeerPortNumberPrev, NAME_DisconnectedFrom, NAME_PeerIpAddrPrev, NAME_PeerPortNumPrev };

    /**
     * Prints only the seven supplied fields; the five computed columns do not appear. A null field
     * prints as "null", and the closing bracket follows a newline.
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("SwitchPortConfigMonitor=[");
        sb.append("portId=");
        sb.append(this.getPortId());
        sb.append(",");
        sb.append("peerPhysAddr=");
        sb.append(this.getPeerPhysAddr());
        sb.append(",");
        sb.append("peerPortAddr=");
        sb.append(this.getPeerPortAddr());
        sb.append(",");
        sb.append("peerPortNumber=");
        sb.append(this.getPeerPortNumber());
        sb.append(",");
        sb.append("peerPortType=");
        sb.append(this.getPeerPortType());
        sb.append(",");
        sb.append("peerIpAddr=");
        sb.append(this.getPeerIpAddr());
        sb.append(",");
        sb.append("peerDNSName=");
        sb.append(this.getPeerDNSName());
        sb.append("\n]");
        return sb.toString();
    }

    @Override
    public boolean equals(Object object)
    {
        if (object == null)
        {
            return false;
        }
        // Compares exact classes, so an instance of a subclass never equals an instance of this
        // class, even with identical fields.
        if (this.getClass() != object.getClass())
        {
            return false;
        }
        final SwitchPortConfigMonitor other = (SwitchPortConfigMonitor) object;
        // Objects.equals counts two nulls as equal. Number values compare through their own
        // equals, so Integer 5 and Long 5 differ.
        if (!Objects.equals(this.portId, other.portId))
        {
            return false;
        }
        if (!Objects.equals(this.peerPhysAddr, other.peerPhysAddr))
        {
            return false;
        }
        if (!Objects.equals(this.peerPortAddr, other.peerPortAddr))
        {
            return false;
        }
        if (!Objects.equals(this.peerPortNumber, other.peerPortNumber))
        {
            return false;
        }
        if (!Objects.equals(this.peerPortType, other.peerPortType))
        {
            return false;
        }
        if (!Objects.equals(this.peerIpAddr, other.peerIpAddr))
        {
            return false;
        }
        if (!Objects.equals(this.peerDNSName, other.peerDNSName))
        {
            return false;
        }
        // The five computed fields take no part in the comparison, so rows that differ only in
        // those fields are equal.
        return true;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same seven fields that equals compares, so equal objects always get equal
        // hash codes.
        return Objects.hash(this.portId, this.peerPhysAddr, this.peerPortAddr, this.peerPortNumber, this.peerPortType, this.peerIpAddr,
                this.peerDNSName);
    }

}
