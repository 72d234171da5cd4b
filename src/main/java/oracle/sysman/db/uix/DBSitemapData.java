/*
 * Reads a target's Oracle home property, display name and type display name from the repository,
 * using a connection obtained for the current servlet request. It also holds a shared
 * not-available message and the logger used when a query fails.
 */
package oracle.sysman.db.uix;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;

import oracle.cabo.servlet.BajaContext;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

/** Sitemap data lookups for targets.
*/
public class DBSitemapData
  implements Constants
{
  /**
   * Returns the Oracle home, display name and type display name of a target;
   * entries stay null when nothing is found.
   */
  public static String[] getOHome(BajaContext bajaContext, String targetName, String targetType)
  {
    // The connection service comes from the UIX context, and the connection is tied to that
    // context's servlet request.
    ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(bajaContext, ConnectionService.class.getName());
    String[] returnStrings = new String[3];
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet result = null;

    // Format query
    try
    {
      conn = connSrv.getConnection(bajaContext.getServletRequest());
      // Joins targets to their properties on target GUID and keeps only the OracleHome property;
      // name and type are bound as parameters.
      stmt = conn.prepareStatement("select p.property_value, t.DISPLAY_NAME, t.TYPE_DISPLAY_NAME from mgmt_target_properties p, mgmt_targets t "+
                                   "where " +
                                   "t.target_name=? and " +
                                   "t.target_type=? and " +
                                   " t.target_guid = p.target_guid and p.property_name='OracleHome'"
                                   );


      // Bind variables to SQL:
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      result = stmt.executeQuery();
      // If several rows match, the last row's values are kept; if none match, all three entries
      // stay null.
      while (result.next())
      {
        returnStrings[0] = result.getString(1);
        returnStrings[1] = result.getString(2);
        returnStrings[2] = result.getString(3);
      }
    }
    catch (SQLException e)
    {  s_log.error(e);
       // On a SQL error, the error is logged and the array is returned with whatever was set so
       // far; finally still closes the connection, statement and result set.
       return returnStrings; }
    finally{
      JDBCUtil.close(conn, stmt, result);
    }

    return  returnStrings;
  }

  /**
   * Resolved once, when the class is initialized, using the JVM's default locale rather than any
   * request locale; a missing bundle or key fails class initialization.
   */
  public final static String NOT_AVAILABLE = ResourceBundle.getBundle(DBMsg.class.getName()).getString("NOT_AVAILABLE");


   private static Log4jLogger s_log =
     Log4jLogger.getInstance( "em.db.perf.sitemap" );

}
