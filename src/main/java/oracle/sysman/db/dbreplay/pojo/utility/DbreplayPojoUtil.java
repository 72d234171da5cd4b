package oracle.sysman.db.dbreplay.pojo.utility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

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

  // Database versions from which the replay features are available
  private static final String AWR_MIN_VERSION = "11.1";
  private static final String RELATIVE_TO_DB_TIME_ZONE_MIN_VERSION = "11.2";
  private static final String USER_CALL_GRAPH_MIN_VERSION = "11.2.0.2";
  private static final String CONSOLIDATED_REPLAY_MIN_VERSION = "11.2.0.3";
  private static final String STS_CAPTURE_MIN_VERSION = "12.1";
  private static final String ASH_REPORT_MIN_VERSION = "11.2";
  /** Below this version the replay reports need the report package deployed on the database. */
  private static final String REPORT_PLSQL_BUILT_IN_VERSION = "11.2";

  /** Longest name of a capture, replay or task in Enterprise Manager. */
  private static final int MAX_ENTITY_NAME_LENGTH = 256;

  /** Replay jobs that must not run twice against one database at the same time. */
  private static final String s_getRunningReplayJob =
    "select job_name from mgmt$job_execution_history " +
    "where job_type in ('DBReplay_Replay', 'DBReplay_StartReplay') " +
    "and status_internal in (2, 6, 7, 9, 10, 11, 12, 13, 17, 21, 22, 26) " +
    "and target_name = ? and target_type = ?";

  /**
   * True for a name a capture, replay or task can have in Enterprise Manager: not blank, no
   * leading or trailing blanks, at most 256 characters, and no control or markup characters
   * (&lt; &gt; &amp; &quot; ').
   */
  public static boolean isValidEntityName(String name)
  {
    if (isEmpty(name) || !name.equals(name.trim()) || name.length() > MAX_ENTITY_NAME_LENGTH)
    {
      return false;
    }
    for (int i = 0; i < name.length(); i++)
    {
      char c = name.charAt(i);
      if (Character.isISOControl(c) || c == '<' || c == '>' || c == '&' || c == '"' || c == '\'')
      {
        return false;
      }
    }
    return true;
  }

  /** The strings joined with the separator; an empty string for null or no strings. */
  public static String join(Collection<String> strings, String separator)
  {
    StringBuilder sb = new StringBuilder();
    if (strings != null)
    {
      for (Iterator<String> it = strings.iterator(); it.hasNext();)
      {
        sb.append(it.next());
        if (it.hasNext())
        {
          sb.append(separator);
        }
      }
    }
    return sb.toString();
  }

  /**
   * Compares two dotted database versions (e.g. 11.2.0.4.0 and 12.1) part by part, missing parts
   * counting as 0.
   *
   * @return negative, 0 or positive as the first is lower than, equal to or higher than the second
   */
  public static int compareVersions(String v1, String v2)
  {
    String[] p1 = (v1 == null) ? new String[0] : v1.trim().split("\\.");
    String[] p2 = (v2 == null) ? new String[0] : v2.trim().split("\\.");
    for (int i = 0; i < Math.max(p1.length, p2.length); i++)
    {
      int n1 = (i < p1.length) ? versionPart(p1[i]) : 0;
      int n2 = (i < p2.length) ? versionPart(p2[i]) : 0;
      if (n1 != n2)
      {
        return n1 < n2 ? -1 : 1;
      }
    }
    return 0;
  }

  private static int versionPart(String part)
  {
    int end = 0;
    while (end < part.length() && Character.isDigit(part.charAt(end)))
    {
      end++;
    }
    return (end == 0) ? 0 : Integer.parseInt(part.substring(0, end));
  }

  /** True when the database version is known and at least the minimum version. */
  public static boolean isMinimumVersionSatisfied(String dbVersion, String minimumVersion)
  {
    return !isEmpty(dbVersion) && compareVersions(dbVersion, minimumVersion) >= 0;
  }

  /** Whether the database exports and imports the AWR data of captures and replays. */
  public static boolean isAwrSupported(String dbVersion)
  {
    return isMinimumVersionSatisfied(dbVersion, AWR_MIN_VERSION);
  }

  /** Whether capture and replay times of the database are kept in the database time zone. */
  public static boolean isRelativeToDbTimeZone(String dbVersion)
  {
    return isMinimumVersionSatisfied(dbVersion, RELATIVE_TO_DB_TIME_ZONE_MIN_VERSION);
  }

  /** Whether the database keeps the user call graph of captures and replays. */
  public static boolean isUserCallGraphSupported(String dbVersion)
  {
    return isMinimumVersionSatisfied(dbVersion, USER_CALL_GRAPH_MIN_VERSION);
  }

  /** Whether the database replays several captures together (consolidated replay). */
  public static boolean isConsolidatedReplaySupported(String dbVersion)
  {
    return isMinimumVersionSatisfied(dbVersion, CONSOLIDATED_REPLAY_MIN_VERSION);
  }

  /** Whether the database captures a SQL tuning set along with a capture or replay. */
  public static boolean isStsCaptureSupported(String dbVersion)
  {
    return isMinimumVersionSatisfied(dbVersion, STS_CAPTURE_MIN_VERSION);
  }

  /** Whether the database makes the ASH report of a replay. */
  public static boolean isAshReportSupported(String dbVersion)
  {
    return isMinimumVersionSatisfied(dbVersion, ASH_REPORT_MIN_VERSION);
  }

  /** Whether the replay reports of the database need the report package deployed first. */
  public static boolean isReportPlsqlPackageNeeded(String dbVersion)
  {
    return !isEmpty(dbVersion) && compareVersions(dbVersion, REPORT_PLSQL_BUILT_IN_VERSION) < 0;
  }

  /** Logs a message with the exception at the level. */
  public static void log(java.util.logging.Logger logger, java.util.logging.Level level, String message,
                         Throwable t)
  {
    if (logger != null && logger.isLoggable(level))
    {
      logger.log(level, message, t);
    }
  }

  /** The repository connection of the current user's session. */
  public static Connection getConnection() throws SQLException
  {
    return DBConnectionUtil.getReposConnection();
  }

  /** A connection to a database target, with the credential of the reference. */
  public static Connection createTargetConnection(String targetName, String targetType,
                                                  EMCredentialReference credRef)
    throws SQLException, EMCredentialException
  {
    if (credRef == null)
    {
      throw new EMCredentialException("No credential for " + targetName);
    }
    try
    {
      return DBConnectionUtil.getConnection(targetName, targetType, credRef.getCredential());
    }
    catch (InvalidArgumentException e)
    {
      throw new SQLException(e.getMessage(), e);
    }
  }

  /** A connection to a database target, with the credential of the reference of that GUID. */
  public static Connection createTargetConnection(String targetName, String targetType, String credRefGuid)
    throws SQLException, EMCredentialException
  {
    return createTargetConnection(targetName, targetType, CredentialUtil.getCredentialReference(credRefGuid));
  }

  /** The time zone of the database (DBTIMEZONE), e.g. +00:00 or a region name. */
  public static String getDbTimeZone(Connection targetConnection) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = targetConnection.prepareStatement("SELECT DBTIMEZONE FROM DUAL");
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(rs, stmt);
    }
  }

  /**
   * The name of a replay job (start or replay) running against the database target, or null when
   * none runs.
   */
  public static String getDbReplayJobRunningByTargetName(String targetName, String targetType)
    throws SQLException
  {
    Connection repConn = getConnection();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = repConn.prepareStatement(s_getRunningReplayJob);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(rs, stmt);
    }
  }
}
