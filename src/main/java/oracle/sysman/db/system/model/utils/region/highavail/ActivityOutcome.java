package oracle.sysman.db.system.model.utils.region.highavail;

import java.io.Serializable;

/** 
 * Simple value object for carrying the state, a detail and the error message (if any)
 * of an operation ("activity").
 */

public class ActivityOutcome implements Serializable {
    
    private String detail;
    private String errorMsg;
    /**
     * The outcome is the only value toString exposes; detail and errorMsg are read through their
     * getters.
     */
    private String outcome;
    /**
     * Constructor. Use when an error message does not exist, for success cases.
     * @param outcome
     * @param detail
     */
    public ActivityOutcome(String outcome, String detail) {
        this.outcome=outcome;
        this.detail=detail;
    }
    
    /**
     * Constructor. Use when an error message exists, for error cases.
     * @param outcome
     * @param detail
     * @param errorMsg
     */
    public ActivityOutcome(String outcome, String detail, String errorMsg) {
        // errorMsg stays null when the two-argument constructor is used.
        this.detail=detail;
        this.outcome=outcome;
        this.errorMsg=errorMsg;
    }
    
    /**
     * The toString-ing of this will yield no other info but the outcome.
     * @return the outcome
     */
    @Override
    public String toString(){
        return this.outcome;
    }
    
    
    public String getDetail(){
        return this.detail;
    }
    
    public String getErrorMsg(){
        return this.errorMsg;
    }

    public String getOutcome(){
        return this.outcome;
    }
    
}
