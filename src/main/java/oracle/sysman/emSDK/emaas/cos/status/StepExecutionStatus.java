/*
 * Step-level execution states, each carrying a lowercase wire name, a numeric code and a per-state
 * millisecond amount. Jackson writes a state as its name through toString and reads it back
 * through fromString, while findByCode maps stored codes back to states.
 */
package oracle.sysman.emSDK.emaas.cos.status;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum StepExecutionStatus implements ExecutionStatus
{
    SUBMITTED("submitted", 100, 0),
    RUNNING("running", 300, 1),
    SUCCEEDED("succeeded", 400, 0),
    TIMEOUT("timeout", 500, 0),
    FAILED("failed", 600, 0),
    ABORTED("aborted", 700, 0);

    private String value;
    private Number code;
    /**
     * Only RUNNING sets this to 1; every other state uses 0.
     */
    private Number timeToAddMillis;

    StepExecutionStatus(String value, Number code, Number timeToAddMillis)
    {
        this.value = value;
        this.code = code;
        this.timeToAddMillis = timeToAddMillis;
    }

    @JsonValue
    @Override
    public String toString()
    {
        return this.value;
    }

    @JsonCreator
    public static StepExecutionStatus fromString(String str)
    {
        for(StepExecutionStatus status : StepExecutionStatus.values())
        {
            // Matching ignores case, so "Running" maps to RUNNING; a null or unknown string
            // matches nothing, and the method returns null rather than throwing.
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

    public Number getTimeToAdd()
    {
        return this.timeToAddMillis;
    }

    public static StepExecutionStatus findByCode(Number value)
    {
        for(StepExecutionStatus status : StepExecutionStatus.values())
        {
            // Both sides are compared by intValue(), so a Long 300 or a Double 300.9 both truncate
            // to 300 and find RUNNING; a null argument throws NullPointerException.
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

    public static List<StepExecutionStatus> getTerminalStatuses()
    {
        List<StepExecutionStatus> result = new ArrayList<>();
        for(StepExecutionStatus status : StepExecutionStatus.values())
        {
            if(status.isTerminalStatus())
            {
                result.add(status);
            }
        }

        return result;
    }

}
