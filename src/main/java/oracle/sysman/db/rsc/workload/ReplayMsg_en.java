/*
 * Adds no members, so it behaves exactly like the ReplayMsg class it extends.
 */
package oracle.sysman.db.rsc.workload;

public class ReplayMsg_en extends ReplayMsg
{

}
