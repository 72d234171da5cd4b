/*
 * Fills request parameters for three listener menu actions, chosen by the command id: startup or
 * shutdown, network administration, and edit. Each branch starts from the configured "paramsMap"
 * value, or from an empty map, and adds target details found through NetUtil. It then hands a copy
 * of that map to the result of the superclass execute. The startup or shutdown branch also asks
 * the repository for the listener's current status through a stored procedure and passes started
 * or stopped to match. Any other id returns the superclass result without changes.
 */
package oracle.sysman.db.net.listener;

import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emo.net.util.NetUtil;

/**
 * LsnrNavigationMenuCommand gets triggered when the user clicks on Listener Targets related drop down menu items.
 * It adds required params to paramsMap that will be used to forward the request forward
 */
public class LsnrNavigationMenuCommand extends EMNavigationMenuCommand {

  public EMMenuCommandResult execute(EMContext emContext) {
    EMMenuCommandResult cmdResult = super.execute(emContext);
    String targetType = emContext.getPageContext().getType();
    String targetName = emContext.getPageContext().getName();
    String hostTarget = NetUtil.getHostForTarget(targetType, targetName);
    String id = getId();
    if ("oracle_listener_startup_shutdown_url".equals(id)) {
      // The puts below go into the map that getValue returned, and the result then receives a new
      // HashMap built from it.
      Map<String, String> paramsMap = (Map<String, String>)getValue("paramsMap");
      if (paramsMap == null) {
        paramsMap = new HashMap<String, String>();
      }

      paramsMap.put("lsnTType", "oracle_listener");
      paramsMap.put("lsnTName", targetName);
      // This makes a repository round trip, and any failure inside it reports the listener as
      // stopped.
      if (isListenerTargetUp(emContext)) {
        paramsMap.put("lsnTStatus", "lsnTStatusStarted");
      } else {
        paramsMap.put("lsnTStatus", "lsnTStatusStopped");
      }
      paramsMap.put("lsnTTNSAdmin",
            NetUtil.getTargetProperty(emContext, targetType, targetName, "ListenerOraDir"));
      paramsMap.put("lsnName",
                    NetUtil.getTargetProperty(emContext, targetType, targetName, "LsnrName"));
      paramsMap.put("lsnTOHome",
            NetUtil.getTargetProperty(emContext, targetType, targetName, "OracleHome"));
      paramsMap.put("lsnTHost", hostTarget);
      cmdResult.setParamsMap(new HashMap<String, String>(paramsMap));
    } else if ("oracle_listener_netadmin_url".equals(id)) {
      Map<String, String> paramsMap = (Map<String, String>)getValue("paramsMap");
      if (paramsMap == null) {
        paramsMap = new HashMap<String, String>();
      }

      // The network administration action adds only the host to whatever entries the configured
      // map already holds.
      paramsMap.put("host", hostTarget);
      cmdResult.setParamsMap(new HashMap<String, String>(paramsMap));
    } else if ("oracle_listener_edit_url".equals(id)) {
      Map<String, String> paramsMap = (Map<String, String>)getValue("paramsMap");
      if (paramsMap == null) {
        paramsMap = new HashMap<String, String>();
      }

      // The edit action sends the same target details as startup or shutdown, but with no
      // lsnTStatus and no repository call.
      paramsMap.put("lsnTType", "oracle_listener");
      paramsMap.put("lsnTName", targetName);
      paramsMap.put("lsnTTNSAdmin",
            NetUtil.getTargetProperty(emContext, targetType, targetName, "ListenerOraDir"));
      paramsMap.put("lsnName",
                    NetUtil.getTargetProperty(emContext, targetType, targetName, "LsnrName"));
      paramsMap.put("lsnTOHome",
            NetUtil.getTargetProperty(emContext, targetType, targetName, "OracleHome"));
      paramsMap.put("lsnTHost", hostTarget);
      cmdResult.setParamsMap(new HashMap<String, String>(paramsMap));
    }

    return cmdResult;
  }

  /**
   * Checks for a listener's availability by calling stored proc mgmt_dbnet.get_listener_current_status
   * @param emContext      EM Context
   * @return boolean       True - if listener target is up, False otherwise
   */
  private boolean isListenerTargetUp(EMContext emContext) {
    // The servlet context and the repository connection both come from the current JSF request;
    // emContext supplies only the target name and type.
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();

    ServletContext servletContext =
      ((HttpServletRequest)context.getExternalContext().getRequest()).getSession(true)
                                                                     .getServletContext();
    String targetType = emContext.getPageContext().getType();
    String targetName = emContext.getPageContext().getName();

    OracleCallableStatement stmt = null;

    String query = "begin mgmt_dbnet.get_listener_current_status(?,? ,?); end;";
    ConnectionService connSrv =
      (ConnectionService)ServiceUtil.getService(servletContext, ConnectionService.class.getName());
    EMConnection repConn = null;
    int status = 0;

    try {
      // With no ConnectionService registered, no call is made and status stays 0, so the method
      // returns false.
      if (connSrv != null) {
        repConn = (EMConnection)connSrv.getConnection(request);
        stmt = (OracleCallableStatement)repConn.prepareCall(query);

        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        // The third parameter is a numeric OUT value, read back as a string and parsed; only 1
        // counts as up, and any other value, for example 0, gives false.
        stmt.registerOutParameter(3, Types.NUMERIC);

        // Execute the call
        stmt.execute();
        status = Integer.parseInt(stmt.getString(3));
      }
    } catch (Exception e) {
      return false;
    } finally {
      JDBCUtil.close(stmt);
      JDBCUtil.close(repConn);
    }
    if (status == 1) {
      return true;
    } else {
      return false;
    }
  }
  /**
   *  function to confirm whether the selected Listener is Local or SCAN Listener
   *  @param   emContext      EM Context
   *  @return boolean          true -- is scanListener,false otherwise
   */
  private boolean isScanListener(EMContext emContext) {
    String targetName = emContext.getPageContext().getName();
    String isScan = null;
    OracleConnection conn = null;
    EMSecurityContext.getSecurityContext();

    try {
      // The connection comes from EMSecurityContext and is closed in the finally block, including
      // after an exception.
      conn = (OracleConnection)EMSecurityContext.getConnection();
      isScan = LsnrHomePageModel.getIsListenerScan(conn, targetName);
    } catch (Exception e) {
      return false;
    } finally {
      JDBCUtil.close(conn);
    }

    // A null or blank value gives false, and any other non-blank text gives true, whatever that
    // text says.
    if (isScan == null) {
      return false;
    } else if (isScan.trim().equals("")) {
      return false;
    } else {
      return true;
    }
  }
}
