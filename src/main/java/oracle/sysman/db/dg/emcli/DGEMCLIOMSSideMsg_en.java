package oracle.sysman.db.dg.emcli;

/**
 * DGEMCLIOMSSideMsg_en.java - English message resource bundle.
 */
public class DGEMCLIOMSSideMsg_en extends DGEMCLIOMSSideMsg
{
}
