/*
 * Supplies the shared plumbing for chart reports on one target database: parameter validation, a
 * connection built from the target's preferred credentials, a lookup of the target's stored
 * connection properties, and two probes of the target (audit trail format and instance version).
 * Every target-dependent method reads only the first element of the target array, so
 * validateParameters must run first to reject a null or empty array. Credentials are tried as the
 * normal set first and the SYSDBA set second, both when checking and when connecting, so the two
 * paths agree on which set is used. Each probe opens its own connection and closes it in a finally
 * block.
 */
package oracle.sysman.emo.util.reports.security.audit;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.conn.DBConnectionFactory;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.reports.ReportsMsg;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.emInternalSDK.ip.IPUtils;
import oracle.sysman.emInternalSDK.ip.render.elem.ChartRenderBean;
import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

/**
 *  Base chart renderer for the audit reports on a target database.
 * 
 */

public class BaseAuditChartTargetRenderBean extends ChartRenderBean
{

  public BaseAuditChartTargetRenderBean(HttpServletRequest request) {
    super(request);
  }

  /**
   * Returns true only when the parent's checks pass, at least one target is given, and either the
   * console runs in embedded DB console mode or preferred credentials exist for the first target.
   * A missing target or missing credentials is shown as an informational message, while a
   * SQLException during the check is shown as an error and logged.
   */
  protected boolean validateParameters(ServletContext context, HttpServletRequest request, HashMap params, IPTarget[] targets)
  {

    if(!super.validateParameters(context, request, params, targets))
    {
      return false;
    }

    if(targets == null || targets.length == 0)
    {
      ResourceBundle rb = NLSUtil.getBundle(ReportsMsg.class.getName(), request);
      this.setErrorWithString(request, rb.getString("NO_TARGET"), "info");
      return false;
    }
    else if(!EMServletUtil.isEmbeddedDBConsoleMode())
    {
      try
      {
        if(checkPrefCreds(targets, context, request))
        {
          return true;
        }
        else
        {
          ResourceBundle rb = NLSUtil.getBundle(ReportsMsg.class.getName(), request);
          this.setErrorWithString(request, rb.getString("PREF_CREDS_NOT_SET"), "info");
          return false;
        }
      }
      catch(SQLException e)
      {
        this.setErrorWithException(request, e, "error");

        String errMsg = "Error checking preferred credentials " + e.getMessage();
        s_log.error(errMsg, e);
        return false;
      }

    }
    else
    {
      // Embedded console mode skips the credential check entirely.
      return true;
    }
  }

  /**
   * Opens a connection to the first target with its preferred credentials and returns whatever the
   * shared factory gives back; a null result is logged as an error, not thrown, so callers must
   * cope with null.
   */
  protected Connection getConnection(ServletContext context, HttpServletRequest request)
      throws SQLException
  {
    IPTarget[] targets = getTargets();
    String targetName = targets[0].getName();
    String targetType = targets[0].getType();

    /*
     * Use the normal preferred credentials of the target, falling back to the SYSDBA ones.
     */
    EMCredential emCreds = CredsUtil.getPrefCredsSet("DBCredsNormal", targetName, targetType);
    if(emCreds == null)
    {
      // Reached only when no normal set exists; if neither set exists emCreds stays null and is
      // still passed to the factory.
      emCreds = CredsUtil.getPrefCredsSet("DBCredsSYSDBA", targetName, targetType);
    }

    Connection conn = ((DBConnectionFactory) DBConnectionFactory.getSharedFactory()).createConnection(targetName,
        targetType, emCreds);

    if(conn != null)
    {
      s_log.debug("Got Target DB Connection to Target DB=" + targetName + " connection=" + conn);
    }
    else
    {
      s_log.error("Couldn't get Target DB Connection to Target DB=" + targetName + " connection="
          + conn);
    }

    return conn;
  }

  /**
   * Stores the first target's name and type in the session under "target" and "type", then reports
   * whether normal or, failing that, SYSDBA preferred credentials are set, in the same order
   * getConnection uses.
   */
  public boolean checkPrefCreds(IPTarget[] targets, ServletContext context,
      HttpServletRequest request) throws SQLException
  {
    HttpSession session = request.getSession(true);

    String targetName = targets[0].getName();
    String targetType = targets[0].getType();
    session.setAttribute("target", targetName);
    session.setAttribute("type", targetType);

    // The username only feeds the log lines; the session login is the fallback when the render
    // context has none.
    String username = IPUtils.getRenderContextUsername(request);

    if(username == null)
    {
      username = LoginUtil.getUserName(session);
    }
    new PageInfo(null, null, null, context, request, null);

    boolean isPrefCredsSet = CredsUtil.isPrefCredsSet("DBCredsNormal", targetName,
        targetType);
    if(!isPrefCredsSet)
    {
      isPrefCredsSet = CredsUtil.isPrefCredsSet("DBCredsSYSDBA", targetName, targetType);
    }

    if(isPrefCredsSet)
    {
      s_log.debug("Preferred Credentials are Set for Report owner=" + username  
              + " targetName=" + targetName + " targetType=" + targetType);
    }
    else
    {
      s_log.error("Preferred Credentials are Not Set for Report owner=" + username  
              + " targetName=" + targetName + " targetType=" + targetType);
    }

    return isPrefCredsSet;
  }

  /**
   * Fills the host, port, SID, service name and preferred connect string fields from the
   * properties stored for the first target. Any failure is logged and swallowed, so fields keep
   * whatever values they held before.
   */
  protected void getTargetConnectionProperties(ServletContext context, HttpServletRequest request)
  {
    String propValue = null;
    String propName = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Connection conn = null;
    IPTarget[] targets = getTargets();
    String targetName = targets[0].getName();
    String targetType = targets[0].getType();

    if(s_log.isDebugEnabled())
    {
      s_log.debug("Getting Target database connection properties for target=" + targetName + " "
          + targetType);
    }

    ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context,
        ConnectionService.class.getName());
    

