/*
 * Fills in the target of a filer navigation item from the request's target parameter. When the
 * item carries an externalUrl, execute asks getFilerHostName for the filer's AgentHost property in
 * the repository and sets a telnet or web admin URL built from that host. Otherwise it rewrites
 * the old page path parameter. Visibility comes from the base command unchanged.
 */
package oracle.sysman.db.common.pojo.menu;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Builds the NetApp filer URLs: telnet or web admin for external links, otherwise appends the type
 * and target to the old page path.
 */
public class FilerNavigationMenuCommand extends EMNavigationMenuCommand {
  private static final Logger m_log = Logger.getLogger(FilerNavigationMenuCommand.class.getName());
  /**
   * One bind, the target name; the inner join keeps only the AgentHost property row of a
   * netapp_filer target, and only the first row is read.
   */
  private static final String GET_FILER_HOST_NAME =
    "SELECT p.property_value from mgmt_targets m " +
    "inner join mgmt_target_properties p on m.target_guid = p.target_guid " +
    "WHERE m.target_name = ? and m.target_type = 'netapp_filer' and p.property_name = 'AgentHost'";

  @Override
  public EMMenuItem getMenuItem(EMContext emContext) {
    return super.getMenuItem(emContext);
  }

  @Override
  public EMMenuCommandResult execute(EMContext emContext) {
    EMMenuCommandResult cmdResult = super.execute(emContext);
    // The base result may have no params map; installing an empty one lets the get and put calls
    // below run without null checks.
    if (cmdResult.getParamsMap() == null) {
      cmdResult.setParamsMap(new HashMap<String, String>());
    }

    Map<String, String> lParamsMap = cmdResult.getParamsMap();

    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
    // A wildcard pattern that is only appended to the old page path; it is never null or blank, so
    // the check below depends only on the name.
    String targetType = "netapp*_filer";
    // A null or blank decoded name skips both branches, so the base result is returned as it was.
    String targetName = URLUtil.decode(request.getParameter("target"));

    String lExternalurl = lParamsMap.get("externalUrl");

    if (targetName != null && !"".equals(targetName.trim()) && targetType != null &&
        !"".equals(targetType.trim())) {
      if (lExternalurl != null && !lExternalurl.trim().equals("")) {
        String lFilerHostName = getFilerHostName(targetName);

        if (lExternalurl.equals("TELNET_URL")) {
          cmdResult.setUrl(URLUtil.getURL("telnet://" + lFilerHostName, null));
        } else if (lExternalurl.equals("VIEW_URL")) {
          cmdResult.setUrl(URLUtil.getURL("http://" + lFilerHostName + "/na_admin", null));
        }
      } else {

        String lPagePropertyKey = "sdk_navi_param_oldpage_path";
        String lPageUrl = lParamsMap.get(lPagePropertyKey);
        // Example: old path "page$a=1" and target "f1" become
        // "page$a=1$type=netapp*_filer$target=f1". A null or blank path is left as it is.
        if (lPageUrl != null && !lPageUrl.trim().equals("")) {
          // The old page path uses '$' as the separator between parameters.
          lPageUrl += "$type=" + targetType + "$target=" + targetName;
          lParamsMap.put(lPagePropertyKey, lPageUrl);
        }

      }
    }
    return cmdResult;
  }

  /**
   * Returns the empty string when there is no row, when the value is null, or when any exception
   * is thrown.
   */
  private String getFilerHostName(String pTargetName) {
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
    ServletContext servletContext =
        ((HttpServletRequest)context.getExternalContext().getRequest()).getSession(true).getServletContext();
    PreparedStatement stmt = null;
    ResultSet result = null;
    Connection con = null;
    String lHostName = "";
    try {
      ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(servletContext, ConnectionService.class.getName());
      if (connSrv != null) {
        con = (EMConnection)connSrv.getConnection(request);
      }
      // A missing service or connection is turned into an exception so it is logged and an empty
      // host name is returned.
      if (con == null) { throw new SQLException(); }
      stmt = con.prepareCall(GET_FILER_HOST_NAME);
      stmt.setString(1, pTargetName);
      result = stmt.executeQuery();
      if (result != null) {
        // A null column value leaves the empty string in place rather than returning null.
        if (result.next() && result.getString(1) != null) {
          lHostName = result.getString(1);
        }
      }
    } catch (Exception e) {
      m_log.severe(e.getMessage(), e);
    } finally {
      JDBCUtil.close(stmt, result);
    }
    return lHostName;
  }
}
