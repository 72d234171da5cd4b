package oracle.sysman.assistants.rconfig.engine;

import java.io.IOException;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepSQLInterface;
import oracle.sysman.assistants.util.step.StepSQLPlusEngine;

/**
 * A local instance (database or ASM) an rconfig step works with: its SID, Oracle home and the
 * credentials to log on to it as SYSDBA.
 */
public class Instance implements Cloneable
{
  /** Credentials given by value (rather than parsed from a document). */
  static class LoginCredentials extends Credentials
  {
    private final String m_user;
    private final String m_password;
    private final String m_role;

    LoginCredentials(String user, String password, String role)
    {
      m_user = user;
      m_password = password;
      m_role = role;
    }

    public String getUser()
    {
      return m_user;
    }

    public String getPassword()
    {
      return m_password;
    }

    public String getRole()
    {
      return m_role;
    }
  }

  private String m_name;
  private OraHome m_oraHome;
  private final String m_type;
  private final Credentials m_credentials;
  private StepSQLPlusEngine m_sqlEngine;

  /**
   * @param type "DBInstance" or "ASMInstance"
   */
  public Instance(String name, OraHome oraHome, String type, Credentials credentials)
  {
    m_name = name;
    m_oraHome = oraHome;
    m_type = type;
    m_credentials = credentials;
  }

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    closeSQLEngine();
    m_name = name;
  }

  public OraHome getOraHome()
  {
    return m_oraHome;
  }

  public void setOraHome(OraHome oraHome)
  {
    closeSQLEngine();
    m_oraHome = oraHome;
  }

  public String getType()
  {
    return m_type;
  }

  public Credentials getCredentials()
  {
    return m_credentials;
  }

  /**
   * A SQL engine logged on to the instance as SYSDBA (with the credentials, or through operating
   * system authentication when there are none); null when the instance has no name or home.
   */
  public synchronized StepSQLInterface getSQLEngine() throws SQLFatalErrorException, IOException, InterruptedException
  {
    if (m_name == null || m_oraHome == null)
    {
      return null;
    }
    if (m_sqlEngine == null)
    {
      StepSQLPlusEngine engine = new StepSQLPlusEngine(m_oraHome.getOracleHome(), m_name);
      String user = "";
      String password = "";
      if (m_credentials != null && m_credentials.getUser() != null)
      {
        try
        {
          user = m_credentials.getUser();
          password = m_credentials.getPassword();
        }
        catch (InvalidConfigurationException e)
        {
          throw new SQLFatalErrorException("Cannot read the password of " + user + ": " + e.getMessage(), e);
        }
      }
      String role = "ASMInstance".equals(m_type) ? "SYSASM" : "SYSDBA";
      engine.connect(user, password, role);
      m_sqlEngine = engine;
    }
    return m_sqlEngine;
  }

  /**
   * Logs off the instance.
   */
  public synchronized void closeSQLEngine()
  {
    if (m_sqlEngine != null)
    {
      try
      {
        m_sqlEngine.done();
      }
      catch (IOException e)
      {
        Trace.out("Instance: " + e.getMessage());
      }
      m_sqlEngine = null;
    }
  }

  /**
   * The first column of the first row of a query, or null.
   */
  public String queryValue(String sql) throws SQLFatalErrorException, IOException, InterruptedException
  {
    String[] rows = getSQLEngine().executeQuery(sql);
    return rows.length == 0 ? null : rows[0];
  }

  /**
   * The first column of all rows of a query.
   */
  public String[] queryValues(String sql) throws SQLFatalErrorException, IOException, InterruptedException
  {
    return getSQLEngine().executeQuery(sql);
  }

  public void executeSql(String sql) throws SQLFatalErrorException, IOException, InterruptedException
  {
    Trace.out("Instance " + m_name + ": " + sql);
    getSQLEngine().executeSql(sql);
  }

  /**
   * Shuts the instance down (immediate) and starts it again in the mode given (null: open).
   */
  public void restart(String mode) throws SQLFatalErrorException, IOException, InterruptedException
  {
    StepSQLInterface engine = getSQLEngine();
    engine.shutdown(StepSQLInterface.SHUTDOWN_IMMEDIATE);
    engine.startup(mode, null);
  }

  public Object clone() throws CloneNotSupportedException
  {
    Instance copy = (Instance) super.clone();
    copy.m_sqlEngine = null;
    return copy;
  }

  public String toString()
  {
    return m_name;
  }
}
