package oracle.sysman.db.sensitivedbs.ui;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Helpers of the sensitive data discovery user interface.
 */
public final class SDBUiUtils
{
  private static final LoggerWrapper s_log =
    LoggerWrapper.getInstance(SDBUiUtils.class);

  /** Resource bundle of the sensitive data discovery user interface. */
  public static final String BUNDLE =
    "oracle.sysman.db.sensitivedbs.ui.DbSensitivedbsUiMsg";

  private SDBUiUtils()
  {
  }

  /**
   * @return the translated message of a key, or the key itself when the
   *         bundle or the key is missing
   */
  public static String getMessage(String key)
  {
    return getMessage(key, Locale.getDefault());
  }

  public static String getMessage(String key, Locale locale)
  {
    if (key == null)
    {
      return null;
    }
    try
    {
      return ResourceBundle.getBundle(BUNDLE, locale).getString(key);
    }
    catch (MissingResourceException e)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("No message for " + key + " in " + BUNDLE);
      }
      return key;
    }
  }
}
