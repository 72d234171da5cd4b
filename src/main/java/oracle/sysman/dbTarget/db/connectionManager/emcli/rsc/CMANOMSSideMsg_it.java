/*
 * Italian ListResourceBundle mapping only HELP_GROUP; lookups of any other key fall back to the
 * less specific bundles of the family.
 */
package oracle.sysman.dbTarget.db.connectionManager.emcli.rsc;

import java.util.ListResourceBundle;

public class CMANOMSSideMsg_it extends ListResourceBundle
{
  @SuppressWarnings({"StaticNonFinalField"})
  static final Object m_contents[][] = {
        {"HELP_GROUP", "gruppo Guida su cman"}
  };
  public CMANOMSSideMsg_it()
  {
  }
  public Object[][] getContents()
  {
    return m_contents;
  }
}
