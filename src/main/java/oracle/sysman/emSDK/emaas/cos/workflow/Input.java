/*
 * Step input definition bound to JSON as vars, workerVars and workers, written in that order with
 * null fields left out and unknown incoming fields ignored. Equality and hashing cover all three
 * fields, so two inputs match only when each pair of fields is equal.
 */
package oracle.sysman.emSDK.emaas.cos.workflow;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({
      "vars",
      "workerVars",
      "workers"
    })

public class Input {

    @JsonProperty("vars")
    private Vars vars;
    @JsonProperty("workerVars")
    private Object workerVars;
    @JsonProperty("workers")
    private Workers workers;

    /**
     * step level input vars
     */
    @JsonProperty("vars")
    public Vars getVars() {
        return vars;
    }

    @JsonProperty("vars")
    public void setVars(Vars vars) {
        this.vars = vars;
    }

    /**
     * worker level inputs vars
     */
    @JsonProperty("workerVars")
    public Object getWorkerVars() {
        return workerVars;
    }

    @JsonProperty("workerVars")
    public void setWorkerVars(Object workerVars) {
        this.workerVars = workerVars;
    }

    /**
     * worker input definitions
     */
    @JsonProperty("workers")
    public Workers getWorkers() {
        return workers;
    }

    @JsonProperty("workers")
    public void setWorkers(Workers workers) {
        this.workers = workers;
    }

    @Override
    public String toString() {
        // Reflection reads every field, including workerVars in whatever shape Jackson produced.
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, keeping equal inputs on equal hash codes.
        return new HashCodeBuilder().append(vars).append(workerVars).append(workers).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false without a separate check.
        if ((other instanceof Input) == false) {
            return false;
        }
        Input rhs = ((Input) other);
        return new EqualsBuilder().append(vars, rhs.vars).append(workerVars, rhs.workerVars).append(workers, rhs.workers).isEquals();
    }
}
