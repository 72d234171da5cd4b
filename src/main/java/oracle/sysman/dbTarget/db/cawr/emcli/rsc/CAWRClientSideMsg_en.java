/*
 * English bundle that adds no entries, so keys resolve from CAWRClientSideMsg.
 */
package oracle.sysman.dbTarget.db.cawr.emcli.rsc;

public class CAWRClientSideMsg_en extends CAWRClientSideMsg {
}
