package oracle.sysman.emo.util.rec.idr;

/**
 * An IdrRepair is a sequence of steps which need to be performed to resolve a problem in the
 * system. A repair advises a set of Failures for which it can be useful. A repair generates a
 * script which invokes rman commands to obtain initiate repair of corruption in the database.
 */
public class IdrRepair {
    /**
     * The repair has an id number which is unique across time and instances.
     * Example: 21 
     */
    public int repair_id = 0;
    
    /**
     * The id of the advise to which this repair belongs.
     * Example : 1
     */
    public int advise_id = 0;

    /**
     * Summary of the repair action. For block corruption data lost will be only one block.
     * Examples :  
     * - Rebuild index TAB1_IMPORTANT_IDX online. 
     * - Restore datafile /u1/oracle/dbs/users.orats.6 
     */
    public String summary = "";
    
    /**
     * When multiple repair options are given for a failure, the options are ranked by suitability and 
     * the order in which the repair options should be tried. 
     * Example : 1
     */
    public int rank = 0;
    
    /**
     * The date when the repair option  was created.
     */
    public String created = "";
    
    /**
     * The date when the repair option was executed.
     */
    public String executed = "";
    
    /**
     * Some repair options potentially result in loss of data. Those must be consciously made 
     * by the user. This field provides an estimate of the data loss. 
     * Example : No data loss is expected
     */
    public String estimated_data_loss = "";
    
    /**
     * Expected time to complete the repair. 
     */
    public int estimated_repair_time = 0;
    
    /**
     * How long the repair took to be performed. 
     */
    public int actual_repair_time = 0;
    
    /**
     * A readable rman script that you can read to determine what exactly is being done to 
     * fix a given problem. 
     * OR 
     * If no script, then will be manual checks like 'shutdown the instance' ...
     */
    public String rman_script = "";
    
    /**
     * rman_script:
     * if true, the whole rman script has been fetched already
     * if false, only the first 10 lines of rman script have been fetched
     */
    public boolean rman_script_initialized = false;
    
    public String status = "";
    
    //________________________________________________________________________
    /** FOR DEBUGGING PURPOSE. */
    public String toString() {
        return "repair_id = " + repair_id +
        " advise_id = " + advise_id +
        " summary = " + summary +
        " rank = " + rank +
        " created = " + created +
        " executed = " + executed +
        " estimated_data_loss = " + estimated_data_loss +
        " estimated_repair_time = " + estimated_repair_time +
        " actual_repair_time = " + actual_repair_time +
        " rman_script = " + rman_script +
        " status = " + status;
    }
    
    /** Overrides Object.equals(). Equality based on repair_id attribute. */
    public boolean equals(final Object o) {
        final IdrRepair repair = (IdrRepair)o;
        return this.repair_id == repair.repair_id;
    }

    /** Overrides Object.hashCode(). Consistent with equals(), based on repair_id attribute. */
    public int hashCode() {
        return repair_id;
    }
    
}
