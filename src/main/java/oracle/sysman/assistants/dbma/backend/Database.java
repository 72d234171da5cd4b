package oracle.sysman.assistants.dbma.backend;

import java.io.IOException;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepSQLPlusEngine;

/**
 * The database an upgrade works on: its SID and Oracle home before the upgrade, its versions,
 * and whether it keeps its files in ASM.
 */
public class Database
{
  private final String m_oracleHome;
  private final String m_sid;
  private String m_dbVersion;
  private String m_instanceVersion;
  private boolean m_usesASM;
  private StepSQLPlusEngine m_checkEngine;

  public Database(String oracleHome, String sid)
  {
    m_oracleHome = oracleHome;
    m_sid = sid;
  }

  public String getOracleHome()
  {
    return m_oracleHome;
  }

  public String getSID()
  {
    return m_sid;
  }

  /**
   * The version of the data dictionary (CATPROC), else of the instance.
   */
  public String getDBVersion()
  {
    return m_dbVersion;
  }

  public void setDBVersion(String version)
  {
    m_dbVersion = version;
  }

  public String getInstanceVersion()
  {
    return m_instanceVersion != null ? m_instanceVersion : m_dbVersion;
  }

  public void setInstanceVersion(String version)
  {
    m_instanceVersion = version;
  }

  public boolean usesASM()
  {
    return m_usesASM;
  }

  /**
   * Checks that one can log on to the database with these credentials (and logs off again).
   */
  public void validateConnectionToDB(String user, String password, String role)
    throws SQLFatalErrorException, IOException, InterruptedException
  {
    StepSQLPlusEngine engine = new StepSQLPlusEngine(new OracleHome(m_oracleHome), m_sid);
    try
    {
      engine.connect(user, password, role);
      engine.executeQuery("select 1 from dual");
    }
    finally
    {
      engine.done();
    }
  }

  /**
   * Whether any data file, temp file, log file or control file is in ASM (its name starts with
   * "+").
   */
  public boolean retrieveASMUsage(SQLEngine engine) throws SQLFatalErrorException, InterruptedException
  {
    String[] count = engine.executeQuery("select count(*) from (select name from v$datafile union all select name from v$tempfile "
      + "union all select member from v$logfile union all select name from v$controlfile) where name like '+%'");
    m_usesASM = count.length > 0 && count[0] != null && !"0".equals(count[0].trim());
    return m_usesASM;
  }

  /**
   * Releases what the database object holds.
   */
  public void cleanUp()
  {
    if (m_checkEngine != null)
    {
      try
      {
        m_checkEngine.done();
      }
      catch (IOException e)
      {
        Trace.out("Database: " + e.getMessage());
      }
      m_checkEngine = null;
    }
  }
}
