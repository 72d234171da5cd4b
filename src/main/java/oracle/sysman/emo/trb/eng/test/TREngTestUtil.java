/*
 * Opens database connections for tests in two ways. One overload builds a JDBC thin URL from a
 * connect descriptor and passes the credentials as connection properties, adding a SYSDBA logon
 * when asked. The other resolves a named target through DBConnectionUtil, using a repository
 * connection. Both cast the result to EMConnection.
 */
package oracle.sysman.emo.trb.eng.test;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.logging.Logger;

public class TREngTestUtil
{
  /**
   * Used only by the target-based overload, to log lookup failures.
   */
  private static Logger m_log = Logger.getLogger(TREngTestUtil.class);

  public static EMConnection getDBConnection(String connDesc,
                                             String userName,
                                             String password,
                                             String role)
    throws SQLException
  {
    EMConnection conn = null;

    // The descriptor is appended unchanged, so it must already be in a form the thin driver
    // accepts after the @, for example host:port:sid.
    String url = "jdbc:oracle:thin:@" + connDesc;

    Properties props = new Properties();
    props.put("user", userName);
    props.put("password", password);
    // The role check ignores case, so "sysdba" or "SysDba" both set internal_logon; any other
    // role, or null, connects as a normal user.
    if ( (role != null) && (role.toUpperCase().equals("SYSDBA")) )
    {
      props.put("internal_logon", "sysdba");
    }
    ConnectionFactory cf = new ConnectionFactory();
    conn = (EMConnection) cf.createConnection(url, props);
    return(conn);
  }


    
  /**
  * Get a Connection to Data Base service.
  * 
  * <p>
    * @param targetName      target name. 
    * @param targetType      target type.
    * @param username        DB user
    * @param password        password for DB user
    * @param role            user role
    * @param reposConn       repository connection
    * 
    * <p>
    * @return a connection to the named target, or null if it could not be obtained
  */
  public static EMConnection getDBConnection(String targetName, 
                                             String targetType, 
                                             String username, 
                                             String password, 
                                             String role, 
                                             Connection reposConn)
    throws SQLException
  {
    Connection conn = null;

    try
    {
      conn = DBConnectionUtil.getConnection(targetName, targetType, username, password, role, reposConn);
    }
    catch(SQLException se)
    {
      m_log.severe("SQLException getting target connection for " + targetType + " " +
                   targetName + ": " + se.getMessage(), new Object[0]);
      // A SQLException is logged and then rethrown, so the caller sees it; it is the only failure
      // that propagates.
      throw se;
    }
    catch(InvalidArgumentException iae)
    {
      // An invalid argument is only logged; conn stays null and null is returned.
      m_log.severe("InvalidArgumentException getting target connection for " + targetType + " " +
                   targetName + ": " + iae.getMessage(), new Object[0]);
    }
    catch(Exception e)
    {
      // Any other exception is logged with its stack trace, also printed, and null is returned as
      // well.
      m_log.severe("Exception in getting target connection", e);
      e.printStackTrace();
    }
    // Casting null yields null, so the logged-only failure paths above return null rather than
    // throwing.
    return((EMConnection)conn);
  }
}
