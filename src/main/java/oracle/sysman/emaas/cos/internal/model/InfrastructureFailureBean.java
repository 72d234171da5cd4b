/*
 * A Jackson-mapped infrastructure failure value holding an error code, detail strings and an
 * optional step execution failure. The three-argument constructor is the JSON creator, and the
 * other two feed into it. Equality and hashing consider only the code and details, and toString
 * renders the bean as JSON.
 */
package oracle.sysman.emaas.cos.internal.model;

import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.step.exception.StepExecutionFailureBean;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.InfrastructureFailure;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionFailure;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Empty fields are left out when Jackson writes this bean, on top of the shared mapper's non-null
 * setting.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_EMPTY)
public class InfrastructureFailureBean implements InfrastructureFailure {

	/**
	 * The interface-typed field is read from JSON as a StepExecutionFailureBean.
	 */
	@JsonDeserialize(as=StepExecutionFailureBean.class)
	private final StepExecutionFailure stepExecutionFailure;
	private final int errorCode;
	/**
	 * Kept as passed, with no copy, so an array the caller passes in and later changes shows
	 * through getErrorDetails.
	 */
	private final String[] errorDetails;
	private static ObjectMapper OBJECT_MAPPER = new ObjectMapper().setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);

	/**
	 * For example, InfrastructureFailureBean(500, "a", "b") has no step execution failure, code
	 * 500 and details ["a", "b"].
	 */
	public InfrastructureFailureBean(int errorCode, String... details) {
		this(null, errorCode, details);
	}

	public InfrastructureFailureBean(@JsonProperty("stepExecutionFailure") StepExecutionFailure stepExecutionFailure,
	                                 @JsonProperty("errorCode") int errorCode,
	                                 @JsonProperty("errorDetails") String... details) {
		this.stepExecutionFailure = stepExecutionFailure;
		this.errorCode = errorCode;
		this.errorDetails = details;
	}

	/**
	 * other must be non-null; its three values are read through the interface, so any
	 * implementation can be converted.
	 */
	public InfrastructureFailureBean(InfrastructureFailure other) {
		this(other.getStepExecutionFailure(), other.getErrorCode(), other.getErrorDetails());
	}

	@Override
	public int getErrorCode() {
		return errorCode;
	}

	@Override
	public String[] getErrorDetails() {
		return errorDetails;
	}

	@Override
	public int hashCode() {
		// Consistent with equals: Arrays.hashCode gives 0 for null details, and deepEquals treats
		// two null arrays as equal. The step execution failure takes no part in either.
		return Objects.hash(errorCode, Arrays.hashCode(errorDetails));
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		InfrastructureFailureBean other = (InfrastructureFailureBean) obj;
		return errorCode == other.errorCode && Objects.deepEquals(errorDetails, other.errorDetails);
	}

	@Override
	public String toString() {
		try {
			return OBJECT_MAPPER.writeValueAsString(this);
		} catch (IOException e) {
			// If serialization fails, the result falls back to the code alone as a quoted string;
			// code 42 gives {"errorCode": "42"}.
			return "{\"errorCode\": \"" + errorCode + "\"}";
		}
	}

	@Override
	public StepExecutionFailure getStepExecutionFailure() {
		return stepExecutionFailure;
	}
}
