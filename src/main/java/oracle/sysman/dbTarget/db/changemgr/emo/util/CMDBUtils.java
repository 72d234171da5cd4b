package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleDriver;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.dbTarget.db.changemgr.emo.job.ChangeMgrJob;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

import org.apache.log4j.Category;

/**
 * Helpers for opening connections to the repository and to database targets, and for looking up
 * target properties.
 */
public class CMDBUtils
{
  /**
   * Do the lightweight task of making sure you can connect to the specified target
   * with the specified credentials.
   *
   * @param repConn        Already open connection to the repository.
   * @param targetName     TargetName to connect to.
   * @param targetType     Type of target.
   * @param username       Username to use for the connection.
   * @param password       Password to use for the connection.
   * @param role           Role, normal or sysdba/sysoper
   *
   * @return boolean Returns true if successful
   */
  public static boolean canConnect(Connection repConn, String targetName,
    String targetType, String username, String password, String role) throws SQLException
  {
    // Use ChangeMgrJob to open up a connection to the database target.  Simply
    // close the connection immediately after doing so.
    //
    Connection targetConn = null;
    try
    {
      // The connection is opened only to prove the credentials work and is closed in the finally
      // block; a failure to connect comes back as a thrown SQLException, not as false.
      targetConn = ChangeMgrJob.createTargetConnection(repConn, null, targetType,
                        targetName, username, password, role);
      return (targetConn != null);
    }
    finally
    {
      JDBCUtil.close(targetConn);
    }
  }


  /**
   *
   * Get the connection to the database target.
   *
   * @return Connection
   *
   */
  public static Connection getConnection(String connStr, String username,
    String password)
  {
    // Generate connection object.
    Connection conn = null;

    try
    {
      // Load driver and get connection.
      synchronized (CMDBUtils.class)
      {
        if (!s_driverRegistered)
        {
          DriverManager.registerDriver(new OracleDriver());
          s_driverRegistered = true;
        }
      }

      // connStr is appended to the thin driver prefix, so it must have host:port:sid or
      // host:port/service form.
      conn = DriverManager.getConnection("jdbc:oracle:thin:@" + connStr,
                                          username, password);
    }
    catch (SQLException e)
    {
      s_log.error("SQLException: " + e.getMessage(), e);
    }

    return conn;
  }

  /**
 *
 * Get the connection to the database target.
 *
 * @return Connection
 *
 */
public static Connection getDBConnection(String connStr, String username,
  String password)
{
  // Generate connection object.
  ConnectionFactory connFac = new ConnectionFactory();
  Connection conn = null;
  // Only the username "sys", in any letter case, connects as sysdba; all other users connect with
  // the normal role.
  String role = "sys".equalsIgnoreCase(username) ? "sysdba" : "normal";
  try
  {
    conn = connFac.createConnection(connStr, username, password, role);
  }
  catch (SQLException e)
  {
    s_log.error("SQLException: " + e.getMessage(), e);
  }

  return conn;
}

  /**
   * Get the connection to the database repository.
   *
   * @return Connection
   *
   */
  public static Connection getRepConnection(HttpServletRequest request,
                                            ServletContext context)
    throws SQLException
  {
    ConnectionService connSrv = (ConnectionService)
      ServiceUtil.getService(context, ConnectionService.class.getName());

    return connSrv.getConnection(request);
  }



/**
 * Returns null when no security context is bound to the current thread, not an exception.
 */
public static Connection getRepConnection()
throws SQLException
{

    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    if(sc!=null)
        return EMSecurityContext.getConnection();
    return null;

}

/**
 * Unlike getRepConnection(request, context), this does not use the request.
 */
public static Connection getPrivateRepConnection(ServletContext context) throws SQLException
{
  ConnectionService connSrv = (ConnectionService)
    ServiceUtil.getService(context, ConnectionService.class.getName());
  return connSrv.getPrivateConnection();
}

