/*
 * Models one workflow step with a name, a type, an input map, optional pre, operation and post
 * actions, and two further variable maps. Jackson reads it through the annotated constructor using
 * the JSON keys pre, operation, post, publish and vars, along with the concrete classes named on
 * the action fields. On output, the class-level NON_NULL rule leaves out null fields, and the
 * getter annotations keep the same short keys. The shorter constructors pass null for the missing
 * arguments, and equals and hashCode cover the same eight fields.
 */
package oracle.sysman.emaas.cos.internal.model.workflow.impl;

import java.util.Map;
import java.util.Objects;

import oracle.sysman.emaas.cos.internal.model.workflow.Action;
import oracle.sysman.emaas.cos.internal.model.workflow.PostAction;
import oracle.sysman.emaas.cos.internal.model.workflow.PreAction;
import oracle.sysman.emaas.cos.internal.model.workflow.Step;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * This class represents a workflow step.
 */
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class StepImpl implements Step {

    private final String name;
    private final String type;
    /**
     * Jackson cannot instantiate an interface, so each action field names the concrete class to
     * deserialize into: PreActionImpl, ActionImpl and PostActionImpl.
     */
    @JsonDeserialize(as = PreActionImpl.class)
    private final PreAction preAction;
    @JsonDeserialize(as = ActionImpl.class)
    private final Action operationAction;
    @JsonDeserialize(as = PostActionImpl.class)
    private final PostAction postAction;
    private final Map<String, Object> publishVars;
    private final Map<String, Object> stepVars;
    /**
     * The only non-final field, replaced through setStepInput; because it takes part in equals and
     * hashCode, changing it while the step is held in a hash set or used as a map key makes it
     * unfindable there.
     */
    private Map<String, Object> stepInput;

    @JsonCreator
    public StepImpl(@JsonProperty("name") String name,
                    @JsonProperty("type") String type,
                    @JsonProperty("stepInput") Map<String, Object> stepInput,
                    @JsonProperty("pre") PreAction preAction,
                    @JsonProperty("operation") Action operationAction,
                    @JsonProperty("post") PostAction postAction,
                    @JsonProperty("publish") Map<String, Object> publishVars,
                    @JsonProperty("vars") Map<String, Object> stepVars) {
        this.name = name;
        this.type = type;
        this.stepInput = stepInput;
        this.preAction = preAction;
        this.operationAction = operationAction;
        this.postAction = postAction;
        this.publishVars = publishVars;
        this.stepVars = stepVars;
    }

    /**
     * Builds a step with no actions and no variable maps; all five are null and are therefore
     * omitted when serialized.
     */
    public StepImpl(String name, String type, Map<String, Object> stepInput) {
        this(name, type, stepInput, null, null, null, null, null);
    }

    public StepImpl(String name,
                    String type,
                    Map<String, Object> stepInput,
                    PreAction preAction,
                    Action action,
                    PostAction postAction,
                    Map<String, Object> publishVars) {
        this(name, type, stepInput, preAction, action, postAction, publishVars, null);
    }

    @Override
    public void setStepInput(Map<String, Object> stepInput) {
        this.stepInput = stepInput;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public Map<String, Object> getStepInput() {
        return stepInput;
    }

    /**
     * The annotation keeps the output key as pre, the same key the constructor reads, so a
     * serialized step reads back with its pre-action.
     */
    @Override
    @JsonProperty("pre")
    public PreAction getPreAction() {
        return preAction;
    }

    @Override
    @JsonProperty("operation")
    public Action getOperationAction() {
        return operationAction;
    }

    @Override
    @JsonProperty("post")
    public PostAction getPostAction() {
        return postAction;
    }

    @Override
    @JsonProperty("publish")
    public Map<String, Object> getPublishVars() {
        return publishVars;
    }

    @Override
    @JsonProperty("vars")
    public Map<String, Object> getStepVars() {
        return stepVars;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        // Fields are compared directly on the other StepImpl, not through its getters.
        StepImpl that = (StepImpl) o;

        if (name != null ? !name.equals(that.name) : that.name != null)
            return false;
        if (type != null ? !type.equals(that.type) : that.type != null)
            return false;
        // Map equality is by entries, so maps holding the same keys and values match whatever
        // their map implementation.
        if (!(stepInput != null ? stepInput.equals(that.stepInput) : that.stepInput == null))
            return false;

        if (!(publishVars != null ? publishVars.equals(that.publishVars) : that.publishVars == null))
            return false;
        if (!(stepVars != null ? stepVars.equals(that.stepVars) : that.stepVars == null))
            return false;
        // Actions are compared last with Objects.equals, so the result rests on the equals of the
        // action classes.
        return Objects.equals(preAction, that.preAction)
                && Objects.equals(operationAction, that.operationAction)
                && Objects.equals(postAction, that.postAction);
    }

    /**
     * Hashes exactly the eight fields that equals compares, so equal steps always produce the same
     * hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(name, type, stepInput, publishVars, stepVars,
                preAction, operationAction, postAction);
    }
}
