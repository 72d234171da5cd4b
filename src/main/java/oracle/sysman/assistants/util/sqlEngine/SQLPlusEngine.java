package oracle.sysman.assistants.util.sqlEngine;

import java.io.File;
import java.io.IOException;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Properties;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.OracleHome;

/**
 * Connects to a local instance the way SQL*Plus does without a connect string: through a
 * bequeath connection that starts a dedicated server from the Oracle home with ORACLE_SID set to
 * the instance's SID (JDBC OCI driver), so it works without a listener, also for ASM instances.
 */
public class SQLPlusEngine extends SQLEngine
{
  private final String m_sid;
  private final OracleHome m_oracleHome;

  /**
   * @param sid The SID of the local instance.
   * @param oracleHome The home the instance runs from.
   */
  public SQLPlusEngine(String sid, OracleHome oracleHome)
  {
    m_sid = sid;
    m_oracleHome = oracleHome;
  }

  /**
   * @throws IOException when the home has no server executable to start.
   * @throws SQLFatalErrorException when the logon fails.
   */
  public void connect(String user, String password, String role)
    throws SQLFatalErrorException, IOException, InterruptedException
  {
    checkInterrupted();
    String home = m_oracleHome.getHome();
    File server = new File(home, "bin" + File.separator + "oracle");
    if (!server.isFile() && !new File(server.getPath() + ".exe").isFile())
    {
      throw new IOException("No Oracle server executable in " + home);
    }
    Properties props = new Properties();
    props.setProperty("user", user == null ? "" : user);
    props.setProperty("password", password == null ? "" : password);
    if (role != null && role.trim().length() > 0 && !role.trim().equalsIgnoreCase("NORMAL"))
    {
      props.setProperty("internal_logon", role.trim().toLowerCase(Locale.US));
    }
    String descriptor = "(DESCRIPTION=(ADDRESS=(PROTOCOL=BEQ)(PROGRAM=" + server.getPath() + ")"
      + "(ARGV0=oracle" + m_sid + ")"
      + "(ARGS='(DESCRIPTION=(LOCAL=YES)(ADDRESS=(PROTOCOL=BEQ)))')"
      + "(ENVS='ORACLE_HOME=" + home + ",ORACLE_SID=" + m_sid + "'))"
      + "(CONNECT_DATA=(SID=" + m_sid + ")))";
    try
    {
      Class.forName("oracle.jdbc.OracleDriver");
      if (m_conn != null)
      {
        done();
      }
      m_conn = DriverManager.getConnection("jdbc:oracle:oci:@" + descriptor, props);
      Trace.out("SQLPlusEngine: connected to " + m_sid + " from " + home);
    }
    catch (ClassNotFoundException e)
    {
      throw new SQLFatalErrorException("No Oracle JDBC driver: " + e.getMessage(), e);
    }
    catch (SQLException e)
    {
      throw new SQLFatalErrorException(e.getMessage(), e);
    }
  }
}
