/*
 * Gives the diagnostic workbench a topology view of one target identified by type and name. The
 * constructor gets a repository connection from the ConnectionService found in the request's
 * servlet context and keeps it in a field. getTarget then uses that connection to read the
 * matching row of mgmt_targets. Every relationship method returns no data: null for the composite
 * and empty arrays for members, siblings, dependents and essentials.
 */
package oracle.sysman.has.swb.uiProvider;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.swb.ITopologyManager;
import oracle.sysman.emSDK.swb.Target;
import oracle.sysman.emSDK.util.logging.Logger;

public class HasTopologyManager implements ITopologyManager
{
  private static final Logger s_logger = Logger.getLogger(HasTopologyManager.class.getName());
  private static final String QUERY_TARGET_COMMON = "SELECT target_name, target_type, target_guid, emd_url FROM mgmt_targets";
  /**
   * Placeholders are name first, then type, and getTarget binds them in that order.
   */
  private static final String QUERY_TARGET_NAME_TYPE = QUERY_TARGET_COMMON + " WHERE target_name = ? AND target_type = ?";

  private Connection m_connection;
  private String m_targetType;
  private String m_targetName;

  public HasTopologyManager(HttpServletRequest servletRequest, String targetType, String targetName) throws SQLException
  {
    m_targetType = targetType;
    m_targetName = targetName;

    // getSession(true) creates a session when none exists, so the lookup does not depend on an
    // earlier session.
    ServletContext servletContext = servletRequest.getSession(true).getServletContext();
    ConnectionService connectionService = (ConnectionService) ServiceUtil.getService(servletContext, ConnectionService.class.getName());
    m_connection = connectionService.getConnection(servletRequest);
  }

  public Target getTarget()
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    Target target = null;

    try
    {
      stmt = m_connection.prepareStatement(QUERY_TARGET_NAME_TYPE);
      stmt.setString(1, m_targetName);
      stmt.setString(2, m_targetType);
      result = stmt.executeQuery();

      if (result.next())
      {
        // Only the first matching row is used, and only its name and type columns reach the
        // Target.
        target = new Target(result.getString(1), result.getString(2));
      }
    }
    catch (SQLException e)
    {
      // A query failure is logged and the method returns null, the same result as when no row
      // matches.
      s_logger.severe(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(result);
      JDBCUtil.close(stmt);
    }

    return target;
  }

  public Target getComposite()
  {
    return null;
  }

  public Target[] getMembers()
  {
    return new Target[0];
  }

  public Target[] getSiblings()
  {
    return new Target[0];
  }

  public Target[] getDependents()
  {
    return new Target[0];
  }

  public Target[] getEssentials()
  {
    return new Target[0];
  }
}
