/*
 * Spanish ListResourceBundle holding a single HELP_GROUP text, which getContents returns as a
 * shared static key/text table.
 */
package oracle.sysman.dbTarget.db.connectionManager.emcli.rsc;

import java.util.ListResourceBundle;

public class CMANOMSSideMsg_es extends ListResourceBundle
{
  @SuppressWarnings({"StaticNonFinalField"})
  static final Object m_contents[][] = {
        {"HELP_GROUP", "grupo de ayuda de cman"}
  };
  public CMANOMSSideMsg_es()
  {
  }
  public Object[][] getContents()
  {
    return m_contents;
  }
}
