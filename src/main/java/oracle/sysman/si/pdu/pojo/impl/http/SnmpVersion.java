package oracle.sysman.si.pdu.pojo.impl.http;

/**
 * Maps SNMP versions to the codes "1", "2" and "3"; fromCode searches linearly and returns null
 * for an unknown or null code.
 */
public enum SnmpVersion {
	V1("1"),
	V2("2"),
	V3("3");
	
	private String code;
	
	private SnmpVersion(String code) {
		this.code = code;
	}
	
	public String getCode() {
		return code;
	}
	
	public static SnmpVersion fromCode(String code) {
		for(SnmpVersion version : values()) {
			if(version.code.equals(code)) {
				return version;
			}
		}
		return null;
	}
}
