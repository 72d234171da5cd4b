package oracle.sysman.db.appdatamodels.pojo.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Properties;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Opens JDBC connections to the databases an application data model works on, either from the
 * listener address of the database or from the target's connect descriptor in the repository.
 * Connections use the thin driver: by service name when one is given, otherwise by SID. A role
 * such as SYSDBA is passed as the internal_logon property.
 */
public class ADMJDBCUtils
{
  private static final Logger s_log = Logger.getLogger(ADMJDBCUtils.class);

  private static final String THIN_PREFIX = "jdbc:oracle:thin:@";

  private ADMJDBCUtils()
  {
  }

  /**
   * Opens a connection to the database listening on host and port, identified by its service
   * name, or by its SID when serviceName is null or empty.
   */
  public static Connection getConnection(String host, String port, String sid, String serviceName,
                                         String user, String password) throws SQLException
  {
    return connect(getThinUrl(host, port, sid, serviceName), user, password, null);
  }

  /**
   * Opens a connection to a database target of the repository, at the connect descriptor the
   * repository holds for it (DBConnectionUtil.getConnectDescriptor). role may be null or empty for
   * a normal logon, or e.g. SYSDBA.
   */
  public static Connection getConnection(String targetName, String targetType, String user,
                                         String password, String role, Connection reposConn)
    throws SQLException
  {
    String descriptor;
    try
    {
      descriptor = DBConnectionUtil.getConnectDescriptor(targetName, targetType, reposConn);
    }
    catch (InvalidArgumentException e)
    {
      throw new SQLException(e.getMessage(), e);
    }
    return connect(THIN_PREFIX + descriptor, user, password, role);
  }

  /**
   * The thin driver URL: jdbc:oracle:thin:@//host:port/service with a service name, else
   * jdbc:oracle:thin:@host:port:sid.
   */
  private static String getThinUrl(String host, String port, String sid, String serviceName)
  {
    if (!isEmpty(serviceName))
    {
      return THIN_PREFIX + "//" + host + ":" + port + "/" + serviceName;
    }
    return THIN_PREFIX + host + ":" + port + ":" + sid;
  }

  private static Connection connect(String url, String user, String password, String role) throws SQLException
  {
    Properties info = new Properties();
    if (user != null)
    {
      info.setProperty("user", user);
    }
    if (password != null)
    {
      info.setProperty("password", password);
    }
    if (!isEmpty(role) && !"NORMAL".equalsIgnoreCase(role))
    {
      info.setProperty("internal_logon", role.toLowerCase(Locale.US));
    }
    s_log.fine("Connecting to " + url + " as " + user + (isEmpty(role) ? "" : " (" + role + ")"));
    return DriverManager.getConnection(url, info);
  }

  private static boolean isEmpty(String s)
  {
    return s == null || s.trim().length() == 0;
  }
}
