/*
 * Backs the quick-configuration popup page, holding the chosen system profile (initially "OLTP")
 * along with its help topic and path constants.
 */
package oracle.sysman.dbTarget.db.bsln.view;

import java.util.Locale;

public class QuickConfigPopupPage extends BaselinePage
{
  public QuickConfigPopupPage(String target, String type, BaselinePageState state, Locale pageLocale)
  {
    super(target, type, state, pageLocale);
  }

  public String getHelpTopic()
  {
    return "oemdba_consens_baselines_quick_configuration_page";
  }

  public String getSystemProfile()
  {
    return m_profile;
  }

  public void setSystemProfile(String profile)
  {
    m_profile = profile;
  }

  private static final String _PAGENAME = "/quickConfigPopup";
  public static final String JSP_PATH = "database/baselines/quickConfigPopup"; 
  public static final String URL_PATH = "database/awrbaselines/quickConfigPopup";

  /**
   * Preselects OLTP until setSystemProfile is called.
   */
  private String m_profile = "OLTP";
} // QuickConfigPopupPage
