/*
 * Adds no members, so it behaves exactly like the DGEMCLIClientSideMsg it extends.
 */
package oracle.sysman.db.dg.emcli;

public class DGEMCLIClientSideMsg_en extends DGEMCLIClientSideMsg 
{
}
