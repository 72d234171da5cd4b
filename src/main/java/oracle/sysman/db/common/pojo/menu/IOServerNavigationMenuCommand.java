/*
 * Controls an I/O server menu entry. getMenuItem hides it when ASMMenuUtil reports no usage for
 * "osm_ioserver". execute fills the result's parameters with the target to open: it resolves the
 * I/O server target name through ASMMenuUtil, appends that name to any returnUrl, and can swap the
 * target for the parent ASM cluster.
 */
package oracle.sysman.db.common.pojo.menu;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class IOServerNavigationMenuCommand extends EMNavigationMenuCommand
{
           private final String TARGET_TYPE =
			"osm_ioserver";
	
            public IOServerNavigationMenuCommand()
            {
            }
            
            public EMMenuItem getMenuItem(EMContext emContext)
            {
		       //Get the menuItem from the parent
	           EMMenuItem mi  = super.getMenuItem(emContext);
		  
                       // An item the parent already hid stays hidden, and the usage check is
                       // skipped.
                       if(!mi.isVisible()){
		           return mi;
		       }
                       
		       if(!ASMMenuUtil.getShowOsmUsage (emContext, TARGET_TYPE)){
			   mi.setVisible(false);
		       }
		 
	          return mi;     
            }
            
            public EMMenuCommandResult execute(EMContext emContext)
            {
                EMMenuCommandResult cmdResult;
                cmdResult = super.execute(emContext);
                
                String targetType = emContext.getPageContext().getType();
                // The name comes from ASMMenuUtil for "osm_ioserver", while the type stays the
                // page's own type.
                String targetName =  ASMMenuUtil.getOsmTargetName (emContext, TARGET_TYPE);        
                if(cmdResult.getParamsMap() == null)
                {
                    cmdResult.setParamsMap(new HashMap<String, String>());
                }    
                Map<String, String> lParamsMap = cmdResult.getParamsMap();
                // With a null or blank name, the returnUrl is left untouched.
                if(targetName != null && !"".equals(targetName.trim()))
                {
                    String lReturnUrl = lParamsMap.get("returnUrl");
                    if(lReturnUrl != null && !lReturnUrl.trim().equals(""))
                    {
                        String encodedTargetName = URLUtil.encode(targetName);
                        String encodedTargetType = URLUtil.encode(targetType);
                        // For example, returnUrl "/em/x" with name "io1" and type "osm_ioserver"
                        // becomes
                        // "/em/x?target=io1&type=osm_ioserver&targetName=io1&targetType=osm_ioserver".
                        lReturnUrl = lReturnUrl+"?target="+encodedTargetName+"&type="+encodedTargetType;
                        lReturnUrl = lReturnUrl+"&targetName="+encodedTargetName+"&targetType="+encodedTargetType;
                        lParamsMap.put("returnUrl", lReturnUrl);
                    }
                
                }
                //get the parent ASM cluster if the parameter redirectToParentCluster is true.
                String isClusterConfigRedirection = lParamsMap.get("redirectToParentCluster");        
                if("true".equals(isClusterConfigRedirection))
                {
                    String parentClusterName = ASMMenuUtil.getParentClusterAsmName(emContext);        
                    // When no parent cluster is found, the I/O server target is kept.
                    if(parentClusterName != null && !"".equals(parentClusterName.trim()))
                    {
                        targetName = parentClusterName;
                        targetType = "osm_cluster";
                    }
                
                }
                // target and type are always written, even when targetName is null, and they
                // overwrite any values the parent set.
                lParamsMap.put("target", targetName);
                lParamsMap.put("type", targetType);
                return cmdResult;
            }
}
