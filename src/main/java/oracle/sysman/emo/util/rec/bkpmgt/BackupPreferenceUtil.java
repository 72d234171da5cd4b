/*
 * Stores and reads named boolean preferences in the DB_BACKUP_REPORT_PREF table. The typed getters
 * and setters turn booleans into strings and back, and pass them to the shared update and get
 * helpers. Each helper runs one parameterised statement on the caller's connection. The write is a
 * MERGE keyed on name, so writing a name again changes its row rather than adding another.
 * Failures are logged and not thrown, so callers see false or null instead of an exception.
 */
package oracle.sysman.emo.util.rec.bkpmgt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * DB Backup Report Preference utility class.
 */

public class BackupPreferenceUtil
{

  /**
   * Shared instance returned by getInstance; the private constructor blocks other instances,
   * though every preference method is static and needs none.
   */
  private static final BackupPreferenceUtil INSTANCE = new BackupPreferenceUtil();

  private static final String E2E_SUMMARY_CONTENT = "E2ESummaryContent";

  private static final String FETCH_FROM_CF = "FetchFromCF";

  /**
   * Binds the name first, then the value; the USING subquery builds one source row from dual, and
   * the match on name picks update or insert.
   */
  private static final String UPDATE = "MERGE INTO DB_BACKUP_REPORT_PREF d USING" +
                                       " (SELECT ? name, ? value from dual) s ON " +
                                       "(d.name = s.name) WHEN MATCHED THEN UPDATE SET d.value = s.value" +
                                       " WHEN NOT MATCHED THEN INSERT (name, value) VALUES (s.name, s.value)";

  private static final String GET = "select value from DB_BACKUP_REPORT_PREF where name = ?";

  private BackupPreferenceUtil()
  {

  }

  public static BackupPreferenceUtil getInstance()
  {
    return INSTANCE;
  }

  public static boolean getE2ESummaryContentPref(Connection conn)
  {
    // get returns null when no row exists or the query fails, and parseBoolean turns null into
    // false, so false is also the default.
    return Boolean.parseBoolean(get(conn, E2E_SUMMARY_CONTENT));
  }

  public static void updateE2ESummaryContentPref(Connection conn, boolean value)
  {
    update(conn, E2E_SUMMARY_CONTENT, Boolean.toString(value));
  }

  public static boolean getFetchFromCF(Connection conn)
  {
    return Boolean.parseBoolean(get(conn, FETCH_FROM_CF));
  }

  public static void updateFetchFromCF(Connection conn, boolean value)
  {
    update(conn, FETCH_FROM_CF, Boolean.toString(value));
  }

  private static void update(Connection conn, String name, String value)
  {
    PreparedStatement stmt = null;
    try
    {
      stmt = conn.prepareStatement(UPDATE);
      stmt.setString(1, name);
      stmt.setString(2, value);
      stmt.executeUpdate();
    }
    catch (Exception e)
    {
      // The exception is logged with the name and value and not rethrown, so the caller sees no
      // error.
      LOGGER.severe("Exception while updating preference for :" + name + ", value :" + value, e);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Returns the value column of the first row matching name, or null when nothing matches or the
   * query fails; JDBCUtil closes the statement and result set on every path, including the early
   * return.
   */
  public static String get(Connection conn, String name)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(GET);
      stmt.setString(1, name);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        return rs.getString(1);
      }
    }
    catch (Exception e)
    {
      LOGGER.severe("Exception while getting preference for :" + name, e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return null;
  }

  private static Logger LOGGER = Logger.getLogger(BackupPreferenceUtil.class);

}
