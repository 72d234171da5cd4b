package oracle.sysman.si.pdu.pojo.impl.http.knuerrv2;

import java.io.Serializable;
import java.util.Objects;

import oracle.sysman.si.pdu.pojo.impl.http.IpCommunityItem;
import oracle.sysman.si.pdu.pojo.impl.http.SnmpVersion;

/**
 * The Knuerr PDU NMS item composed of IP, read/write and read-only communities, access and enable settings.
 */
public class NmsIpCommunityItemV2 implements Serializable, IpCommunityItem {

    private static final long serialVersionUID = 4309555273804288152L;

    public static final String DEFAULT_IP = "";

    public static final String DEFAULT_WELCOME = "";

    public static final Access DEAFULT_ACCESS = Access.BOTH;

    public static final boolean DEFAULT_ENABLE = false;

    private final String ip;

    private final String rwCommunity;

    private final String roCommunity;

    private final Access access;

    private final boolean enable;

    public NmsIpCommunityItemV2(String ip, String rwCommunity, String roCommunity, Access access,
            boolean enable) {
        this.ip = ip;
        this.rwCommunity = rwCommunity;
        this.roCommunity = roCommunity;
        this.access = access;
        this.enable = enable;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isCommunityMatching(String communityString) {
        return Objects.equals(rwCommunity, communityString) && Objects.equals(roCommunity, communityString);
    }

    /**
     * @return the ip
     */
    @Override
    public String getIp() {
        return ip;
    }

    /**
     * @return the rwCommunity
     */
    public String getRwCommunity() {
        return rwCommunity;
    }

    /**
     * @return the roCommunity
     */
    public String getRoCommunity() {
        return roCommunity;
    }

    /**
     * @return the access
     */
    public Access getAccess() {
        return access;
    }

    /**
     * @return the enable
     */
    public boolean isEnable() {
        return enable;
    }

    /**
     * Returns true if item is empty. The item is empty when ip is empty or enabled flag is false.
     * 
     * @return true if item is empty otherwise false
     */
    @Override
    public boolean isEmpty() {
        return ip == null || ip.isEmpty() || DEFAULT_IP.equals(ip.trim()) || !isEnable();
    }

    /**
     * Returns true if item is complete. The item is complete when RW community and RO community match
     * given, access is {@link Access#BOTH} and enabled flag is set.
     * 
     * @return true if item is complete
     */
    @Override
    public boolean isComplete(String communityString) {
        return communityString.equals(getRwCommunity()) && communityString.equals(getRoCommunity())
                && DEAFULT_ACCESS.equals(getAccess()) && isEnable();
    }

    /**
     * Creates complete instance of {@link NmsIpCommunityItemV2}.
     * 
     * @param ipAddress IP of host
     * @param communityString community string
     * @return a instance of complete {@link NmsIpCommunityItemV2}
     */
    @Override
    public IpCommunityItem createComplete(String ipAddress, String communityString) {
        return new NmsIpCommunityItemV2(ipAddress, communityString, communityString, DEAFULT_ACCESS, true);
    }

    /**
     * Creates empty instance of {@link NmsIpCommunityItemV2}.
     * 
     * @return a instance of empty {@link NmsIpCommunityItemV2}
     */
    @Override
    public IpCommunityItem createEmpty() {
        return new NmsIpCommunityItemV2(DEFAULT_IP, DEFAULT_WELCOME, DEFAULT_WELCOME, DEAFULT_ACCESS, DEFAULT_ENABLE);
    }

    @Override
    public boolean isVersionMatching(SnmpVersion snmpVersion) {
        return KnuerrV2HttpDriver.DEFAULT_SNMP_VERSION.equals(snmpVersion);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof NmsIpCommunityItemV2)) {
            return false;
        }
        NmsIpCommunityItemV2 other = (NmsIpCommunityItemV2) object;
        if (ip == null ? other.ip != null : !ip.equals(other.ip)) {
            return false;
        }
        if (rwCommunity == null ? other.rwCommunity != null : !rwCommunity.equals(other.rwCommunity)) {
            return false;
        }
        if (roCommunity == null ? other.roCommunity != null : !roCommunity.equals(other.roCommunity)) {
            return false;
        }
        if (access == null ? other.access != null : !access.equals(other.access)) {
            return false;
        }
        if (enable != other.enable) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 37;
        int result = 1;
        result = PRIME * result + (ip == null ? 0 : ip.hashCode());
        result = PRIME * result + (rwCommunity == null ? 0 : rwCommunity.hashCode());
        result = PRIME * result + (roCommunity == null ? 0 : roCommunity.hashCode());
        result = PRIME * result + (access == null ? 0 : access.hashCode());
        result = PRIME * result + (enable ? 0 : 1);
        return result;
    }
    
    public enum Access {
        READ_ONLY("0"), READ_WRITE("1"), BOTH("2");

        private String code;

        private Access(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        static Access fromCode(String code) {
            for (Access value : Access.values()) {
                if (value.code.equals(code)) {
                    return value;
                }
            }
            return null;
        }
    }

}
