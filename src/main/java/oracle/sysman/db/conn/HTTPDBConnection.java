package oracle.sysman.db.conn;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;

import org.apache.log4j.Category;

/**
 * A connection to a target database that has no direct JDBC link: each statement is sent to the
 * management agent of the target's host (over HTTP, by DBSQLUtil.executeSQLViaAgent), which runs
 * it with the given credential against the connect descriptor and sends the rows back.
 * <p>
 * The statements it creates are the usual database wrappers in HTTP mode, with no driver
 * statement behind them; their binds are collected and passed on with the statement text.
 */
public class HTTPDBConnection extends DBConnectionWrapper
{
  private static Category s_log = Category.getInstance(HTTPDBConnection.class);

  /** Target types of the autonomous databases. */
  public static final String TYPE_ATP = "oracle_cloud_atp";
  public static final String TYPE_ATPD = "oracle_cloud_atpd";
  public static final String TYPE_ADW = "oracle_cloud_adw";

  private final String m_agentURL;
  private final String m_agentHost;
  private final String m_tgtConnDescriptor;
  private final EMCredential m_credential;

  /** The repository connection of the request, for lookups that go to the repository. */
  private OracleConnection m_reposConnection;

  private String m_dbVersion;
  private boolean m_closed = false;

  /**
   * @param targetName name of the database target
   * @param targetType type of the database target
   * @param agentURL URL of the agent that runs the statements
   * @param agentHost host name of that agent
   * @param tgtConnDescriptor connect descriptor of the database, as the agent uses it
   * @param credential database credential the statements run with
   */
  public HTTPDBConnection(String targetName, String targetType, String agentURL,
                          String agentHost, String tgtConnDescriptor, EMCredential credential)
  {
    super(targetName, targetType, null, null);
    m_agentURL = agentURL;
    m_agentHost = agentHost;
    m_tgtConnDescriptor = tgtConnDescriptor;
    m_credential = credential;
    setIsHTTP(true);
    setHttpConn(this);
  }

  public String getAgentURL()
  {
    return m_agentURL;
  }

  public String getAgentHost()
  {
    return m_agentHost;
  }

  public String getTgtConnDescriptor()
  {
    return m_tgtConnDescriptor;
  }

  public EMCredential getCredential()
  {
    return m_credential;
  }

  public OracleConnection getReposConnection()
  {
    return m_reposConnection;
  }

  public void setReposConnection(OracleConnection reposConnection)
  {
    m_reposConnection = reposConnection;
  }

  /** Tells whether the target is an autonomous transaction processing database (shared). */
  public boolean isATP()
  {
    return TYPE_ATP.equals(getTargetType());
  }

  /** Tells whether the target is an autonomous transaction processing database (dedicated). */
  public boolean isATPD()
  {
    return TYPE_ATPD.equals(getTargetType());
  }

  /** Tells whether the target is an autonomous data warehouse. */
  public boolean isADW()
  {
    return TYPE_ADW.equals(getTargetType());
  }

  // ------------------------------------------------------------ statements

  public Statement createStatement() throws SQLException
  {
    checkOpen();
    return new DBStatementWrapper(this, null);
  }

  public Statement createStatement(int resultSetType, int resultSetConcurrency)
      throws SQLException
  {
    return createStatement();
  }

  public PreparedStatement prepareStatement(String sql) throws SQLException
  {
    checkOpen();
    return new DBPreparedStatementWrapper(this, null, sql);
  }

  public PreparedStatement prepareStatement(String sql, int resultSetType,
                                            int resultSetConcurrency) throws SQLException
  {
    return prepareStatement(sql);
  }

  public CallableStatement prepareCall(String sql) throws SQLException
  {
    checkOpen();
    return new DBCallableStatementWrapper(this, null, sql);
  }

  public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency)
      throws SQLException
  {
    return prepareCall(sql);
  }

  // ------------------------------------------------------------ connection

  /** The agent holds no session for this connection, so closing only marks it closed. */
  public void close() throws SQLException
  {
    m_closed = true;
  }

  public boolean isClosed() throws SQLException
  {
    return m_closed;
  }

  /** The user name of the credential the statements run with. */
  public String getUsername()
  {
    if (m_credential == null)
      return null;
    try
    {
      char[] user = m_credential.getAttributeValue("DBUserName");
      return (user == null) ? m_credential.getTargetUsername() : new String(user);
    }
    catch (Exception e)
    {
      s_log.error("Cannot read the user name of the credential", e);
      return null;
    }
  }

  /**
   * The release of the database (for example "19.0.0.0.0"), asked once through the agent.
   */
  public String getDBVersion()
  {
    if (m_dbVersion == null)
    {
      ResultSet rs = null;
      try
      {
        rs = DBSQLUtil.executeSQLViaAgent("SELECT version FROM v$instance", this);
        if (rs != null && rs.next())
        {
          String v = rs.getString(1);
          Matcher m = Pattern.compile("\\d+(\\.\\d+)+").matcher(v == null ? "" : v);
          m_dbVersion = m.find() ? m.group() : v;
        }
      }
      catch (SQLException e)
      {
        s_log.error("Cannot read the database version through the agent", e);
      }
      finally
      {
        if (rs != null)
        {
          try { rs.close(); } catch (SQLException e) { /* ignore */ }
        }
      }
    }
    return m_dbVersion;
  }

  public String toString()
  {
    return "HTTPDBConnection[" + getTargetName() + "/" + getTargetType() + " via " + m_agentHost + "]";
  }

  private void checkOpen() throws SQLException
  {
    if (m_closed)
      throw new SQLException("Connection is closed");
  }
}
