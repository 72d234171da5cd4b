/*
 * Serves English-locale lookups by inheriting every message of TDEOperationOMSSideMsg unchanged.
 */
package oracle.sysman.db.adm.sec.tde.emcli;

public class TDEOperationOMSSideMsg_en extends TDEOperationOMSSideMsg
{
}
