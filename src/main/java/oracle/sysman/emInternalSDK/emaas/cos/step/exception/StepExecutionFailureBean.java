/*
 * Immutable value holding the HTTP status, REST call status and message of a failed step
 * execution. Jackson builds it through the annotated constructor, which is how
 * InfrastructureException deserializes its failure field. Unknown JSON properties are skipped, and
 * null fields are left out when serialized. Equality and hashing both use all three fields.
 */
package oracle.sysman.emInternalSDK.emaas.cos.step.exception;

import java.util.Objects;

import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionFailure;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
public class StepExecutionFailureBean implements StepExecutionFailure {
    
	private final int httpStatusCode;
	private final int restCallStatusCode;
	private final String stepStatusMsg;
	
	/**
	 * The JSON property names match the getter names, so a serialized bean reads back with the
	 * same values.
	 */
	public StepExecutionFailureBean(@JsonProperty("httpStatusCode") int httpStatusCode, 
			@JsonProperty("restCallStatusCode") int restCallStatusCode,
			@JsonProperty("stepStatusMsg") String stepStatusMsg)
	{
		this.httpStatusCode = httpStatusCode;
		this.restCallStatusCode = restCallStatusCode;
		this.stepStatusMsg = stepStatusMsg;
	}
	
	@Override
	public int getRestCallStatusCode() {
		return restCallStatusCode;
	}

	@Override
	public int getHttpStatusCode() {
		return httpStatusCode;
	}

	@Override
	public String getStepStatusMsg() {
		return stepStatusMsg;
	}
	
	@Override
	public boolean equals(Object other)
	{
		// The instanceof test is already false for null. hashCode uses the same fields, so equal
		// beans hash alike in hash-based collections.
		if(other!=null && other instanceof StepExecutionFailureBean)
		{
			StepExecutionFailureBean o = (StepExecutionFailureBean) other;
			// Objects.equals boxes the int fields, so they are compared by value.
			return Objects.equals(this.httpStatusCode, o.httpStatusCode) && 
					Objects.equals(this.restCallStatusCode, o.restCallStatusCode) && 
					Objects.equals(this.stepStatusMsg, o.stepStatusMsg);
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(httpStatusCode, restCallStatusCode, stepStatusMsg);
	}
}
