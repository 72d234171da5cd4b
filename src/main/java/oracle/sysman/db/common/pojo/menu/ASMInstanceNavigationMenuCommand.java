package oracle.sysman.db.common.pojo.menu;

import java.util.Hashtable;
import java.util.Map;

import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Menu command for a single ASM instance, optionally redirecting to its parent cluster ASM.
 */
public class ASMInstanceNavigationMenuCommand 
                                     extends VersionBasedAsmNavigationMenuCommand 
{
  private final String TARGET_TYPE = "osm_instance";

  public ASMInstanceNavigationMenuCommand()
  {
    super();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public EMMenuItem getMenuItem(EMContext emContext)
  {
    return super.getMenuItem(emContext);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public EMMenuCommandResult execute(EMContext emContext)
  {
     /**
      * Target name comes from the page context, target type is the ASM instance type
      */
     EMMenuCommandResult cmdResult = super.execute(emContext);
     String targetType = TARGET_TYPE; 
     String targetName = emContext.getPageContext().getName();
     // Unlike the cluster command, a null parameter map from the superclass is not replaced here,
     // so the puts below require the superclass to supply one.
     Map<String, String>  lParamsMap = cmdResult.getParamsMap(); 
     if(null != targetName && !"".equals(targetName.trim()) && (null != targetType) && !("".equals(targetType.trim())))
     {
       /**
        * returnUrl
        */
        String lReturnUrl = lParamsMap.get("returnUrl");
        if(lReturnUrl != null  && !lReturnUrl.trim().equals(""))
        {
          lReturnUrl = lReturnUrl + "?" + "target=" + URLUtil.encode(targetName) + "&type=" + URLUtil.encode(targetType) + "&event=doLoad";
          lParamsMap.put("returnUrl", lReturnUrl);
        }
     }
  
     

     /**
      * check for Redirect (case in which we have to go to cluster ASM home page instead
      * of instance home page) 
      * and determine target information 
      **/

      boolean redirectToCluster = new Boolean(lParamsMap.get("redirectToCluster"));
      if(redirectToCluster)
         {
          String parentClusterTargetName = ASMMenuUtil.getParentClusterAsmName(emContext);
          // Without a parent cluster the instance target is kept, so a redirect request silently
          // falls back to the instance.
          if(parentClusterTargetName != null && !parentClusterTargetName.trim().isEmpty())
          {
            targetName = parentClusterTargetName;
            targetType = "osm_cluster";
          }
         
         } 
    
     /**
      * OSM target name
      */
      lParamsMap.put("target", targetName); 
     /**
      * target type
      */
      lParamsMap.put("type", targetType);

      /**
      * instanceVersion
      */
      String osmVersion = lParamsMap.get("osmVersion");
      if(osmVersion == null || osmVersion.isEmpty()){
          osmVersion = (String)AdfUtil.evaluateExpression("#{viewScope.db_asm_home_model.instanceVersion}", String.class);
          lParamsMap.put("osmVersion", osmVersion);
      }

      /**
      * currentStatus
      */
      String currentStatus = lParamsMap.get("currentStatus");
      if(currentStatus == null || currentStatus.isEmpty()){
          Integer statusVal = (Integer)AdfUtil.evaluateExpression("#{viewScope.db_asm_home_model.status}", Integer.class);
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
           returnParams.put("target", emContext.getPageContext().getName());
           // Cancel goes to the instance home with type osm_instance even when the target was
           // switched to a cluster, so the instance name from the page context is used.
           returnParams.put("type", TARGET_TYPE);
           lParamsMap.put("cancelURL",URLUtil.getURL("/em/faces/db-asm-home", returnParams));
      }
    return cmdResult;
  }
}
