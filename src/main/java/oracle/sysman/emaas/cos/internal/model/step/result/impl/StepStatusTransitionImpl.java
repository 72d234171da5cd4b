/*
 * Immutable record of one step status change: status, micro status, detail text and time of
 * occurrence. Jackson builds it through the annotated constructor, and null or empty values are
 * left out when writing. The micro status, declared as an interface, is read and written as
 * StepExecutionMicroStatus.
 */
package oracle.sysman.emaas.cos.internal.model.step.result.impl;

import java.util.Date;

import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionMicroStatus;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionStatus;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepMicroStatus;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepStatusTransition;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Implementation of a step execution status transition captured during its processing.
 * 
 * @see {@link StepStatusTransition}
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_EMPTY)
public class StepStatusTransitionImpl implements StepStatusTransition {

	private final StepExecutionStatus status;
	/**
	 * StepMicroStatus is an interface, so reading needs a concrete class to create, and writing
	 * uses that class's serializer.
	 */
	@JsonDeserialize (as=StepExecutionMicroStatus.class)
	@JsonSerialize(as=StepExecutionMicroStatus.class)
	private final StepMicroStatus microStatus;
	private final String microStatusDetail;
	private final Date occurrenceTime;

	/**
	 * This is the only constructor, so Jackson has to build instances through it, matching each
	 * JSON field to a parameter by the name in JsonProperty.
	 */
	public StepStatusTransitionImpl(@JsonProperty("status") StepExecutionStatus status, 
	        @JsonProperty("microStatus") StepMicroStatus microStatus, 
	        @JsonProperty("microStatusDetail") String microStatusDetail, 
	        @JsonProperty("occurrenceTime") Date occurrenceTime) {
		this.status = status;
		this.microStatus = microStatus;
		this.microStatusDetail = microStatusDetail;
		this.occurrenceTime = occurrenceTime;
	}
	
	
	@Override
	public StepExecutionStatus getStatus() {
		return status;
	}

	@Override
	public StepMicroStatus getMicroStatus() {
		return microStatus;
	}

	@Override
	public String getMicroStatusDetail() {
		return microStatusDetail;
	}

	@Override
	public Date getOccurrenceTime() {
		return occurrenceTime;
	}	

	
	

}
