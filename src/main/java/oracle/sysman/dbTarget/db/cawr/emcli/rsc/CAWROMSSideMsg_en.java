/*
 * Adds no members; English lookups use everything inherited from CAWROMSSideMsg.
 */
package oracle.sysman.dbTarget.db.cawr.emcli.rsc;

public class CAWROMSSideMsg_en extends CAWROMSSideMsg
{
}
