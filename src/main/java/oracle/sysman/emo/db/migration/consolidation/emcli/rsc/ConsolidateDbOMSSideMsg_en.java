/*
 * English bundle that adds no entries and inherits all texts from ConsolidateDbOMSSideMsg.
 */
package oracle.sysman.emo.db.migration.consolidation.emcli.rsc;

public class ConsolidateDbOMSSideMsg_en extends ConsolidateDbOMSSideMsg
{
  public ConsolidateDbOMSSideMsg_en()
  {
    super();
  }
}
