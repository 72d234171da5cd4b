/*
 * Adds no members, so it behaves exactly like the PreprocessMsg class it extends.
 */
package oracle.sysman.db.rsc.workload;

public class PreprocessMsg_en extends PreprocessMsg
{

}
