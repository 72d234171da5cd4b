/*
 * Gives table reports on a target database the same two probes as the chart base class: whether
 * the audit_trail parameter names XML, and whether the instance version is at least a given one.
 * Both open a connection with the inherited getConnection, give false on a missing row or any
 * exception, and release resources through the parent's closeConnection in a finally block.
 */
package oracle.sysman.emo.util.reports.security.audit;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emo.util.reports.TableTargetRenderBean;

public class BaseAuditTableTargetRenderBean extends TableTargetRenderBean
{

  public BaseAuditTableTargetRenderBean(String name) {
    super(name);
  }


  /**
   * True only when the audit_trail value contains the uppercase substring XML; a lowercase value
   * such as "xml" gives false.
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
      super.closeConnection(conn, stmt, result);
    }
    return isXML;
  }
  
  /**
   * Any compareVersion result other than -1 counts as equal or newer, so an instance at exactly
   * the given version gives true.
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
      super.closeConnection(conn, stmt, result);

    }
    return false;
  }

  

}
