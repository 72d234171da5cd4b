/*
 * Decides whether a target passes a minimum-version check. isSatisified hands off to
 * isVersionEqualOrHigher, which reads the target's "Version" property from the repository through
 * a connection from the ConnectionService and compares it with the version given at construction.
 * Any failure is logged and yields false.
 */
package oracle.sysman.db.adm.intg;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.intg.Condition;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

import org.apache.log4j.Category;

public class VersionCondition implements Condition
{

  /**
   * Threshold version compared against the repository value; it is set only by the constructor.
   */
  private String version     = "";

  // the logger object
  private static Category logger = Category.getInstance("em.db.adm.intg.VersionCondition");

  protected static final void logException(Throwable t)
  {
    // Renders the full stack trace into one string so it is logged as a single error entry.
    StringWriter stack = new StringWriter(1000);
    t.printStackTrace(new PrintWriter(stack));
    logger.error(stack.toString());
  }

  public VersionCondition(String ver)
  {
    version = ver;
  }

  /**
   * @see oracle.sysman.emSDK.intg.Condition#isSatisified(ServletContext, ServletRequest, String, Map)
   */
  @Override
  public boolean isSatisified(ServletContext context, ServletRequest request, String pageType, Map properties)
  {
    return isVersionEqualOrHigher(context, properties, request);

  }

  public boolean isVersionEqualOrHigher(ServletContext context, Map properties, ServletRequest request)
  {
    ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context,
        ConnectionService.class.getName());
    OracleConnection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    boolean retVal = false;

    try
    {
      conn = (OracleConnection) connSrv.getConnection((HttpServletRequest) request); 

      String query = "select p.property_value "
          + "from mgmt_targets t, mgmt_target_properties p "
          + "where t.target_type = ? and t.target_name = ? and "
          + "p.target_guid = t.target_guid and p.property_name='Version'";
      stmt = conn.prepareStatement(query);
      // Binds the target type and name taken from the properties map under the keys "type" and
      // "target".
      stmt.setString(1, (String) properties.get("type"));
      stmt.setString(2, (String) properties.get("target"));

      rs = stmt.executeQuery();
      // When several rows match, only the last row's comparison decides the result; with no rows
      // the result stays false.
      while (rs.next())
      {
        // Only a comparison result of -1 counts as lower; any other result, including 0 for equal
        // versions, gives true.
        if (VersionUtil.compareVersion(rs.getString(1), version) == -1)
          retVal = false;
        else
          retVal = true;
      }
    }
    catch (Exception e)
    {
      logException(e);
      retVal = false;
    }
    finally
    {
      // Releases the connection, statement and result set whether or not the query succeeded.
      JDBCUtil.close(conn, stmt, rs);
    }
    return retVal;
  }

}
