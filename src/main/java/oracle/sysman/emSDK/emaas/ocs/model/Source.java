/*
 * Maps each source kind to a numeric code and back.
 */
package oracle.sysman.emSDK.emaas.ocs.model;

/**
 * Source kinds, each identified by a numeric code.
 */
public enum Source {
	WORKFLOW(1), REST(2), ENTITY(3), JOINER(4);
	private Number code;

	Source(Number code) {
		this.code = code;
	}

	public Number getCode() {
		return this.code;
	}

	public static Source findByCode(Number code) {
		for (Source value : Source.values()) {
			// Compares int values, so a code of 2.0 also finds REST.
			if (value.getCode().intValue() == code.intValue()) {
				return value;
			}
		}
		return null;
	}

}
