package oracle.sysman.dbTarget.swb.console.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

/**
 * SWB helper class used to return the target status as a number
 */
public class TargetStatusManager
{
  /** The logger. */
  private static final Log4jLogger s_logger = Log4jLogger.getLogger(TargetStatusManager.class.getName());

  // In parameter ordinals
  private static final int AVAIL_IN_NAME = 1;
  private static final int AVAIL_IN_TYPE = 2;

  // Out parameter ordinals
  private static final int AVAIL_OUT_STATUS = 1;

  // Availability status query by name and type
  private static final String QUERY_AVAIL_BY_NAMETYPE =
    "select a.current_status from mgmt_targets t, mgmt_current_availability a " +
    "where t.target_name = ? and t.target_type = ? and a.target_guid = t.target_guid";

  /** Request attribute name for target status. */
  private static final String ATTR_NAME_TARGET_STATUS = "TargetStatus";

  /** TargetStatusManager singleton. */
  private static TargetStatusManager s_instance;

  /**
   * Private constructor.
   */
  private TargetStatusManager()
  {
  }

  /**
   * Returns the TargetStatusManager singleton.
   * @return the helper singleton.
   */
  public synchronized static TargetStatusManager getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new TargetStatusManager();
    }
    return s_instance;
  }

  /**
   * Retrieves current status for the target with given name and type.
   * The result is cached as a request attribute.
   */
  public int getStatus(HttpServletRequest servletRequest, String targetName, String targetType)
  {
    if ((targetName == null) || (targetType == null))
    {
      throw new IllegalArgumentException("name || type == null");
    }
    String reqAttrKey = _getKey(targetName, targetType);
    // The status is cached per request, so repeated lookups for the same name and type within one
    // request run the query only once.
    Integer targetAvailable = (Integer)servletRequest.getAttribute(reqAttrKey);
    if (targetAvailable != null)
    {
      return targetAvailable.intValue();
    }
    // Status used when none is found
    targetAvailable = 6;
    // getConnection returns null if obtaining a connection fails. The fallback status is then
    // cached and returned without running the query.
    Connection connection = getConnection(servletRequest);
    if (connection == null)
    {
      servletRequest.setAttribute(reqAttrKey, targetAvailable);
      return targetAvailable.intValue();
    }
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try
    {
      stmt = connection.prepareStatement(QUERY_AVAIL_BY_NAMETYPE);
      stmt.setString(AVAIL_IN_NAME, targetName);
      stmt.setString(AVAIL_IN_TYPE, targetType);
      rset = stmt.executeQuery();
      if (rset.next())
      {
        targetAvailable = rset.getInt(AVAIL_OUT_STATUS);
      }
    }
    catch (SQLException e)
    {
      s_logger.error(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    // The fallback value is cached as well, so a failed lookup is not retried within the same
    // request.
    servletRequest.setAttribute(reqAttrKey, targetAvailable);
    return targetAvailable.intValue();
  }
  /**
   * Retrieves the connection from a servlet request.
   * @return the connection associated with the servlet request.
   */
  private Connection getConnection(HttpServletRequest servletRequest)
  {
    try
    {
      // getSession(true) creates a session when none exists, because the connection service is
      // looked up through the session's servlet context.
      HttpSession session = servletRequest.getSession(true);
      ServletContext context = session.getServletContext();
      ConnectionService connectionService =
        (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
      return connectionService.getConnection(servletRequest);
    }
    catch (SQLException e)
    {
      s_logger.error(e.getMessage(), e);
    }
    return null;
  }

  /**
   * Helper method to construct key for current status name-value pair.
   */
  private static String _getKey(String name, String type)
  {
    StringBuilder key = new StringBuilder(ATTR_NAME_TARGET_STATUS);
    // Example key: name "db1" and type "oracle_database" give "TargetStatus_db1_oracle_database".
    key.append('_').append(name).append('_').append(type);
    return key.toString();
  }
}
