package oracle.sysman.dbTarget.db.connectionManager.emcli.rsc;

import java.util.ListResourceBundle;

public class CMANOMSSideMsg_ja extends ListResourceBundle
{
  /**
   * The escapes keep the source file ASCII, so the file does not depend on the encoding it is
   * compiled with.
   */
  @SuppressWarnings({"StaticNonFinalField"})
  static final Object m_contents[][] = {
        {"HELP_GROUP", "cman\u30d8\u30eb\u30d7\u30fb\u30b0\u30eb\u30fc\u30d7"}
  };
  public CMANOMSSideMsg_ja()
  {
  }
  public Object[][] getContents()
  {
    return m_contents;
  }
}
