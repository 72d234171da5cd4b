/*
 * Adds no entries, so English lookups get the inherited DBUpgradeOMSSideMsg contents.
 */
package oracle.sysman.emo.util.dbupgrade.emcli;

public class DBUpgradeOMSSideMsg_en extends DBUpgradeOMSSideMsg
{

}
