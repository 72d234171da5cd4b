/*
 * Worker-level execution states with the same names and codes as the step states but no extra
 * timing value. toString and fromString give Jackson a lowercase string form, findByCode turns a
 * stored number back into a state, and isTerminalStatus marks which states end a worker.
 */
package oracle.sysman.emSDK.emaas.cos.status;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum WorkerExecutionStatus implements ExecutionStatus
{
    SUBMITTED("submitted", 100),
    RUNNING("running", 300),
    SUCCEEDED("succeeded", 400),
    TIMEOUT("timeout", 500),
    FAILED("failed", 600),
    ABORTED("aborted", 700);

    private String value;
    private Number code;

    WorkerExecutionStatus(String value, Number code)
    {
        this.value = value;
        this.code = code;
    }

    @JsonValue
    @Override
    public String toString()
    {
        return this.value;
    }

    @JsonCreator
    public static WorkerExecutionStatus fromString(String str)
    {
        for(WorkerExecutionStatus status : WorkerExecutionStatus.values())
        {
            // Matching ignores case; no match, including a null input, yields null instead of an
            // exception.
            if (status.value.equalsIgnoreCase(str))
            {
                return status;
            }
        }
        return null;
    }

    @Override
    public Number getCode()
    {
        return this.code;
    }

    public static WorkerExecutionStatus findByCode(Number value)
    {
        for(WorkerExecutionStatus status : WorkerExecutionStatus.values())
        {
            // Only the integer part counts: 400L or 400.5 both resolve to SUCCEEDED, and 200
            // resolves to null because no state uses it.
            if (status.getCode().intValue() == value.intValue())
            {
                return status;
            }
        }
        return null;
    }

    @Override
    public boolean isTerminalStatus()
    {
        return SUCCEEDED.equals(this) ||
               FAILED.equals(this) ||
               ABORTED.equals(this) ||
               TIMEOUT.equals(this);
    }

    /**
     * Builds a new mutable list on each call, in declaration order: SUCCEEDED, TIMEOUT, FAILED,
     * ABORTED.
     */
    public static List<WorkerExecutionStatus> getTerminalStatuses()
    {
        List<WorkerExecutionStatus> result = new ArrayList<>();
        for(WorkerExecutionStatus status : WorkerExecutionStatus.values())
        {
            if(status.isTerminalStatus())
            {
                result.add(status);
            }
        }

        return result;
    }
}
