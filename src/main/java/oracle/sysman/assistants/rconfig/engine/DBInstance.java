package oracle.sysman.assistants.rconfig.engine;

import java.io.IOException;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.cfgdata.DatabaseInfo;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

/**
 * The database instance an rconfig step works with, as its DBInfo element describes it, and what
 * the instance itself reports (version, role, threads).
 */
public class DBInstance extends Instance
{
  private final DatabaseInfo m_info;
  private boolean m_recoveryStopped;

  public DBInstance(DatabaseInfo info, OraHome oraHome, Credentials credentials)
  {
    super(info.getDbSid(), oraHome, "DBInstance", credentials);
    m_info = info;
  }

  /**
   * A database instance with the SYSDBA credentials its description holds.
   */
  public static DBInstance create(DatabaseInfo info, OraHome oraHome)
  {
    return new DBInstance(info, oraHome, sysdbaCredentials(info));
  }

  static Credentials sysdbaCredentials(DatabaseInfo info)
  {
    if (info == null)
    {
      return null;
    }
    try
    {
      String user = info.getUserForRole("SYSDBA");
      if (user == null)
      {
        return null;
      }
      return new LoginCredentials(user, info.getPassword(user), "SYSDBA");
    }
    catch (InvalidConfigurationException e)
    {
      Trace.out("DBInstance: cannot read the SYSDBA credentials: " + e.getMessage());
      return null;
    }
  }

  public DatabaseInfo getDatabaseInfo()
  {
    return m_info;
  }

  public String getSid()
  {
    return getName();
  }

  public String getDBName()
  {
    return m_info.getDBName();
  }

  public String getDBDomain()
  {
    return m_info.getDBDomain();
  }

  public String getDBUniqueName()
  {
    return m_info.getDbUniqueName();
  }

  /**
   * The password the description holds for a user; null when it holds none.
   */
  public String getPassword(String user)
  {
    if (user == null)
    {
      return null;
    }
    for (String u : m_info.getUsers())
    {
      if (u.equalsIgnoreCase(user))
      {
        try
        {
          return m_info.getPassword(u);
        }
        catch (InvalidConfigurationException e)
        {
          Trace.out("DBInstance: " + e.getMessage());
          return null;
        }
      }
    }
    return null;
  }

  /**
   * Runs a query for one value, turning connection failures into InstanceAccessException.
   */
  String value(String sql) throws InstanceAccessException
  {
    try
    {
      return queryValue(sql);
    }
    catch (SQLFatalErrorException e)
    {
      throw new InstanceAccessException(e.getMessage(), e);
    }
    catch (IOException e)
    {
      throw new InstanceAccessException(e.getMessage(), e);
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
      throw new InstanceAccessException("Interrupted", e);
    }
  }

  String[] values(String sql) throws InstanceAccessException
  {
    try
    {
      return queryValues(sql);
    }
    catch (SQLFatalErrorException e)
    {
      throw new InstanceAccessException(e.getMessage(), e);
    }
    catch (IOException e)
    {
      throw new InstanceAccessException(e.getMessage(), e);
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
      throw new InstanceAccessException("Interrupted", e);
    }
  }

  void sql(String statement) throws InstanceAccessException
  {
    try
    {
      executeSql(statement);
    }
    catch (SQLFatalErrorException e)
    {
      throw new InstanceAccessException(e.getMessage(), e);
    }
    catch (IOException e)
    {
      throw new InstanceAccessException(e.getMessage(), e);
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
      throw new InstanceAccessException("Interrupted", e);
    }
  }

  /**
   * The version of the instance (v$instance), e.g. "19.0.0.0.0".
   */
  public String getDBVersion() throws SQLFatalErrorException
  {
    try
    {
      return value("select version from v$instance");
    }
    catch (InstanceAccessException e)
    {
      throw new SQLFatalErrorException(e.getMessage(), e);
    }
  }

  /**
   * The highest redo thread number of the database.
   */
  public String getMaxThreadNumber() throws InstanceAccessException
  {
    String v = value("select max(thread#) from v$thread");
    return v == null ? "1" : v.trim();
  }

  /**
   * Whether the instance runs as part of a cluster database (cluster_database=TRUE).
   */
  public boolean isCluster() throws InstanceAccessException
  {
    String v = value("select value from v$parameter where name = 'cluster_database'");
    return v != null && v.trim().equalsIgnoreCase("TRUE");
  }

  /**
   * PRIMARY, PHYSICAL STANDBY, LOGICAL STANDBY...
   */
  public String getDatabaseRole() throws InstanceAccessException
  {
    String v = value("select database_role from v$database");
    return v == null ? null : v.trim();
  }

  public boolean isPhysicalStandby() throws InstanceAccessException
  {
    return "PHYSICAL STANDBY".equalsIgnoreCase(getDatabaseRole());
  }

  /**
   * For a physical standby, stops the managed recovery so the database can be changed.
   */
  public void prepareStandby() throws InstanceAccessException
  {
    if (isPhysicalStandby())
    {
      String mrp = value("select count(*) from v$managed_standby where process like 'MRP%'");
      if (mrp != null && !"0".equals(mrp.trim()))
      {
        sql("alter database recover managed standby database cancel");
        m_recoveryStopped = true;
      }
    }
  }

  /**
   * Starts the managed recovery again if prepareStandby stopped it. Failures are only traced.
   */
  public void restoreStandby()
  {
    if (!m_recoveryStopped)
    {
      return;
    }
    try
    {
      sql("alter database recover managed standby database using current logfile disconnect from session");
      m_recoveryStopped = false;
    }
    catch (InstanceAccessException e)
    {
      Trace.out("DBInstance: cannot restart the managed recovery: " + e.getMessage());
    }
  }

  /**
   * Starts the single-instance database again (after a failed conversion). Failures are only
   * traced.
   */
  public void restartDB()
  {
    try
    {
      getSQLEngine().startup(null, null);
    }
    catch (Exception e)
    {
      Trace.out("DBInstance: cannot start " + getSid() + ": " + e.getMessage());
    }
  }
}
