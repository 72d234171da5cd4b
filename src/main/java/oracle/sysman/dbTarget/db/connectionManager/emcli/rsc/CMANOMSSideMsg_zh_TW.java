/*
 * ListResourceBundle chosen for the zh_TW locale; it maps only HELP_GROUP, and getContents returns
 * the static table unchanged.
 */
package oracle.sysman.dbTarget.db.connectionManager.emcli.rsc;

import java.util.ListResourceBundle;

public class CMANOMSSideMsg_zh_TW extends ListResourceBundle
{
  @SuppressWarnings({"StaticNonFinalField"})
  static final Object m_contents[][] = {
        {"HELP_GROUP", "cman help group"}
  };
  public CMANOMSSideMsg_zh_TW()
  {
  }
  public Object[][] getContents()
  {
    return m_contents;
  }
}
