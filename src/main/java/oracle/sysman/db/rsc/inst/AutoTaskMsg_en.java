/*
 * Adds nothing to AutoTaskMsg, so English lookups use what it inherits.
 */
package oracle.sysman.db.rsc.inst;

public class AutoTaskMsg_en extends AutoTaskMsg
{
}
