/*
 * Declares no members, so all its entries come from DSClientSideMsg.
 */
package oracle.sysman.dbprov.datasource.emcli;

public class DSClientSideMsg_en extends DSClientSideMsg {
}
