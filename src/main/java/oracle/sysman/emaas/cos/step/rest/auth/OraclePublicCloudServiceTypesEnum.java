/*
 * Maps the two Oracle Public Cloud service types to their lower-case strings. fromValue matches
 * ignoring case, so COMPUTE and compute both resolve, and it returns null for a null or unknown
 * value.
 */
package oracle.sysman.emaas.cos.step.rest.auth;

public enum OraclePublicCloudServiceTypesEnum {
	STANDARD("standard"), COMPUTE("compute");
	private final String value;

	OraclePublicCloudServiceTypesEnum(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	public static OraclePublicCloudServiceTypesEnum fromValue(String v) {
		for (OraclePublicCloudServiceTypesEnum c : OraclePublicCloudServiceTypesEnum.values()) {
			if (c.value.equalsIgnoreCase(v)) {
				return c;
			}
		}
		return null;
	}
}
