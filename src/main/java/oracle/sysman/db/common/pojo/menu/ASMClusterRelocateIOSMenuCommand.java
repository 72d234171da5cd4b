/*
 * Adds a menu entry for relocating IO servers that is shown only when the current page target
 * belongs to a Flex ASM cluster. Visibility comes from ClusterAsmUtil.isFlexAsm, using a
 * repository connection taken from the request's ConnectionService. execute resolves the
 * osm_cluster name through ASMMenuUtil and adds return, cancel, target and type values to the
 * parameter map from the parent class. It keeps the caller's relocateType value.
 */
package oracle.sysman.db.common.pojo.menu;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmUtil;

public class ASMClusterRelocateIOSMenuCommand 
                                     extends EMNavigationMenuCommand 
{
  private static final Logger m_log = Logger.getLogger(ASMClusterNavigationMenuCommand.class.getName());
  private final String TARGET_TYPE = "osm_cluster";
  private final String RELOCATE_TYPE = "relocateType";
  public ASMClusterRelocateIOSMenuCommand()
  {
    super();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public EMMenuItem getMenuItem(EMContext emContext)
  {
    EMMenuItem mi = super.getMenuItem(emContext);
    // Visibility is set directly from the Flex ASM check, so a failed check hides the entry.
    mi.setVisible(isFlexAsm(emContext));
    if (!mi.isVisible())
    {
      return mi;
    }
    return mi;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public EMMenuCommandResult execute(EMContext emContext)
  {
     EMMenuCommandResult cmdResult = super.execute(emContext);
     // The type comes from the page context, while the name is the resolved osm_cluster, so target
     // and type can describe different targets.
     String targetType = emContext.getPageContext().getType();
     String targetName = ASMMenuUtil.getOsmTargetName(emContext, TARGET_TYPE);
     if(cmdResult.getParamsMap() == null)
     {
       cmdResult.setParamsMap(new HashMap<String, String>());
     }
     Map<String, String> lParamsMap = cmdResult.getParamsMap();
     // relocate type is passed through unchanged
     String relocateType = lParamsMap.get(RELOCATE_TYPE);
     /**
      * returnUrl
      */
      if(null != targetName && !"".equals(targetName.trim())){
        String lReturnUrl = lParamsMap.get("returnUrl");
        if(lReturnUrl != null  && !lReturnUrl.trim().equals(""))
        {
          String encodedTargetName = URLUtil.encode(targetName);
          String encodedTargetType = URLUtil.encode(targetType);
          // With target "c1" on an osm_cluster page, the suffix is
          // "?target=c1&type=osm_cluster&targetName=c1&targetType=osm_cluster", with both name and
          // type encoded.
          lReturnUrl = lReturnUrl + "?" + "target=" + encodedTargetName + "&type=" 
                                    + encodedTargetType + "&targetName=" + encodedTargetName 
                                    + "&targetType=" + encodedTargetType;

          lParamsMap.put("returnUrl", lReturnUrl);
        }
      }

      /**
       * cancelURL
       */

      String cancelURL = lParamsMap.get("cancelURL");
      // A supplied cancelURL is kept; otherwise it points to the cluster ASM home for the resolved
      // name.
      if(cancelURL == null || cancelURL.isEmpty()){
           Hashtable<String, String> returnParams = new Hashtable<String, String>();
           returnParams.put("target", targetName);
           returnParams.put("type", TARGET_TYPE);
           lParamsMap.put("cancelURL",URLUtil.getURL("/em/faces/db-clusterasm-home", returnParams));
      }

      lParamsMap.put("target", targetName);
      lParamsMap.put("type", targetType);
      lParamsMap.put(RELOCATE_TYPE, relocateType);

    return cmdResult;
  }

  // check flex asm
  private boolean isFlexAsm(EMContext context)
  {
    // The default is false, so a SQLException, which is logged, leaves the entry hidden.
    boolean showRelocateIoserver = false;
      try {
          if(!ClusterAsmUtil.isFlexAsm(context.getPageContext().getName(), TARGET_TYPE, getConnection()))
          {  
            showRelocateIoserver = false;
          }
          else
            {
              showRelocateIoserver = true; 
            }  
      } catch (SQLException ex) {
        m_log.severe(ex.getMessage(), ex);
      }
     return  showRelocateIoserver;
    }

    /**
     * Gets the repository connection for the current JSF request. getSession(true) creates a
     * session if none exists, and the method returns null when no ConnectionService is registered.
     */
    private EMConnection getConnection() throws SQLException
  {
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
    HttpSession session = request.getSession(true);
    ServletContext servletContext = session.getServletContext();

    /*
     * This method retrieves the Connection Service.
     */
    ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(servletContext, ConnectionService.class.getName());

    EMConnection con = null;
    if (connSrv != null)
    {
      con = (EMConnection) connSrv.getConnection(request);
    }
    return con;
  }
}
