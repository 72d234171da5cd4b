/*
 * Serves the en locale with no entries of its own, through TargetDataMsg.
 */
package oracle.sysman.db.conf.targetopscore.rsc;

public class TargetDataMsg_en extends TargetDataMsg
{
    public TargetDataMsg_en() {}
}
