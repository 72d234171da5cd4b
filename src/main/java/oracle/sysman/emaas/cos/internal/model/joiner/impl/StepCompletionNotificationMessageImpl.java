/*
 * Immutable JSON message reporting that a step has finished, with its step context, execution
 * status and index. Jackson builds it through the annotated constructor, which takes the user and
 * tenant ids from the step context for the base message. Null fields are left out when the message
 * is written to JSON, and unknown properties are skipped when it is read.
 */
package oracle.sysman.emaas.cos.internal.model.joiner.impl;

import java.util.Date;

import oracle.sysman.emInternalSDK.emaas.cos.step.StepContext;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionStatus;
import oracle.sysman.emaas.cos.internal.model.BaseMessageImpl;
import oracle.sysman.emaas.cos.internal.model.joiner.StepCompletionNotificationMessage;
import oracle.sysman.emaas.cos.internal.model.step.StepContextImpl;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * class describing step completion message.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class StepCompletionNotificationMessageImpl extends BaseMessageImpl implements StepCompletionNotificationMessage {


    /**
     * Read from JSON as StepContextImpl, the concrete type behind this interface field.
     */
    @JsonDeserialize(as = StepContextImpl.class)
    private final StepContext stepContext;
    private final StepExecutionStatus status;
    private final int stepIndex;

    @JsonCreator
    public StepCompletionNotificationMessageImpl(@JsonProperty("stepContext") StepContext stepContext,
                                                 @JsonProperty("status") StepExecutionStatus status,
                                                 @JsonProperty("stepIndex") int stepIndex,
                                                 @JsonProperty("creationTimeUTC") Date creationTimeUTC) {
        // A null step context throws NullPointerException here, since its user and tenant ids are
        // read before any field is set.
        super(stepContext.getUserId(), creationTimeUTC, stepContext.getTenantId());
        this.stepContext = stepContext;
        this.status = status;
        this.stepIndex = stepIndex;
    }


    @Override
    public StepContext getStepContext() {
        return stepContext;
    }

    @Override
    public StepExecutionStatus getStatus() {
        return status;
    }

    @Override
    public int getStepIndex() {
        return stepIndex;
    }
}
