/*
 * German ListResourceBundle with one HELP_GROUP text; other keys resolve through ResourceBundle's
 * parent chain to less specific bundles.
 */
package oracle.sysman.dbTarget.db.connectionManager.emcli.rsc;

import java.util.ListResourceBundle;

public class CMANOMSSideMsg_de extends ListResourceBundle
{
  @SuppressWarnings({"StaticNonFinalField"})
  static final Object m_contents[][] = {
        {"HELP_GROUP", "CMAN-Hilfegruppe"}
  };
  public CMANOMSSideMsg_de()
  {
  }
  public Object[][] getContents()
  {
    return m_contents;
  }
}
