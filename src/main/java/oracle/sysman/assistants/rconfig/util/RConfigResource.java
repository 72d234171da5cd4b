package oracle.sysman.assistants.rconfig.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * The message texts of rconfig (the MessageList bundle for the default locale).
 */
public class RConfigResource
{
  private static ResourceBundle s_bundle;

  private RConfigResource()
  {
  }

  private static synchronized ResourceBundle bundle()
  {
    if (s_bundle == null)
    {
      s_bundle = ResourceBundle.getBundle("oracle.sysman.assistants.rconfig.util.MessageList");
    }
    return s_bundle;
  }

  /**
   * The text of a key; the same String object on every call for a key.
   */
  public static String getString(String key)
  {
    return bundle().getString(key);
  }

  /**
   * The text of a key with its placeholders ({0}, {1}...) filled from values.
   */
  public static String getString(String key, String[] values)
  {
    return MessageFormat.format(bundle().getString(key), (Object[]) values);
  }
}
