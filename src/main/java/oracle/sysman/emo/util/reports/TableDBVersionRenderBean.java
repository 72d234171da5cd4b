package oracle.sysman.emo.util.reports;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ip.render.elem.TableRenderBean;
import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

import org.apache.log4j.Category;

public class TableDBVersionRenderBean extends TableRenderBean
{
  private static Category s_log = Category.getInstance(TableDBVersionRenderBean.class);
  public static final String DB_VERSION_GT_OR_EQ = 
    "oracle.sysman.emo.util.reports.TableDBVersionRender.dbVersionGtOrEq";
   /**
   * Based on database version and parameter, render or
   * hide the table.
   *
   * @param name String
   */
  public TableDBVersionRenderBean(String name)
  {
    super(name);
  }

  /** Get the database version 
   @param context The context of the servlet 
   @param request The servlet request
   @param targets The selected targets
   @type String The database version
  */
  public String getDBVersion(ServletContext context, HttpServletRequest request, IPTarget[] targets) 
  { 
    PreparedStatement stmt = null; 
    ResultSet result = null;  
    Connection conn = null; 
    if (targets.length == 0) 
    { 
      return null;
    } 
 
    String targetName = targets[0].getName(); 
    String targetType = targets[0].getType();  
    String dbVersion = null; 
    try 
    { 
      conn = getRepositoryConnection (context, request); 
      stmt = conn.prepareStatement(ReportsSQLList.SQL_DATABASE_VERSION); 
      stmt.setString(1, targetName); 
      stmt.setString(2, targetType); 
      result = stmt.executeQuery(); 
      if (result.next()) 
      { 
        dbVersion = result.getString(1);   
      } 
    } 
    catch(Exception e) 
    { 
      s_log.error(e.getMessage()); 
    } 
    finally 
    { 
      // The connection comes from the connection service per request and is not closed here.
      JDBCUtil.close(stmt, result);
    }
     // return the database version
    return dbVersion;
  }

  /** Render the element or not based on the database version
  @param context  The servlet context
  @param request The servlet request
  @param targets The selected target 
  @param params The parameters 
  @return boolean whether or not to render the element
   */
  public boolean renderElement(ServletContext context, HttpServletRequest request,
                               IPTarget[] targets, HashMap params)
  {
    // Renders whenever the version or the parameter is missing or the parameter is not a number;
    // only a known database version below the parameter hides the table.
    boolean render =  true;
    String dbVersion = getDBVersion(context, request, targets);
    String dbVersionParam = (String) params.get(DB_VERSION_GT_OR_EQ);

    // If we cannot get the database version we render the element
    if (dbVersion == null || dbVersion.trim().length() == 0) 
    {
     render = true;
      return render;
    }
    // if we cannot get the parameter from the xml we render it.
    if (dbVersionParam == null)
    {
      return true;
    }
    try 
    {
      // Only a plain number like "10.2" passes; a value like "10.2.0" fails parsing and the table
      // is rendered.
      Double.parseDouble(dbVersionParam);
    }
    catch(NumberFormatException ne) 
    {
      return true;
    }

    if ((null != dbVersionParam) && (0 != dbVersionParam.trim().length())) 
    {
      render = (-1 != VersionUtil.compareVersion(dbVersion,
                                                 dbVersionParam));
      return render;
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
