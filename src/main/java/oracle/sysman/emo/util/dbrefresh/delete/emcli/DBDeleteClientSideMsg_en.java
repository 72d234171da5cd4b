/*
 * Adds nothing, so English lookups get exactly the entries of the class it extends.
 */
package oracle.sysman.emo.util.dbrefresh.delete.emcli;

public class DBDeleteClientSideMsg_en extends DBDeleteClientSideMsg
{
}
