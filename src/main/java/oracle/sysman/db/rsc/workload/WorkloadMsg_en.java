package oracle.sysman.db.rsc.workload;

/**
 * WorkloadMsg is the parent class for the EM resources for the Workload Replay Capture program.  
 * This is the English version of the class.
 *
 */
public class WorkloadMsg_en extends WorkloadMsg
{

}
