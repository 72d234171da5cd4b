package oracle.sysman.db.dbreplay.pojo.utility;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;

/** Small helpers shared by the database replay utilities: messages, emptiness tests, paths, connect strings. */
public class DbreplayPojoUtil
{
  private static final Logger s_log = Logger.getLogger(DbreplayPojoUtil.class.getName());

  private DbreplayPojoUtil()
  {
  }

  /**
   * The message of the key from DbreplayPojoMsg, formatted with the arguments; the key itself when
   * the bundle has no such message.
   */
  public static String getString(String key, Object... args)
  {
    String pattern;
    try
    {
      pattern = ResourceBundle.getBundle(DbreplayPojoMsg.class.getName()).getString(key);
    }
    catch (MissingResourceException e)
    {
      return key;
    }
    return (args == null || args.length == 0) ? pattern : MessageFormat.format(pattern, args);
  }

  /** True for null and for text that is empty or only blanks. */
  public static boolean isEmpty(String s)
  {
    return s == null || s.trim().length() == 0;
  }

  /** True for null and for an empty collection. */
  public static boolean isEmpty(Collection<?> c)
  {
    return c == null || c.isEmpty();
  }

  /**
   * The file separator of the host a path belongs to: a backslash for a Windows path (one with a
   * backslash and no slash), else a slash.
   */
  public static String getFilePathSeparator(String path)
  {
    if (path != null && path.indexOf('\\') >= 0 && path.indexOf('/') < 0)
    {
      return "\\";
    }
    return "/";
  }

  /**
   * The connect descriptor of a database target, as the repository knows it; null when it
   * cannot be found (the reason is logged).
   */
  public static String getTargetConnectionString(String targetName, String targetType)
  {
    try
    {
      Connection reposConn = DBConnectionUtil.getReposConnection();
      return DBConnectionUtil.getConnectDescriptor(targetName, targetType, reposConn);
    }
    catch (Exception e)
    {
      s_log.log(Level.FINE, "No connect descriptor for " + targetName + " (" + targetType + ")", e);
      return null;
    }
  }
}
