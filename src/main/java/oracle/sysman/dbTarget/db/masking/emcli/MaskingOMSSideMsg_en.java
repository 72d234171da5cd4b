/*
 * English-locale bundle that adds no entries, so every lookup resolves to the rows
 * MaskingOMSSideMsg provides.
 */
package oracle.sysman.dbTarget.db.masking.emcli;

public class MaskingOMSSideMsg_en extends MaskingOMSSideMsg
{
  public MaskingOMSSideMsg_en()
  {
  }
}
