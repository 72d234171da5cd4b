/*
 * Reads and writes per-user preference rows in DB_USER_PREFERENCES. Each row is keyed by target
 * name, target type, page name and preference name, and the user comes from the database session
 * through GC$USER.get_current_em_user instead of being passed in. Writes call the db_preferences
 * PL/SQL procedures, with the value bound as a VARCHAR or as a temporary CLOB, and reads are plain
 * queries whose rows are collected into a Properties object. Every method catches SQLException and
 * logs it instead of throwing, so updates return the message and reads return null. Each call
 * prepares and closes its own statement, and no state is shared between calls.
 */
package oracle.sysman.db.adm;

import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import oracle.sql.CLOB;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class PreferencesUtil
{

  /**
   * Updates put this key in place of a null target name or type, but reads bind their arguments as
   * given, so a global preference written with nulls must be read back by passing this value
   * explicitly.
   */
  public static final String GLOBAL_PREF_KEY = "EMGLOBAL";
  public static final String PAGE_INSTANCE_PERF = "PAGE_INSTANCE_PERF";
  public static final String INSTANCE_PERF_PAGE_TAB = "INSTANCE_PERF_PAGE_TAB";
  public static final String INSTANCE_PERF_THROUGHPUT_TAB = "INSTANCE_PERF_THROUGHPUT_TAB";
  public static final String INSTANCE_PERF_IO_TAB = "INSTANCE_PERF_IO_TAB";

  public static final String INSTANCE_PERF_BASELINE_PREF = "INSTANCE_PERF_BASELINE_PREF";
  public static final String INSTANCE_PERF_BASELINE_SELECTION = "INSTANCE_PERF_BASELINE_SELECTION";
  public static final String INSTANCE_PERF_DISABLE_TIMEOUT = "INSTANCE_PERF_DISABLE_TIMEOUT";

  public static final String PAGE_DATABASES = "PAGE_DATABASES";
  public static final String DATABASES_VIEW_OPTION = "DATABASES_VIEW_OPTION";
  public static final String DATABASE_TYPE = "oracle_database";
  public static final String VIEW_OPTION = "viewOption";

  public static final String SEARCH_LIST = "searchList";
  
  //Preferences for server side paging on AdfTable on Database Homepage
  public static final String SEARCH_LIST_NEW = "searchListAdf";
  public static final String LOAD_MAP = "loadMap";
  
  private static Logger s_log = Logger.getLogger("em.db.adm");

  /**
   * Both update procedures take five binds in the same order: target name, target type, page name,
   * preference name, value. They differ only in the type of the value.
   */
  private static final String updateSql = 
    "begin db_preferences.updatePrefs(?, ?, ?, ?, ?); end;";

  private static final String updateClobSql = 
    "begin db_preferences.updatePrefsClob(?, ?, ?, ?, ?); end;";

  private static final String getUserNameSql = "(GC$USER.get_current_em_user)";

  /**
   * The single-preference queries bind target name, target type and preference name; the page name
   * is not part of their filter, and the user is matched inside SQL rather than bound.
   */
  private static final String getPreferenceValueSql =
    "SELECT PREFERENCE_NAME, PREFERENCE_VALUE " +
    " FROM DB_USER_PREFERENCES " +
    " WHERE " +
    " TARGET_NAME = ? AND TARGET_TYPE = ? " + 
    " AND PREFERENCE_NAME = ? AND USER_NAME = " + getUserNameSql;

  private static final String getPreferenceClobSql =
    "SELECT PREFERENCE_NAME, PREFERENCE_CLOB " +
    " FROM DB_USER_PREFERENCES " +
    " WHERE " +
    " TARGET_NAME = ? AND TARGET_TYPE = ? " + 
    " AND PREFERENCE_NAME = ? AND USER_NAME = " + getUserNameSql;

  /**
   * Filters by page name instead of preference name, so one query returns every preference the
   * current session user has stored for that page and target.
   */
  private static final String getPagePreferencesSql =
    "SELECT PREFERENCE_NAME, PREFERENCE_VALUE " +
    " FROM DB_USER_PREFERENCES " +
    " WHERE " +
    " TARGET_NAME = ? AND TARGET_TYPE = ? " + 
    " AND PAGE_NAME = ? AND USER_NAME = " + getUserNameSql;


  public static String updatePreference(EMConnection connection, 
                                        String targetName, String targetType, 
                                        String pageName, String preferenceName, 
                                        String preferenceValue)
  {
    PreparedStatement sqlStmt = null;
    String errorMsg = null;

    try
    {
      // A null connection is sent through the same catch block as a database error, so it is
      // logged and nothing is executed.
      if (connection == null)
      {        
        throw new SQLException();
      } 
      sqlStmt = connection.prepareStatement(updateSql);
      
      if (targetName == null)
        sqlStmt.setString(1, GLOBAL_PREF_KEY);
      else
        sqlStmt.setString(1, targetName);

      if (targetType == null)
        sqlStmt.setString(2, GLOBAL_PREF_KEY);
      else
        sqlStmt.setString(2, targetType);

      sqlStmt.setString(3, pageName);
      sqlStmt.setString(4, preferenceName);
      // A null value is bound as a typed SQL NULL of VARCHAR rather than being skipped, so the
      // procedure still receives all five binds.
      if (preferenceValue == null)
        sqlStmt.setNull(5, java.sql.Types.VARCHAR);
      else
        sqlStmt.setString(5, preferenceValue);
      sqlStmt.execute();
    } 
    catch (SQLException e)
    {
      errorMsg = e.getMessage();
      s_log.severe(e.getMessage(), e);
    } 
    finally
    {
      JDBCUtil.close(sqlStmt);
    }

    // Null after a successful call; otherwise the message of the caught SQLException.
    return errorMsg;
  }

  /**
   * Returns null when no row matches or the query fails. When a row matches but its name or value
   * is null, the result is an empty Properties rather than null. Example: a row ("viewOption",
   * "grid") yields {viewOption=grid}.
   */
  public static Properties getPreference(EMConnection connection, 
                                         String targetName, String targetType, 
                                         String pageName, 
                                         String preferenceName)
  {
    PreparedStatement sqlStmt = null;
    ResultSet result = null;
    Properties properties = null;

    try
    {
      if (connection == null)
      {        
        throw new SQLException();
      } 
      sqlStmt = connection.prepareStatement(getPreferenceValueSql);

      sqlStmt.setString(1, targetName);
      sqlStmt.setString(2, targetType);
      sqlStmt.setString(3, preferenceName);
      result = sqlStmt.executeQuery();
      while (result.next())
      {
        String name = result.getString(1);
        String value = result.getString(2);

        properties = new Properties();
        if (name != null && value != null)
          properties.setProperty(name, value);
      }
    } 
    catch (SQLException e)
    {
      s_log.severe(e.getMessage(), e);
    } 
    finally
    {
      JDBCUtil.close(sqlStmt, result);
    }

    return properties;
  }

  /**
   * Creates the Properties lazily on the first row, so a page with no stored rows returns null
   * rather than an empty object. Rows with a null name or value are left out, but they still cause
   * the object to be created. Example: rows (A, "1") and (B, null) yield {A=1}.
   */
  public static Properties getPagePreferences(EMConnection connection, 
                                              String targetName, 
                                              String targetType, 
                                              String pageName)
  {
    PreparedStatement sqlStmt = null;
    ResultSet result = null;
    Properties properties = null;

    try
    {
      if (connection == null)
      {
        throw new SQLException();
      }
      sqlStmt = connection.prepareStatement(getPagePreferencesSql);

      sqlStmt.setString(1, targetName);
      sqlStmt.setString(2, targetType);
      sqlStmt.setString(3, pageName);
      result = sqlStmt.executeQuery();
      while (result.next())
      {
        String name = result.getString(1);
        String value = result.getString(2);
        if (properties == null)
          properties = new Properties();

        if (name != null && value != null)
          properties.setProperty(name, value);
      }
    } 
    catch (SQLException e)
    {
      s_log.severe(e.getMessage(), e);
    } 
    finally
    {
      JDBCUtil.close(sqlStmt, result);
    }

    return properties;
  }

  /**
   * Matches rows the same way as getPreference, but takes the value from the PREFERENCE_CLOB
   * column instead of PREFERENCE_VALUE.
   */
  public static Properties getPreferenceClob(EMConnection connection, 
                                             String targetName, 
                                             String targetType, 
                                             String pageName, 
                                             String preferenceName)
  {
    PreparedStatement sqlStmt = null;
    ResultSet result = null;
    Properties properties = null;

    try
    {
      if (connection == null)
      {
        throw new SQLException();
      }
      sqlStmt = connection.prepareStatement(getPreferenceClobSql);

      sqlStmt.setString(1, targetName);
      sqlStmt.setString(2, targetType);
      sqlStmt.setString(3, preferenceName);
      result = sqlStmt.executeQuery();
      while (result.next())
      {
        String name = result.getString(1);
        Clob valueClob = result.getClob(2);

        String value = null;
        if (valueClob != null)
        {
          // JDBC CLOB positions start at 1, so getSubString(1, length) reads the whole value; the
          // cast to int assumes the length fits in an int.
          long length = valueClob.length();
          value = valueClob.getSubString(1, (int)length);
        }

        properties = new Properties();

        if (name != null && value != null)
          properties.setProperty(name, value);
      }
    } 
    catch (SQLException e)
    {
      s_log.severe(e.getMessage(), e);
    } 
    finally
    {
      JDBCUtil.close(sqlStmt, result);
    }

    return properties;
  }

  /**
   * Runs the same page query as getPagePreferences but records only the names, each mapped to an
   * empty string, so a caller can test which preferences exist without reading their values;
   * returns null when the page has none.
   */
  public static Properties getPagePreferenceNames(EMConnection connection, 
                                                  String targetName, 
                                                  String targetType, 
                                                  String pageName)
  {
    PreparedStatement sqlStmt = null;
    ResultSet result = null;
    Properties properties = null;

    try
    {
      if (connection == null)
      {
        throw new SQLException();
      }
      sqlStmt = connection.prepareStatement(getPagePreferencesSql);

      sqlStmt.setString(1, targetName);
      sqlStmt.setString(2, targetType);
      sqlStmt.setString(3, pageName);
      result = sqlStmt.executeQuery();
      while (result.next())
      {
        String name = result.getString(1);
        if (properties == null)
          properties = new Properties();

        if (name != null)
          properties.setProperty(name, "");
      }
    } 
    catch (SQLException e)
    {
      s_log.severe(e.getMessage(), e);
    } 
    finally
    {
      JDBCUtil.close(sqlStmt, result);
    }

    return properties;
  }

  /**
   * Follows the same bind rules as updatePreference, including the EMGLOBAL substitution for null
   * target name or type, but hands the value to updatePrefsClob as a CLOB.
   */
  public static String updatePreferenceClob(EMConnection connection, 
                                            String targetName, 
                                            String targetType, 
                                            String pageName, 
                                            String preferenceName, 
                                            String preferenceValue)
  {
    PreparedStatement sqlStmt = null;
    String errorMsg = null;
    CLOB newClob = null;

    try
    {
      if (connection == null)
      {
        throw new SQLException();
      }
      sqlStmt = connection.prepareStatement(updateClobSql);

      if (targetName == null)
        sqlStmt.setString(1, GLOBAL_PREF_KEY);
      else
        sqlStmt.setString(1, targetName);

      if (targetType == null)
        sqlStmt.setString(2, GLOBAL_PREF_KEY);
      else
        sqlStmt.setString(2, targetType);

      sqlStmt.setString(3, pageName);
      sqlStmt.setString(4, preferenceName);
      // A null value is bound as a CLOB-typed SQL NULL and no temporary CLOB is created, which
      // leaves newClob null for the check in the finally block.
      if (preferenceValue == null)
        sqlStmt.setNull(5, java.sql.Types.CLOB);
      else
      {
        // The value goes through a session-duration temporary CLOB, which is freed once the
        // call completes.
        newClob = CLOB.createTemporary(connection, true, 
                                            CLOB.DURATION_SESSION);
        // write data into the temporary CLOB
        newClob.putString(1, preferenceValue);
        sqlStmt.setClob(5, newClob);
      }
      sqlStmt.execute();
    } 
    catch (SQLException e)
    {
      errorMsg = e.getMessage();
      s_log.severe(e.getMessage(), e);
    } 
    finally
    {
      JDBCUtil.close(sqlStmt);
      // newClob is still null when the value was null or when the failure happened before it was
      // created, and freeing is skipped then. The statement is closed first, and a failure while
      // freeing is only logged and does not change the returned message.
      if (newClob != null)
      {
        try
        {
          newClob.freeTemporary();
        }
        catch (SQLException e)
        {
          s_log.severe(e.getMessage(), e);
        }
      }
    }

    return errorMsg;
  }
}
