/*
 * Holds a step worker as an immutable pair of a name and a step input map, built by Jackson
 * through the annotated constructor with unknown keys ignored. equals matches any StepWorkerImpl,
 * subclasses included, whose name and input map are equal.
 */
package oracle.sysman.emaas.cos.internal.model.workflow.impl;

import java.util.Map;
import java.util.Objects;

import oracle.sysman.emaas.cos.internal.model.workflow.StepWorker;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * This class represents the step worker.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StepWorkerImpl implements StepWorker {

    private final String name;
    private final Map<String, Object> stepInput;

    @JsonCreator
    public StepWorkerImpl(@JsonProperty("name") String name,
                          @JsonProperty("stepInput") Map<String, Object> stepInput) {
        this.name = name;
        this.stepInput = stepInput;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public Map<String, Object> getStepInput() {
        return this.stepInput;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Unlike a getClass check, instanceof also accepts subclasses of StepWorkerImpl; it
        // rejects null, because null instanceof anything is false.
        if (!(o instanceof StepWorkerImpl)) return false;

        StepWorkerImpl that = (StepWorkerImpl) o;

        // A null name or step input on this object equals only a null value on the other.
        if (!Objects.equals(getName(), that.getName())) return false;
        return Objects.equals(getStepInput(), that.getStepInput());
    }
}
