/*
 * Opens a SQL*Plus-backed engine as SYSDBA on the home and SID from DatabaseInfo as soon as it is
 * constructed, then answers single-value queries against v$instance, v$backup, v$database and
 * v$parameter. Each getter returns the first column of the first row, or null when the query
 * throws one of the caught exceptions. Callers should call done when finished so the engine is
 * closed.
 */
package oracle.sysman.assistants.common.util;

import java.io.IOException;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.cfgdata.DatabaseInfo;
import oracle.sysman.assistants.rconfig.engine.InvalidConfigurationException;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.step.StepSQLPlusEngine;

public class DatabaseQueryManager {

  private DatabaseInfo m_dbInfo = null;

  private SQLEngine m_sqlEngine = null;

  public DatabaseQueryManager(DatabaseInfo dbInfo) {
    m_dbInfo = dbInfo;
    initDBInstanceSQLEngine();
  }

  /**
   * Credentials come from the user mapped to the SYSDBA role and that user's password. If the
   * lookup throws NullPointerException, empty strings are used; if it throws
   * InvalidConfigurationException, the user stays the default SYSDBA name and the password stays
   * null.
   */
  protected void initDBInstanceSQLEngine() {
    String dbaRole = "SYSDBA";
    String dbaUser = CommonAttributes.SYSDBA_USER_NAME;
    String dbaPassword = null;

    try {
      dbaUser = m_dbInfo.getUserForRole(dbaRole);
      dbaPassword = m_dbInfo.getPassword(dbaUser);
    } 
    catch (NullPointerException npe) {
      Trace.out(npe);
      Trace.out("sysdba credentials required.");
      dbaUser = "";
      dbaPassword = "";
    }
    catch (InvalidConfigurationException ice) {
      Trace.out(ice);
    }

    // Connection failures of these three kinds are only traced, not rethrown, so the caller is not
    // told about them at construction time.
    try {
      m_sqlEngine = new StepSQLPlusEngine(new OracleHome(m_dbInfo.getHome()), m_dbInfo.getDbSid());
      m_sqlEngine.connect(dbaUser, dbaPassword, dbaRole);
    } catch (SQLFatalErrorException sqlf) {
      Trace.out("Failed to connect sqlengine" + sqlf);
    } catch (java.lang.InterruptedException intee) {
      Trace.out(intee);
    } catch (java.io.IOException io) {
      Trace.out(io);
    }
  }

  public String getVersion() {

    String resultSet[][] = null;

    try {
      resultSet = m_sqlEngine.getResultFromQuery("select  version  from v$instance", 1);
      Trace.out("getVersion" + resultSet[0][0]);
    } catch (SQLFatalErrorException sqlf) {
      Trace.out("Failed to connect sqlengine");
    } catch (java.lang.InterruptedException intee) {
      Trace.out(intee);
    }

    // After a caught query exception the result set is still null, so null is returned.
    if (resultSet == null) { return null; }
    Trace.out("version from the squrey" + resultSet[0][0]);
    return resultSet[0][0];
  }

  /**
   * Status, host name, backup status and log mode follow the same pattern as getVersion, without
   * tracing the value.
   */
  public String getStatus() {
    String resultSet[][] = null;
    try {
      resultSet = m_sqlEngine.getResultFromQuery("select status  from v$instance", 1);
    } catch (SQLFatalErrorException sqlf) {
      Trace.out("Failed to connect sqlengine");
    } catch (java.lang.InterruptedException intee) {
      Trace.out(intee);
    }
    if (resultSet == null) { return null; }
    return resultSet[0][0];
  }

  public String getHost() {
    String resultSet[][] = null;
    try {
      resultSet = m_sqlEngine.getResultFromQuery("select host_name  from v$instance", 1);
    } catch (SQLFatalErrorException sqlf) {
      Trace.out("Failed to connect sqlengine");
    } catch (java.lang.InterruptedException intee) {
      Trace.out(intee);
    }
    if (resultSet == null) { return null; }
    return resultSet[0][0];
  }

  /**
   * Only the first row of v$backup is read, so when it has several rows the status of just that
   * one row is returned.
   */
  public String getBackupStatus() {
    String resultSet[][] = null;
    try {
      resultSet = m_sqlEngine.getResultFromQuery("select status from v$backup", 1);
    } catch (SQLFatalErrorException sqlf) {
      Trace.out("Failed to connect sqlengine");
    } catch (java.lang.InterruptedException intee) {
      Trace.out(intee);
    }
    if (resultSet == null) { return null; }
    return resultSet[0][0];
  }

  public String getArchiveLogMode() {
    String resultSet[][] = null;
    try {
      resultSet = m_sqlEngine.getResultFromQuery("select log_mode from v$database", 1);
    } catch (SQLFatalErrorException sqlf) {
      Trace.out("Failed to connect sqlengine");
    } catch (java.lang.InterruptedException intee) {
      Trace.out(intee);
    }
    if (resultSet == null) { return null; }
    return resultSet[0][0];
  }

  /**
   * Builds the alert log path from the background_dump_dest parameter and the SID; for example a
   * value of /u01/trace with SID orcl gives /u01/trace/alert_orcl.log where the file separator is
   * a slash. A null or empty parameter value yields null.
   */
  public String getAlertLogFileName()
  {
    Trace.out("Entered: DatabaseQueryManager.getAlertLogFileName method");
    String resultSet[][] = null;
    try
    {
      resultSet = m_sqlEngine.getResultFromQuery("select value from v$parameter where name ='background_dump_dest'",1);
    }
    catch (SQLFatalErrorException sqlf)
    {
      Trace.out("Failed to connect sqlengine");
    }
    catch (java.lang.InterruptedException intee)
    {
      Trace.out(intee);
    }
    if (resultSet == null) { return null; }
    String backgroundDumpDest = resultSet[0][0];
    Trace.out("background_dump_dest param from database = "+backgroundDumpDest);
    String alertLogFile = null;
    if(backgroundDumpDest != null && backgroundDumpDest.length() > 0)
    {
      alertLogFile = backgroundDumpDest + OsUtils.FILE_SEPARATOR + "alert_" + m_dbInfo.getDbSid() + ".log";
    }
    Trace.out("returning alertLogFileName = "+alertLogFile);
    return alertLogFile;
  }

  /**
   * Does nothing when no engine was created; an IOException while closing is traced and ignored.
   */
  public void done()
  {
    if (m_sqlEngine != null)
    {
      try
      {
        m_sqlEngine.done();
      }
      catch (IOException e)
      {
        Trace.out("Ignored exception during close of sql engine." + e.getMessage());
      }
    }
  }
}
