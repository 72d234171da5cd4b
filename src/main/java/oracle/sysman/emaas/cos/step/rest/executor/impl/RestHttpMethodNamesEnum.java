/*
 * Maps the HTTP method names GET, POST, PUT and DELETE to upper-case strings, matching input
 * case-insensitively and rejecting any other name.
 */
package oracle.sysman.emaas.cos.step.rest.executor.impl;

public enum RestHttpMethodNamesEnum {
	GET("GET"), POST("POST"), PUT("PUT"), DELETE("DELETE");

	private final String value;

	RestHttpMethodNamesEnum(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	public static RestHttpMethodNamesEnum fromValue(String v) {
		for (RestHttpMethodNamesEnum c : RestHttpMethodNamesEnum.values()) {
			// "post" resolves to POST; a null argument matches nothing and reaches the
			// IllegalArgumentException.
			if (c.value.equalsIgnoreCase(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException("IllegalArgumentException " + v);
	}
}
