/*
 * Immutable, serializable SNMPv3 user entry for the KnuerrV2 driver, pairing SnmpV3Credentials
 * with a user id, an access mode and an enable flag. isAuth and isPrivacy are read from the
 * credentials' security level, and isEmpty from its user name. createComplete and createEmpty
 * build new items, and each is matched by its test: the result of createComplete(c) is enabled
 * READ_WRITE with c, the form isComplete(c) accepts. Every method that reads credentials needs it
 * non-null.
 */
package oracle.sysman.si.pdu.pojo.impl.knuerrv2.http;

import java.io.Serializable;

import oracle.sysman.si.pdu.pojo.fwk.snmp.SnmpV3AuthAlgorithm;
import oracle.sysman.si.pdu.pojo.fwk.snmp.SnmpV3Credentials;
import oracle.sysman.si.pdu.pojo.fwk.snmp.SnmpV3PrivacyAlgorithm;
import oracle.sysman.si.pdu.pojo.fwk.snmp.SnmpV3SecurityLevel;

public class SnmpV3AccessItem implements Serializable {
	private static final long serialVersionUID = 6258688228109479903L;

	public static final Access DEAFULT_ACCESS = Access.READ_ONLY;
	public static final boolean DEFAULT_ENABLE = false;

	private final SnmpV3Credentials credentials;
	private final String userId;
	private final Access access;
	private final boolean enable;

	public SnmpV3AccessItem(String userName, SnmpV3AuthAlgorithm authAlgorithm, String authPassword, SnmpV3PrivacyAlgorithm privacyAlgorithm,
			String privacyPassword, String userId, Access access, boolean enable) {
		this(new SnmpV3Credentials(userName, authAlgorithm, authPassword, privacyAlgorithm, privacyPassword), userId, access, enable);
	}

	public SnmpV3AccessItem(SnmpV3Credentials credentials, String userId, Access access, boolean enable) {
		this.credentials = credentials;
		this.userId = userId;
		this.access = access;
		this.enable = enable;
	}

	/**
	 * Builds a credentials object with every field null, so the item has non-null credentials but
	 * an empty user name and is disabled, which makes isEmpty true.
	 */
	public SnmpV3AccessItem(String userId) {
		this(null, null, null, null, null, userId, DEAFULT_ACCESS, DEFAULT_ENABLE);
	}

	public SnmpV3Credentials getCredentials() {
		return credentials;
	}

	public Access getAccess() {
		return access;
	}

	public boolean isEnable() {
		return enable;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isAuth() {
		// AUTH_NO_PRIV and AUTH_PRIV both count as authenticated; only AUTH_PRIV also counts as
		// private.
		return SnmpV3SecurityLevel.AUTH_NO_PRIV.equals(credentials.getSecurityLevel()) || SnmpV3SecurityLevel.AUTH_PRIV.equals(credentials.getSecurityLevel());
	}

	public boolean isPrivacy() {
		return SnmpV3SecurityLevel.AUTH_PRIV.equals(credentials.getSecurityLevel());
	}

	public boolean isEmpty() {
		// empty when no user name or disabled
		return (credentials.getUserName() == null || credentials.getUserName().isEmpty() || !isEnable());
	}

	/**
	 * Uses only the given userId and none of this item's state.
	 */
	public SnmpV3AccessItem createEmpty(String userId) {
		return new SnmpV3AccessItem(userId);
	}

	public boolean isComplete(SnmpV3Credentials snmpV3Credentials) {
		// All three must hold: for example an enabled READ_ONLY item with matching credentials is
		// not complete.
		return enable && Access.READ_WRITE.equals(access) && credentials.equals(snmpV3Credentials);
	}

	public SnmpV3AccessItem createComplete(SnmpV3Credentials snmpV3Credentials) {
		// Keeps this item's userId and replaces the credentials, the access and the enable flag.
		return new SnmpV3AccessItem(snmpV3Credentials, userId, Access.READ_WRITE, true);
	}

	public static enum Access {
		READ_ONLY("0"), READ_WRITE("1");

		private String code;

		private Access(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}

		/**
		 * Returns null for a code that matches no constant, such as "2", which only the NMS access
		 * enum defines.
		 */
		public static Access fromCode(String code) {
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
		if(!(object instanceof SnmpV3AccessItem)) {
			return false;
		}

		SnmpV3AccessItem other = (SnmpV3AccessItem) object;

		if(credentials == null ? other.credentials != null : !credentials.equals(other.credentials)) {
			return false;
		}
		if(userId == null ? other.userId != null : !userId.equals(other.userId)) {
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
		result = PRIME * result + (credentials == null ? 0 : credentials.hashCode());
		result = PRIME * result + (userId == null ? 0 : userId.hashCode());
		result = PRIME * result + (access == null ? 0 : access.hashCode());
		result = PRIME * result + (enable ? 0 : 1);
		return result;
	}
}
