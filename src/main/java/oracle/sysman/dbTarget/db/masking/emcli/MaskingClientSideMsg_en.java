/*
 * English-locale bundle that declares nothing of its own, so all of its lookups are served by
 * MaskingClientSideMsg.
 */
package oracle.sysman.dbTarget.db.masking.emcli;

public class MaskingClientSideMsg_en extends MaskingClientSideMsg
{
  public MaskingClientSideMsg_en()
  {
  }
}
