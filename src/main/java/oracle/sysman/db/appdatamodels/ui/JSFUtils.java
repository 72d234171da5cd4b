package oracle.sysman.db.appdatamodels.ui;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * JSF helpers of the application data model pages: texts of their message bundle in the
 * client's locale.
 */
public final class JSFUtils
{
  private static final String BUNDLE = "oracle.sysman.db.appdatamodels.ui.DbAppdatamodelsUiMsg";

  private JSFUtils()
  {
  }

  /**
   * The bundle's text for the key in the client's locale; the key itself when the bundle lacks
   * it, so a page still shows something meaningful.
   */
  public static String getStringFromBundle(String key)
  {
    try
    {
      return ResourceBundle.getBundle(BUNDLE, NLSUtil.getClientLocale()).getString(key);
    }
    catch (MissingResourceException e)
    {
      return key;
    }
  }
}
