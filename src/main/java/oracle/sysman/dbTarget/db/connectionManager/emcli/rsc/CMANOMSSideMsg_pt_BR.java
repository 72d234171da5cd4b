/*
 * Brazilian Portuguese ListResourceBundle, picked by ResourceBundle.getBundle for the pt_BR
 * locale, holding only the HELP_GROUP text.
 */
package oracle.sysman.dbTarget.db.connectionManager.emcli.rsc;

import java.util.ListResourceBundle;

public class CMANOMSSideMsg_pt_BR extends ListResourceBundle
{
  @SuppressWarnings({"StaticNonFinalField"})
  static final Object m_contents[][] = {
        {"HELP_GROUP", "grupo de ajuda cman"}
  };
  public CMANOMSSideMsg_pt_BR()
  {
  }
  public Object[][] getContents()
  {
    return m_contents;
  }
}
