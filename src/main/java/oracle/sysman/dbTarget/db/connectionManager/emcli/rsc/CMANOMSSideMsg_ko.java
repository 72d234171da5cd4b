package oracle.sysman.dbTarget.db.connectionManager.emcli.rsc;

import java.util.ListResourceBundle;

public class CMANOMSSideMsg_ko extends ListResourceBundle
{
  /**
   * The escapes keep the source file ASCII, so the file does not depend on the encoding it is
   * compiled with.
   */
  @SuppressWarnings({"StaticNonFinalField"})
  static final Object m_contents[][] = {
        {"HELP_GROUP", "cman \uB3C4\uC6C0\uB9D0 \uADF8\uB8F9"}
  };
  public CMANOMSSideMsg_ko()
  {
  }
  public Object[][] getContents()
  {
    return m_contents;
  }
}
