/*
 * Adds nothing, so an English-locale bundle inherits every ShardLCMMsg entry.
 */
package oracle.sysman.db.rsc.ha;

public class ShardLCMMsg_en extends ShardLCMMsg
{
    public ShardLCMMsg_en()
    {
    }
}
