/*
 * Immutable, serializable trap destination for the KnuerrV2 driver, addressed by IP and identified
 * either by a community string (SNMP v1/v2) or by a user id (SNMP v3). Two pairs of check and
 * build methods cover the two forms: isComplete/createComplete for community traps and
 * isCompleteUser/createCompleteUser for v3 user traps. createComplete sets the driver's default
 * SNMP version, while isComplete accepts only V1 or V2. createEmpty returns a disabled item with
 * an empty IP, which isEmpty reports as empty. equals and hashCode compare all five fields.
 */
package oracle.sysman.si.pdu.pojo.impl.knuerrv2.http;

import java.io.Serializable;
import java.util.Objects;

import oracle.sysman.si.pdu.pojo.fwk.http.IpCommunityItem;
import oracle.sysman.si.pdu.pojo.fwk.snmp.SnmpVersion;
import oracle.sysman.si.pdu.pojo.impl.knuerrv2.KnuerrV2Driver;

public class TrapIpCommunityItemV2 implements IpCommunityItem, Serializable {
	private static final long serialVersionUID = 6745349372681966252L;

	public static final String DEFAULT_IP = "";
	public static final String DEFAULT_USER = "0";
	public static final String DEFAULT_COMMUNITY = "";
	public static final boolean DEFAULT_ENABLE = false;

	private final String ip;
	private final String community;
	private final String user;
	private final SnmpVersion version;
	private final boolean enable;

	@Override
	public boolean isEmpty() {
		// empty when no ip or disabled
		return (ip == null || ip.isEmpty() || DEFAULT_IP.equals(ip.trim()) || !isEnable());
	}

	// check if the community string is complete for the driver
	@Override
	public boolean isComplete(String communityString) {
		// communityString must be non-null; a V3 item is never complete here, whatever its
		// community.
		return (SnmpVersion.V1.equals(version) || SnmpVersion.V2.equals(version))
				&& communityString.equals(community)
				&& isEnable();
	}

	// create trap node complete for drivers given the community string
	@Override
	public IpCommunityItem createComplete(String ipAddress, String communityString) {
		return new TrapIpCommunityItemV2(ipAddress, communityString, DEFAULT_USER, KnuerrV2Driver.DEFAULT_SNMP_VERSION,
				true);
	}

	// create empty, disabled item
	@Override
	public IpCommunityItem createEmpty() {
		return new TrapIpCommunityItemV2("", "", DEFAULT_USER, KnuerrV2Driver.DEFAULT_SNMP_VERSION,
				false);
	}

	public boolean isCompleteUser(String newUserId) {
		// Null-safe on user; for example an enabled V3 item with user "5" is complete for "5" but
		// not for "6", and any V1 or V2 item is not.
		return SnmpVersion.V3.equals(version)
				&& user != null && user.equals(newUserId)
				&& isEnable();
	}

	public TrapIpCommunityItemV2 createCompleteUser(String ipAddress, String newUserId) {
		// The community is set to DEFAULT_COMMUNITY, since a V3 trap is identified by the user id.
		return new TrapIpCommunityItemV2(ipAddress, DEFAULT_COMMUNITY, newUserId, SnmpVersion.V3,
				true);
	}

	public TrapIpCommunityItemV2(String ip, String community, String user, SnmpVersion version, boolean enable) {
		this.ip = ip;
		this.community = community;
		this.user = user;
		this.version = version;
		this.enable = enable;
	}

	@Override
	public boolean isCommunityMatching(String communityString) {
		return Objects.equals(community, communityString);
	}

	@Override
	public boolean isVersionMatching(SnmpVersion snmpVersion) {
		// version must be non-null, or this call fails with a NullPointerException.
		return version.equals(snmpVersion);
	}

	@Override
	public String getIp() {
		return ip;
	}

	public String getCommunity() {
		return community;
	}

	public String getUser() {
		return user;
	}

	public SnmpVersion getVersion() {
		return version;
	}

	public boolean isEnable() {
		return enable;
	}

	@Override
	public boolean equals(Object object) {
		if(this == object) {
			return true;
		}
		if(!(object instanceof TrapIpCommunityItemV2)) {
			return false;
		}

		TrapIpCommunityItemV2 other = (TrapIpCommunityItemV2) object;

		if(ip == null ? other.ip != null : !ip.equals(other.ip)) {
			return false;
		}
		if(community == null ? other.community != null : !community.equals(other.community)) {
			return false;
		}
		if(user == null ? other.user != null : !user.equals(other.user)) {
			return false;
		}
		if(version == null ? other.version != null : !version.equals(other.version)) {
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
		result = PRIME * result + (community == null ? 0 : community.hashCode());
		result = PRIME * result + (user == null ? 0 : user.hashCode());
		result = PRIME * result + (version == null ? 0 : version.hashCode());
		// An enabled item adds 0 and a disabled one adds 1 to the hash.
		result = PRIME * result + (enable ? 0 : 1);
		return result;
	}
}
