package oracle.sysman.db.uix;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * The texts of the database pages: a key of the DBMsg bundle in the client's language, with its
 * placeholders ({0}, {1}...) filled. A key that the bundle does not hold is taken as the text
 * itself, so that a literal pattern can be passed too.
 */
public final class DBStr
{
  private DBStr()
  {
  }

  public static String getMessage(String key)
  {
    return lookup(key);
  }

  public static String getMessage(String key, String arg)
  {
    return getMessage(key, new String[] { arg });
  }

  public static String getMessage(String key, Object[] args)
  {
    String pattern = lookup(key);
    if (pattern == null || args == null || args.length == 0)
    {
      return pattern;
    }
    return new MessageFormat(pattern, NLSUtil.getClientLocale()).format(args);
  }

  private static String lookup(String key)
  {
    if (key == null)
    {
      return null;
    }
    try
    {
      ResourceBundle rb = NLSUtil.getBundle(NLSUtil.getClientLocale(), DBMsg.class.getName());
      return rb.getString(key);
    }
    catch (MissingResourceException e)
    {
      return key;
    }
  }
}
