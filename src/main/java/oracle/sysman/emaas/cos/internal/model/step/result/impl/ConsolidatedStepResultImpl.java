/*
 * Holds the context, result, error and status transitions of one step execution and round-trips
 * them through Jackson. Fields declared as interfaces are annotated with the concrete classes to
 * build when reading, and null fields are left out when writing. The sent time lives only in
 * memory: it is marked to be skipped by Jackson and is set by callers after construction. toString
 * renders the object as JSON through a shared JSONReader.
 */
package oracle.sysman.emaas.cos.internal.model.step.result.impl;

import java.util.Date;
import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.JSONReader;
import oracle.sysman.emInternalSDK.emaas.cos.step.StepContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.executor.StepExecutionResult;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.InfrastructureFailure;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepStatusTransition;
import oracle.sysman.emaas.cos.internal.model.InfrastructureFailureBean;
import oracle.sysman.emaas.cos.internal.model.step.StepContextImpl;
import oracle.sysman.emaas.cos.internal.model.step.StepExecutionResultImpl;
import oracle.sysman.emaas.cos.internal.model.step.result.ConsolidatedStepResult;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Implementation of a consolidated step result.
 *
 * @see {@link ConsolidatedStepResult}
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ConsolidatedStepResultImpl implements ConsolidatedStepResult {
    // necessary to register the interface name as well as the concrete implementation class name 
    // in order to be able to successfully deserialize instances from their JSON string representation

    @JsonDeserialize(as = StepContextImpl.class)
    private StepContext context;
    /**
     * Jackson cannot instantiate an interface, so each interface-typed field names the concrete
     * class to create.
     */
    @JsonDeserialize(as = StepExecutionResultImpl.class)
    private StepExecutionResult result;
    @JsonDeserialize(as = InfrastructureFailureBean.class)
    private InfrastructureFailure error;
    /**
     * contentAs applies to each element of the list, not to the list itself.
     */
    @JsonDeserialize(contentAs = StepStatusTransitionImpl.class)
    private List<StepStatusTransition> transitions;

    /**
     * Because this field is skipped, a deserialized instance has a null sent time until
     * setSentTime is called.
     */
    @JsonIgnore
    private Date sentTime;
    private final static JSONReader jsonReader = new JSONReader();

    /**
     * Leaves every field null, including the sent time.
     */
    public ConsolidatedStepResultImpl() {}

    public ConsolidatedStepResultImpl(@JsonProperty("context") StepContext context, 
    		@JsonProperty("result") StepExecutionResult result, 
    		@JsonProperty("error") InfrastructureFailure error, 
    		@JsonProperty("transitions") List<StepStatusTransition> transitions) {
        this.context = context;
        this.result = result;
        this.error = error;
        this.transitions = transitions;
    }

    @Override
    public StepContext getContext() {
        return context;
    }

    @Override
    public StepExecutionResult getResult() {
        return result;
    }

	@Override
	public InfrastructureFailure getError() {
		return error;
	}

	@Override
	public List<StepStatusTransition> getTransitions() {
		return transitions;
	}
    
    @Override
    public String toString() {
        // Delegates to the static JSONReader, which is shared by all instances.
        return jsonReader.asString(this);
    }
    
    public Date getSentTime () {
    	return sentTime;
    }
    
    public void setSentTime (Date sentTime) {
    	this.sentTime = sentTime;
    }

	
}
