package oracle.sysman.emo.db.flashjet;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.conf.ConfigManager;

/**
 *  Class providing common utility method to check the status of Flashjet related items
 */

public class DBFlashJetUIUtil
{

  /**
   * Logger
   */
  private static Log4jLogger m_log = Log4jLogger.getLogger(DBFlashJetUIUtil.class.getName());


  /**
   * Checks the configuration property oracle.sysman.db.ena_flash.&lt;pageId&gt;
   * to tell whether Flash is enabled for the given page.
   */
  public static boolean isFlashEnabledForPage(DBFlashJetConstants.DBFlashJetPageIds p_pageId)
  {
    // Flash stays disabled unless the property is present and equal to "true" in any letter case.
    boolean l_isFlashEna = false;

    ConfigManager confMgr = ConfigManager.getInstance();
    // For example, sql_mon reads the key oracle.sysman.db.ena_flash.sql_mon. A null page id fails
    // here with a NullPointerException.
    String l_enaFlash = confMgr.getProperty("oracle.sysman.db.ena_flash." + p_pageId.toString());

    if ("true".equalsIgnoreCase(l_enaFlash))
    {
      l_isFlashEna = true;
    }

    return l_isFlashEna;
  }

}
