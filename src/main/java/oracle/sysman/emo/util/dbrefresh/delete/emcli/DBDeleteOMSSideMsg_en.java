/*
 * Declares no entries of its own, so English lookups return DBDeleteOMSSideMsg's entries.
 */
package oracle.sysman.emo.util.dbrefresh.delete.emcli;

public class DBDeleteOMSSideMsg_en extends DBDeleteOMSSideMsg
{
}
