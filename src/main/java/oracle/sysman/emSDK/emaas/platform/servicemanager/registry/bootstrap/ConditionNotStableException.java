/*
 * Carries a message, a code and a retry flag describing a transient condition, set through chained
 * with-methods. CommonResponse.conditionNotStable sends it to clients as the JSON body of a 503.
 * Jackson drops the inherited stackTrace property and any null fields, and getMessage returns the
 * field set here.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.bootstrap;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties(value = { "stackTrace" }, ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ConditionNotStableException extends Exception {

	private String message;

	private String code;

	private boolean shouldRetry = false;

	public ConditionNotStableException withMessage(String message) {
		this.message = message;
		return this;
	}

	public ConditionNotStableException withCode(String code) {
		this.code = code;
		return this;
	}

	public ConditionNotStableException withShouldRetry(boolean shouldRetry) {
		this.shouldRetry = shouldRetry;
		return this;
	}

	@Override
	public String getMessage() {
		return message;
	}

	public String getCode() {
		return code;
	}

	@JsonProperty("shouldRetry")
	public boolean shouldRetry() {
		return shouldRetry;
	}

}
