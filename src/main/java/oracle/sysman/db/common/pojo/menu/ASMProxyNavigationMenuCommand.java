/*
 * Builds the navigation parameters for a proxy menu entry. execute takes the parent command's
 * result, makes sure it has a params map, and rewrites that map so the next page points at either
 * the current page's target or its parent cluster. The current target name comes from the page
 * context, and its type is fixed to osm_proxy. Both are appended to any non-blank returnUrl.
 * getMenuItem leaves visibility entirely to the parent class.
 */
package oracle.sysman.db.common.pojo.menu;

import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class ASMProxyNavigationMenuCommand extends EMNavigationMenuCommand {
  /**
   * Type used in the return URL, and in the target parameters when no parent cluster is found.
   */
  private final String TARGET_TYPE = "osm_proxy";

  /** Create a ASMProxyNavigationMenuCommand */
  public ASMProxyNavigationMenuCommand() {
  }

  /**
   * Get MenuItem object which can be used to initialize the subpages
   * 
   * @param emContext
   *          the current context
   * @return Initialized EMMenuItem object
   */
  @Override
  public EMMenuItem getMenuItem(EMContext emContext) {
    return super.getMenuItem(emContext);
  }

  /**
   * commandHandler
   * 
   * @param emContext
   *          the current context
   * @return EMMenuCommandResult
   */
  @Override
  public EMMenuCommandResult execute(EMContext emContext) {
    EMMenuCommandResult cmdResult = super.execute(emContext);
    String targetType = TARGET_TYPE;

    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
    HttpServletRequest req = (HttpServletRequest)context.getExternalContext().getRequest();
    req.getSession(true).getServletContext();
    // Name of the target the page is showing; it is used both for the return URL and as the
    // default target.
    String targetName = emContext.getPageContext().getName();

    // Create the map when the parent supplied none, so the reads and puts below have a map to work
    // on.
    if (cmdResult.getParamsMap() == null) {
      cmdResult.setParamsMap(new HashMap());
    }

    // First append the osm target details to the returnUrl parameter passed.
    Map<String, String> lParamsMap = (Map<String,String>)cmdResult.getParamsMap();
    // Both the target name and the existing returnUrl must be non-blank, otherwise returnUrl is
    // left unchanged; e.g. returnUrl "/x" with name "asm1" becomes
    // "/x?target=asm1&type=osm_proxy".
    if (targetName != null && ! "".equals(targetName.trim())) {      
      String lReturnUrl = (String)lParamsMap.get("returnUrl");
      if (lReturnUrl != null && !lReturnUrl.trim().equals("")) {
        lReturnUrl += "?target=" + URLUtil.encode(targetName) + "&type="
            + URLUtil.encode(targetType);
        lParamsMap.put("returnUrl", lReturnUrl);
      }
    }
    
    // A non-blank parent cluster name replaces the proxy target, so target and type point at the
    // cluster with type osm_cluster, while returnUrl keeps the proxy details set above.
    String parentClusterName = ASMMenuUtil.getParentClusterAsmName(emContext);
    if (parentClusterName != null && ! "".equals(parentClusterName.trim()) ) {
      targetName = parentClusterName;
      targetType = "osm_cluster";
    } 
    // Written on every call, even when targetName is null, replacing any target or type the parent
    // put in the map.
    lParamsMap.put("target", targetName);
    lParamsMap.put("type", targetType);        
    return cmdResult;
  }

}
