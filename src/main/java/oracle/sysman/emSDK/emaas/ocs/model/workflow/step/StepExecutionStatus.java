/*
 * Lifecycle states of a workflow step, each with the text used in JSON, a numeric code and a
 * per-status time amount. Jackson writes a status as its text through toString and reads it back
 * through fromString, while findByCode maps numeric codes back to constants; isTerminalStatus and
 * getTerminalStatuses mark which states end a step.
 */
package oracle.sysman.emSDK.emaas.ocs.model.workflow.step;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum  StepExecutionStatus implements ExecutionStatus {
    SUBMITTED ("submitted", 100, 0),
    RUNNING ("running", 300, 3),
    SKIPPED("skipped", 325, 3),
    RETRY  ("retry", 350, 3),
    SUCCEEDED ("succeeded", 400, 0),
    TIMEOUT("timeout", 500, 0),
    FAILED ("failed", 600, 0),
    ABORTED("aborted", 700, 0),
    ABORTED_CREDENTIAL_ISSUES("Aborted due to credential issues", 701, 0),
    ABORTED_INPUT_VALIDATION("Aborted due to validation issues", 702, 0);


    private final String value;
    /**
     * Codes rise with declaration order, from 100 for SUBMITTED to 702 for
     * ABORTED_INPUT_VALIDATION.
     */
    private final Number code;
    private final Number timeToAddMillis;

    StepExecutionStatus (String value, Number code, Number timeToAddMillis) {
        this.value = value;
        this.code = code;
        this.timeToAddMillis = timeToAddMillis;
    }

    @Override
    @JsonValue
    public String toString() {
        return this.value;
    }

    @JsonCreator
    public static StepExecutionStatus fromString(String name) {
        for (final StepExecutionStatus v : values()) {
            // Matching is case-insensitive on the display text, not on the constant name, so
            // "Succeeded" yields SUCCEEDED, while "ABORTED_INPUT_VALIDATION" matches nothing and
            // yields null.
            if (v.value.equalsIgnoreCase(name)) {
                return v;
            }
        }
        return null;
    }

    @Override
    public Number getCode() {
        return code;
    }

    public Number getTimeToAdd() {
        return timeToAddMillis;
    }

    public static StepExecutionStatus findByCode(Number value) {
        for (final StepExecutionStatus v : values()) {
            if (v.getCode().intValue() == value.intValue()) {
                return v;
            }
        }
        return null;
    }

    @Override
    public boolean isTerminalStatus() {
        // Only these four count as terminal; SUBMITTED, RUNNING, SKIPPED, RETRY and the two
        // aborted variants with codes 701 and 702 return false.
        return (StepExecutionStatus.SUCCEEDED.equals(this)
                || StepExecutionStatus.FAILED.equals(this)
                || StepExecutionStatus.ABORTED.equals(this)
                || StepExecutionStatus.TIMEOUT.equals(this));
    }

    public static List<StepExecutionStatus> getTerminalStatuses() {
        List<StepExecutionStatus> terminalStatuses = new ArrayList<StepExecutionStatus>();
        for (final StepExecutionStatus status : StepExecutionStatus.values()) {
            if (status.isTerminalStatus()) {
                terminalStatuses.add(status);
            }
        }
        return terminalStatuses;
    }
}
