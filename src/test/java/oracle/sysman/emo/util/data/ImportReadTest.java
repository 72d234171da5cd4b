package oracle.sysman.emo.util.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

/** The command-line import reader's login to the repository. */
class ImportReadTest
{
  /** Notes the account of each login to its address and refuses it. */
  private static class LoginRecorder implements Driver
  {
    String user;
    String password;

    public Connection connect(String url, Properties info) throws SQLException
    {
      if (!acceptsURL(url))
        return null;
      user = info.getProperty("user");
      password = info.getProperty("password");
      throw new SQLException("refused");
    }

    public boolean acceptsURL(String url)
    {
      return url.startsWith("jdbc:oracle:thin:@repos.example.com:");
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) { return new DriverPropertyInfo[0]; }
    public int getMajorVersion() { return 1; }
    public int getMinorVersion() { return 0; }
    public boolean jdbcCompliant() { return false; }
    public Logger getParentLogger() throws SQLFeatureNotSupportedException { throw new SQLFeatureNotSupportedException(); }
  }

  @Test
  void theRepositoryAccountComesFromTheSettingsWhenGiven() throws Exception
  {
    LoginRecorder recorder = new LoginRecorder();
    DriverManager.registerDriver(recorder);
    try
    {
      String[] args = { "repos.example.com:1521:emrep", "sales", "sales", "oracle_database", "oracle", "pw",
                        "scott", "tiger", "USER", "/tmp/exp.dmp", "NORMAL" };
      ImportRead.main(args);
      assertEquals("SYSMAN", recorder.user);
      assertEquals("SYSMAN", recorder.password);

      System.setProperty("REP_USER", "EMREPO");
      System.setProperty("REP_PASSWORD", "welcome1");
      ImportRead.main(args);
      assertEquals("EMREPO", recorder.user);
      assertEquals("welcome1", recorder.password);
    }
    finally
    {
      System.clearProperty("REP_USER");
      System.clearProperty("REP_PASSWORD");
      DriverManager.deregisterDriver(recorder);
    }
  }
}
