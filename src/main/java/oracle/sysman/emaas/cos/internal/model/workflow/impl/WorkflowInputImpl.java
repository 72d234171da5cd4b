/*
 * Holds a workflow's input: a map of variables and an ordered list of data bags, with lookups over
 * that list by position, by name or by entityId value. Jackson builds it through the creator,
 * which also accepts the list under a second key, and the other constructors serve direct callers.
 * Equality and hashing look only at the bag list.
 */
package oracle.sysman.emaas.cos.internal.model.workflow.impl;

import java.util.List;
import java.util.Map;

import oracle.sysman.emaas.cos.internal.model.workflow.DataBag;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowInput;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Null fields are left out of the JSON output, and the list is always written under threads, so
 * input given as workers comes back under that key.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class WorkflowInputImpl implements WorkflowInput
{
    private final Map<String, Object> workflowVars;
    @JsonDeserialize(contentAs = DataBagImpl.class)
    private final List<DataBag> threads;

    @JsonCreator
    public WorkflowInputImpl(
            @JsonProperty("vars") Map<String, Object> workflowVars,
            @JsonProperty("threads") List<DataBag> threads,
            @JsonProperty("workers") List<DataBag> workers)
    {
        // a non-empty "workers" list takes precedence over "threads"
        if (workers == null || workers.isEmpty()) {
            this.threads = threads;
        } else {
            this.threads = workers;
        }
        this.workflowVars = workflowVars;
    }

    public WorkflowInputImpl(List<DataBag> threads, List<DataBag> workers)
    {
        this(null, threads, workers);
    }

    /**
     * Skips the workers precedence rule and stores the list as given.
     */
    public WorkflowInputImpl(Map<String, Object> workflowVars, List<DataBag> threads)
    {
        this.workflowVars = workflowVars;
        this.threads = threads;
    }

    @JsonProperty("vars")
    @Override
    public Map<String, Object> getWorkflowVars()
    {
        return workflowVars;
    }

    @Override
    public List<DataBag> getThreads()
    {
        return threads;
    }

    @Override
    public int size()
    {
        // Throws NullPointerException when no list was given.
        return threads.size();
    }

    @Override
    public DataBag getThreadByIndex(int index)
    {
        // Indexes the list directly, so an index out of range throws instead of returning null.
        return threads.get(index);
    }

    @Override
    public DataBag getThreadByName(String bagName)
    {
        // Returns the first bag whose name matches, or null if none does; a null bagName throws.
        for (DataBag dataBag : threads) {
            if (bagName.equals(dataBag.getName())) {
                return dataBag;
            }
        }
        return null;
    }

    @Override
    public DataBag getThreadByEntityId(String entityId)
    {
        for (DataBag dataBag : threads) {
            // Compares the key with each bag's stored entityId value, and the first match wins; a
            // stored value that is not a String never matches.
            if (entityId.equals(dataBag.getValueOf("entityId"))) {
                return dataBag;
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        WorkflowInputImpl that = (WorkflowInputImpl) o;
        // Lists of different length, or one null and one not, are unequal; workflowVars is never
        // compared.
        if (this.threads == null ? that.threads != null : (that.threads == null || this.threads.size() != that.threads.size())) {
            return false;
        }

        if (this.threads == null) {
            return true;
        }

        List<DataBag> thatDataBags = that.threads;
        // Compares bags pairwise by position, so the same bags in another order are unequal, for
        // example [a, b] against [b, a].
        for (int i = 0; i < this.threads.size(); i++) {
            if (!this.threads.get(i).equals(thatDataBags.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Based on threads only, matching equals.
     */
    @Override
    public int hashCode()
    {
        return threads == null ? 0 : threads.hashCode();
    }
}
