package oracle.sysman.dbTarget.db.connectionManager.emcli.rsc;

import java.util.ListResourceBundle;

public class CMANOMSSideMsg_zh_CN extends ListResourceBundle
{
  @SuppressWarnings({"StaticNonFinalField"})
  static final Object m_contents[][] = {
        {"HELP_GROUP", "cman \u5E2E\u52A9\u7EC4"}
  };
  public CMANOMSSideMsg_zh_CN()
  {
  }
  public Object[][] getContents()
  {
    return m_contents;
  }
}
