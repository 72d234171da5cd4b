/*
 * Declares no members, so every lookup for the English locale uses what it inherits from
 * ADMClientSideMsg.
 */
package oracle.sysman.dbTarget.db.adm.emcli.rsc;

public class ADMClientSideMsg_en extends ADMClientSideMsg {
}
