/*
 * Workflow statuses serialize to JSON as lowercase text and are read back from text
 * case-insensitively. Each status also maps to a numeric code.
 */
package oracle.sysman.emSDK.emaas.ocs.model;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum Status {
    SUBMITTED("submitted", 100),
    RUNNING("running", 300),
    COMPLETED("completed", 900),
    FAILED("failed", 800),
    ABORTED("aborted", 500),
    TIMEOUT("timeout", 600);

    private String value;
    private Number code;
    Status(String value, Number code) {
        this.value = value;
        this.code = code;
    }

    @JsonValue
    @Override
    public String toString() {
        return value;
    }

    @JsonCreator
    public static Status fromString(String text) {
        for (Status value : Status.values()) {
            // "RUNNING" finds RUNNING. Unknown or null text, such as "Done", matches nothing and
            // returns null.
            if (value.value.equalsIgnoreCase(text)) {
                return value;
            }
        }
        return null;
    }

    public Number getCode() {
        return this.code;
    }

	public static Status findByCode(Number code) {
		for (Status value : Status.values()) {
			// Matches on the int value, and an unlisted code returns null.
			if (value.getCode().intValue() == code.intValue()) {
				return value;
			}
		}
		return null;
	}
}
