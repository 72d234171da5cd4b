/*
 * English-locale bundle that adds no entries of its own, so every lookup returns what
 * CMANOMSSideMsg supplies.
 */
package oracle.sysman.dbTarget.db.connectionManager.emcli.rsc;

public class CMANOMSSideMsg_en extends CMANOMSSideMsg
{
  public CMANOMSSideMsg_en()
  {
  }
}
