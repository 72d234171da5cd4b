/*
 * Defines the lifecycle states of a step, each pairing a lowercase wire string with a numeric
 * code; Jackson writes a status as its string through toString and reads it back through
 * fromString, while findByCode maps a code back to its constant.
 */
package oracle.omc.db.service.cos.response;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Enum class for step execution status
 *
 */
public enum StepExecutionStatus {
	
	/**
	 * Codes rise with the lifecycle, from 100 for submitted to 700 for aborted; findByCode
	 * compares them as ints.
	 */
	SUBMITTED ("submitted", 100), RUNNING("running", 300), SUCCEEDED("succeeded", 400), TIMEOUT("timeout", 500), FAILED("failed", 600), ABORTED("aborted", 700);

    private String value;
    private Number code;

    private StepExecutionStatus(String value, Number code) {
        this.value = value;
        this.code = code;
    }

    @Override
    @JsonValue
    public String toString() {
        return this.value;
    }

    @JsonCreator
    public static StepExecutionStatus fromString(String text) {
        // Matching ignores case, so "RUNNING" yields RUNNING; unknown or null text returns null.
        for (StepExecutionStatus val : StepExecutionStatus.values()) {
            if (val.value.equalsIgnoreCase(text)) {
                return val;
            }
        }
        return null;
    }
    
    public Number getCode(){
    	return this.code;
    }
    
    public static StepExecutionStatus findByCode(Number value) {
		for(StepExecutionStatus status : values()) {
			// A null argument throws NullPointerException here; an unmatched code such as 200
			// returns null.
			if(status.getCode().intValue() == value.intValue()) {
				return status;
			}
		}
		return null;
	}
    
    /**
	 * 
	 * @return - Has the step reached a final status?
	 */
	public boolean isTerminalStatus()
	{
		return SUCCEEDED.equals(this) || FAILED.equals(this)
				|| ABORTED.equals(this) || TIMEOUT.equals(this);
	}
	
	public static List<StepExecutionStatus> getTerminalStatuses()
	{
		List<StepExecutionStatus> status = new ArrayList<StepExecutionStatus>();
		for (StepExecutionStatus es : StepExecutionStatus.values()) {
			if (es.isTerminalStatus()) {
				status.add(es);
			}
		}
		return status;
	}		

}
