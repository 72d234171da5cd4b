/*
 * Declares no entries, so every key resolves through DBServiceOMSSideMsg's contents.
 */
package oracle.sysman.dbsvc.emcli;

public class DBServiceOMSSideMsg_en extends DBServiceOMSSideMsg
{
}
