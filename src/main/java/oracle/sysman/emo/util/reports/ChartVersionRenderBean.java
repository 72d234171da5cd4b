package oracle.sysman.emo.util.reports;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ip.render.elem.ChartRenderBean;
import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

import org.apache.log4j.Category;

public class ChartVersionRenderBean extends ChartRenderBean
{
  private static Category s_log = Category.getInstance(ChartVersionRenderBean.class);
  public static final String AGENT_VERSION_GT_OR_EQ = 
    "oracle.sysman.emo.util.reports.ChartVersionRender.agentVersionGtOrEq";
  
  /**
   * Based on agent version for selected target, render or
   * hide the chart.
   *
   * @param request HttpServletRequest object to pass in
   */

  public ChartVersionRenderBean( HttpServletRequest request )
  {
    super( request );
  }


  /** Render the element or not based on the agent version
  @param context  The servlet context
  @param request The servlet request
  @param targets The selected target 
  @param params The parameters 
  @return boolean whether or not to render the element
   */
  public boolean renderElement (ServletContext context, HttpServletRequest request, IPTarget[] targets, HashMap params)
   {
    PreparedStatement stmt = null;
    ResultSet result = null;
    Connection conn = null;
    boolean render = true;
    // With no target there is nothing to check, so the chart is hidden.
    if (targets.length == 0)
    {
      return false;
        }

    String targetName = targets[0].getName();
    String targetType = targets[0].getType();
    String agentVersion = null;

    String agentVersionParam = 
    (String) params.get(AGENT_VERSION_GT_OR_EQ);

    // Without a minimum version parameter the chart is always rendered and no query is made.
    if (null != agentVersionParam 
      && 0 != agentVersionParam.trim().length())
    {
      String emdURL = null;  
      try
      {
        conn = getConnection (context, request);
        stmt = conn.prepareStatement(ReportsSQLList.SQL_AGENT_VERSION);
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        result = stmt.executeQuery();
        if (result.next())
        {
          emdURL = result.getString(1);  
        }
      }
      catch(Exception e)
      {
        s_log.error(e.getMessage());
      }
      finally
      {
        // Unlike the other render beans, this one closes the connection it obtained as well.
        JDBCUtil.close(conn, stmt, result);
      }
      
      if (emdURL != null)
      {
        try 
        {
          // The agent is asked for its version over its emd URL; communication failures are logged
          // and leave the version unknown.
          EMDClient emdClient = EMDClient.createRemoteEMDClient(emdURL);
          agentVersion = emdClient.getAgentVersion();
        }
        catch(CommException e)
        {
          s_log.error(e.getMessage());
        }
      }
      
      // If we cannot get the agent version we render the element
      if (agentVersion == null || agentVersion.trim().length() == 0)
      {
        render = true;          
      }
      else 
      {
        // Rendered when the agent version is equal to or above the parameter, i.e. compareVersion
        // does not return -1.
        render = ( -1 !=VersionUtil.compareVersion(agentVersion, 
                              agentVersionParam));
      } 
       
      
      
    }
    return render;
  }

  /** Override method to get the repository connection
   @param context The servlet context
   @param request The servlet request
   @type Connection The repository connection
   */
  protected Connection getRepositoryConnection(ServletContext context, HttpServletRequest request)
    throws SQLException
  {
    Connection conn = null;
    ConnectionService connSrv = null;
    connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());
    conn = connSrv.getConnection(request);
    return conn;
  }

}
