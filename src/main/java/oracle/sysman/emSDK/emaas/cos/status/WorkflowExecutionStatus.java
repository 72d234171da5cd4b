/*
 * Workflow-level execution states, one of the three enums behind ExecutionStatus. Each state
 * serializes as its lowercase name, deserializes case-insensitively by that name, and can be
 * recovered from its numeric code, while isTerminalStatus separates the four finished states from
 * SUBMITTED and RUNNING.
 */
package oracle.sysman.emSDK.emaas.cos.status;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum WorkflowExecutionStatus implements ExecutionStatus
{
    SUBMITTED("submitted", 100),
    RUNNING("running", 300),
    SUCCEEDED("succeeded", 400),
    TIMEOUT("timeout", 500),
    FAILED("failed", 600),
    ABORTED("aborted", 700);

    private String value;
    private Number code;

    WorkflowExecutionStatus(String value, Number code)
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
    public static WorkflowExecutionStatus fromString(String str)
    {
        for(WorkflowExecutionStatus status : WorkflowExecutionStatus.values())
        {
            if (status.value.equalsIgnoreCase(str))
            {
                return status;
            }
        }
        // Unknown or null strings fall through to here, so callers must handle a null result.
        return null;
    }

    @Override
    public Number getCode()
    {
        return this.code;
    }

    public static WorkflowExecutionStatus findByCode(Number value)
    {
        for(WorkflowExecutionStatus status : WorkflowExecutionStatus.values())
        {
            if (status.getCode().intValue() == value.intValue())
            {
                return status;
            }
        }
        // Reached for codes such as 200 or 800 that no state uses; a null argument fails earlier
        // with NullPointerException in intValue().
        return null;
    }

    @Override
    public boolean isTerminalStatus()
    {
        // SUBMITTED and RUNNING are the only non-terminal states; adding a new state means
        // deciding here whether it ends a workflow.
        return SUCCEEDED.equals(this) ||
               FAILED.equals(this) ||
               ABORTED.equals(this) ||
               TIMEOUT.equals(this);
    }

    public static List<WorkflowExecutionStatus> getTerminalStatuses()
    {
        List<WorkflowExecutionStatus> result = new ArrayList<>();
        for(WorkflowExecutionStatus status : WorkflowExecutionStatus.values())
        {
            if(status.isTerminalStatus())
            {
                result.add(status);
            }
        }

        return result;
    }
}
