/*
 * Serialization writes the text value rather than the constant name. Parsing matches that text
 * ignoring case, so the two form a round trip.
 */
package oracle.sysman.emSDK.emaas.ocs.model;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Step types supported by the OCS system, each with a JSON value and a numeric code.
 */
public enum StepType {
	REST("REST", 10), ENTITY("ENTITY", 11), DATAPIPELINE("DATAPIPELINE", 12), EPHEMJOB("EPHEMJOB", 13), INTERNAL_COMPUTE("OMC.COMPUTE", 14), INTERNAL_COMPUTE_JS(
		"OMC.COMPUTE.JS", 15), SQL("ENTITY.SQL", 16);

	private Number code;
	private String value;

	StepType(String value, Number code) {
		this.value = value;
		this.code = code;
	}

	public Number getCode() {
		return this.code;
	}

	public static StepType findByCode(Number code) {
		for (StepType value : StepType.values()) {
			// Compares int values, and an unlisted code returns null.
			if (value.getCode().intValue() == code.intValue()) {
				return value;
			}
		}
		return null;
	}

	@JsonValue
	@Override
	public String toString() {
		return value;
	}

	@JsonCreator
	public static StepType fromString(String value) {
		for (StepType item : StepType.values()) {
			// Matches on the text, not the name. "omc.compute" returns INTERNAL_COMPUTE, while
			// "INTERNAL_COMPUTE" returns null.
			if (item.value.equalsIgnoreCase(value)) {
				return item;
			}
		}
		return null;
	}

}
