package oracle.sysman.db.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

/**
 * This EMDLocator class allows the ability to access DB info from the metadata in the repository
 * given a target and database. Currently, it only allows one to get access to the EMDURL based
 * on a targetName and target Type AND a context. The Context is an abstraction of the DBMS connection
 * into the repository. The context can be a ServletContext, ConnectionService, BajaContext, RenderingContext
 * or an actual DBMS Connection. When no request is available, a private connection is taken from
 * the ConnectionService instead.
 */
public class EMDLocator
{
  /**
   * All lookups are static, and an instance carries no state.
   */
  public EMDLocator()
  {
  }
    /**
     * Gets the EMD locator based on target name, target type and BajaContext
     * @param jbajaContext the BajaContext
     * @param target       the target name as stored in the repository
     * @param type         the target type
     * @return String      a string EMD url
     */
  public static String locateEMD(BajaContext jbajaContext,
                String target,
                String type)
  {
    ServletContext servletContext = (ServletContext)
      jbajaContext.getService(ServletContext.class,null);

    HttpServletRequest request = jbajaContext.getServletRequest();

    // The connection service is resolved through the Baja context. The request, when present,
    // picks the request-bound connection.
    ConnectionService connSrv=(ConnectionService)
    ServiceUtil.getService(jbajaContext,ConnectionService.class.getName());

    return _locateEMD(request,connSrv,target,type);
  }
    /**
     * Gets the EMD locator based on target name, target type and RenderingContext
     * @param context the Rendering context
     * @param target  the target name as stored in the repository
     * @param type    the target type
     * @return String  a string containing the EMD Url
     */
  public static String locateEMD(RenderingContext context,
                String target,
                String type)
  {
    ServletContext servletContext =
      ServletRenderingContext.getServletContext(context);

    // Assumes the rendering context's request is an HttpServletRequest.
    HttpServletRequest request = (HttpServletRequest)
      ServletRenderingContext.getServletRequest(context);

    return locateEMD(servletContext,request,target,type);
  }
    /**
     * Gets the EMD locator based on target name, target type, ServletRequest, and ServletContext
     * @param servletContext the ServletContext
     * @param request The HttpServletRequest from which we can get a connection
     * @param target  the target name as stored in the repository
     * @param type    the target type
     * @return String  a string containing the EMD Url
     */
  public static String locateEMD(ServletContext servletContext,
                                 HttpServletRequest request,
                                 String target,
                                 String type)
  {
    ConnectionService connSrv =  (ConnectionService)
      ServiceUtil.getService(servletContext,ConnectionService.class.getName());

    return _locateEMD(request,connSrv,target,type);
  }
    /**
     * Gets the EMD locator based on target name, target type and connectionService
     * @param connSvc the ConnectionService from which we can get a connection
     * @param target  the target name as stored in the repository
     * @param type    the target type
     * @return String  a string containing the EMD Url
     */
  public static String locateEMD(ConnectionService connSvc,
                String target,
                String type)
  {
    // A null request makes _locateEMD take a private connection from the service.
    return _locateEMD(null,connSvc,target,type);
  }
    /**
     * Gets the EMD locator based on target name, target type and a repository connection
     * @param conn  the connection on which the query is run in order to access repository
     * @param target the target name as stored in the repository
     * @param type  the target type
     * @return String  a string containing the EMD Url
     */
  public static String locateEMD(Connection conn,String target,String type)
  {
    // The caller keeps ownership of conn. This path never closes it, unlike the overloads that
    // obtain a connection from a ConnectionService.
    return _getEMDFromDB(conn,target,type);
  }

  /** *********************** PRIVATE *************************/

    /**
     * Gets the EMD locator based on target name, target type, connectionService
     * @param request The HttpServletRequest from which we can get a connection
     * @param connSrv the ConnectionService from which we can get a connection
     * @param target  the target name as stored in the repository
     * @param type    the target type
     * @return String  a string containing the EMD Url
     */
  private static  String _locateEMD(HttpServletRequest request,
                                    ConnectionService connSrv,
                                    String target,
                                    String type)
  {
    // Never throws: any failure, including a null service, is logged and yields null.
    String emd = null;
    Connection conn = null;
    try
    {
      // With no request a private connection is used; otherwise the connection is tied to the
      // request.
      if ( request == null)
        conn = connSrv.getPrivateConnection();
      else
        conn = connSrv.getConnection(request);

      emd = _getEMDFromDB(conn,target,type);

    }catch (Exception e)
    {
      m_log.error(e.getMessage(),e);
    }finally
    {
      // This method obtained the connection, so it always closes it, on success or failure.
      JDBCUtil.close(conn);
    }
    return emd;
  }

        /**
        * This actually get the emd from the metadata repository in the db
        * @param conn A connection to the repository
        * @return an emd url
        */
    private static String   _getEMDFromDB(Connection conn,String target,String type)
    {
        // Null target or type returns null before the connection is touched.
        if (target ==null || type ==null)
            return null;

        PreparedStatement stmt=null;
        ResultSet result=null;
        String emd=null;
        try
        {
            // Bind variables keep the target name and type out of the SQL text.
            stmt=  conn.prepareStatement("select emd_url " +
                                         " from mgmt_targets " +
                                         "where  target_name= ?" +
                                         " and target_type=? ");
            stmt.setString(1, target);
            stmt.setString(2, type);
            result =stmt.executeQuery();
            // Only the first matching row is read; no match leaves the result null.
            if ( result.next() )
                emd=result.getString(1);

        }catch (Exception e)
        {
            m_log.error(e.getMessage(),e);
        }finally
        {
            // Closes only the statement and result set; the connection stays open for its owner.
            JDBCUtil.close(stmt,result);
        }
        return emd;
    }

    private static final Log4jLogger m_log = Log4jLogger.getInstance(EMDLocator.class);
}
