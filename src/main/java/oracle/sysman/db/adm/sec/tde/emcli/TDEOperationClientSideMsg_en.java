/*
 * Declares a subclass with no members of its own, so it behaves exactly like
 * TDEOperationClientSideMsg.
 */
package oracle.sysman.db.adm.sec.tde.emcli;

public class TDEOperationClientSideMsg_en extends TDEOperationClientSideMsg
{

}
