/*
 * Immutable, serializable record of one NMS entry for the KnuerrV2 driver: an IP plus read-write
 * and read-only community strings, an access mode and an enable flag. The IpCommunityItem methods
 * let a caller test an entry (isEmpty, isComplete, isCommunityMatching, isVersionMatching) and
 * build replacements (createComplete, createEmpty) without changing the instance. An item from
 * createComplete(ip, c) passes isComplete(c), and an item from createEmpty passes isEmpty. equals
 * and hashCode compare all five fields, so items can be compared or stored in hashed collections.
 */
package oracle.sysman.si.pdu.pojo.impl.knuerrv2.http;

import java.io.Serializable;
import java.util.Objects;

import oracle.sysman.si.pdu.pojo.fwk.http.IpCommunityItem;
import oracle.sysman.si.pdu.pojo.fwk.snmp.SnmpVersion;
import oracle.sysman.si.pdu.pojo.impl.knuerrv2.KnuerrV2Driver;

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

	@Override
	public boolean isCommunityMatching(String communityString) {
		// both community shall be the same
		return Objects.equals(rwCommunity, communityString) && Objects.equals(roCommunity, communityString);
	}

	@Override
	public String getIp() {
		return ip;
	}

	public String getRwCommunity() {
		return rwCommunity;
	}

	public String getRoCommunity() {
		return roCommunity;
	}

	public Access getAccess() {
		return access;
	}

	public boolean isEnable() {
		return enable;
	}

	@Override
	public boolean isEmpty() {
		// empty when no ip or disabled
		return (ip == null || ip.isEmpty() || DEFAULT_IP.equals(ip.trim()) || !isEnable());
	}

	@Override
	public boolean isComplete(String communityString) {
		return communityString.equals(rwCommunity)
				&& communityString.equals(roCommunity)
				&& DEAFULT_ACCESS.equals(access)
				&& isEnable();
	}

	@Override
	public IpCommunityItem createComplete(String ipAddress, String communityString) {
		return new NmsIpCommunityItemV2(ipAddress, communityString, communityString, DEAFULT_ACCESS, true);
	}

	@Override
	public IpCommunityItem createEmpty() {
		return new NmsIpCommunityItemV2("", "", "", DEAFULT_ACCESS, false);
	}

	@Override
	public boolean isVersionMatching(SnmpVersion snmpVersion) {
		// Depends only on the driver's default SNMP version, not on any field of this item.
		return KnuerrV2Driver.DEFAULT_SNMP_VERSION.equals(snmpVersion);
	}

	public static enum Access {
		READ_ONLY("0"), READ_WRITE("1"), BOTH("2");

		private String code;

		private Access(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}

		/**
		 * Returns null when no constant has the given code, including for a null code.
		 */
		static Access fromCode(String code) {
			for(Access a : values()) {
				if(a.code.equals(code)) {
					return a;
				}
			}
			return null;
		}
	}

	@Override
	public boolean equals(Object object) {
		if(this == object) {
			return true;
		}
		if(!(object instanceof NmsIpCommunityItemV2)) {
			return false;
		}

		NmsIpCommunityItemV2 other = (NmsIpCommunityItemV2) object;

		if(ip == null ? other.ip != null : !ip.equals(other.ip)) {
			return false;
		}

		if(rwCommunity == null ? other.rwCommunity != null : !rwCommunity.equals(other.rwCommunity)) {
			return false;
		}

		if(roCommunity == null ? other.roCommunity != null : !roCommunity.equals(other.roCommunity)) {
			return false;
		}

		if(access == null ? other.access != null : !access.equals(other.access)) {
			return false;
		}

		if(enable != other.enable) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		int PRIME = 37;
		int result = 1;
		result = PRIME * result + (ip == null ? 0 : ip.hashCode());
		result = PRIME * result + (rwCommunity == null ? 0 : rwCommunity.hashCode());
		result = PRIME * result + (roCommunity == null ? 0 : roCommunity.hashCode());
		result = PRIME * result + (access == null ? 0 : access.hashCode());
		// An enabled item adds 0 and a disabled one adds 1, so two items differing only in enable
		// hash differently.
		result = PRIME * result + (enable ? 0 : 1);
		return result;
	}

}
