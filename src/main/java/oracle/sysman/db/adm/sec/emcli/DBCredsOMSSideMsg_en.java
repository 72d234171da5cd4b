/*
 * Adds nothing to DBCredsOMSSideMsg, so English serves exactly its entries.
 */
package oracle.sysman.db.adm.sec.emcli;

public class DBCredsOMSSideMsg_en extends DBCredsOMSSideMsg
{
}
