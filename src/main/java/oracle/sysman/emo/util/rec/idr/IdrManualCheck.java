package oracle.sysman.emo.util.rec.idr;

/**
 * An IdrManualCheck is an element of the failed assertions, ie a list whose
 * elements are reasons supporting the hypothesis for which a Failure is created.  
 */
public class IdrManualCheck {
    /** 
     * The id of this advise. 
     * Example: 1
     */
    public int advise_id = 0;
    
    /**
     * Order number for the manual check. 
     * Zero means this check item needs to be performed first. Repair options with the next lower rank 
     * numbers are suggested only if the problem still exists after the current manual check has 
     * been performed. 
     * Example : 0
     */
    public int rank = 0;
    
    /**
     * Short description of the manual check that needs to be performed to fix the problem. 
     * Examples: 
     * - 'Shutdown the instance'
     * - 'Use a text editor to add the following line in the init.ora'
     */
    public String message = "";

    //________________________________________________________________________
    /** FOR DEBUGGING PURPOSE. */
    public String toString() {
        return "advise_id = " + advise_id +
        " rank = " + rank +
        " message = " + message;
    }

}
