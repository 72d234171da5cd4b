/*
 * Holds one IP-address/community pair read from or written to a PDU table, and implements the
 * shared item contract used when deciding whether a table must be rewritten. Equality and hashing
 * use both fields and tolerate nulls. Placeholder items are built from DEFAULT_IP and
 * DEFAULT_WELCOME and count as empty. Version matching is fixed to the driver's default SNMP
 * version.
 */
package oracle.sysman.si.pdu.pojo.impl.http.knuerrv1;

import java.io.Serializable;
import java.util.Objects;

import oracle.sysman.si.pdu.pojo.impl.http.IpCommunityItem;
import oracle.sysman.si.pdu.pojo.impl.http.SnmpVersion;

public class IpCommunityItemV1 implements IpCommunityItem, Serializable {
    private static final long serialVersionUID = -6575736698508812973L;
    
    public static final String DEFAULT_IP = "0.0.0.0"; //$NON-NLS-1$
    public static final String DEFAULT_WELCOME = " ";
    
    private final String ip;
    private final String community;

    public IpCommunityItemV1(String ip, String community) {
        this.ip = ip;
        this.community = community;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (! (object instanceof IpCommunityItemV1) ) {
            return false;
        }
        IpCommunityItemV1 other = (IpCommunityItemV1) object;

        // A null field equals only a null field; otherwise the comparison is by String.equals.
        if (this.ip == null ? other.ip != null : !this.ip.equals(other.ip)) {
            return false;
        }
        if (this.community == null ? other.community != null : !this.community.equals(other.community)) {
            return false;
        }
        
        return true;
    }

    @Override
    public int hashCode() {
        // Combines both fields the same way equals compares them, so equal items hash equally; a
        // null field adds 0.
        final int PRIME = 37;
        int result = 1;
        result = PRIME * result + (this.ip == null ? 0 : this.ip.hashCode());
        result = PRIME * result + (this.community == null ? 0 : this.community.hashCode());
        return result;
    }

    @Override
    public String getIp() {
        return this.ip;
    }

    public String getCommunity() {
        return this.community;
    }

    @Override
    public boolean isEmpty() {
        return this.community == null || this.community.isEmpty() 
                || this.ip == null || this.ip.isEmpty() || DEFAULT_IP.equals(ip.trim());
    }

    @Override
    public boolean isComplete(String communityString) {
        // Exact comparison that needs a non-null argument; isCommunityMatching below also accepts
        // null on either side.
        return communityString.equals(this.community);
    }

    @Override
    public IpCommunityItem createComplete(String ipAddress, String communityString) {
        return new IpCommunityItemV1(ipAddress, communityString);
    }

    @Override
    public IpCommunityItem createEmpty() {
        return new IpCommunityItemV1(DEFAULT_IP, DEFAULT_WELCOME);
    }

    @Override
    public boolean isCommunityMatching(String communityString) {
        return Objects.equals(this.community, communityString);
    }

    @Override
    public boolean isVersionMatching(SnmpVersion snmpVersion) {
        // The item's own fields are ignored; only the requested version is compared with the
        // driver default.
        return KnuerrV1HttpDriver.DEFAULT_SNMP_VERSION.equals(snmpVersion);
    }
}
