/*
 * Empty English subclass that adds nothing to StateChangeMsg.
 */
package oracle.sysman.has.rsc;

public class StateChangeMsg_en extends StateChangeMsg
{
}