  /**
   * Generate the address list for a database target to use for connection.
   *
   * @param conn JDBC Connection to the Repository used to look up the properties of the target
   * @param target Target name
   * @param type Target Type
   * @param metaConn DBMetaConnection that will need to have its AddressList and Name properties set
   */
  private static boolean _setAddress(Connection conn,
                                    String target,
                                    String type,
                                    DBMetaConnection metaConn)
    throws SQLException
  {
    // true only when the host, port and SID were all found; a service name is applied even when
    // this stays false.
    boolean set = false;

    // Retrieve the host, port, and SID information from the
    // repository.
    // FIXME: Handle the case when 'Preferred Address' is set

    String host = null;
    String port = null;
    String sid = null;
    String serviceName = null;
    String tnsAddress = null;

    PreparedStatement stmt = null;
    ResultSet result = null;
    
    try {
      stmt = conn.prepareStatement(
        "select prop.property_name, prop.property_value from mgmt_target_properties prop, " +
        "mgmt_targets tgt where  tgt.target_name = ? and tgt.target_type = ? and  " +
        "tgt.target_guid = prop.target_guid and  " +
        "prop.property_name in ('MachineName','Port','SID', 'ServiceName',"+
        "'PreferredConnectString')");
      stmt.setString(1, target);
      stmt.setString(2, type);
      result = stmt.executeQuery();
      
      // PreferredConnectString is selected but ignored in this loop.
      while (result.next()) {
        String prop = result.getString(1);

        if (prop.equals("MachineName"))
          host = result.getString(2);
        else if (prop.equals("Port"))
          port = result.getString(2);
        else if (prop.equals("SID"))
          sid = result.getString(2);
        else if(prop.equals("ServiceName"))
          serviceName = result.getString(2);
      }
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    
    // An address is added only when all three parts are present; a target known only by its
    // service name gets no address list.
    if (host != null && port != null && sid != null)
    {
      set = true;
      metaConn.addAddressList(host, port, sid);
    }
    if(serviceName != null)
        metaConn.setServiceName(serviceName);

    return set;
  }

  /**
   * Finds the target type for the specified target GUID.
   * Given Target GUID is a String.
   *
   * @param targetGuid target GUID
   * @return target type, null if not found, if targetGuid is null or on error
   */
  public static String findTargetTypeByGuid(String targetGuid,
                                            HttpServletRequest request,
                                            ServletContext context)
  {
    // determine target type
    if (targetGuid == null)
      return null;

    Connection repConn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try {
      // This overload opens and closes its own repository connection, so the caller's connection
      // is never touched.
      repConn = CMDBUtils.getRepConnection(request, context);

      // The GUID string is hex and is converted with hextoraw; an invalid hex string raises an
      // SQLException, which is logged and returned as null.
      stmt = repConn.prepareStatement
        ("select target_type from mgmt_targets where target_guid = hextoraw(?)");
      stmt.setString(1, targetGuid);

      rs = stmt.executeQuery();
      if (!rs.next())
        return null;

      return rs.getString(1);
    }
    catch (SQLException e)
    {
      s_log.error(e, e);
      return null;
    }
    finally
    {
      JDBCUtil.close(repConn, stmt, rs);
    }
  }

  /**
   * Uses the caller's connection and closes only the statement and result set, so repConn stays
   * open.
   */
  public static String findTargetTypeByGuid(String targetGuid,
    Connection repConn)
  {
    // determine target type
    if (targetGuid == null)
      return null;

    PreparedStatement stmt = null;
    ResultSet rs = null;

    try {
      stmt = repConn.prepareStatement
        ("select target_type from mgmt_targets where target_guid = hextoraw(?)");
      stmt.setString(1, targetGuid);

      rs = stmt.executeQuery();
      if (!rs.next())
        return null;

      return rs.getString(1);
    }
    catch (SQLException e)
    {
      s_log.error(e, e);
      return null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }


  private static final Category s_log = Category.getInstance(CMDBUtils.class);

  private static boolean s_driverRegistered = false;
}
