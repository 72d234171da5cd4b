package oracle.sysman.db.pa.ui;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * Helpers of the privilege analysis pages: messages of their bundle, and links to their pages.
 */
public final class PaUtils
{
  private static final String PA_RESOURCE_FILE = "oracle.sysman.db.pa.ui.DbPrivilegeAnalysisMsg";

  private PaUtils()
  {
  }

  /**
   * The bundle's text for the key in the client's locale, with {0}, {1} ... filled from args.
   * A key the bundle lacks is shown as the key itself.
   */
  public static String getMessage(String key, Object... args)
  {
    String text;
    try
    {
      text = ResourceBundle.getBundle(PA_RESOURCE_FILE, NLSUtil.getClientLocale()).getString(key);
    }
    catch (MissingResourceException e)
    {
      text = key;
    }
    if (args == null || args.length == 0)
    {
      return text;
    }
    return new MessageFormat(text, NLSUtil.getClientLocale()).format(args);
  }

  /**
   * An HTML link to the console page with the given id for the target, labelled with the page
   * id; the link that confirmation messages embed.
   */
  public static String getEMLink(String pageId, String targetName, String targetType)
  {
    String url = "/em/faces/" + pageId + "?target=" + URLUtil.encode(targetName) + "&type="
                 + URLUtil.encode(targetType);
    return "<a href=\"" + url + "\">" + pageId + "</a>";
  }
}
