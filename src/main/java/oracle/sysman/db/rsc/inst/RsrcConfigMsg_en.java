/*
 * Adds no entries of its own, so English lookups get only what RsrcConfigMsg supplies.
 */
package oracle.sysman.db.rsc.inst;

public class RsrcConfigMsg_en extends RsrcConfigMsg
{
}
