/*
 * Empty subclass that inherits all behavior from DBCreateClientSideMsg unchanged.
 */
package oracle.sysman.emo.util.dbcreate.emcli;

public class DBCreateClientSideMsg_en extends DBCreateClientSideMsg{
}
