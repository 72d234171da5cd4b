/*
 * Adjusts the menu result of a database navigation command after the parent class has built it.
 * execute picks one of three paths from the "modifyUrlAttribute" map and the item id: add a
 * clusterName parameter, rewrite the URL to point at the cluster database that owns the current
 * instance, or attach a returnUrl for the current target's home page. The first two paths return
 * at once, so no item gets both a URL change and a returnUrl. Target name and type come from the
 * page context of the EMContext.
 */
package oracle.sysman.db.common.pojo.menu;

import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class HADBNavigationMenuCommand extends ScopeVersionBasedDBNavigationMenuCommand
{
    public HADBNavigationMenuCommand()
    {
    }

    @Override
    public EMMenuCommandResult execute(EMContext emContext)
    {
        // The parent builds the base URL and parameters first, and each branch below edits that
        // result instead of making a new one.
        EMMenuCommandResult cmdResult = super.execute(emContext);

        Map<String, String> attrMap;
        attrMap = (Map<String, String>) getValue("modifyUrlAttribute");

        if (attrMap != null) {
            // Only the presence of the key matters: any non-null value selects the clusterName
            // path. That path wins over RacDBNameForInstance when both keys are set.
            String isClusterNameForRacDB =
                attrMap.get("clusterNameForRacDB");
            if (isClusterNameForRacDB != null) {
                return getUrl(emContext, cmdResult);
            }
            String isRacDBNameForInstance =
                attrMap.get("RacDBNameForInstance");
            if (isRacDBNameForInstance != null) {
                return getUrlForRacDB(emContext, cmdResult);
            }
        }
        
        String id = getId();
        // Only these two menu ids get a returnUrl; any other id returns the parent's result
        // unchanged.
        if(id.equals("rac_database_goto_mntr_config") || id.equals("defaultTarget_goto_mntr_config_db")) {
            cmdResult = setReturnUrlForDB(emContext, cmdResult);
        }

        return cmdResult;
    }

    /*Adds the home page of the current target as returnUrl, so the user comes back to it after login.*/
    protected EMMenuCommandResult setReturnUrlForDB(EMContext emContext, EMMenuCommandResult cmdResult)
    {
        String targetType = emContext.getPageContext().getType();
        String targetName = emContext.getPageContext().getName();

        Map<String, String> paramsMap = (Map<String, String>) getValue("paramsMap");
        if ( paramsMap == null )
        {
            paramsMap = new HashMap<String, String>();
        }
        
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request =
                (HttpServletRequest)context.getExternalContext().getRequest();

        paramsMap.put("type", targetType);
        paramsMap.put("target", targetName);
        String returnurl = RacLinkingUtil.getHomepageURL(request, targetName, targetType);
        paramsMap.put("returnUrl", returnurl);
        // The result gets its own copy, so later edits to the result's map do not reach the map
        // held under "paramsMap".
        cmdResult.setParamsMap(new HashMap(paramsMap));
        
        return cmdResult;
    }
    
    protected EMMenuCommandResult getUrlForRacDB(EMContext emContext, EMMenuCommandResult cmdResult)
    {
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request =
                (HttpServletRequest)context.getExternalContext().getRequest();
        
        String targetType = emContext.getPageContext().getType();
        String targetName = emContext.getPageContext().getName();

        ServletContext servletContext =
            ((HttpServletRequest)context.getExternalContext().getRequest()).getSession(true).getServletContext();

        boolean isRac = ScopeChecker.isRacInstance(emContext);
        
        if(isRac)
        {
            String url = cmdResult.getUrl();
            if (url != null && targetType != null && targetName != null) {
                // Everything after "target=" is replaced. For example,
                // ".../home?target=inst1&type=oracle_database" becomes ".../home?target=" plus the
                // encoded RAC name plus "&type=rac_database". A URL without "target=" is returned
                // as it is.
                int index = url.indexOf("target=");
                if (index == -1) {
                    return cmdResult;
                }

                targetName =
                        RacTargetUtil.getRacTargetName(servletContext, request, targetName, targetType);
                targetType = "rac_database";
                url =
                        url.substring(0, index + "target=".length()) + URLUtil.encode(targetName) +
                        "&type=" + URLUtil.encode(targetType);
                cmdResult.setUrl(url);
            }
        }

        return cmdResult;
    }

    protected EMMenuCommandResult getUrl(EMContext emContext, EMMenuCommandResult cmdResult)
    {
        String targetType = emContext.getPageContext().getType();
        String targetName = emContext.getPageContext().getName();
        String url = cmdResult.getUrl();
        Map paramsMap = cmdResult.getParamsMap();
        // A missing map is created and attached to the result first, so the put below lands on the
        // map of the returned result.
        if(paramsMap == null)
        {
            paramsMap = new HashMap();
            cmdResult.setParamsMap(paramsMap);
        }

        String clsname = RacDatabaseUtil.getClusterTarget(targetName);
        // When no cluster is found, the result goes back without a clusterName parameter.
        if(clsname != null)
            
        {
            paramsMap.put("clusterName", clsname);
        }

        return cmdResult;
    }
}
