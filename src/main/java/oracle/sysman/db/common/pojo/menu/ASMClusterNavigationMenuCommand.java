/*
 * Builds the menu entry that leads to the cluster ASM home for the current page target, and fills
 * the navigation parameters. getMenuItem shows the entry only when an osm_cluster name can be
 * resolved through ASMMenuUtil. execute resolves that same name again and adds target, type,
 * version, status, return and cancel values to the parameter map it gets from the parent class.
 */
package oracle.sysman.db.common.pojo.menu;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ASMClusterNavigationMenuCommand 
                                     extends VersionBasedAsmNavigationMenuCommand 
{
  private final String TARGET_TYPE = "osm_cluster";

  public ASMClusterNavigationMenuCommand()
  {
    super();
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public EMMenuItem getMenuItem(EMContext emContext)
  {
    // If the parent class has already hidden the entry, the cluster lookup is skipped.
    EMMenuItem mi = super.getMenuItem(emContext);

    if (!mi.isVisible())
    {
      return mi;
    }
    // A null or empty cluster name from the lookup hides the entry.
    if (ASMMenuUtil.getShowOsmUsage(emContext, TARGET_TYPE) == false)
    {
      mi.setVisible(false);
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
     String targetType = TARGET_TYPE;
     String targetName = ASMMenuUtil.getOsmTargetName(emContext, TARGET_TYPE);
     /**
      * returnUrl
      */
      if(cmdResult.getParamsMap() == null)
      {
        // Later steps write into this map, so a missing map is replaced with an empty one first.
        cmdResult.setParamsMap(new HashMap<String, String>());   
      }
      Map<String, String>  lParamsMap = cmdResult.getParamsMap();
      if(null != targetName && !"".equals(targetName.trim())){
        String lReturnUrl = lParamsMap.get("returnUrl");
        if(lReturnUrl != null  && !lReturnUrl.trim().equals(""))
        {
          // The return URL is extended only when both the target name and an existing returnUrl
          // are non-blank; for example "/em/x" with target "c1" becomes
          // "/em/x?target=c1&type=osm_cluster&event=doLoad".
          lReturnUrl = lReturnUrl + "?" + "target=" + URLUtil.encode(targetName) + "&type=" + URLUtil.encode(targetType) + "&event=doLoad";
          lParamsMap.put("returnUrl", lReturnUrl);
        }
      }      
      /**
       * Target
       */
      lParamsMap.put("target", targetName); 
      /**
       * type
       */
      lParamsMap.put("type", targetType);
      /**
      * instanceVersion
      */
      String osmVersion = lParamsMap.get("osmVersion");
      if(osmVersion == null || osmVersion.isEmpty()){
          // A version that is already present is kept; otherwise it is read from the view-scoped
          // cluster ASM model and stored even if that lookup gives null.
          osmVersion = (String)AdfUtil.evaluateExpression("#{viewScope.db_asm_clusterasm_home_model.instanceVersion}", String.class);
          lParamsMap.put("osmVersion", osmVersion);
      }
      /**
      * currentStatus
      */
      String currentStatus = lParamsMap.get("currentStatus");
      if(currentStatus == null || currentStatus.isEmpty()){
          Integer statusVal = (Integer)AdfUtil.evaluateExpression("#{viewScope.db_asm_clusterasm_home_model.status}", Integer.class);
          // If the model has no status, currentStatus is left unset.
          if(statusVal != null){
              currentStatus = Integer.toString(statusVal);
              lParamsMap.put("currentStatus", currentStatus);
          }
      }
      /**
      * cancelURL
      */
      String cancelURL = lParamsMap.get("cancelURL");
      if(cancelURL == null || cancelURL.isEmpty()){
           Hashtable<String, String> returnParams = new Hashtable<String, String>();
           returnParams.put("target", targetName);
           returnParams.put("type", TARGET_TYPE);
           // The default cancel target is the cluster ASM home page for the resolved cluster name.
           lParamsMap.put("cancelURL",URLUtil.getURL("/em/faces/db-clusterasm-home", returnParams));
      }
    return cmdResult;
  }
}