    // The inner select resolves the target's guid from its name and type; the IN list limits rows
    // to the six names held in the *_PROP fields, and the name and type are bound as parameters.
    String sql = "select PROPERTY_VALUE, PROPERTY_NAME from mgmt_target_properties where "
        + "target_guid = (select target_guid from mgmt_targets where target_name = ? and "
        + "target_type = ?)  and PROPERTY_NAME in ('" + HOSTNAME_PROP + "', '" + PORT_PROP
        + "', '" + SID_PROP + "', '" + ROLE_PROP + "', '" + SERVICE_NAME_PROP + "', '"
        + PREF_CONNSTR_PROP + "')";

    try
    {
      conn = connSrv.getConnection(request);
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      // Rows come back in no set order, so each is dispatched by its property name; with duplicate
      // names the last row read wins, and a Role row is read but discarded.
      while(rs.next())
      {
        propValue = rs.getString(1);
        propName = rs.getString(2);
        if(HOSTNAME_PROP.equals(propName))
        {
          m_hostname = propValue;
        }
        else if(PORT_PROP.equals(propName))
        {
          m_dbport = propValue;
        }
        else if(SID_PROP.equals(propName))
        {
          m_dbsid = propValue;
        }
        else if(ROLE_PROP.equals(propName))
        {
          // the role property is not stored
        }
        else if(PREF_CONNSTR_PROP.equals(propName))
        {
          m_prefCredsConn = propValue;
        }
        else if (SERVICE_NAME_PROP.equals(propName))
        {
          m_serviceName = propValue;
        }
      }
    }
    catch(Exception e)
    {
      s_log.error("Error getting Target Properties." + e, e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    if(s_log.isDebugEnabled())
    {
      s_log.debug("Exiting Target database connection properties for target=" + targetName + " "
          + targetType);
    }
  }

  protected void closeConnection(Connection conn, PreparedStatement stmt, ResultSet result)
  {
    JDBCUtil.close(conn, stmt, result);

  }

  /**
   * Reads the target's audit_trail parameter and returns true when its value contains the
   * uppercase substring XML, so "XML, EXTENDED" gives true and "DB" gives false. No row or any
   * exception gives false.
   */
  protected boolean isAuditTrailXML(ServletContext context, HttpServletRequest request,
      HashMap params, IPTarget[] targets)
  {
    boolean isXML = false;
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      conn = getConnection(context, request);
      stmt = getStatement(conn, params, targets, "SELECT value FROM v$parameter WHERE name='"
          + "audit_trail" + "'");
      result = stmt.executeQuery();
      if(result.next())
        isXML = result.getString(1).indexOf("XML") != -1 ? true : false;
    }
    catch(Exception e)
    {
      return isXML;
    }
    finally
    {
      JDBCUtil.close(conn, stmt, result);
    }
    return isXML;
  }

  /**
   * Override function of effect to 3d
   * 
   */
  public String getShadowEffect()
  {
    return EFFECT_3D;
  }

  /**
   * Effect name returned by getShadowEffect for every chart built on this class.
   */
  static final String EFFECT_3D = "3d";

  /**
   * Returns true when the target instance's version is at least the given one: only a
   * compareVersion result of -1 gives false, so equal versions give true. No row from v$instance,
   * or any exception including a failed connection, also gives false.
   */
  protected boolean isDBVersionGTE(String version, ServletContext context,
      HttpServletRequest request, HashMap params, IPTarget[] targets)
  {
    Connection conn = null;
    Statement stmt = null;
    ResultSet result = null;
    String query = "select version from v$instance";
    try
    {
      conn = getConnection(context, request);
      stmt = conn.createStatement();
      result = stmt.executeQuery(query);
      if(result.next())
      {
        String ver = result.getString(1);
        return -1 != VersionUtil.compareVersion(ver, version);
      }
    }
    catch(Exception e)
    {
      return false;
    }
    finally
    {
      JDBCUtil.close(conn, stmt, result);
    }
    return false;
  }

  /**
   * Handles only the "info" type itself, showing the message under a localized INFORMATION title
   * from the DBObjectMsg bundle; every other type, null included, goes to the parent unchanged.
   */
  public void setErrorWithString(HttpServletRequest request, String err, String messageType)
  {

    if(messageType != null && messageType.equals("info"))
    {

      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      setShowError(true);
      setErrorMessage(err);
      setErrorMessageTitle(rb.getString("INFORMATION"));
      setMessageType(messageType);
    }
    else
    {
      super.setErrorWithString(request, err, messageType);
    }
  }

  private String m_username = null;
  private String m_password = null;
  private String m_role = null;
  /**
   * Filled by getTargetConnectionProperties from the matching property row; each stays null when
   * its property is absent or the lookup fails.
   */
  private String m_hostname = null;
  private String m_dbport = null;
  private String m_dbsid = null;
  private String m_prefCredsConn = null;
  private String m_serviceName = null;

  /**
   * These names are matched against PROPERTY_NAME both in the query's IN list and in the dispatch
   * loop, so changing one value changes both.
   */
  private String HOSTNAME_PROP = "MachineName";
  private String PORT_PROP = "Port";
  private String SID_PROP = "SID";
  private String ROLE_PROP = "Role";
  private String SERVICE_NAME_PROP = "ServiceName";
  private String PREF_CONNSTR_PROP = "PreferredConnectString";

  static private Category s_log = Category.getInstance(BaseAuditChartTargetRenderBean.class);
}
