/*
 * Fills DatabaseHomeAttributes by querying v$instance for status, startup time, instance name,
 * version and host, and then v$database for the log mode. One shared instance, created on first
 * use, is returned whatever version is asked for.
 */
package oracle.sysman.emo.adm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class DBDatabaseHomeInitializer extends EMObjectInitializer
{
  private static DBDatabaseHomeInitializer s_instance = null;

  /**
   * get the initializer; the database version is not used
   * 
   * @return EMObjectInitializer
   * @param dbVersion the database version
   */
  public static EMObjectInitializer getInitializer(String dbVersion)
  {
    return getInstance();
  }

  /**
   * get the singleton instance
   * 
   * @return DBDatabaseHomeInitializer
   */
  public static DBDatabaseHomeInitializer getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new DBDatabaseHomeInitializer();
    }
    return s_instance;
  }

  @Override
  public void initialize(Attributes attribute, EMConnection con)
    throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    DatabaseHomeAttributes attr = (DatabaseHomeAttributes) attribute;

    // A null connection throws an exception with no message before any query runs.
    if (con == null)
    {
      throw new AdminObjectException();
    }

    try
    {
      stmt = con.prepareStatement(
        "select status,startup_time,instance_name,version, host_name from v$instance");

      result = stmt.executeQuery();

      // If several rows come back, the last one wins; if none do, the fields keep their earlier
      // values.
      while (result.next())
      {
        attr.m_status = result.getString(1);
        attr.m_startupTime = result.getString(2);
        attr.m_instanceName = result.getString(3);
        attr.m_version = result.getString(4);
        attr.m_host = result.getString(5);
      }

      // The first statement is closed before the variables are reused for the second query, so
      // only one statement is open at a time.
      JDBCUtil.close(stmt, result);

      stmt = con.prepareStatement("select log_mode from v$database");

      result = stmt.executeQuery();

      while (result.next())
      {
        attr.m_archiveLogMode = result.getString(1);
      }
    }
    catch (SQLException e)
    {
      // Only the message of the SQL error is kept in the new exception.
      throw new AdminObjectException(e.getMessage());
    }
    finally
    {
      // The timestamp is set in the finally block, so it changes even when a query fails.
      attr.m_lastUpdatedTime = System.currentTimeMillis();

      JDBCUtil.close(stmt, result);
    }
  }
}
