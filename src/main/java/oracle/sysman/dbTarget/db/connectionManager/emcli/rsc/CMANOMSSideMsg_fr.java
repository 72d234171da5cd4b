/*
 * French ListResourceBundle with one HELP_GROUP entry; getContents returns the same static
 * two-dimensional key/text array on each call.
 */
package oracle.sysman.dbTarget.db.connectionManager.emcli.rsc;

import java.util.ListResourceBundle;

public class CMANOMSSideMsg_fr extends ListResourceBundle
{
  @SuppressWarnings({"StaticNonFinalField"})
  static final Object m_contents[][] = {
        {"HELP_GROUP", "groupe d'aide cman"}
  };
  public CMANOMSSideMsg_fr()
  {
  }
  public Object[][] getContents()
  {
    return m_contents;
  }
}
