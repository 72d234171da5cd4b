package oracle.sysman.assistants.util.step;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.sqlEngine.SQLPlusEngine;

/**
 * The SQL engine of the assistant steps for a local instance: queries and statements go through
 * the bequeath connection of SQLPlusEngine; startup and shutdown, which need an instance-level
 * session, go through the home's SQL*Plus as SYSDBA.
 */
public class StepSQLPlusEngine extends SQLPlusEngine implements StepSQLInterface
{
  private final OracleHome m_home;
  private final String m_sid;
  private String m_user;
  private String m_password;
  private String m_role;

  public StepSQLPlusEngine(OracleHome oracleHome, String sid)
  {
    super(sid, oracleHome);
    m_home = oracleHome;
    m_sid = sid;
  }

  public void connect(String user, String password, String role)
    throws SQLFatalErrorException, IOException, InterruptedException
  {
    m_user = user;
    m_password = password;
    m_role = role;
    super.connect(user, password, role);
  }

  public void executeSql(String sql) throws SQLFatalErrorException, IOException, InterruptedException
  {
    String stmt = sql.trim();
    if (!stmt.endsWith(";") && !stmt.endsWith("/"))
    {
      stmt = stmt + ";";
    }
    executeScript(stmt + "\n", null);
  }

  public void shutdown(int mode) throws SQLFatalErrorException, IOException, InterruptedException
  {
    String how;
    switch (mode)
    {
      case SHUTDOWN_IMMEDIATE:
        how = "immediate";
        break;
      case SHUTDOWN_ABORT:
        how = "abort";
        break;
      case SHUTDOWN_TRANSACTIONAL:
        how = "transactional";
        break;
      default:
        how = "normal";
        break;
    }
    done();
    runSqlPlus("shutdown " + how);
  }

  public void startup(String mode, String pfile) throws SQLFatalErrorException, IOException, InterruptedException
  {
    StringBuilder cmd = new StringBuilder("startup");
    if (mode != null && mode.length() > 0)
    {
      cmd.append(' ').append(mode);
    }
    if (pfile != null)
    {
      cmd.append(" pfile='").append(pfile).append('\'');
    }
    runSqlPlus(cmd.toString());
    if (m_user != null || m_role != null)
    {
      super.connect(m_user, m_password, m_role);
    }
  }

  /**
   * Runs SQL*Plus commands in the home as SYSDBA of the instance.
   *
   * @throws SQLFatalErrorException when SQL*Plus reports an ORA- or SP2- error
   */
  public String runSqlPlus(String commands) throws SQLFatalErrorException, IOException, InterruptedException
  {
    String sqlplus = m_home.getHome() + File.separator + "bin" + File.separator + "sqlplus";
    ProcessBuilder pb = new ProcessBuilder(sqlplus, "-S", "-L", "/nolog");
    pb.environment().put("ORACLE_HOME", m_home.getHome());
    pb.environment().put("ORACLE_SID", m_sid);
    pb.redirectErrorStream(true);
    Process p = pb.start();
    Writer w = new OutputStreamWriter(p.getOutputStream(), Charset.defaultCharset());
    try
    {
      if (m_password != null && m_user != null && m_user.length() > 0)
      {
        w.write("connect " + m_user + "/\"" + m_password + "\" as sysdba\n");
      }
      else
      {
        w.write("connect / as sysdba\n");
      }
      w.write(commands + "\n");
      w.write("exit\n");
    }
    finally
    {
      w.close();
    }
    String out = readOutput(p);
    int rc = p.waitFor();
    Trace.out("StepSQLPlusEngine: sqlplus exited with " + rc + "\n" + out);
    for (String line : out.split("\\r?\\n"))
    {
      String l = line.trim();
      if (l.startsWith("ORA-") || l.startsWith("SP2-"))
      {
        // ORA-01034 (not available) and ORA-01507 (not mounted) answer a shutdown of an instance
        // that does not run.
        if (commands.startsWith("shutdown") && (l.startsWith("ORA-01034") || l.startsWith("ORA-01507")))
        {
          continue;
        }
        throw new SQLFatalErrorException(l);
      }
    }
    return out;
  }

  private static String readOutput(Process p) throws IOException
  {
    java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
    java.io.InputStream in = p.getInputStream();
    byte[] b = new byte[4096];
    int n;
    while ((n = in.read(b)) > 0)
    {
      buf.write(b, 0, n);
    }
    return new String(buf.toByteArray(), Charset.defaultCharset()).replace(OsUtils.LINE_SEPARATOR, "\n");
  }
}
